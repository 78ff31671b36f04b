/*
 * Glide transformation that scales an image to fill the requested size like a centre crop, but
 * places the crop window at fractional focus positions instead of the centre. transform borrows an
 * output bitmap from Glide's pool, cropBitmap draws the scaled source into it, and a pooled bitmap
 * that ends up unused is handed back.
 */
package com.landario.workplace.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class PositionedCropTransformation extends BitmapTransformation {
    /**
     * Fraction of the overflowing width or height cut from the left or top: 0 keeps the left or
     * top edge, 1 the right or bottom, 0.5 centres. The constructor always replaces these
     * defaults.
     */
    private float focusX = 0.25f;
    private float focusY = 0.25f;

    public PositionedCropTransformation(Context context,  float focusX, float focusY) {
        super(context);
        this.focusX = focusX;
        this.focusY = focusY;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap reused = pool.get(outWidth, outHeight, toTransform.getConfig() != null
                ? toTransform.getConfig() : Bitmap.Config.ARGB_8888);
        Bitmap transformed = cropBitmap(reused, toTransform, outWidth, outHeight, focusX, focusY);
        // When cropBitmap returns the source unchanged because the size already matches, the
        // pooled bitmap goes back to the pool, or is recycled if the pool refuses it.
        if (reused != null && !reused.equals(transformed) && !pool.put(reused)) {
            reused.recycle();
        }
        return transformed;
    }

    @Override
    public String getId() {
        // Glide uses this id in its cache key, so different focus values never share cached
        // output.
        return "PositionedCropTransformation" + ".com.bumptech.glide.load.resource.bitmap.x:" + focusX + ".y:" + focusY;
    }

    private static Bitmap cropBitmap(Bitmap recycled, Bitmap toCrop, int width, int height, float xPosition, float yPosition) {
        if (toCrop == null) {
            return null;
        } else if (toCrop.getWidth() == width && toCrop.getHeight() == height) {
            return toCrop;
        } else {
            Matrix m = new Matrix();
            float scale;
            float dx = 0.0F;
            float dy = 0.0F;
            // Cross-multiplying compares aspect ratios without division: true when the source is
            // relatively wider, so it is fitted to the target height and the extra width is
            // cropped.
            if (toCrop.getWidth() * height > toCrop.getHeight() * width) {
                scale = (float) height / (float) toCrop.getHeight();
                // Example: 400×200 into 100×100 gives scale 0.5, scaled width 200 and dx = x ×
                // (100 − 200); with x 0.5 that is −50, which the rounding below turns into −49.
                dx = xPosition * ((float) width - (float) toCrop.getWidth() * scale);
            } else {
                scale = (float) width / (float) toCrop.getWidth();
                dy = yPosition * ((float) height - (float) toCrop.getHeight() * scale);
            }

            m.setScale(scale, scale);
            m.postTranslate((float) Math.round(dx + 0.5F), (float) Math.round(dy + 0.5F));
            if (recycled == null) {
                // Allocates only when the pool supplied nothing, falling back to ARGB_8888 when
                // the source has no config.
                recycled = Bitmap.createBitmap(width, height, getSafeConfig(toCrop));
            }

            // Copies the source's alpha flag to the output so transparent images stay transparent.
            TransformationUtils.setAlpha(toCrop, recycled);
            Canvas canvas = new Canvas(recycled);
            Paint paint = new Paint(6);
            canvas.drawBitmap(toCrop, m, paint);
            return recycled;
        }
    }

    private static Bitmap.Config getSafeConfig(Bitmap bitmap) {
        return bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
    }
}
