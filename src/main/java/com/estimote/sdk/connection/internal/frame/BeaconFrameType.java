/*
 * Lists three beacon frame kinds; the constructor keeps only the label, not the type byte.
 */
package com.estimote.sdk.connection.internal.frame;

public enum BeaconFrameType {
  NEARABLE(0x00, "NEARABLE"),
  IBEACON(0x01, "IBEACON"),
  EDDYSTONE_URL(0x02, "EDDYSTONE_URL");

  public final String label;

  BeaconFrameType(int typeByte, String label) {
    this.label = label;
  }
}
