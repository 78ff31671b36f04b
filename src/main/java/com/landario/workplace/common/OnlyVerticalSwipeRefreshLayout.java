package com.landario.workplace.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * SwipeRefreshLayout that lets horizontal drags pass through to its children.
 */
public class OnlyVerticalSwipeRefreshLayout extends SwipeRefreshLayout {
    private int touchSlop;
    private boolean isHorizontalDrag;
    private float initialX;

    public OnlyVerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        this.touchSlop = configuration.getScaledTouchSlop();
    }

    // Stops intercepting once the finger has moved sideways past the touch slop.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // ACTION_DOWN records the start point and clears the drag flag.
            case MotionEvent.ACTION_DOWN:
                // obtain makes a copy of the event only to read its x value; the copy is never
                // recycled.
                this.initialX = MotionEvent.obtain(event).getX();
                this.isHorizontalDrag = false;
                return super.onInterceptTouchEvent(event);
            // Once a drag counts as horizontal, it stays horizontal until the next down event.
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float startX = this.initialX;
                float deltaX = Math.abs(x - startX);
                if (this.isHorizontalDrag || deltaX > (float) this.touchSlop) {
                    this.isHorizontalDrag = true;
                    return false;
                }
            // A move within the slop falls through to this default case.
            default:
                return super.onInterceptTouchEvent(event);
        }
    }
}
