package lib.core.base.showcase;

import android.graphics.Typeface;
import android.view.View;

import com.getkeepsafe.taptargetview.TapTarget;

/**
 * The view a showcase points at, with its message and look; ShowcaseHelper shows it.
 */
public class ShowcaseBuilder {

    /**
     * Package-private so ShowcaseHelper can pass the target on to ShowcaseView.
     */
    final TapTarget target;

    private ShowcaseBuilder(TapTarget target) {
        this.target = target;
    }

    public static ShowcaseBuilder create(View view, CharSequence title, CharSequence description) {
        return new ShowcaseBuilder(TapTarget.forView(view, title, description));
    }

    /** Title size in sp. */
    public void setTextSize(int sp) {
        // Only the title is resized; the description keeps its own size.
        target.titleTextSize(sp);
    }

    /** Text colour as a colour resource. */
    public void setTextColor(int colorRes) {
        // This takes a resource id. setBackgroundColor, by contrast, takes a colour value.
        target.textColor(colorRes);
    }

    public void setTypeface(Typeface typeface) {
        target.textTypeface(typeface);
    }

    public void setDimAlpha(float alpha) {
        // This sets the alpha of the outer circle, from 0 to 1. No separate dim layer is changed.
        target.outerCircleAlpha(alpha);
    }

    /** Whether a touch outside the target dismisses the showcase. */
    public void setDismissOnTouch(boolean dismissOnTouch) {
        target.cancelable(dismissOnTouch);
    }

    /** Colour of the circle that carries the message, as a colour value. */
    public void setBackgroundColor(int color) {
        target.outerCircleColorInt(color);
    }

    /** False is what a TapTargetView always does: a tap on the target goes to the listener, not to the view under it. */
    public void setTargetTouchable(boolean targetTouchable) {
    }

    /** False is what a TapTargetView always does: its text keeps within the activity's content area. */
    public void setRenderOverNav(boolean renderOverNav) {
    }
}
