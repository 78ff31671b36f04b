/*
 * Forwards a click to onSingleClick only when the same view had no click in the previous second.
 * Per-view times are kept in a weak map, so views can still be garbage-collected.
 */
package com.landario.workplace.common.base;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class DebouncedClickListener implements View.OnClickListener {
    private final long intervalMillis = 1000;
    private final Map<View, Long> lastClickTimes = new WeakHashMap<>();

    @Override
    public void onClick(final View v) {
        final Long previousClickTimestamp = this.lastClickTimes.get(v);
        final long currentTimestamp = SystemClock.uptimeMillis();

        // This time is stored even for suppressed clicks, so taps at 0, 600 and 1700 ms fire only
        // at 0 and at 1700, because 1700 minus 600 is over 1000.
        this.lastClickTimes.put(v, currentTimestamp);

        if (previousClickTimestamp == null || (currentTimestamp - previousClickTimestamp > this.intervalMillis)) {
            this.onSingleClick(v);
        }
    }

    protected abstract void onSingleClick(View v);
}
