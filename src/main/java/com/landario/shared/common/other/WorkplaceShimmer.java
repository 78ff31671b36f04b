/*
 * startShimmer runs an endless ValueAnimator whose listener turns each value into a band position,
 * or -1 for the pause, and invalidates. dispatchDraw then paints a gradient band over the children
 * at that position. startShimmer calls stopShimmer first, so two starts never leave two animators
 * running.
 */
package com.landario.shared.common.other;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame around placeholder views that, while started, sweeps a light band across them from left
 * to right, waiting the repeat delay between two sweeps.
 */
public class WorkplaceShimmer extends FrameLayout {

    private static final long SWEEP_MS = 1000;

    private final Paint paint = new Paint();
    private ValueAnimator animator;
    private long repeatDelay;
    /**
     * Band position runs from 0 (entering at the left) to 1 (leaving at the right); any negative
     * value means no band is drawn.
     */
    private float progress = -1;

    public WorkplaceShimmer(Context context) {
        this(context, null);
    }

    public WorkplaceShimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setRepeatDelay(long repeatDelay) {
        this.repeatDelay = repeatDelay;
    }

    public void startShimmer() {
        stopShimmer();
        // One animator cycle is the sweep plus the pause; past the sweep's share the band is off.
        float cycle = (SWEEP_MS + repeatDelay) / (float) SWEEP_MS;
        // With a 500 ms repeat delay the value runs from 0 to 1.5 over 1500 ms, and the band shows
        // only while the value is at most 1.
        animator = ValueAnimator.ofFloat(0f, cycle);
        animator.setDuration(SWEEP_MS + repeatDelay);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> {
            float value = (float) a.getAnimatedValue();
            progress = value <= 1f ? value : -1;
            invalidate();
        });
        animator.start();
    }

    public void stopShimmer() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        progress = -1;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (progress < 0 || getWidth() == 0) {
            return;
        }
        float band = getWidth() / 3f;
        // The band is a third of the width. For width 300 it is 100 wide, and progress 0, 0.5 and
        // 1 give left -100, 100 and 300, so it starts and ends just outside the view.
        float left = -band + (getWidth() + band) * progress;
        // The shader is rebuilt each frame because its ends move with the band. It fades from
        // clear through translucent white back to clear.
        paint.setShader(new LinearGradient(left, 0, left + band, 0,
                new int[]{0x00FFFFFF, 0x99FFFFFF, 0x00FFFFFF}, null, Shader.TileMode.CLAMP));
        canvas.drawRect(left, 0, left + band, getHeight(), paint);
    }
}
