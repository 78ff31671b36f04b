package com.estimote.sdk.model;

import com.google.gson.annotations.SerializedName;

/** A nearable's details as the cloud keeps them; unset fields stay out of an update. */
public class NearableInfo {
  public String identifier;
  public BeaconColor color;
  public NearableType type;
  /**
   * Boxed Boolean, so an unset flag stays null instead of reading as false.
   */
  @SerializedName("broken_temperature") public Boolean brokenTemperature;
  @SerializedName("broken_motion") public Boolean brokenMotion;
}
