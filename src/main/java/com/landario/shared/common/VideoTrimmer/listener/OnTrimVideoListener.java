package com.landario.shared.common.VideoTrimmer.listener;

import android.net.Uri;

/**
 * Called on the main thread: the trim started, its file is ready, the user cancelled, or it failed.
 */
public interface OnTrimVideoListener {
    void onTrimStarted();

    /**
     * contentUri points to the trimmed file that is now ready.
     */
    void onTrimFinished(Uri contentUri);

    void onCancel();

    void onError(String message);
}
