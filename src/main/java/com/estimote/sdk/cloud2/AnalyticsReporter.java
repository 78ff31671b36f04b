/*
 * Queues presence events for beacons owned by the account and uploads them in batches of up to
 * 100. track drops events until syncOwnedDevices has loaded the owned set and skips default-UUID
 * beacons. It then appends an event built with the time, device id and optional last location, and
 * may call flushEvents. State is shared through the pending list, the in-flight counter, the
 * last-track time and the syncing flag. The upload callbacks remove sent events or, on failure,
 * drop the queue once it reaches 500.
 */
package com.estimote.sdk.cloud2;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.estimote.sdk.AppState;
import com.estimote.sdk.Beacon;
import com.estimote.sdk.BeaconUtils;
import com.estimote.sdk.EstimoteSDK;
import com.estimote.sdk.cloud.Callback;
import com.estimote.sdk.model.BeaconInfo;
import com.estimote.sdk.cloud.model.analytics.AnalyticsEvent;
import com.estimote.sdk.cloud.model.analytics.EventProximity;
import com.estimote.sdk.exception.EstimoteServerException;
import com.estimote.sdk.utils.Preconditions;
import com.estimote.sdk.util.internal.SdkLog;
import com.estimote.sdk.utils.common.Uuids;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** Helper class reporting Beacons statistics to back-end for analytics. */
public class AnalyticsReporter {

  private static final long FLUSH_INTERVAL_MS = TimeUnit.SECONDS.toMillis(20);

  private static AnalyticsReporter instance;
  /**
   * Null until the first successful sync; track reports only beacons found here.
   */
  private Set<Beacon> ownedDevices;
  private final String androidId;
  private Context context;
  private final List<AnalyticsEvent> pendingEvents;
  /**
   * Counts uploads in flight; track starts a new flush only while it is 0.
   */
  private AtomicInteger pendingRequests;
  /**
   * Stays 0 until the first event is queued, then is reset on every queued event, not only on a
   * flush.
   */
  private long lastFlushTime;
  private boolean syncing;
  private final LocationManager locationManager;
  private final Criteria criteria;

  private AnalyticsReporter(Context context) {
    this.context = context;
    androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    pendingEvents = Collections.synchronizedList(new LinkedList<AnalyticsEvent>());
    lastFlushTime = 0;
    pendingRequests = new AtomicInteger(0);
    locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

    criteria = new Criteria();
    criteria.setAccuracy(Criteria.ACCURACY_COARSE);
  }

  /** Returns singleton instance of Beacons Analytics Reporter. */
  public static AnalyticsReporter getInstance(Context context) {
    if (instance == null) {
      synchronized (AnalyticsReporter.class) {
        instance = new AnalyticsReporter(context.getApplicationContext());
      }
    }
    return instance;
  }

  private boolean isEnabled(Context context) {
    return AppState.isEnabled(context);
  }

  /**
   * Reports a single Beacon's presence to Beacons Analytics.
   */
  public void track(final Beacon beacon, EventProximity state) {
    Preconditions.checkNotNull(beacon);
    Preconditions.checkNotNull(state);

    if (syncing || ownedDevices == null || !ownedDevices.contains(beacon)) {
      // The beacon that triggered the sync is not queued, and events arriving while syncing or
      // before the set loads are lost.
      if (ownedDevices == null && !syncing) syncOwnedDevices(null); // if owned devices are not loaded yet, start a sync but discard beacon from this event
      return;
    }

    // beacons with the default proximity UUID are not reported
    if (beacon.getProximityUUID().equals(Uuids.DEFAULT_PROXIMITY_UUID)) {
      return;
    }

    synchronized (pendingEvents) {
      pendingEvents.add(buildEvent(beacon, state));
    }

    // schedule another upload only when no previous one is still in flight
    if (pendingRequests.get() == 0) {
      // lastFlushTime holds the previous queued event's time, so the 20-second test measures the
      // gap between events: events at 0 s, 5 s and 30 s flush on the third (a 25 s gap), while the
      // very first event never flushes.
      boolean shouldFlush = lastFlushTime != 0 &&
          (System.currentTimeMillis() - lastFlushTime > FLUSH_INTERVAL_MS || pendingEvents.size() >= 100);

      if (shouldFlush) flushEvents();
    }

    lastFlushTime = System.currentTimeMillis();
  }

