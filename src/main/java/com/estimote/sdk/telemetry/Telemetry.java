package com.estimote.sdk.telemetry;

import okio.ByteString;

/** A telemetry packet, cached under its device id. */
public class Telemetry {
  /**
   * This is the cache key. ByteString is immutable, so the key cannot change once stored.
   */
  public final ByteString deviceId;

  public Telemetry(ByteString deviceId) {
    this.deviceId = deviceId;
  }
}
