package lib.workplace.shared.ui.slider.slides;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * One page of a SliderLayout: an image (from a URL, else a placeholder), an optional title and an
 * id handed back to the listener when the page is tapped.
 */
public abstract class SliderItem {

    public enum ScaleType {
        /**
         * The only value. FIT_XY fills the page and may distort the image.
         */
        Fit(ImageView.ScaleType.FIT_XY);

        final ImageView.ScaleType imageScaleType;

        ScaleType(ImageView.ScaleType imageScaleType) {
            this.imageScaleType = imageScaleType;
        }
    }

    public interface SliderItemListener {
        void onSliderItemClicked(SliderItem slide);
    }

    protected final Context context;
    protected String title;
    /**
     * Null means the placeholder is used instead.
     */
    protected String imageUrl;
    /**
     * 0 is read as "no placeholder".
     */
    protected int placeholder;
    protected ScaleType scaleType = ScaleType.Fit;
    /**
     * Integer rather than int, so it stays null until setId is called.
     */
    private Integer id;
    private SliderItemListener listener;

    protected SliderItem(Context context) {
        this.context = context;
    }

    /** Builds the page's view; SliderLayout calls it once per page. */
    public abstract View getView();

    protected void notifyClicked() {
        // Without a listener, taps are ignored.
        if (listener != null) {
            listener.onSliderItemClicked(this);
        }
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPlaceholder(int placeholder) {
        this.placeholder = placeholder;
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setListener(SliderItemListener listener) {
        this.listener = listener;
    }
}
