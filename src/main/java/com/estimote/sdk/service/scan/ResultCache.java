/*
 * Keeps the latest decoded packet per device in a primary map and in a separate map for secondary
 * beacons, and hands out grouped lists on demand. Each add method builds a string key from the
 * packet type and device id, and upsert then overwrites the stored value, type and timestamp for
 * that key. snapshot first evicts old entries from both maps, then groups what remains into one
 * list per ConnectionType. Age limits are checked only during a snapshot, never when adding.
 */
package com.estimote.sdk.service.scan;

import com.estimote.sdk.Beacon;
import com.estimote.sdk.Nearable;
import com.estimote.sdk.connection.internal.ConnectionType;
import com.estimote.sdk.eddystone.Eddystone;
import com.estimote.sdk.location.LocationPacket;
import com.estimote.sdk.telemetry.Telemetry;
import com.estimote.sdk.utils.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class ResultCache {
    private static final long DEFAULT_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(20);
    private static final long MAX_AGE_MILLIS = TimeUnit.SECONDS.toMillis(100);

    private long timeoutMillis = DEFAULT_TIMEOUT_MILLIS;
    /**
     * Only its scan period is read here, by isStale.
     */
    private ScanPeriods scanPeriods = new ScanPeriods(timeoutMillis, 30000);

    /**
     * Concurrent maps let adds and a snapshot's eviction pass run on different threads, and their
     * iterators do not throw on concurrent changes.
     */
    private final ConcurrentHashMap<String, CacheEntry> primaryCache =
            new ConcurrentHashMap<String, CacheEntry>();
    private final ConcurrentHashMap<String, CacheEntry> secondaryCache =
            new ConcurrentHashMap<String, CacheEntry>();

    public void addBeacon(Beacon beacon, long timestamp) {
        upsert(primaryCache, beaconKey(beacon), beacon, ConnectionType.ESTIMOTE_DEFAULT, timestamp);
    }

    /**
     * Uses the same key as addBeacon but the secondary map, so one beacon can sit in both maps.
     */
    public void addSecondaryEstimote(Beacon beacon, long timestamp) {
        upsert(secondaryCache, beaconKey(beacon), beacon, ConnectionType.ESTIMOTE_DEFAULT, timestamp);
    }

    public void addLocation(LocationPacket location, long timestamp) {
        upsert(primaryCache, locationKey(location), location, ConnectionType.LOCATION, timestamp);
    }

    /**
     * Takes effect at the next snapshot, when isStale compares entry age with it.
     */
    public void setTimeout(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    private boolean isExpired(long now, CacheEntry entry) {
        // The comparison is strictly greater, so an entry exactly 100,000 ms old is kept.
        return now - entry.getTimestamp() > MAX_AGE_MILLIS;
    }

    public void addEddystone(Eddystone eddystone, long timestamp) {
        // A telemetry-bearing Eddystone gets its own type and key, so the same MAC can hold one
        // plain entry and one telemetry entry.
        if (eddystone.telemetry == null) {
            upsert(primaryCache, eddystoneKey(eddystone), eddystone, ConnectionType.EDDYSTONE_UID,
                    timestamp);
        } else {
            upsert(primaryCache, eddystoneKey(eddystone), eddystone,
                    ConnectionType.EDDYSTONE_TELEMETRY, timestamp);
        }
    }

    public void addNearable(Nearable nearable, long timestamp) {
        upsert(primaryCache, nearableKey(nearable), nearable, ConnectionType.NEARABLE, timestamp);
    }

    public void addTelemetry(Telemetry telemetry, long timestamp) {
        upsert(primaryCache, telemetryKey(telemetry), telemetry,
                ConnectionType.TELEMETRY, timestamp);
    }

    // Eddystone telemetry entries use a fixed maximum age, all others depend on the scan period.
    private void evictExpired(Map<String, CacheEntry> cache, long now) {
        Iterator<Map.Entry<String, CacheEntry>> cacheEntries = cache.entrySet().iterator();

        while (cacheEntries.hasNext()) {
            CacheEntry cacheEntry = cacheEntries.next().getValue();
            if (cacheEntry.isTelemetry() && isExpired(now, cacheEntry)) {
                cacheEntries.remove();
            } else if (!cacheEntry.isTelemetry() && isStale(now, cacheEntry)) {
                cacheEntries.remove();
            }
        }
    }

    /**
     * Eviction changes the maps themselves, so each snapshot also prunes the cache. now must use
     * the same clock as the timestamps passed to the add methods.
     */
    public Snapshot snapshot(long now) {
        evictExpired(primaryCache, now);
        evictExpired(secondaryCache, now);
        return new Snapshot(primaryCache, secondaryCache);
    }

    public void clear() {
        primaryCache.clear();
        secondaryCache.clear();
    }

    /**
     * No timestamps are compared, so the last call for a key wins, even if its timestamp is older.
     * An existing entry object is kept and updated in place.
     */
    private CacheEntry upsert(Map<String, CacheEntry> cache, String key, Object entity,
                              ConnectionType type, long timestamp) {
        CacheEntry cacheEntry = cache.get(key);
        if (cacheEntry == null) {
            cacheEntry = new CacheEntry(type, entity, timestamp);
            cache.put(key, cacheEntry);
        } else {
            cacheEntry.update(entity, type, timestamp);
        }
        return cacheEntry;
    }

    private String beaconKey(Beacon beacon) {
        // Keyed by the MAC address in standard form, so packets from the same address collapse
        // into one entry.
        return ConnectionType.ESTIMOTE_DEFAULT.name() + "-" + beacon.getMacAddress().toStandardString();
    }

    private String eddystoneKey(Eddystone eddystone) {
        return (eddystone.telemetry == null) ?
                ConnectionType.EDDYSTONE_UID.name() + "-" + eddystone.macAddress.toStandardString() :
                ConnectionType.EDDYSTONE_TELEMETRY.name() + "-" + eddystone.macAddress.toStandardString();
    }

    private String nearableKey(Nearable nearable) {
        return ConnectionType.NEARABLE.name() + "-" + nearable.identifier;
    }

    /**
     * Telemetry and location keys carry a type prefix, so a telemetry packet and a location
     * packet with the same device id are cached side by side.
     */
    private String telemetryKey(Telemetry telemetry) {
        return ConnectionType.TELEMETRY.name() + "-" + telemetry.deviceId.hex();
    }

    private String locationKey(LocationPacket location) {
        return ConnectionType.LOCATION.name() + "-" + location.deviceId.hex();
    }

    private boolean isStale(long now, CacheEntry entry) {
        // Example: with a 5000 ms scan period and the 20,000 ms default timeout, the limit is
        // max(10,000, 20,000) = 20,000 ms. With a 15,000 ms scan period it becomes 30,000 ms.
        return now - entry.getTimestamp() > Math.max(scanPeriods.scanPeriodMillis * 2, timeoutMillis);
    }

    public void setScanPeriods(ScanPeriods scanPeriods) {
        this.scanPeriods = scanPeriods;
    }

    /**
     * A mutable holder updated in place by upsert; its value and type are never null.
     */
    private static class CacheEntry {
        private ConnectionType type;
        private Object value;
        private Long timestamp;

        public CacheEntry(ConnectionType type, Object value, Long timestamp) {
            Preconditions.checkNotNull(value);
            Preconditions.checkNotNull(type);
            this.type = type;
            this.value = value;
            this.timestamp = timestamp;
        }

        void update(Object value, ConnectionType type, long timestamp) {
            Preconditions.checkNotNull(value);
            Preconditions.checkNotNull(type);
            this.value = value;
            this.type = type;
            this.timestamp = timestamp;
        }

        public Object getValue() {
            return value;
        }

        public ConnectionType getType() {
            return type;
        }

        public boolean isTelemetry() {
            return (getType() == ConnectionType.EDDYSTONE_TELEMETRY);
        }

        public Long getTimestamp() {
            return timestamp;
        }
    }

    public static class Snapshot {
        public final Map<ConnectionType, List> primaryByType = new HashMap<ConnectionType, List>();
        public final Map<ConnectionType, List> secondaryByType = new HashMap<ConnectionType, List>();

        public Snapshot(ConcurrentHashMap<String, CacheEntry> primary,
                        ConcurrentHashMap<String, CacheEntry> secondary) {
            // Every ConnectionType gets a list, which stays empty when nothing of that type is
            // cached.
            for (ConnectionType type : ConnectionType.values()) {
                primaryByType.put(type, new ArrayList());
                secondaryByType.put(type, new ArrayList());
            }

            // The lists hold the cached objects themselves; only the grouping lists are new.
            for (CacheEntry entry : primary.values()) {
                primaryByType.get(entry.getType()).add(entry.getValue());
            }
            for (CacheEntry entry : secondary.values()) {
                secondaryByType.get(entry.getType()).add(entry.getValue());
            }
        }

        /**
         * The unchecked cast is not verified, so asking for the wrong element type fails only when
         * an element is read. A null type yields an empty list.
         */
        public <T> List<T> getPrimary(ConnectionType type) {
            return primaryByType.get(type) != null ?
                    (List<T>) primaryByType.get(type) :
                    Collections.<T>emptyList();
        }

        public <T> List<T> getSecondary(ConnectionType type) {
            return secondaryByType.get(type) != null ?
                    (List<T>) secondaryByType.get(type) :
                    Collections.<T>emptyList();
        }
    }
}
