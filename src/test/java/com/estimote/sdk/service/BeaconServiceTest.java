/*
 * Robolectric tests for the beacon service and for cloud JSON parsing. The first turns Bluetooth
 * LE on in the shadows, binds the service through a Messenger and sends a ranging start whose
 * replyTo handler stores each reply's object by message type. It then hands scan results straight
 * to every scan callback the service registered and advances the main looper so the replies
 * arrive. The second parses a cloud JSON string with the client's Gson and checks the SDK types it
 * yields.
 */
package com.estimote.sdk.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.SystemClock;

import com.estimote.sdk.Beacon;
import com.estimote.sdk.BeaconIdentifier;
import com.estimote.sdk.MacAddress;
import com.estimote.sdk.Nearable;
import com.estimote.sdk.cloud2.CloudClient;
import com.estimote.sdk.model.BeaconColor;
import com.estimote.sdk.model.BeaconInfo;
import com.estimote.sdk.model.BroadcastingPower;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BeaconServiceTest {
  /**
   * Shared by the ranging request, the built advertisements and the assertions, so the region and
   * the beacons match on UUID.
   */
  private static final UUID REGION_UUID = UUID.fromString("E2C56DB5-DFFB-48D2-B060-D0F5A71096E0");

  @Test
  @SuppressWarnings("unchecked")
  public void scanReportsTheRegionsBeaconsAndTheNearablesToTheClient() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
    BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
    shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
    shadowOf(adapter).setEnabled(true);
    Map<Integer, Object> replies = new HashMap<>();
    Message start = Message.obtain(null, BeaconService.MSG_START_RANGING, new BeaconIdentifier("desk", REGION_UUID, 1, null));
    // The map keeps the latest object for each message type, so a later reply of the same type
    // replaces an earlier one.
    start.replyTo = new Messenger(new Handler(Looper.getMainLooper(), msg -> replies.put(msg.what, msg.obj) == null));
    new Messenger(Robolectric.setupService(BeaconService.class).onBind(new Intent())).send(start);
    // Runs the queued start message so the service has begun scanning before the results are fed
    // in.
    shadowOf(Looper.getMainLooper()).idle();
    byte[] nearable = new byte[20];
    nearable[0] = 1;
    // Bytes 1 to 8 run from 0x11 to 0x18, which the nearable's identifier is expected to read back
    // as the hex string 1112131415161718.
    for (int i = 1; i <= 8; i++) nearable[i] = (byte) (0x10 + i);
    nearable[11] = (byte) 0x90;
    nearable[12] = 0x01;
    // The shadow replays stored results only to scans whose filters match (an empty list matches none).
    for (ScanCallback scan : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
      scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result(adapter, "AA:BB:CC:DD:EE:01", -60, 76, iBeacon(1, 2)));
      scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result(adapter, "AA:BB:CC:DD:EE:02", -70, 76, iBeacon(7, 8)));
      scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result(adapter, "AA:BB:CC:DD:EE:03", -50, 349, nearable));
    }
    // Advances the looper clock by 1.5 s so that work the service posted with a delay, its replies
    // among it, runs.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

    List<Beacon> beacons = (List<Beacon>) replies.get(BeaconService.MSG_RANGING_RESPONSE);
    // Only the first beacon is expected: it was built with major 1, the value the start identifier
    // carries after the UUID, while the second has major 7.
    assertEquals(1, beacons.size());
    assertEquals(REGION_UUID, beacons.get(0).getProximityUUID());
    assertEquals(2, beacons.get(0).getMinor());
    assertEquals(-60, beacons.get(0).getRssi());
    assertEquals("AA:BB:CC:DD:EE:01", beacons.get(0).getMacAddress().toStandardString());
    List<Nearable> nearables = (List<Nearable>) replies.get(BeaconService.MSG_NEARABLES_RESPONSE);
    assertEquals("1112131415161718", nearables.get(0).identifier);
    assertEquals(25.0, nearables.get(0).distance, 0);
  }

  @Test
  public void cloudJsonReadsIntoTheSdkTypes() {
    BeaconInfo info = CloudClient.createGson().fromJson("{\"uuid\":\"" + REGION_UUID + "\",\"major\":1,\"minor\":2,"
        + "\"mac\":\"aabbccddee01\",\"color\":\"Mint\",\"settings\":{\"range\":-12}}", BeaconInfo.class);
    // The cloud's bare 12-digit mac must equal the colon-separated form of the same address.
    assertEquals(MacAddress.fromString("AA:BB:CC:DD:EE:01"), info.macAddress);
    assertEquals(BeaconColor.MINT_COCKTAIL, info.color);
    assertEquals(BroadcastingPower.LEVEL_4, info.settings.broadcastingPower);
  }

  private static byte[] iBeacon(int major, int minor) {
    // Holds 23 bytes: two leading bytes, the UUID as two big-endian longs, major and minor as
    // shorts, and one closing byte.
    return ByteBuffer.allocate(23).put((byte) 2).put((byte) 0x15).putLong(REGION_UUID.getMostSignificantBits())
        .putLong(REGION_UUID.getLeastSignificantBits()).putShort((short) major).putShort((short) minor)
        .put((byte) -59).array();
  }

  private static ScanResult result(BluetoothAdapter adapter, String address, int rssi, int company, byte[] data) {
    // Wraps data in a parsable advertisement: the leading {2, 1, 6} element, then a length byte of
    // 3 plus the data length, which covers the following type byte, the two company bytes and the
    // data. The company id goes in low byte first.
    byte[] record = ByteBuffer.allocate(8 + data.length).put(new byte[]{2, 1, 6, (byte) (3 + data.length), (byte) 0xFF})
        .put((byte) company).put((byte) (company >> 8)).put(data).array();
    return new ScanResult(adapter.getRemoteDevice(address), ScanRecord.parseFromBytes(record), rssi,
        SystemClock.elapsedRealtimeNanos());
  }
}
