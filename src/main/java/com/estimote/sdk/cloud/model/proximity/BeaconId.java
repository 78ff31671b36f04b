package com.estimote.sdk.cloud.model.proximity;

/** An advertised beacon id: its type and its bytes in base64. */
public class BeaconId {
  /**
   * Without SerializedName, id and type are the JSON keys exactly as named.
   */
  public String id;
  public BeaconIdType type;
}
