package app.media.image;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Entry to image loading, on Glide: requests for a context, and the folder of Glide's disk cache.
 */
public final class ImageLoader {

    private final Context context;

    private ImageLoader(Context context) {
        this.context = context;
    }

    /**
     * A new loader per call; it holds only the context.
     */
    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageRequest load(String url) {
        // Glide.with ties the load to the given context's lifecycle.
        return new ImageRequest(Glide.with(context).load(url));
    }

    public static File getCacheDirectory(Context context) {
        // Glide's disk cache folder for this context.
        return Glide.getPhotoCacheDir(context);
    }
}
