// Stand-in for Google Analytics (com.google.android.gms:play-services-analytics), not served: hands out one in-memory tracker per property.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;
    private final Map<String, Tracker> trackers = new HashMap<>();

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics();
        return instance;
    }

    /**
     * Hits stay in memory; the library's trackers send them to Analytics.
     */
    public synchronized Tracker newTracker(String trackingId) {
        Tracker tracker = trackers.get(trackingId);
        if (tracker == null) trackers.put(trackingId, tracker = new Tracker(trackingId));
        return tracker;
    }
}
