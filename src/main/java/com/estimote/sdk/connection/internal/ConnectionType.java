package com.estimote.sdk.connection.internal;

/** Kind of packet a device was seen with. */
public enum ConnectionType {
  ESTIMOTE_DEFAULT, EDDYSTONE_UID, EDDYSTONE_TELEMETRY, NEARABLE, TELEMETRY, LOCATION;

  public static ConnectionType fromString(String value) {
    // valueOf needs the exact constant name. Anything else throws IllegalArgumentException, and
    // null throws NullPointerException.
    return valueOf(value);
  }
}
