/*
 * Holds the beacons seen for one client, which is a beacon identifier paired with an Android
 * Messenger. Each scan pass replaces the list through updateBeacons, which keeps only beacons that
 * match the identifier. getBeacons hands that same list back, sorted nearest first. Clients
 * compare and hash by identifier alone, so two clients with the same identifier but different
 * messengers are equal.
 */
package com.estimote.sdk.service.scan;

import android.os.Messenger;

import com.estimote.sdk.Beacon;
import com.estimote.sdk.BeaconIdentifier;
import com.estimote.sdk.BeaconUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MessengerClient {
    /**
     * Sorts in ascending order of the distance that BeaconUtils computes, so the closest beacon
     * comes first.
     */
    private static final Comparator<Beacon> BY_DISTANCE = new Comparator<Beacon>() {
        public int compare(Beacon lhs, Beacon rhs) {
            return Double.compare(BeaconUtils.getDistance(lhs), BeaconUtils.getDistance(rhs));
        }
    };
    public final BeaconIdentifier identifier;
    public final Messenger messenger;
    private final List<Beacon> beacons;

    public MessengerClient(BeaconIdentifier identifier, Messenger messenger) {
        this.identifier = identifier;
        this.messenger = messenger;
        this.beacons = new ArrayList();
    }

    public final Collection<Beacon> getBeacons() {
        // Sorts in place and returns the live list rather than a copy, so a later updateBeacons
        // call changes what the caller holds.
        Collections.sort(this.beacons, BY_DISTANCE);
        return this.beacons;
    }

    public boolean equals(Object o) {
        boolean equal = true;
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MessengerClient that = (MessengerClient) o;
        if (this.identifier != null) {
            equal = this.identifier.equals(that.identifier);
        } else if (that.identifier != null) {
            equal = false;
        }
        return equal;
    }

    public int hashCode() {
        return this.identifier != null ? this.identifier.hashCode() : 0;
    }

    public final void updateBeacons(Collection<Beacon> beacons) {
        this.beacons.clear();
        for (Beacon beacon : beacons) {
            if (BeaconUtils.matches(beacon, this.identifier)) {
                this.beacons.add(beacon);
            }
        }
    }
}
