/*
 * Plays a one-time swipe demo on the first list row. Row 0 is opened toward the start, closed,
 * opened toward the end and closed again, half a second apart. The SwipeTutorialShown flag in the
 * shared preferences decides whether the demo runs, and it is set as soon as the steps are
 * scheduled.
 */
package com.landario.workplace.common;

import android.app.Activity;

import recycler.swipe.SwipeHelper;

import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings("ALL")
public class IntroSequenceRunner {
    private final Activity activity;
    private final SwipeHelper callback;

    public IntroSequenceRunner(Activity activity, SwipeHelper callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void runIntroSequence() {
        if (!AppPreferences.Companion.getOrInitSharedPreferences(activity).getBoolean(AppPreferences.Companion.getSwipeTutorialShown(), false)) {

            TimerTask introStepTask1 = new TimerTask() {
                @Override
                public void run() {
                    // A TimerTask runs on the Timer's own thread, so each step posts back to the
                    // UI thread before touching the list.
                    activity.runOnUiThread(() -> {
                        callback.openPositionStart(0);
                    });
                }
            };

            TimerTask introStepTask2 = new TimerTask() {
                @Override
                public void run() {
                    activity.runOnUiThread(() -> {
                        callback.closeOpenPosition(0);
                    });
                }
            };

            TimerTask introStepTask3 = new TimerTask() {
                @Override
                public void run() {
                    activity.runOnUiThread(() -> {
                        callback.openPositionEnd(0);
                    });
                }
            };

            TimerTask introStepTask4 = new TimerTask() {
                @Override
                public void run() {
                    activity.runOnUiThread(() -> {
                        callback.closeOpenPosition(0);
                    });
                }
            };

            Timer introTimer = new Timer();

            // Each delay is counted from this call, not from the previous step, so the steps fire
            // at 500, 1000, 1500 and 2000 ms.
            introTimer.schedule(introStepTask1, 500);
            introTimer.schedule(introStepTask2, 1000);
            introTimer.schedule(introStepTask3, 1500);
            introTimer.schedule(introStepTask4, 2000);

            // Runs at once, before the first step fires, so the demo starts from a list with no
            // open rows.
            callback.closeAllOpenPositions();

            // Saved before the steps run, so leaving the screen mid-demo still marks the demo as
            // shown.
            AppPreferences.Companion.getOrInitSharedPreferences(activity).edit().putBoolean(AppPreferences.Companion.getSwipeTutorialShown(), true).apply();
        }


    }
}
