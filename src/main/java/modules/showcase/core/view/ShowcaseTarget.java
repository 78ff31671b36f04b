package modules.showcase.core.view;

import android.graphics.Typeface;
import android.view.View;

import com.getkeepsafe.taptargetview.TapTarget;

/**
 * The view a ShowcaseView points at, with its title, description and look.
 */
public class ShowcaseTarget {

    /**
     * Package-private so ShowcaseView.show can read it.
     */
    final TapTarget target;

    private ShowcaseTarget(TapTarget target) {
        this.target = target;
    }

    public static ShowcaseTarget forView(View view, CharSequence title, CharSequence description) {
        return new ShowcaseTarget(TapTarget.forView(view, title, description));
    }

    /** Title size in sp. */
    public void textSize(int sp) {
        // Only the title is resized.
        target.titleTextSize(sp);
    }

    /** Text colour as a colour resource. */
    public void textColor(int colorRes) {
        // This takes a resource id, whereas dimColor takes a colour value.
        target.textColor(colorRes);
    }

    public void typeface(Typeface typeface) {
        target.textTypeface(typeface);
    }

    public void outerAlpha(float alpha) {
        // The outer circle's alpha, from 0 to 1.
        target.outerCircleAlpha(alpha);
    }

    /** Colour of the dimmed surroundings, as a colour value. */
    public void dimColor(int color) {
        target.dimColorInt(color);
    }

    public void drawShadow(boolean drawShadow) {
        target.drawShadow(drawShadow);
    }

    public void cancelable(boolean cancelable) {
        target.cancelable(cancelable);
    }
}
