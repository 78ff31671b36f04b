package com.estimote.sdk.model;

/**
 * Transmit power levels; the code is the power in dBm, as the cloud sends it. The order of these
 * constants sets the ordinal stored in parcels.
 */
public enum BroadcastingPower {
  LEVEL_1(-30), LEVEL_2(-20), LEVEL_3(-16), LEVEL_4(-12), LEVEL_5(-8), LEVEL_6(-4), LEVEL_7(0), LEVEL_8(4);

  public final int code;

  BroadcastingPower(int code) {
    this.code = code;
  }

  /** Returns null for a code that is no level. */
  public static BroadcastingPower fromCode(int code) {
    // Codes must stay unique because the first match wins. For example, -12 gives LEVEL_4 and 5
    // gives null.
    for (BroadcastingPower power : values()) {
      if (power.code == code) return power;
    }
    return null;
  }
}
