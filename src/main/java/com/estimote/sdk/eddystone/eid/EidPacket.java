/*
 * Immutable record of one ephemeral-id sighting, with the sender's address, signal strength and
 * transmit power. equals and hashCode use only eid, so a hash set keeps one packet per id whatever
 * the address or rssi; eid must not be null for either method to work.
 */
package com.estimote.sdk.eddystone.eid;

import com.estimote.sdk.MacAddress;

import okio.ByteString;

/** An Eddystone-EID frame; packets with the same ephemeral id are equal. */
public class EidPacket {
  public final MacAddress macAddress;
  public final int rssi;
  public final int txPower;
  public final ByteString eid;

  public EidPacket(MacAddress macAddress, int rssi, int txPower, ByteString eid) {
    this.macAddress = macAddress;
    this.rssi = rssi;
    this.txPower = txPower;
    this.eid = eid;
  }

  @Override public boolean equals(Object o) {
    return o instanceof EidPacket && eid.equals(((EidPacket) o).eid);
  }

  @Override public int hashCode() {
    return eid.hashCode();
  }
}
