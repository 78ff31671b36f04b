/*
 * Contract for a low-level Bluetooth scan engine that a Scanner starts, stops, configures and
 * filters.
 */
package com.estimote.sdk.service.scan;

public interface ScanEngine {
    boolean start();

    void stop();

    void configure(ScanPeriods scanPeriods, boolean foreground, boolean batchingEnabled);

    void setFilters(ScanTargets.ScanConfig scanConfig);

    void reset();
}
