package com.estimote.sdk.cloud.model;

/** A nearable's sensor level as its advertisement codes it. */
public enum SensorLevel {
  /**
   * Ordinals follow declaration order, so keep LEVEL_1 to LEVEL_8 in sequence.
   */
  LEVEL_1, LEVEL_2, LEVEL_3, LEVEL_4, LEVEL_5, LEVEL_6, LEVEL_7, LEVEL_8}
