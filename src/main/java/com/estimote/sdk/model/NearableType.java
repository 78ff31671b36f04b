package com.estimote.sdk.model;

/** What a nearable sticker is attached to. */
public enum NearableType {
  /**
   * Ordinals follow declaration order, so inserting a type shifts every later ordinal.
   */
  ALL, DOG, CAR, FRIDGE, BAG, BIKE, CHAIR, BED, DOOR, SHOE, GENERIC, UNKNOWN}
