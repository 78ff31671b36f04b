/*
 * Keeps the latest nearables by identifier and returns them strongest signal first. Each update
 * replaces the whole map with the new scan results, so a nearable missing from one update is
 * dropped. A nearable seen before keeps its old app version or battery level when the new packet
 * reports them as unknown. A separate set of ignored identifiers is kept and queried through
 * isIgnoring and isActive.
 */
package com.estimote.sdk.service.scan;

import com.estimote.sdk.Nearable;
import com.estimote.sdk.Nearable.BatteryLevel;
import com.estimote.sdk.connection.internal.ConnectionType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NearableRegistry {
    private static final Comparator<Nearable> BY_SIGNAL_STRENGTH = new Comparator<Nearable>() {
        public int compare(Nearable lhs, Nearable rhs) {
            // Sorts in descending order, so a higher signalStrength comes first; for example, -50
            // sorts before -70.
            return rhs.signalStrength < lhs.signalStrength ? -1 : (rhs.signalStrength == lhs.signalStrength ? 0 : 1);
        }
    };
    private final Set<String> ignoredIds = new HashSet();
    private final Map<String, Nearable> nearablesById = new HashMap();

    public void addIgnored(String identifier) {
        this.ignoredIds.add(identifier);
    }

    public void removeIgnored(String identifier) {
        this.ignoredIds.remove(identifier);
    }

    public boolean isIgnoring() {
        return !this.ignoredIds.isEmpty();
    }

    public boolean isActive() {
        return !this.ignoredIds.isEmpty();
    }

    public List<Nearable> getNearables(ResultCache.Snapshot results) {
        updateNearables(results.getPrimary(ConnectionType.NEARABLE));
        // Returns a fresh list, so sorting it leaves the map's contents untouched.
        List nearables = new ArrayList(this.nearablesById.values());
        Collections.sort(nearables, BY_SIGNAL_STRENGTH);
        return nearables;
    }

    public void updateNearables(List<Nearable> newNearables) {
        // Results go into a new map first, so that every pass of the loop still looks up the
        // earlier state. If the new list holds an identifier twice, the later entry wins.
        Map<String, Nearable> updatedNearables = new HashMap();
        for (Nearable newNearable : newNearables) {
            if (this.nearablesById.containsKey(newNearable.identifier)) {
                Nearable existingNearable = (Nearable) this.nearablesById.get(newNearable.identifier);
                // Keep previously known values where the new advertisement does not carry them
                Nearable mergedNearable = new Nearable(newNearable.identifier, newNearable.beaconIdentifier, newNearable.firmwareType, newNearable.hardwareVersion, "Unknown".equals(newNearable.appVersion) ? existingNearable.appVersion : newNearable.appVersion, newNearable.bootloaderVersion, newNearable.distance, newNearable.signalStrength, newNearable.flag6, newNearable.sensorOne, newNearable.sensorTwo, newNearable.sensorThree, newNearable.timeOne, newNearable.timeTwo, newNearable.battery == BatteryLevel.UNKNOWN ? existingNearable.battery : newNearable.battery, newNearable.sensorLevel);
                // The constructor call above takes neither type nor color, so both are copied from
                // the new nearable rather than kept from the old one.
                mergedNearable.nearableType = newNearable.nearableType;
                mergedNearable.beaconColor = newNearable.beaconColor;
                updatedNearables.put(mergedNearable.identifier, mergedNearable);
            } else {
                updatedNearables.put(newNearable.identifier, newNearable);
            }
        }
        this.nearablesById.clear();
        this.nearablesById.putAll(updatedNearables);
    }
}
