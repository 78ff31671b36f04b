package com.landario.workplace.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.landario.workplace.common.util.UiHelper;

/**
 * Ready-made dialogs: a yes/no question, a message with OK, and the progress dialog.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /** Builds, without showing, a dialog asking message with the two buttons; a null listener just closes it. */
    public static AlertDialog createConfirmDialog(Context context, String message,
                                                  String positiveText, DialogInterface.OnClickListener positiveListener,
                                                  String negativeText, DialogInterface.OnClickListener negativeListener) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .create();
    }

    /**
     * Shown at once; OK just closes it.
     */
    public static void showAlert(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * The caller owns the returned dialog and must dismiss it.
     */
    public static Dialog showProgressDialog(Context context) {
        return UiHelper.showProgressDialog(context);
    }
}
