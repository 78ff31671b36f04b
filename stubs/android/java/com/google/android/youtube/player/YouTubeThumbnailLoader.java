// Stand-in for the YouTube Android Player API's YouTubeThumbnailLoader (no Maven artifact): loads a video's thumbnail into its view.
package com.google.android.youtube.player;

public interface YouTubeThumbnailLoader {
    enum ErrorReason { NETWORK_ERROR }

    interface OnThumbnailLoadedListener {
        void onThumbnailLoaded(YouTubeThumbnailView view, String videoId);

        void onThumbnailError(YouTubeThumbnailView view, ErrorReason errorReason);
    }

    void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener);

    void setVideo(String videoId);
}
