/*
 * Draws one dot per adapter item in a strip at the bottom of the RecyclerView, reserved by giving
 * every item a 16dp bottom offset. It then draws a white active dot over them. The active dot sits
 * at the first visible item's dot, shifted towards the next dot by how far that item has scrolled
 * off the left edge. That fraction is eased by an AccelerateDecelerateInterpolator, so the dot
 * slides between positions while the user pages. The parent must have a non-null adapter and a
 * LinearLayoutManager.
 */
package com.landario.workplace.common;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

// Draws page indicator dots below a horizontally paged RecyclerView.
public class DotsIndicatorDecoration extends RecyclerView.ItemDecoration {
    /**
     * Read from the system display metrics, not from an app context; every size is a dp value
     * times this, e.g. density 2 gives dotSize 8px, dotSpacing 16px and bottomOffset 32px.
     */
    private static final float density;
    private final int bottomOffset;
    private final float strokeWidth;
    private final float dotSize;
    private final float dotSpacing;
    private final Interpolator interpolator;
    /**
     * Stroke style with a 4dp stroke around a 2dp radius, so each ring's outline is as wide as the
     * dot itself.
     */
    private final Paint paint;
    private int dotColor;
    private int activeColor;

    /**
     * Draws each circle centred at left plus index times (dotSize + dotSpacing); with density 2
     * the step is 24px, so three dots are centred at left, left+24 and left+48.
     */
    private void drawDots(Canvas c, float left, float top, int count) {
        this.paint.setColor(this.dotColor);
        float size = this.dotSize;
        float spacing = this.dotSpacing;
        float step = size + spacing;

        for (int index = 0; index < count; ++index) {
            float radius = this.dotSize / (float) 2;
            c.drawCircle(left, top, radius, this.paint);
            left += step;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item gets this bottom offset, which leaves room for the dot strip under the
        // content.
        outRect.bottom = this.bottomOffset;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // getAdapter() must not be null here, or this line throws NullPointerException.
        int itemCount = parent.getAdapter().getItemCount();
        float size = this.dotSize;
        float countAsFloat = (float) itemCount;
        int gapCount = Math.max(0, itemCount - 1);
        float spacing = this.dotSpacing;
        // Example at density 2 with 5 items: 8*5 + 4*16 = 104px; in a 1080px-wide parent, left =
        // (1080 - 104) / 2 = 488.
        float totalWidth = size * countAsFloat + (float) gapCount * spacing;
        float left = ((float) parent.getWidth() - totalWidth) / (float) 2;
        float height = (float) parent.getHeight();
        float halfOffset = (float) this.bottomOffset / (float) 2;
        // Puts the dots' centre line halfway up the reserved bottom strip, e.g. 16px above the
        // bottom edge at density 2.
        float top = height - halfOffset;
        this.drawDots(c, left, top, itemCount);
        // Throws ClassCastException for any layout manager that is not a LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        // NO_POSITION means no item is visible; then only the inactive dots are drawn.
        if (firstVisible != RecyclerView.NO_POSITION) {
            View child = layoutManager.findViewByPosition(firstVisible);
            int childLeft = child.getLeft();
            int childWidth = child.getWidth();
            child.getRight();
            // Example: child left -270 and width 1080 give progress 0.25. The interpolator,
            // (cos((x+1)π)/2)+0.5, turns that into about 0.146.
            float scrolled = (float) (childLeft * -1);
            float width = (float) childWidth;
            float progress = scrolled / width;
            float interpolated = this.interpolator.getInterpolation(progress);
            this.drawActiveDot(c, left, top, firstVisible, interpolated);
        }
    }

    /**
     * Places the active dot at the dot for the given position, plus strength times (dotSize +
     * dotSpacing). Example: step 24, position 2 and strength 0.146 draw it at left + 48 + 3.5.
     * Strength below 1e-7 counts as zero and takes the unshifted branch.
     */
    private void drawActiveDot(Canvas c, float left, float top, int position, float strength) {
        this.paint.setColor(this.activeColor);
        float step = this.dotSize + this.dotSpacing;
        float positionAsFloat = (float) position;
        float offset = step * positionAsFloat;
        if (strength < 1e-07F) {
            float radius = this.dotSize / (float) 2;
            c.drawCircle(left + offset, top, radius, this.paint);
        } else {
            float spacingPart = this.dotSpacing * strength;
            float shift = this.dotSize * strength + spacingPart;
            float radius = this.dotSize / (float) 2;
            c.drawCircle(left + offset + shift, top, radius, this.paint);
        }

    }

    public DotsIndicatorDecoration() {
        // Converts dp to pixels; bottomOffset is cut to an int, so 16 * 2.625 = 42.0 stays 42 and
        // any fraction is dropped.
        this.bottomOffset = (int) ((float) 16 * density);
        this.strokeWidth = (float) 4 * density;
        this.dotSize = (float) 4 * density;
        this.dotSpacing = (float) 8 * density;
        // Inactive dots are mid grey and the active dot is white.
        this.dotColor = Color.rgb(140, 140, 140);
        this.activeColor = Color.WHITE;
        this.interpolator = new AccelerateDecelerateInterpolator();
        Paint dotPaint = new Paint();
        dotPaint.setStrokeWidth(this.strokeWidth);
        dotPaint.setStyle(Paint.Style.STROKE);
        dotPaint.setAntiAlias(true);
        this.paint = dotPaint;
    }

    static {
        // Runs once, before any constructor, so density is set before the sizes are computed.
        density = Resources.getSystem().getDisplayMetrics().density;
    }
}
