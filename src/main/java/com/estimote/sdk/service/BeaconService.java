/*
 * Bound Android service that owns one scanner and fans its results out to messenger clients. Each
 * incoming message adds or removes a client, then starts or stops the scanner depending on whether
 * any clients remain. onDeviceFound parses each advertisement into a beacon and a nearable and
 * caches them with their timestamp. onBatchComplete takes one snapshot of the cache and sends each
 * client its own beacons and the shared nearable list. The static activeScanner lets the alarm
 * receiver reach the running service's scanner between onCreate and onDestroy.
 */
package com.estimote.sdk.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.SystemClock;

import com.estimote.sdk.Beacon;
import com.estimote.sdk.BeaconIdentifier;
import com.estimote.sdk.BeaconUtils;
import com.estimote.sdk.Nearable;
import com.estimote.sdk.bluetooth.advertising.AdvertisementData;
import com.estimote.sdk.connection.internal.ConnectionType;
import com.estimote.sdk.service.scan.BleScanner;
import com.estimote.sdk.service.scan.MessengerClient;
import com.estimote.sdk.service.scan.NearablePacketParser;
import com.estimote.sdk.service.scan.NearableRegistry;
import com.estimote.sdk.service.scan.ResultCache;
import com.estimote.sdk.service.scan.ScanController;
import com.estimote.sdk.service.scan.ScanHandler;
import com.estimote.sdk.service.scan.ScanPeriods;
import com.estimote.sdk.service.scan.Scanner;
import com.estimote.sdk.util.internal.SdkLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Scans for the clients bound to it. A client sends MSG_START_RANGING with a BeaconIdentifier as
 * obj and its messenger as replyTo; after every scan period it gets MSG_RANGING_RESPONSE with the
 * matching beacons, nearest first, and MSG_NEARABLES_RESPONSE with the nearables seen.
 */
public class BeaconService extends Service implements Scanner.ScanListener {
  public static final int MSG_START_RANGING = 1;
  public static final int MSG_STOP_RANGING = 2;
  public static final int MSG_RANGING_RESPONSE = 3;
  public static final int MSG_NEARABLES_RESPONSE = 4;
  /**
   * Scan periods of 1000 ms with zero wait between them, used both to build the scanners and as
   * the foreground periods.
   */
  private static final ScanPeriods SCAN_PERIODS = new ScanPeriods(1000, 0);
  /**
   * Static so that the alarm receiver, which holds no service reference, can reach the scanner. It
   * is null before the first onCreate and after onDestroy.
   */
  private static Scanner activeScanner;

  private final ResultCache results = new ResultCache();
  private final NearableRegistry nearables = new NearableRegistry();
  private final List<MessengerClient> clients = new ArrayList<MessengerClient>();
  /**
   * Messages are handled on the main thread. The client is removed before it is added, so a
   * repeated MSG_START_RANGING for an equal client replaces it instead of adding a second one. Any
   * other message code acts as a stop.
   */
  private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
    @Override public void handleMessage(Message msg) {
      MessengerClient client = new MessengerClient((BeaconIdentifier) msg.obj, msg.replyTo);
      clients.remove(client);
      if (msg.what == MSG_START_RANGING) clients.add(client);
      // Start or stop is issued after every message, even when the scanner is already in that
      // state.
      if (clients.isEmpty()) {
        scanner.stop();
      } else {
        scanner.start();
      }
    }
  });
  private Scanner scanner;

  @Override public void onCreate() {
    super.onCreate();
    // The scanner takes this service as context and as listener, so it can only be built once the
    // service exists.
    scanner = new ScanController(this, new ScanHandler(), SCAN_PERIODS,
        new BleScanner(this, SCAN_PERIODS, this), false, this);
    scanner.updatePeriods(SCAN_PERIODS, Scanner.ScanMode.FOREGROUND);
    activeScanner = scanner;
  }

  @Override public IBinder onBind(Intent intent) {
    return messenger.getBinder();
  }

  @Override public void onDestroy() {
    // Clearing activeScanner makes a later alarm do nothing instead of reaching this service's
    // stopped scanner.
    scanner.stop();
    activeScanner = null;
    super.onDestroy();
  }

  @Override public void onDeviceFound(BluetoothDevice device, int rssi, AdvertisementData advertisementData,
                                      long timestamp) {
    // Each advertisement is tried both as a beacon and as a nearable. A null from either parser
    // means it is not that kind, and both results can be cached.
    Beacon beacon = BeaconUtils.parseBeacon(device, rssi, advertisementData);
    if (beacon != null) results.addBeacon(beacon, timestamp);
    Nearable nearable = NearablePacketParser.parseNearable(advertisementData, rssi);
    if (nearable != null) results.addNearable(nearable, timestamp);
  }

  @Override public void onBatchComplete() {
    // One snapshot per batch, so every client in the loop below sees the same data.
    ResultCache.Snapshot snapshot = results.snapshot(SystemClock.elapsedRealtime());
    List<Beacon> beacons = snapshot.getPrimary(ConnectionType.ESTIMOTE_DEFAULT);
    List<Nearable> seenNearables = nearables.getNearables(snapshot);
    for (MessengerClient client : clients) {
      // Each client narrows the shared beacon list to its own identifier. The message carries a
      // new ArrayList, so the client's later updates do not change a list that was already sent.
      client.updateBeacons(beacons);
      try {
        client.messenger.send(Message.obtain(null, MSG_RANGING_RESPONSE, new ArrayList<Beacon>(client.getBeacons())));
        // seenNearables is the same list object for every client.
        client.messenger.send(Message.obtain(null, MSG_NEARABLES_RESPONSE, seenNearables));
      } catch (RemoteException e) {
        SdkLog.error("Ranging client is gone", e);
      }
    }
  }

  @Override public void onScanError(int errorCode) {
    SdkLog.warn("Scanning failed: " + errorCode);
  }

  /** Drives the scan cycle by system alarms, for when the scanner's handler does not run. */
  public static class ScanAlarmBroadcastReceiver extends BroadcastReceiver {
    /**
     * Sets a one-shot wake-up alarm at now plus delayMillis on the elapsed-realtime clock. The
     * PendingIntent is equal on every call, so a new alarm replaces the pending one.
     */
    public static void scheduleAlarm(Context context, long delayMillis) {
      ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
          SystemClock.elapsedRealtime() + delayMillis, alarmIntent(context));
    }

    public static void cancelAlarm(Context context) {
      ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(alarmIntent(context));
    }

    private static PendingIntent alarmIntent(Context context) {
      // Request code 0 and the same explicit intent give an equal PendingIntent each time, which
      // is how cancelAlarm finds the alarm that scheduleAlarm set.
      return PendingIntent.getBroadcast(context, 0, new Intent(context, ScanAlarmBroadcastReceiver.class),
          PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override public void onReceive(Context context, Intent intent) {
      // Only switches the scanner to system-alarm timing. With no running service the alarm is
      // ignored.
      if (activeScanner != null) activeScanner.setAlarmType(Scanner.AlarmType.SYSTEM_ALARM);
    }
  }
}
