/*
 * Callbacks through which MediaPicker reports single or multiple picked images, the Base64
 * encoding of the final image, errors and an empty gallery result.
 */
package com.landario.workplace.common.mediapicker;

import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

public interface MediaResultListener {

    // Required methods
    void onImagePicked(Uri fileUri);

    void onImageCropped(Uri fileUri, String base64, int requestCode);

    void onImagesPicked(ArrayList<String> fileUriList);

    void onError(Intent data, Exception e);

    void onCancel();
}
