/*
 * Draws page dots under a horizontally scrolling RecyclerView. Each item gets empty space below
 * it; onDrawOver paints one faint dot per adapter item centred in that strip, then a darker dot at
 * the first visible item's index, moved toward the next dot as that item scrolls off. The adapter
 * and a LinearLayoutManager must both be set, as they are used without checks.
 */
package com.landario.workplace.common;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PageIndicatorDecoration extends RecyclerView.ItemDecoration {

    private final int bottomOffset;

    /**
     * Read once per process; every size below is a dp value times this, so at density 2 a dot is 8
     * px wide with 16 px between dots.
     */
    private static final float density = Resources.getSystem().getDisplayMetrics().density;

    /**
     * Both colours are black and differ only in the alpha byte, which makes the active dot darker.
     */
    private int activeDotColor   = 0xDE000000;
    private int inactiveDotColor = 0x33000000;

    private final float strokeWidth   = 4 * density;
    private final float dotSize       = 4 * density;
    private final float dotSpacing    = 8 * density;

    private final Interpolator interpolator;
    private final Paint        paint;


    public PageIndicatorDecoration() {
        this.bottomOffset = (int) (16 * density);

        interpolator = new AccelerateDecelerateInterpolator();

        paint = new Paint();
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
    }

    private void drawUnselectedDots(Canvas canvas, float firstDotX, float dotY, int itemCount) {
        paint.setColor(inactiveDotColor);

        float dotX = firstDotX;
        float spaceBetweenDots = dotSize + dotSpacing;

        for (int i = 0; i < itemCount; i++) {
            canvas.drawCircle(dotX, dotY, dotSize / 2, paint);
            dotX += spaceBetweenDots;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // super leaves the rect empty, so only bottomOffset is reserved below each item, and that
        // strip holds the dots.
        outRect.bottom = bottomOffset;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        int itemCount = parent.getAdapter().getItemCount();
        // Example at density 2 with 3 items: 3×8 + 2×16 = 56 px, so on a 1080 px wide list
        // firstDotX is 512.
        float totalDotLength = (dotSize * itemCount) + (dotSpacing * Math.max(0, itemCount - 1));
        // center horizontally, calculate width and subtract half from center

        float firstDotX = (parent.getWidth() - totalDotLength)/2;

        // Centres the dots vertically in the reserved strip; dividing by 2F keeps the half pixel.
        float dotY = parent.getHeight() - bottomOffset / 2F;

        drawUnselectedDots(canvas, firstDotX, dotY, itemCount);

        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int activePosition = layoutManager.findFirstVisibleItemPosition();
        // With no visible item only the faint dots are drawn.
        if (activePosition == RecyclerView.NO_POSITION) {
            return;
        }

        final View activeChild = layoutManager.findViewByPosition(activePosition);
        int left = activeChild.getLeft();
        int width = activeChild.getWidth();

        // Fraction of its width the first visible item has moved left, eased by the interpolator:
        // left −270 on a 1080 px child gives 0.25, which the accelerate-decelerate curve turns
        // into about 0.15.
        float progress = left * -1;
        progress = interpolator.getInterpolation(progress / (float) width);

        drawSelectedDot(canvas, firstDotX, dotY, activePosition, progress);
    }

    private void drawSelectedDot(Canvas canvas, float firstDotX, float dotY, int dotIndex, float progress) {
        paint.setColor(activeDotColor);

        float spaceBetweenDots = dotSize + dotSpacing;
        // Near-zero progress draws the dot in its own slot; otherwise it moves right by progress ×
        // (dotSize + dotSpacing), landing on the next slot at progress 1.
        if (progress < 1e-7F) {
            float activeX = firstDotX + (spaceBetweenDots * dotIndex);
            canvas.drawCircle(activeX, dotY, dotSize / 2 , paint);
        } else {
            float growSize = dotSize * progress;
            float gapSize = dotSpacing * progress;
            float activeX = firstDotX + (spaceBetweenDots * dotIndex) + gapSize + growSize;
            canvas.drawCircle(activeX, dotY, dotSize / 2 , paint);
        }
    }
}
