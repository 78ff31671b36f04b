/*
 * View that draws nothing itself and only shows the circle_grey drawable as its background; the
 * one- and two-argument constructors chain to the three-argument one, which sets that background.
 */
package com.landario.workplace.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.landario.workplace.R;

public final class CircleView extends View {

    public CircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setBackgroundResource(R.drawable.circle_grey);
    }

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
}