  private void flushEvents() {
    pendingRequests.incrementAndGet();

    // Sends up to 100 of the newest events from the tail, copied so that later additions don't
    // shift the batch; with 130 queued, events 30-129 go out.
    final int count = Math.min(100, pendingEvents.size());
    final List<AnalyticsEvent> events = new LinkedList<AnalyticsEvent>(pendingEvents.subList(pendingEvents.size() - count, pendingEvents.size()));

    CloudClient.getInstance().uploadData(events, new Callback<Void>() {
      @Override
      public void success(Void value) {
        SdkLog.debug("Sent " + count + " events for analytics.");

        synchronized (pendingEvents) {
          // Only the sent events are removed, and anything queued meanwhile stays for the next
          // flush.
          pendingEvents.removeAll(events);
        }
        pendingRequests.decrementAndGet();
      }

      @Override
      public void onFailure(EstimoteServerException e) {
        // once 500 or more events are cached, drop them all
        if (pendingEvents.size() >= 500) {
          synchronized (pendingEvents) {
            pendingEvents.clear();
            SdkLog.warn("Cannot send Estimote analytics. Dropping cached data.");
          }
        }
        // Decrementing in both callbacks lets track flush again.
        pendingRequests.decrementAndGet();
      }
    });
  }

  /**
   * Reports Beacon's state to the Beacons Analytics, converting the given proximity to the analytics proximity.
   */
  public void trackWithProximity(Beacon beacon, BeaconUtils.Proximity proximity) {
    track(beacon, toEventProximity(proximity));
  }

  /**
   * Reports presence of multiple Beacons to the back-end.
   */
  public void trackAll(Collection<Beacon> beacons, EventProximity state) {
    Preconditions.checkNotNull(beacons);

    // Each beacon goes through track on its own, so a single call can start a flush.
    for (final Beacon beacon : beacons) {
      track(beacon, state);
    }
  }

  /**
   * Syncs the list of devices owned by the account; only those devices are reported.
   */
  public void syncOwnedDevices(final Callback<Void> callback) {
    // In these early returns, and when a sync is already running, the callback is never called.
    if (!EstimoteSDK.isAnalyticsEnabled() || !CloudClient.hasCredentials()) {
      return;
    }

    if (syncing) return;
    syncing = true;

    CloudClient.getInstance().fetchBeacons(new Callback<List<BeaconInfo>>() {
      @Override
      public void success(List<BeaconInfo> beaconInfos) {
        // A fresh set replaces the old one; entries use 0 for the last two Beacon arguments, so
        // the contains check in track depends on Beacon's equals and hashCode.
        ownedDevices = Collections.synchronizedSet(new HashSet<Beacon>());
        for (BeaconInfo beaconInfo : beaconInfos) {
          ownedDevices.add(new Beacon(beaconInfo.uuid, beaconInfo.macAddress, beaconInfo.major, beaconInfo.minor, 0, 0));
        }

        syncing = false;

        if (callback != null) callback.success(null);
      }

      @Override
      public void onFailure(EstimoteServerException e) {
        syncing = false;
        SdkLog.error("Unable to obtain owned devices for Analytics", e);

        if (callback != null) callback.onFailure(e);
      }
    });

  }

  private AnalyticsEvent buildEvent(Beacon beacon, EventProximity proximity) {
    AnalyticsEvent event = new AnalyticsEvent();
    event.timestamp = System.currentTimeMillis();
    event.enabled = isEnabled(context);
    // UUID.toString is lower-case, unlike the upper-case key in the cloud lookup.
    event.beaconId = beacon.getProximityUUID() + ":" + beacon.getMajor() + ":" + beacon.getMinor();
    // May be null when tracking is off or no location is known.
    event.position = getLastKnownLocation();
    event.deviceId = androidId;
    event.proximity = proximity;
    return event;
  }

  private AnalyticsEvent.Position getLastKnownLocation() {
    if (EstimoteSDK.isLocationTrackingEnabled() && locationManager != null) {
      // Picks the best enabled provider for coarse accuracy, or null if there is none.
      String provider = locationManager.getBestProvider(criteria, true);
      if (provider != null) {
        Location location = locationManager.getLastKnownLocation(provider);
        if (location != null) {
          return new AnalyticsEvent.Position(location.getLatitude(), location.getLongitude());
        }
      }
    }
    return null;
  }

  private EventProximity toEventProximity(BeaconUtils.Proximity proximity) {
    switch (proximity) {
      case IMMEDIATE:
        return EventProximity.IMMEDIATE;
      case NEAR:
        return EventProximity.NEAR;
      case FAR:
        return EventProximity.FAR;
      // UNKNOWN and any other value map to UNKNOWN; a null proximity throws at the switch.
      default:
        return EventProximity.UNKNOWN;
    }
  }
}
