/*
 * Holds the readings parsed from one nearable's advertisement as public final fields. Two mutable
 * fields, nearableType and beaconColor, are not set by the constructor and stay null until
 * assigned later. Identity rests on the identifier string alone.
 */
package com.estimote.sdk;

import com.estimote.sdk.cloud.model.SensorLevel;
import com.estimote.sdk.model.BeaconColor;
import com.estimote.sdk.model.NearableType;

/** A nearable sticker as its advertisement shows it; type and colour come later from the cloud. */
public class Nearable {
  public enum BatteryLevel {HIGH, MEDIUM, LOW, UNKNOWN}

  public enum FirmwareType {APP, BOOTLOADER}

  /**
   * The sole key for equals and hashCode; it must be non-null, since both call its methods.
   */
  public final String identifier;
  public final BeaconIdentifier beaconIdentifier;
  public final FirmwareType firmwareType;
  public final String hardwareVersion;
  public final String appVersion;
  public final String bootloaderVersion;
  public final double distance;
  public final int signalStrength;
  public final boolean flag6;
  public final double sensorOne;
  public final double sensorTwo;
  public final double sensorThree;
  public final long timeOne;
  public final long timeTwo;
  public final BatteryLevel battery;
  public final SensorLevel sensorLevel;
  /**
   * Mutable and left out of the constructor, so readers must allow for null until it is filled in.
   */
  public NearableType nearableType;
  public BeaconColor beaconColor;

  public Nearable(String identifier, BeaconIdentifier beaconIdentifier, FirmwareType firmwareType,
      String hardwareVersion, String appVersion, String bootloaderVersion, double distance,
      int signalStrength, boolean flag6, double sensorOne, double sensorTwo, double sensorThree,
      long timeOne, long timeTwo, BatteryLevel battery, SensorLevel sensorLevel) {
    this.identifier = identifier;
    this.beaconIdentifier = beaconIdentifier;
    this.firmwareType = firmwareType;
    this.hardwareVersion = hardwareVersion;
    this.appVersion = appVersion;
    this.bootloaderVersion = bootloaderVersion;
    this.distance = distance;
    this.signalStrength = signalStrength;
    this.flag6 = flag6;
    this.sensorOne = sensorOne;
    this.sensorTwo = sensorTwo;
    this.sensorThree = sensorThree;
    this.timeOne = timeOne;
    this.timeTwo = timeTwo;
    this.battery = battery;
    this.sensorLevel = sensorLevel;
  }

  /**
   * Only the identifier counts, so a later advertisement from the same sticker with fresh readings
   * equals the old one and can replace it in a set.
   */
  @Override public boolean equals(Object o) {
    return o instanceof Nearable && identifier.equals(((Nearable) o).identifier);
  }

  @Override public int hashCode() {
    return identifier.hashCode();
  }
}
