/*
 * Tracks one active window per client. The first acquire opens it, and later acquires only move
 * its last time forward. The window closes once no acquire has come within its length.
 */
package com.estimote.sdk.service.scan;

import android.os.Messenger;

import com.estimote.sdk.BeaconIdentifier;

public class ScanThrottle extends MessengerClient {
    private long lastTime = -1;
    private boolean active;

    public ScanThrottle(final BeaconIdentifier identifier, Messenger responder) {
        super(identifier, responder);
    }

    public boolean tryAcquire(long time) {
        lastTime = time;
        if (!active) {
            active = true;
            return true;
        } else {
            return false;
        }
    }

    public boolean isWithinWindow(long time, long windowLength) {
        return lastTime != -1 && time - lastTime < windowLength;
    }

    /**
     * Example: acquire at 1000 and 1500, then expireIfElapsed(3000, 1000). Since 3000 − 1500 =
     * 1500 is not under 1000, the window closes and the method returns true.
     */
    public boolean expireIfElapsed(long now, long windowLength) {
        if (active && !isWithinWindow(now, windowLength)) {
            lastTime = -1;
            active = false;
            return true;
        } else {
            return false;
        }
    }
}
