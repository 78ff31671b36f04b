package com.estimote.sdk.service.scan;

import com.estimote.sdk.BeaconIdentifier;

import java.util.List;

/**
 * What a scan looks for; ScanFilterFactory turns it into hardware scan filters.
 */
public class ScanTargets {
    /**
     * A mutable holder: booleans start false and identifiers starts null until set.
     */
    public static class ScanConfig {
        public List<BeaconIdentifier> identifiers;
        public boolean scanNearables;
        public boolean scanPackets;
        public boolean scanTelemetry;
        public boolean scanLocation;
        public boolean scanConnectivity;
        public boolean scanConnectableDevices;
    }
}
