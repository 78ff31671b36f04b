/*
 * Receives the measured and possibly trimmed video once MediaPicker finishes a video pick.
 */
package com.landario.workplace.common.mediapicker;

import com.landario.workplace.model.response.Media.MediaVideoData;

public interface VideoDataListener {
    void onVideoReady(MediaVideoData video);
}
