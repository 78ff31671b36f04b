package com.landario.workplace.common;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.landario.workplace.R;

/**
 * Gives a snackbar the app's look: white text, up to three lines, on the main colour.
 */
public final class SnackbarHelper {

    private SnackbarHelper() {
    }

    /**
     * Styles the snackbar in place. The message view is found by the Material library's own
     * snackbar_text id.
     */
    public static void applyStyle(Activity activity, Snackbar snackbar) {
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(activity, R.color.mainColor));
        TextView text = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        text.setTextColor(Color.WHITE);
        // A longer message is cut off after the third line.
        text.setMaxLines(3);
    }
}
