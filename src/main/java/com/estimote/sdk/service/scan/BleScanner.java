/*
 * Wraps the Android BLE scanner as a ScanEngine. It builds scan settings and optional hardware
 * filters, starts and stops the platform scan, and forwards each result to a Scanner.ScanListener
 * with its RSSI, parsed advertisement bytes and a millisecond timestamp. settingsBuilder and
 * filters are read only when a scan starts, so configure and setFilters restart a running scan to
 * apply them. A platform scan failure clears the scanning flag, and one error code turns hardware
 * filtering off for the rest of the object's life.
 */
package com.estimote.sdk.service.scan;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;

import com.estimote.sdk.bluetooth.advertising.AdvertisementData;
import com.estimote.sdk.utils.Preconditions;
import com.estimote.sdk.util.Flag;
import com.estimote.sdk.util.internal.SdkLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

@TargetApi(21)
public class BleScanner implements ScanEngine {
    private final ScanCallback scanCallback;
    private final BluetoothAdapter adapter;
    private final Scanner.ScanListener callback;
    private final ScanSettings.Builder settingsBuilder;

    private Context context;
    private BluetoothLeScanner scanner;
    private boolean scanning;

    private final List<ScanFilter> filters = new ArrayList<ScanFilter>();
    /**
     * The last failure code seen since the most recent start.
     */
    private Integer lastErrorCode;
    private long lastResultTime;

    /**
     * True only when the adapter supports offloaded batching, the disable flag is unset and the
     * device check passes. It decides both the report delay and whether stop flushes pending
     * results.
     */
    private boolean batchingSupported;
    private boolean hardwareFiltersDisabled;

    /**
     * Without the BLE feature every platform field stays null, and start, stop, configure and
     * setFilters all return early. A NullPointerException from the batching query counts as no
     * batching. configure runs before scanCallback is assigned, which does no harm only because
     * scanning is still false. The initial settings are foreground mode with batching off.
     */
    public BleScanner(Context context, ScanPeriods scanPeriods, Scanner.ScanListener callback) {
        Preconditions.checkNotNull(context, "context == null");
        this.context = context;
        Preconditions.checkNotNull(callback, "callback == null");
        this.callback = callback;

        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            SdkLog.info("No Bluetooth LE on this device.");
            this.adapter = null;
            this.scanner = null;
            this.scanCallback = null;
            this.settingsBuilder = null;
            return;
        }

        this.adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        if (adapter != null) {
            try {
                batchingSupported = this.adapter.isOffloadedScanBatchingSupported()
                        && !Flag.DISABLE_BATCH_SCANNING.isSet(context)
                        && ScanQuirks.isNotSamsungGalaxy();
            } catch (NullPointerException npe) {
                batchingSupported = false;
            }

            scanner = this.adapter.getBluetoothLeScanner();
        } else {
            batchingSupported = false;
        }

