package com.landario.workplace.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that lays out all of its items instead of scrolling.
 */
public class NonScrollRecylerView extends RecyclerView {
    public NonScrollRecylerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NonScrollRecylerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NonScrollRecylerView(Context context) {
        super(context);
    }

    // Measures with a very large AT_MOST height so every item is laid out and the view grows to fit them.
    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        // Stores the measured height in the layout params, whatever the parent layout type.
        ViewGroup.LayoutParams params = this.getLayoutParams();
        int measuredHeight = this.getMeasuredHeight();
        params.height = measuredHeight;
    }
}
