/*
 * Builds the list of Android BLE scan filters for a ScanConfig, adding one or more filters for
 * each kind of target it asks for. Android reports a result when any filter in the list matches.
 * Beacon identifiers become prefix filters on manufacturer data under ID 76. The other flags add
 * filters from the packet parsers, a service UUID or device names.
 */
package com.estimote.sdk.service.scan;

import android.annotation.TargetApi;
import android.bluetooth.le.ScanFilter;
import android.os.ParcelUuid;

import com.estimote.sdk.BeaconIdentifier;
import com.estimote.sdk.ble.record.UuidParser;
import com.estimote.sdk.packet.parser.PacketParser;
import com.estimote.sdk.service.scan.ScanTargets.ScanConfig;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

@TargetApi(21)
public class ScanFilterFactory {
    private static final ParcelUuid DEVICE_INFO_UUID = ParcelUuid.fromString("0000180a-0000-1000-8000-00805f9b34fb");

    /**
     * Added only when createScanFilters meets an identifier with no UUID, major or minor.
     */
    private static ScanFilter createNameFilter() {
        return new ScanFilter.Builder().setDeviceName("estimote").setServiceData(DEVICE_INFO_UUID, new byte[7], new byte[7]).build();
    }

    private static ScanFilter createBeaconFilter(BeaconIdentifier identifier) {
        ScanFilter.Builder scanFilterBuilder = new ScanFilter.Builder();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(output);
        try {
            // iBeacon prefix followed by as much of the identifier as is known
            data.write(2);
            data.write(21);
            // Each field is added only while every earlier field is known. A UUID alone gives an
            // 18-byte prefix, UUID and major give 20 bytes, and all three give 22. With no UUID,
            // only the 2 prefix bytes remain. All values are written big-endian.
            if (identifier.getUuid() != null) {
                ByteBuffer buffer = ByteBuffer.allocate(16);
                buffer.putLong(identifier.getUuid().getMostSignificantBits());
                buffer.putLong(identifier.getUuid().getLeastSignificantBits());
                data.write(buffer.array());
                if (identifier.getMajor() != null) {
                    data.writeShort(identifier.getMajor().intValue());
                    if (identifier.getMinor() != null) {
                        data.writeShort(identifier.getMinor().intValue());
                    }
                }
            }
        } catch (IOException e) {
            // On an exception, the filter is still built from whatever bytes were written.
            e.printStackTrace();
        }
        scanFilterBuilder.setManufacturerData(76, output.toByteArray());
        return scanFilterBuilder.build();
    }

    public static List<ScanFilter> createScanFilters(ScanConfig scanConfig) {
        List<ScanFilter> scanFilters = new ArrayList();
        boolean hasEmptyName = false;
        if (scanConfig.identifiers != null) {
            for (BeaconIdentifier identifier : scanConfig.identifiers) {
                scanFilters.add(createBeaconFilter(identifier));
                // The first identifier with no UUID, major or minor ends the loop. Its 2-byte
                // filter is kept, later identifiers add nothing, and the name filter is appended
                // at the end.
                if (identifier.getUuid() == null && identifier.getMajor() == null && identifier.getMinor() == null) {
                    hasEmptyName = true;
                    break;
                }
            }
        }
        if (scanConfig.scanNearables) {
            scanFilters.add(NearablePacketParser.createScanFilter());
        }
        if (scanConfig.scanPackets) {
            scanFilters.add(PacketParser.createScanFilter());
        }
        if (scanConfig.scanTelemetry || scanConfig.scanLocation || scanConfig.scanConnectivity) {
            scanFilters.add(new ScanFilter.Builder().setServiceUuid(UuidParser.parseUuid(new byte[]{(byte) -102, (byte) -2})).build());
        }
        if (scanConfig.scanConnectableDevices) {
            // Android compares device names exactly, so each spelling needs its own filter.
            scanFilters.add(new ScanFilter.Builder().setDeviceName("EST").build());
            scanFilters.add(new ScanFilter.Builder().setDeviceName("est").build());
            scanFilters.add(new ScanFilter.Builder().setDeviceName("estimote").build());
        }
        if (hasEmptyName) {
            scanFilters.add(createNameFilter());
        }
        return scanFilters;
    }
}
