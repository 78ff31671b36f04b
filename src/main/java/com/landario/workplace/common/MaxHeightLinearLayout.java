/*
 * A LinearLayout whose height is capped by a dp value. The value comes from the first attribute of
 * the MaxHeightLinearLayout styleable or from setMaxHeightDp. onMeasure swaps the parent's height
 * spec for an AT_MOST spec at that cap, converted to pixels.
 */
package com.landario.workplace.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.landario.workplace.R;

import com.landario.workplace.common.util.AppUtils;

public class MaxHeightLinearLayout extends LinearLayout {
    /**
     * Only the two-argument constructor reads this from XML attributes; the other constructors
     * leave it at 0.
     */
    private int maxHeightDp;

    public MaxHeightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MaxHeightLinearLayout, 0, 0);

        try {
            // Index 0 is the first attribute of the styleable; if it is not set, the cap defaults
            // to 0.
            this.maxHeightDp = attributes.getInteger(0, 0);
        } finally {
            // Recycling in finally returns the TypedArray even if reading the attribute throws.
            attributes.recycle();
        }

    }

    public MaxHeightLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MaxHeightLinearLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is dropped entirely, so any limit the parent passes in is
        // ignored and only the cap applies.
        heightMeasureSpec = AppUtils.dpToPx(this.getContext(), this.maxHeightDp);
        // AT_MOST lets the height be smaller than the cap but never larger. With a cap of 0 the
        // height is 0.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(heightMeasureSpec, MeasureSpec.AT_MOST));
    }

    public void setMaxHeightDp(int maxHeightDp) {
        this.maxHeightDp = maxHeightDp;
        // invalidate only asks for a redraw, not a layout, so the new cap is used at the next
        // measure pass that something else starts.
        this.invalidate();
    }
}
