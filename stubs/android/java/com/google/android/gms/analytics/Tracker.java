// Stand-in for Google Analytics' Tracker (play-services-analytics), not served: keeps every hit it is sent, in memory.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    /** The hits sent, oldest first, each with the tracking id ("&tid") and the screen name ("&cd") of its time. */
    public final List<Map<String, String>> hits = new ArrayList<>();
    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /** No activities are tracked by themselves here: only the hits sent are kept. */
    public void enableAutoActivityTracking(boolean enabled) {
    }

    /**
     * Hits are only stored here; the real Tracker sends them to Google Analytics.
     */
    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        hit.put("&tid", trackingId);
        if (screenName != null) hit.put("&cd", screenName);
        hits.add(hit);
    }
}
