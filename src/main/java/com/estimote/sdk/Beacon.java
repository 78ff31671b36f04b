/*
 * An immutable value holding one beacon's identity and its signal readings from a single
 * advertisement.
 */
package com.estimote.sdk;

import java.util.UUID;

/** An iBeacon as one advertisement shows it; equal beacons share UUID, address, major and minor. */
public class Beacon {
  private final UUID proximityUUID;
  private final MacAddress macAddress;
  private final int major;
  private final int minor;
  private final int measuredPower;
  private final int rssi;

  public Beacon(UUID proximityUUID, MacAddress macAddress, int major, int minor, int measuredPower, int rssi) {
    this.proximityUUID = proximityUUID;
    this.macAddress = macAddress;
    this.major = major;
    this.minor = minor;
    this.measuredPower = measuredPower;
    this.rssi = rssi;
  }

  public UUID getProximityUUID() {
    return proximityUUID;
  }

  public MacAddress getMacAddress() {
    return macAddress;
  }

  public int getMajor() {
    return major;
  }

  public int getMinor() {
    return minor;
  }

  public int getMeasuredPower() {
    return measuredPower;
  }

  public int getRssi() {
    return rssi;
  }

  /**
   * Measured power and RSSI are left out, so two sightings of the same beacon at different
   * strengths are equal and collapse into one entry in sets and maps.
   */
  @Override public boolean equals(Object o) {
    if (!(o instanceof Beacon)) return false;
    Beacon that = (Beacon) o;
    return major == that.major && minor == that.minor && proximityUUID.equals(that.proximityUUID)
        && macAddress.equals(that.macAddress);
  }

  @Override public int hashCode() {
    // Combines the same four fields as equals with the multiplier 31, so equal beacons hash alike.
    return 31 * (31 * (31 * proximityUUID.hashCode() + macAddress.hashCode()) + major) + minor;
  }
}
