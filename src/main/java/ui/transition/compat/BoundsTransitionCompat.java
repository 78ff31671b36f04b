/*
 * Sets a view's bounds through two Property objects read from ChangeBounds once, at class
 * initialization, and uses the superclass setter when either is unavailable.
 */
package ui.transition.compat;

import android.annotation.TargetApi;
import android.graphics.PointF;
import android.os.Build;
import android.transition.ChangeBounds;
import android.util.Property;
import android.view.View;

@TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
class BoundsTransitionCompat extends TransitionCompat {

    /**
     * Scratch point reused by every call; each value is passed to set before it is overwritten.
     */
    private static final PointF TEMP_POINT = new PointF();
    private static final Property<View, PointF> POSITION_PROPERTY = loadProperty("POSITION_PROPERTY");
    private static final Property<View, PointF> BOTTOM_RIGHT_ONLY_PROPERTY = loadProperty("BOTTOM_RIGHT_ONLY_PROPERTY");

    /**
     * Returns null when the field is missing or is not a Property, or when a probe set on a null
     * view throws anything except NullPointerException.
     */
    @SuppressWarnings("unchecked")
    private static Property<View, PointF> loadProperty(String name) {
        Object obj = GroupSearchAdapter.getFieldValue(null, null,
                GroupSearchAdapter.findField(ChangeBounds.class, name));
        if (obj instanceof Property) {
            Property<View, PointF> property = (Property<View, PointF>) obj;
            try {
                property.set(null, new PointF()); //检测字段是否可用
            } catch (NullPointerException e) {
                //view 为 null 时抛出,属性本身可用
            } catch (Exception e) {
                property = null;
            }
            return property;
        }
        return null;
    }

    @Override
    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        if (POSITION_PROPERTY == null || BOTTOM_RIGHT_ONLY_PROPERTY == null) {
            super.setLeftTopRightBottom(view, left, top, right, bottom);
            return;
        }

        // For example, bounds (10, 20, 110, 220) give the point (10, 20) for the position, then
        // (110, 220) for the bottom-right corner.
        TEMP_POINT.set(left, top);
        POSITION_PROPERTY.set(view, TEMP_POINT);
        TEMP_POINT.set(right, bottom);
        BOTTOM_RIGHT_ONLY_PROPERTY.set(view, TEMP_POINT);
    }
}
