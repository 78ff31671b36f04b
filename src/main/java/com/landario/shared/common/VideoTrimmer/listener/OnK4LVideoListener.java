/*
 * Callback with one hook, called when a video has been prepared.
 */
package com.landario.shared.common.VideoTrimmer.listener;

public interface OnK4LVideoListener {
    void onVideoPrepared();
}
