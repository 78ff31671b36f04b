/*
 * Conditional broadcasting modes for beacon settings, parcelled by declaration ordinal.
 */
package com.estimote.sdk.model;

public enum ConditionalBroadcastingMode {
  OFF, FLIP_TO_SLEEP, MOTION_ONLY}
