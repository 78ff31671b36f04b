/*
 * Draws a triangle pointing up or down with an optional border. Two paths come from the bounds:
 * the back path spans the full bounds in the stroke color, and the front path, inset by the stroke
 * width, is painted over it in the front color. The border shows as the strip between them. Paths
 * are rebuilt in onBoundsChange and built lazily in draw if no bounds change has happened yet.
 */
package com.landario.workplace.common.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;

final class TriangleDrawable extends ColorDrawable {

    private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The copy constructor gives backPaint the same anti-alias flag; its color is set separately
     * in the constructor.
     */
    private final Paint backPaint = new Paint(frontPaint);
    private final int direction;
    private final int inset;
    private Path frontPath;
    private Path backPath;

    TriangleDrawable(int direction,
                     int frontColor,
                     int strokeWidth,
                     int strokeColor) {
        this.direction = direction;
        this.inset = strokeWidth;

        frontPaint.setColor(frontColor);
        backPaint.setColor(strokeColor);
    }

    private synchronized void buildFrontPath(Rect bounds) {
        frontPath = new Path();

        // Only directions 1 and 2 add points; any other value leaves an empty path, so nothing is
        // drawn.
        switch (direction) {
            // 1: tip pointing up
            case 1: {
                // For 20 by 10 bounds with inset 2, the front triangle runs through (2,10), (10,2)
                // and (18,10), inside the back triangle (0,10), (10,0), (20,10). The midpoint uses
                // integer division, so a width of 21 also gives x 10.
                frontPath.moveTo(inset, bounds.height());
                frontPath.lineTo(bounds.width() / 2, inset);
                frontPath.lineTo(bounds.width() - inset, bounds.height());
                break;
            }

            // 2: tip pointing down
            case 2: {
                frontPath.moveTo(inset, 0);
                frontPath.lineTo(bounds.width() / 2, bounds.height() - inset);
                frontPath.lineTo(bounds.width() - inset, 0);
                break;
            }
        }

        frontPath.close();
    }

    private synchronized void buildBackPath(Rect bounds) {
        backPath = new Path();

        switch (direction) {
            case 1: {
                backPath.moveTo(0, bounds.height());
                backPath.lineTo(bounds.width() / 2, 0);
                backPath.lineTo(bounds.width(), bounds.height());
                break;
            }

            case 2: {
                backPath.moveTo(0, 0);
                backPath.lineTo(bounds.width() / 2, bounds.height());
                backPath.lineTo(bounds.width(), 0);
                break;
            }
        }

        backPath.close();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);

        if (frontPath == null) {
            buildFrontPath(getBounds());
            buildBackPath(getBounds());
        }
        canvas.drawPath(backPath, backPaint);
        canvas.drawPath(frontPath, frontPaint);
    }

    @Override
    public int getOpacity() {
        // A color filter can change the drawn result, so opacity is reported as translucent.
        if (frontPaint.getColorFilter() != null) {
            return PixelFormat.TRANSLUCENT;
        }

        // The unsigned shift takes the alpha byte without sign extension, so an opaque color
        // yields 255 rather than -1.
        switch (frontPaint.getColor() >>> 24) {
            case 0:
                return PixelFormat.TRANSPARENT;
            case 0xff:
                return PixelFormat.OPAQUE;
            default:
                return PixelFormat.TRANSLUCENT;
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        buildFrontPath(bounds);
        buildBackPath(bounds);
    }

    /**
     * Only the front paint changes; the border keeps the stroke color given to the constructor.
     */
    @Override
    public void setColor(int color) {
        frontPaint.setColor(color);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        frontPaint.setColorFilter(colorFilter);
    }
}
