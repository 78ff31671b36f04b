/*
 * Lists beacon colors, each paired with a display label that toString returns.
 */
package com.estimote.sdk.model;

/**
 * Predefined beacon colors.
 */
public enum BeaconColor {

  /**
   * Ordinal 0; BeaconInfo parcels colors by ordinal, so reordering constants changes what a
   * parcelled value reads back as.
   */
  UNKNOWN("Unknown"),
  MINT_COCKTAIL("Mint Cocktail"),
  ICY_MARSHMALLOW("Icy Marshmallow"),
  BLUEBERRY_PIE("Blueberry Pie"),
  SWEET_BEETROOT("Sweet Beetroot"),
  CANDY_FLOSS("Candy Floss"),
  LEMON_TART("Lemon Tart"),
  VANILLA_JELLO("Vanilla Jello"),
  LIQUORICE_SWIRL("Liquorice Swirl"),
  WHITE("White"),
  TRANSPARENT("Transparent");

  public final String label;

  BeaconColor(String label) {
    this.label = label;
  }

  @Override
  public String toString() {
    return label;
  }
}
