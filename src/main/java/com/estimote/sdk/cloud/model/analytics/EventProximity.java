package com.estimote.sdk.cloud.model.analytics;

/** How near a beacon was when an analytics event was taken. */
public enum EventProximity {
  IMMEDIATE, NEAR, FAR, UNKNOWN;

  /** Any text that names no value gives UNKNOWN. */
  public static EventProximity fromValue(String value) {
    for (EventProximity proximity : values()) {
      // Case is ignored, so "near" gives NEAR. Null matches nothing and gives UNKNOWN.
      if (proximity.name().equalsIgnoreCase(value)) return proximity;
    }
    return UNKNOWN;
  }
}
