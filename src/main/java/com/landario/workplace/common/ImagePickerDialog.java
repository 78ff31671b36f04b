package com.landario.workplace.common;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.landario.workplace.R;

/**
 * Asks where a photo comes from. The caller hangs its actions on the dialogCamera and
 * dialogGallery rows and shows the dialog.
 */
public class ImagePickerDialog {

    public static Dialog createDialog(Context context) {
        Dialog dialog = new Dialog(context);
        // The title feature must be requested before setContentView, or the window throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_image_picker);
        // Tapping outside closes the dialog without choosing a source.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
