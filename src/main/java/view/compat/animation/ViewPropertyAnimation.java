/*
 * Emulates View property setters below Honeycomb with a zero-length Animation whose transformation
 * carries alpha and a matrix built from the stored pivot, rotation, scale and translation.
 * getInstance keeps one instance per view and attaches it as the view's animation. Each geometry
 * setter records the drawn bounds, changes its field, then invalidates the parent over the old and
 * new bounds together. applyTransformation rebuilds the matrix each time the animation is applied.
 */
package view.compat.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * @see android.view.animation.Animation
 */
public final class ViewPropertyAnimation extends Animation {

    public static final boolean legacy;

    static {
        // Build.VERSION.SDK is the API level as a string, and HONEYCOMB is 11, so legacy is true
        // for levels 10 and below.
        final String SDK = Build.VERSION.SDK;
        legacy = Integer.valueOf(SDK) < Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * Views are weak keys, so an entry vanishes once its view is collected. The values reach their
     * view only through a WeakReference, so they do not pin the key.
     */
    private static final WeakHashMap<View, ViewPropertyAnimation> animators = new WeakHashMap<View, ViewPropertyAnimation>();

    public static ViewPropertyAnimation getInstance(final View view) {
        ViewPropertyAnimation animation = animators.get(view);
        // A new animation is made when the stored one is no longer the view's current animation,
        // for example after clearAnimation or another setAnimation. It starts at alpha 1, scale 1
        // and a centred pivot, so earlier values are not carried over.
        if (animation == null || animation != view.getAnimation()) {
            animation = new ViewPropertyAnimation(view);
            animators.put(view, animation);
        }
        return animation;
    }

    private final Camera camera = new Camera();
    private final WeakReference<View> target;

    private float pivotX;
    private float pivotY;
    private boolean pivotSet;
    private float rotationZ;
    private float rotationX;
    private float rotationY;
    private float scaleX = 1f;
    private float scaleY = 1f;
    private float translationX;
    private float translationY;
    private float alpha = 1f;

    private final RectF oldBounds = new RectF();
    private final RectF newBounds = new RectF();
    private final Matrix matrix = new Matrix();

    private ViewPropertyAnimation(final View view) {
        // Zero duration with fill-after applies the transformation from the first frame and keeps
        // it after the animation ends, which is what holds the values on screen.
        setDuration(0);
        setFillAfter(true);
        view.setAnimation(this);
        target = new WeakReference<View>(view);
    }

    @Override
    protected void applyTransformation(final float interpolatedTime, final Transformation transformation) {
        View view = target.get();
        if (view != null) {
            transformation.setAlpha(alpha);
            applyMatrix(transformation.getMatrix(), view);
        }
    }

    public void setPivotX(final float value) {
        // Checking !pivotSet lets the first call take effect even when value equals the stored 0,
        // because until then the pivot is the view centre.
        if (!pivotSet || pivotX != value) {
            saveOldBounds();
            pivotSet = true;
            pivotX = value;
            invalidateBounds();
        }
    }

    public void setPivotY(final float value) {
        if (!pivotSet || pivotY != value) {
            saveOldBounds();
            pivotSet = true;
            pivotY = value;
            invalidateBounds();
        }
    }

    public void setRotation(final float value) {
        if (rotationZ != value) {
            saveOldBounds();
            rotationZ = value;
            invalidateBounds();
        }
    }

    public void setRotationX(final float value) {
        if (rotationX != value) {
            saveOldBounds();
            rotationX = value;
            invalidateBounds();
        }
    }

    public void setRotationY(final float value) {
        if (rotationY != value) {
            saveOldBounds();
            rotationY = value;
            invalidateBounds();
        }
    }

    public void setScaleX(final float value) {
        if (scaleX != value) {
            saveOldBounds();
            scaleX = value;
            invalidateBounds();
        }
    }

    public void setScaleY(final float value) {
        if (scaleY != value) {
            saveOldBounds();
            scaleY = value;
            invalidateBounds();
        }
    }

    public void setTranslationX(final float value) {
        if (translationX != value) {
            saveOldBounds();
            translationX = value;
            invalidateBounds();
        }
    }

    public void setTranslationY(final float value) {
        if (translationY != value) {
            saveOldBounds();
            translationY = value;
            invalidateBounds();
        }
    }

    public void setAlpha(final float value) {
        // Alpha does not move the view's bounds, so the view itself is invalidated instead of a
        // region of the parent.
        if (alpha != value) {
            alpha = value;
            View view = target.get();
            if (view != null) {
                view.invalidate();
            }
        }
    }

    /**
     * Must run before the field changes, so that the later union covers the area drawn with the
     * old value.
     */
    private void saveOldBounds() {
        View view = target.get();
        if (view != null) {
            computeBounds(oldBounds, view);
        }
    }

    private void invalidateBounds() {
        View view = target.get();
        if (view != null && view.getParent() != null) {
            final RectF bounds = newBounds;
            computeBounds(bounds, view);
            bounds.union(oldBounds);
            final View parent = (View)view.getParent();
            // floor and ceil widen fractional edges outward; for example, left 10.4 and right 50.6
            // invalidate columns 10 to 51.
            parent.invalidate((int) Math.floor(bounds.left),
                    (int) Math.floor(bounds.top),
                    (int) Math.ceil(bounds.right),
                    (int) Math.ceil(bounds.bottom));
        }
    }

    private void computeBounds(final RectF bounds, final View view) {
        float width = view.getWidth();
        float height = view.getHeight();
        bounds.set(0, 0, width, height);
        final Matrix matrix = this.matrix;
        // The matrix field is reused, so reset is needed because applyMatrix composes onto
        // whatever it holds.
        matrix.reset();
        applyMatrix(matrix, view);
        // mapRect sets bounds to the box around the four mapped corners. A 100 by 50 view rotated
        // 90 degrees about its centre (50, 25) therefore covers x 25..75 and y -25..75.
        matrix.mapRect(bounds);
        bounds.offset(view.getLeft(), view.getTop());

        if (bounds.right < bounds.left) {
            final float f = bounds.right;
            bounds.right = bounds.left;
            bounds.left = f;
        }
        if (bounds.bottom < bounds.top) {
            final float f = bounds.bottom;
            bounds.bottom = bounds.top;
            bounds.top = f;
        }
    }

    private void applyMatrix(final Matrix matrix, final View view) {
        float width = view.getWidth();
        float height = view.getHeight();
        float px = pivotSet ? pivotX : width / 2f;
        float py = pivotSet ? pivotY : height / 2f;

        float _rx = rotationX;
        float _ry = rotationY;
        float _rz = rotationZ;
        if (_rx != 0 || _ry != 0 || _rz != 0) {
            final Camera camera = this.camera;
            camera.save();
            camera.rotateX(_rx);
            camera.rotateY(_ry);
            camera.rotateZ(-_rz);
            camera.getMatrix(matrix);
            camera.restore();
            // Camera rotates about the origin, so the pivot is moved to the origin before the
            // rotation and back after it.
            matrix.preTranslate(-px, -py);
            matrix.postTranslate(px, py);
        }

        float sx = scaleX;
        float sy = scaleY;
        if (sx != 1 || sy != 1) {
            // postScale scales about the origin, and the translation pulls the pivot back into
            // place. With width 100, pivot 50 and scaleX 2, 0..100 becomes 0..200, then shifts by
            // -(50/100)*(200-100) = -50 to give -50..150, centred on 50.
            matrix.postScale(sx, sy);
            matrix.postTranslate(
                    -(px / width) * ((sx * width) - width),
                    -(py / height) * ((sy * height) - height));
        }

        matrix.postTranslate(translationX, translationY);
    }

}
