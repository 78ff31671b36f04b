package com.estimote.sdk.service.scan;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the timed steps of the scan cycle on the main thread.
 */
public class ScanHandler extends Handler {
    /**
     * Bound to the main looper, like the service's message handler.
     */
    public ScanHandler() {
        super(Looper.getMainLooper());
    }
}
