package app.media.image;

import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.landario.workplace.R;

/**
 * One image load of ImageLoader.
 */
public class ImageRequest {

    private final DrawableRequestBuilder<String> request;

    ImageRequest(DrawableRequestBuilder<String> request) {
        this.request = request;
    }

    /** The app's usual options: placeholder while loading, a low-resolution preview first, cached on disk. */
    public ImageRequest applyDefaults() {
        request.placeholder(R.drawable.ic_big_placeholder)
                .thumbnail(0.1f)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // The options change the wrapped builder in place, so into() uses them.
        return this;
    }

    public void into(ImageView imageView) {
        request.into(imageView);
    }
}
