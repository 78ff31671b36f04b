package com.estimote.sdk.cloud.model.proximity;

/** Kind of an advertised beacon id in the Proximity Beacon API. */
public enum BeaconIdType {
  EDDYSTONE_EID;

  public static BeaconIdType fromString(String value) {
    // The name must match exactly. Other text throws IllegalArgumentException, and null throws
    // NullPointerException.
    return valueOf(value);
  }
}