        settingsBuilder = new ScanSettings.Builder();
        configure(scanPeriods, true, false);
        scanCallback = createScanCallback();

    }

    /**
     * Only a running scan is stopped and started again; a stopped engine is left alone.
     */
    private void restartIfScanning() {
        if (scanning) {
            stop();
            start();
        }
    }

    @Override
    public synchronized boolean start() {
        if (scanning) {
            return false;
        }

        if (adapter == null) {
            SdkLog.error("No bluetooth adapter on this device, not starting scanning.");
            return false;
        }

        if (isBluetoothOff()) {
            SdkLog.error("Bluetooth is off, not starting scanning");
            return false;
        }

        if (scanner == null) {
            scanner = adapter.getBluetoothLeScanner();
        }

        if (scanner == null) {
            SdkLog.error("Bluetooth is disabled, not starting scanning");
            return false;
        }

        try {
            // This is cleared before each start, so a failure code repeated from an earlier
            // attempt is reported again.
            lastErrorCode = null;
            scanner.startScan(filters, settingsBuilder.build(), scanCallback);
        } catch (Exception e) {
            SdkLog.error("Bluetooth is off, not starting scanning", e);
            callback.onScanError(-1);
            return false;
        }
        scanning = true;

        return true;
    }

    @Override
    public synchronized void stop() {
        try {
            // The platform is called only for a running scan with Bluetooth fully on. Exceptions
            // are logged and swallowed, and scanning is cleared in every case so start can run
            // again.
            if (scanning && scanner != null && adapter != null && !isBluetoothOff() && adapter.getState() == BluetoothAdapter.STATE_ON) {
                if (batchingSupported) {
                    // With batching on, pending batched results are delivered to
                    // onBatchScanResults before the scan stops.
                    scanner.flushPendingScanResults(scanCallback);
                }

                scanner.stopScan(scanCallback);
            }

        } catch (Exception e) {
            SdkLog.error("BluetoothAdapter throws unexpected exception", e);
        }

        scanning = false;
    }

    private ScanCallback createScanCallback() {
        return new ScanCallback() {
            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                lastResultTime = SystemClock.elapsedRealtime();
                for (ScanResult result : results) {
                    // The timestamp in nanoseconds since boot becomes milliseconds; for example,
                    // 5,000,000,000 ns becomes 5000 ms.
                    callback.onDeviceFound(result.getDevice(),
                            result.getRssi(), toAdvertisementData(result.getScanRecord()),
                            TimeUnit.NANOSECONDS.toMillis(result.getTimestampNanos()));
                }

                // An empty batch does not signal a batch end to the listener.
                if (!results.isEmpty()) {
                    callback.onBatchComplete();
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                scanning = false;

                // A code equal to the previous one is dropped, so a repeating failure is logged
                // and reported only once.
                if (Objects.equals(lastErrorCode, Integer.valueOf(errorCode))) {
                    return;
                }

                lastErrorCode = errorCode;

                SdkLog.warn(String.format("Unable to start BLE scanning. Error code %d", errorCode));

                // For this code the filters are emptied, and hardwareFiltersDisabled keeps
                // setFilters from filling them again. Other codes reach the listener as -1.
                if (errorCode == -99) {
                    //workaround for search filters issue
                    SdkLog.error("Detected hardware filters problem (too many filters). Switching hardware filters off.");
                    hardwareFiltersDisabled = true;
                    filters.clear();
                    restartIfScanning();
                } else {
                    callback.onScanError(-1);
                }
            }

            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                callback.onDeviceFound(result.getDevice(), result.getRssi(),
                        toAdvertisementData(result.getScanRecord()),
                        TimeUnit.NANOSECONDS.toMillis(result.getTimestampNanos()));
            }
        };
    }

    // An exception from the adapter is not treated as Bluetooth being off.
    private boolean isBluetoothOff() {
        try {
            return adapter == null
                    || !adapter.isEnabled()
                    || adapter.getState() != BluetoothAdapter.STATE_ON;
        } catch (Exception x) {
            return false;
        }
    }

    public boolean isBatchingSupported() {
        return batchingSupported;
    }

    @Override
    public void configure(ScanPeriods scanPeriods,
                          boolean foreground,
                          boolean batchingEnabled) {
        if (settingsBuilder == null) {
            return;
        }

        // The report delay is set to the scan period when batching is supported and enabled, and
        // to zero otherwise.
        if (batchingSupported && batchingEnabled) {
            settingsBuilder.setReportDelay(scanPeriods.scanPeriodMillis);
        } else {
            settingsBuilder.setReportDelay(0);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            settingsBuilder.setCallbackType(
                    ScanSettings.CALLBACK_TYPE_ALL_MATCHES
            );
        }

        settingsBuilder.setScanMode(
                foreground ? ScanSettings.SCAN_MODE_LOW_LATENCY : ScanSettings.SCAN_MODE_BALANCED
        );

        restartIfScanning();
    }

    private AdvertisementData toAdvertisementData(android.bluetooth.le.ScanRecord record) {
        return AdvertisementData.fromBytes(record.getBytes());
    }

    @Override
    public void setFilters(ScanTargets.ScanConfig scanConfig) {
        // Filters are replaced only when offloaded filtering is supported, neither the flag nor
        // the error workaround has disabled it, and the device check passes. Otherwise the list
        // keeps its contents and nothing restarts.
        if (adapter == null || isBluetoothOff()) {
            return;
        }

        if (adapter.isOffloadedFilteringSupported() &&
                !Flag.DISABLE_HARDWARE_FILTERING.isSet(context) &&
                !hardwareFiltersDisabled && ScanQuirks.supportsHardwareFiltering()) {

            filters.clear();
            filters.addAll(ScanFilterFactory.createScanFilters(scanConfig));
            SdkLog.debug("Filters updated: " + filters.size() + " filters");
            restartIfScanning();
        }
    }

    @Override
    public void reset() {
        // Same as stop. Filters, lastErrorCode and hardwareFiltersDisabled are kept.
        stop();
    }
}
