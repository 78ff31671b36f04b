/*
 * Builds a hardware ScanFilter that passes only advertisements listing the Eddystone service UUID.
 * That UUID is built once by UuidParser from two bytes and shared by every filter; ScanFilter
 * needs API 21.
 */
package com.estimote.sdk.packet.parser;

import android.annotation.TargetApi;
import android.bluetooth.le.ScanFilter;
import android.os.ParcelUuid;

import com.estimote.sdk.ble.record.UuidParser;

/** Eddystone packets: frames under the 0xFEAA service. */
@TargetApi(21)
public class PacketParser {
  static final ParcelUuid EDDYSTONE_SERVICE = UuidParser.parseUuid(new byte[]{(byte) 0xAA, (byte) 0xFE});

  public static ScanFilter createScanFilter() {
    return new ScanFilter.Builder().setServiceUuid(EDDYSTONE_SERVICE).build();
  }
}
