package com.estimote.sdk;

import java.io.Serializable;
import java.util.Locale;

/** A device's Bluetooth address, kept in the standard form "AA:BB:CC:DD:EE:FF". */
public class MacAddress implements Serializable {
  private final String address;

  private MacAddress(String address) {
    this.address = address;
  }

  /** Accepts the address with or without separators, in either case. */
  public static MacAddress fromString(String address) {
    // Drops every non-hex character and uppercases with Locale.US, so the result does not depend
    // on the device locale.
    String hex = address.replaceAll("[^0-9A-Fa-f]", "").toUpperCase(Locale.US);
    StringBuilder standard = new StringBuilder();
    // Joins pairs with ':'; e.g. "aa-bb-cc-dd-ee-ff" and "AABBCCDDEEFF" both give
    // "AA:BB:CC:DD:EE:FF". The length is not checked: "ABC" gives "AB:C" and "" gives "". A null
    // input throws.
    for (int i = 0; i < hex.length(); i += 2) {
      standard.append(i == 0 ? "" : ":").append(hex, i, Math.min(i + 2, hex.length()));
    }
    return new MacAddress(standard.toString());
  }

  public String toStandardString() {
    return address;
  }

  @Override public String toString() {
    return address;
  }

  @Override public boolean equals(Object o) {
    // Compares the normalized string, so differently written inputs for one address are equal.
    return o instanceof MacAddress && address.equals(((MacAddress) o).address);
  }

  @Override public int hashCode() {
    return address.hashCode();
  }
}
