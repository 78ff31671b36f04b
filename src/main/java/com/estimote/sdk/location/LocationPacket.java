package com.estimote.sdk.location;

import okio.ByteString;

/** A location beacon's packet, cached under its device id. */
public class LocationPacket {
  /**
   * This is the cache key. ByteString is immutable, so the key cannot change once stored.
   */
  public final ByteString deviceId;

  public LocationPacket(ByteString deviceId) {
    this.deviceId = deviceId;
  }
}
