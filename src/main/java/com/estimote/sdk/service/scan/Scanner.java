/*
 * Contract for a periodic scanner. It includes the listener that receives found devices, batch
 * ends and errors, plus the scan mode and alarm type passed to the scanner.
 */
package com.estimote.sdk.service.scan;

import android.bluetooth.BluetoothDevice;

import com.estimote.sdk.bluetooth.advertising.AdvertisementData;

public interface Scanner {
    enum ScanMode {
        BACKGROUND, FOREGROUND
    }

    public interface ScanListener {
        public void onDeviceFound(BluetoothDevice device, int rssi, AdvertisementData advertisementData,
                                  long timestamp);

        public void onBatchComplete();

        public void onScanError(final int errorCode);
    }

    enum AlarmType {
        SYSTEM_ALARM, HANDLER_ALARM
    }

    boolean start();

    void stop();

    void updatePeriods(ScanPeriods scanPeriods, ScanMode mode);

    void reset();

    void setAlarmType(AlarmType alarmType);
}
