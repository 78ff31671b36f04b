/*
 * Adjusts how a scrolling child's fling drives the app bar. The last pre-scroll records the
 * direction of travel, and a fling whose sign disagrees with it is reversed before the standard
 * behavior handles it.
 */
package com.landario.workplace.view.contacts.PersonDetailSubs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public final class FlingBehavior extends AppBarLayout.Behavior {
    private boolean scrollingDown;

    public FlingBehavior() {
    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View target, float velocityX, float velocityY, boolean consumed) {
        float velocity = velocityY;
        // Flip the fling when it runs against the direction of the last pre-scroll
        if ((velocity > 0 && !scrollingDown) || (velocity < 0 && scrollingDown)) {
            velocity *= -1;
        }
        // For a RecyclerView fling toward the top, the fling counts as consumed only when the
        // first visible child sits past adapter position 3: at position 5 it is true, at position
        // 2 it is false.
        if (target instanceof RecyclerView && velocity < 0) {
            RecyclerView recyclerView = (RecyclerView) target;
            View child = recyclerView.getChildAt(0);
            int childPosition = recyclerView.getChildAdapterPosition(child);
            if (childPosition > 3) {
                consumed = true;
            } else {
                consumed = false;
            }
        }
        return super.onNestedFling(coordinatorLayout, appBarLayout, target, velocityX, velocity, consumed);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, appBarLayout, target, dx, dy, consumed);
        // Recorded after the parent handles the scroll; a dy of zero counts as not scrolling down.
        scrollingDown = dy > 0;
    }

}
