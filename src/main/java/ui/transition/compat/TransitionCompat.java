package ui.transition.compat;

import android.view.View;

/**
 * Places a view at new bounds during a bounds transition, through View's setters; a subclass may
 * go through the platform's own transition properties instead.
 */
class TransitionCompat {

    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        // These setters don't request layout, so a later layout pass can move the view back.
        view.setLeft(left);
        view.setTop(top);
        view.setRight(right);
        view.setBottom(bottom);
    }
}
