/*
 * FrameLayout that wraps a ViewPager over a list of SliderItem views, turns its pages
 * automatically, and draws page dots. addSlider and removeAllSliders change the list and notify
 * the adapter, which adds each item's view to the pager when it is needed. schedule reposts the
 * single turnPage runnable whenever the list, the duration, the selected page or window attachment
 * changes, so at most one turn is pending at a time. dispatchDraw paints the dots after the
 * children, so they sit on top of the pages.
 */
package com.landario.shared.common.Slider.SliderLayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import lib.workplace.shared.ui.slider.slides.SliderItem;

/**
 * Pages of slider items that turn by themselves every duration, with a dot per page drawn over
 * them where the indicator is set.
 */
public class SliderLayout extends FrameLayout {

    public enum Indicator {Center_Bottom}

    public enum Transformer {
        /** The next page slides in over the current one, which stays in place. */
        Stack((page, position) -> page.setTranslationX(position < 0 ? 0f : -page.getWidth() * position));

        final ViewPager.PageTransformer transformer;

        Transformer(ViewPager.PageTransformer transformer) {
            this.transformer = transformer;
        }
    }

    private final List<SliderItem> items = new ArrayList<>();
    private final ViewPager pager;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Kept as one instance because removeCallbacks matches the exact runnable that was posted; a
     * fresh method reference would cancel nothing.
     */
    private final Runnable turnPage = this::turnPage;
    private Indicator indicator;
    private long duration;

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes notifyDataSetChanged drop and rebuild every page, which is
            // needed because the list can be cleared and filled again.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The view itself is returned as the page key and is matched back in isViewFromObject.
            View view = items.get(position).getView();
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    };

    public SliderLayout(Context context) {
        this(context, null);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clears the flag that ViewGroups set to skip their own drawing.
        setWillNotDraw(false);
        pager = new ViewPager(context);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Redraws the dots for the new page and restarts the countdown, so a manual swipe
                // also gets a full duration before the next turn. Automatic turns chain through
                // here as well.
                invalidate();
                schedule();
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addSlider(SliderItem item) {
        items.add(item);
        adapter.notifyDataSetChanged();
        invalidate();
        // Auto-turning begins only once a second item is present.
        schedule();
    }

    public void removeAllSliders() {
        items.clear();
        adapter.notifyDataSetChanged();
        invalidate();
        // No reschedule here: with an empty list nothing turns until a slider is added.
        removeCallbacks(turnPage);
    }

    public void setDuration(long duration) {
        this.duration = duration;
        // A duration of 0 or less stops auto-turning.
        schedule();
    }

    public void setPresetTransformer(Transformer transformer) {
        pager.setPageTransformer(true, transformer.transformer);
    }

    public void setPresetIndicator(Indicator indicator) {
        this.indicator = indicator;
        invalidate();
    }

    private void schedule() {
        removeCallbacks(turnPage);
        // Needs a positive duration and at least two pages, since one page has nowhere to turn to.
        if (duration > 0 && items.size() > 1) {
            postDelayed(turnPage, duration);
        }
    }

    private void turnPage() {
        if (!items.isEmpty()) {
            // Wraps from the last page to the first: with 3 items, page 2 goes to (2+1)%3 = 0. The
            // page change then calls schedule for the next turn.
            pager.setCurrentItem((pager.getCurrentItem() + 1) % items.size(), true);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending turn while detached; onAttachedToWindow starts it again.
        removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // No dots are drawn without an indicator or with fewer than two pages.
        if (indicator == null || items.size() < 2) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float radius = 4 * density;
        float step = 16 * density;
        // Centres the row, since n dots span step*(n-1) between the first and last centres. With 3
        // dots at density 2, step is 32 px and the span is 64 px, so on a 400-px view the first
        // centre is at 168.
        float x = (getWidth() - step * (items.size() - 1)) / 2f;
        float y = getHeight() - 12 * density;
        for (int i = 0; i < items.size(); i++) {
            // The current page's dot is opaque white and the others are half-transparent white.
            dotPaint.setColor(i == pager.getCurrentItem() ? Color.WHITE : 0x80FFFFFF);
            canvas.drawCircle(x + i * step, y, radius, dotPaint);
        }
    }
}
