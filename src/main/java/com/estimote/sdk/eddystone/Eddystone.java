/*
 * Immutable value holding what was read from one Eddystone beacon: address, signal strength,
 * transmit power, the namespace, instance and URL strings, raw telemetry and EID bytes, and the
 * cloud's resolution of the EID. The constructor copies each argument unchanged into a final
 * field, so anything not received is whatever null the caller passed.
 */
package com.estimote.sdk.eddystone;

import com.estimote.sdk.MacAddress;

import okio.ByteString;

/** An Eddystone beacon as its frames show it; fields of frames not seen stay null. */
public class Eddystone {
  public final MacAddress macAddress;
  public final int rssi;
  public final int txPower;
  public final String namespace;
  public final String instance;
  public final String url;
  public final ByteString telemetry;
  public final ByteString eid;
  public final ResolvedEid resolvedEid;

  public Eddystone(MacAddress macAddress, int rssi, int txPower, String namespace, String instance,
      String url, ByteString telemetry, ByteString eid, ResolvedEid resolvedEid) {
    this.macAddress = macAddress;
    this.rssi = rssi;
    this.txPower = txPower;
    this.namespace = namespace;
    this.instance = instance;
    this.url = url;
    this.telemetry = telemetry;
    this.eid = eid;
    this.resolvedEid = resolvedEid;
  }
}
