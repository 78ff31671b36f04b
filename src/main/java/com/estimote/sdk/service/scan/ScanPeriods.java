package com.estimote.sdk.service.scan;

/**
 * How long a scan runs and how long the scanner then waits, in milliseconds.
 */
public class ScanPeriods {
    public final long scanPeriodMillis;
    public final long waitTimeMillis;

    public ScanPeriods(long scanPeriodMillis, long waitTimeMillis) {
        this.scanPeriodMillis = scanPeriodMillis;
        this.waitTimeMillis = waitTimeMillis;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ScanPeriods && scanPeriodMillis == ((ScanPeriods) o).scanPeriodMillis
                && waitTimeMillis == ((ScanPeriods) o).waitTimeMillis;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal periods give equal hashes, and (1000, 0) gives 31000. The
        // int cast can wrap for huge periods, which only adds collisions.
        return (int) (31 * scanPeriodMillis + waitTimeMillis);
    }
}
