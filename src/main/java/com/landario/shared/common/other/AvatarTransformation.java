/*
 * Takes a square ARGB bitmap from Glide's pool or allocates one. It maps the source onto that
 * bitmap through a shader matrix that scales and centres it, then paints one anti-aliased circle
 * with the shader.
 */
package com.landario.shared.common.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that crops an avatar to the centre square of the asked size and cuts it to
 * a circle with a transparent outside.
 */
public class AvatarTransformation extends BitmapTransformation {

    public AvatarTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int size = Math.min(outWidth, outHeight);
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        // The shorter source side is scaled to the square side and the longer side overflows: a
        // 200 by 100 source for size 50 gets scale 0.5 and becomes 100 by 50.
        float scale = size / (float) Math.min(toTransform.getWidth(), toTransform.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // Moving by half the overflow centres it: for that case x = (50 - 100) / 2 = -25 and y =
        // 0.
        matrix.postTranslate((size - toTransform.getWidth() * scale) / 2f, (size - toTransform.getHeight() * scale) / 2f);
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        // A pooled bitmap may still hold old pixels, so clearing it keeps everything outside the
        // circle transparent.
        result.eraseColor(0);
        new Canvas(result).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return result;
    }

    @Override
    public String getId() {
        // Glide puts this id in its cache key, so every instance counts as the same
        // transformation.
        return "AvatarTransformation";
    }
}
