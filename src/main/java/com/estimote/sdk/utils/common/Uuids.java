package com.estimote.sdk.utils.common;

import java.util.UUID;

/**
 * UUID equality is by value, so compare with equals, not ==.
 */
public class Uuids {
  /** The proximity UUID that beacons broadcast until they are configured. */
  public static final UUID DEFAULT_PROXIMITY_UUID = UUID.fromString("B9407F30-F5F8-466E-AFF9-25556B57FE6D");
}
