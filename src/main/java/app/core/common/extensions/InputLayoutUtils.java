/*
 * Static view helpers: inflating a layout into a parent, clearing a TextInputLayout's error,
 * setting a text view's selected state, and converting dp to pixels with the system display
 * density.
 */
package app.core.common.extensions;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textfield.TextInputLayout;

public final class InputLayoutUtils {

    private InputLayoutUtils() {
    }

    public static View inflate(ViewGroup parent, int layoutRes) {
        return inflate(parent, layoutRes, false);
    }

    public static View inflate(ViewGroup parent, int layoutRes, boolean attachToRoot) {
        // The parent's context does the inflating; with attachToRoot false the parent only
        // supplies layout parameters and the inflated root is returned unattached.
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, attachToRoot);
    }

    public static void clearError(TextInputLayout layout) {
        layout.setError(null);
        // Disabling the error after clearing its text also takes the error area out of the layout.
        layout.setErrorEnabled(false);
    }

    public static void markSelected(AppCompatTextView view) {
        view.setSelected(true);
    }

    public static void markUnselected(AppCompatTextView view) {
        view.setSelected(false);
    }

    public static int dpToPx(int dp) {
        // Uses the system density, not an activity's, and rounds to the nearest pixel, e.g.
        // density 2.625 turns 16 dp into 42 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
