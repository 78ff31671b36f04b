/*
 * Plain data holder that Gson serializes for upload. beacon_id and device_id get JSON names of
 * their own, the other fields keep their Java names, and Position holds a latitude and longitude
 * that are set once at construction.
 */
package com.estimote.sdk.cloud.model.analytics;

import com.google.gson.annotations.SerializedName;

/** One sighting of an owned beacon, uploaded for analytics. */
public class AnalyticsEvent {
  public long timestamp;
  public boolean enabled;
  @SerializedName("beacon_id") public String beaconId;
  public Position position;
  @SerializedName("device_id") public String deviceId;
  public EventProximity proximity;

  public static class Position {
    public final double latitude;
    public final double longitude;

    public Position(double latitude, double longitude) {
      this.latitude = latitude;
      this.longitude = longitude;
    }
  }
}
