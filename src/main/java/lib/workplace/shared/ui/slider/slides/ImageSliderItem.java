/*
 * Builds one slider page: a FrameLayout whose image fills it, with an optional title strip over
 * the bottom. The image comes from the URL through Glide, or else from the placeholder resource. A
 * tap on the page calls notifyClicked, which passes this item to its listener. A new view is built
 * on each call.
 */
package lib.workplace.shared.ui.slider.slides;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * A slider page that fills with its image and shows its title, if any, on a dark strip at the
 * bottom.
 */
public class ImageSliderItem extends SliderItem {

    public ImageSliderItem(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        FrameLayout page = new FrameLayout(context);
        ImageView image = new ImageView(context);
        image.setScaleType(scaleType.imageScaleType);
        page.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // A URL takes precedence over the placeholder. With no URL and a placeholder of 0, the
        // image stays empty.
        if (imageUrl != null) {
            Glide.with(context).load(imageUrl).into(image);
        } else if (placeholder != 0) {
            image.setImageResource(placeholder);
        }
        // A null or empty title adds no strip at all.
        if (title != null && !title.isEmpty()) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(Color.WHITE);
            // This is semi-transparent black, so the image shows through behind white text.
            titleView.setBackgroundColor(0x99000000);
            // 8 dp is converted to pixels: at density 2.0 this gives 16 px, and the cast drops any
            // fraction.
            int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
            titleView.setPadding(padding, padding, padding, padding);
            // The strip is added after the image, so it draws on top of it, and bottom gravity
            // pins it to the page's lower edge.
            page.addView(titleView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        page.setOnClickListener(v -> notifyClicked());
        return page;
    }
}
