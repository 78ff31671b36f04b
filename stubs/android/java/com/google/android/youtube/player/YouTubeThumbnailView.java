// Stand-in for the YouTube Android Player API's YouTubeThumbnailView (no Maven artifact): shows a plain placeholder per video.
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class YouTubeThumbnailView extends ImageView {
    public interface OnInitializedListener {
        void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader);

        void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult result);
    }

    public YouTubeThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No service to reach: the loader is ready at once and loads a placeholder for every video. */
    public void initialize(String developerKey, OnInitializedListener listener) {
        listener.onInitializationSuccess(this, new YouTubeThumbnailLoader() {
            private OnThumbnailLoadedListener loaded;

            @Override
            public void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener) {
                loaded = listener;
            }

            @Override
            public void setVideo(String videoId) {
                setImageDrawable(new ColorDrawable(0xFF616161));
                // Called before setVideo returns; the real loader reports later, after the network
                // load.
                if (loaded != null) loaded.onThumbnailLoaded(YouTubeThumbnailView.this, videoId);
            }
        });
    }
}
