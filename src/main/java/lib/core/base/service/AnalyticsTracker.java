/*
 * Reports to Firebase Analytics that the user left a screen. One lazily created instance is
 * shared. stopTracking logs a "screen_exit" event whose "screen_name" parameter carries the given
 * name, using the context held by AppContextHolder, which StartupInitializer sets.
 */
package lib.core.base.service;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import net.rentarex.AppContextHolder;

/**
 * Screen tracking for Firebase Analytics: stopTracking reports that the user left a screen.
 */
public final class AnalyticsTracker {

    private static AnalyticsTracker instance;

    private AnalyticsTracker() {
    }

    /**
     * The method is synchronized, so two threads calling it at once cannot each create an
     * instance.
     */
    public static synchronized AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    public void stopTracking(String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", screenName);
        FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent("screen_exit", bundle);
    }
}
