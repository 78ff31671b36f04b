package com.estimote.sdk.cloud.model.proximity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The beacons that the Proximity Beacon API found for the observed ids. */
public class LookupResponse {
  @SerializedName("beacons") public List<Entry> entries;

  public static class Entry {
    @SerializedName("advertisedId") public BeaconId beaconId;
    /**
     * Unannotated, so this reads the JSON key beaconName, and renaming the field breaks that.
     */
    public String beaconName;
  }
}
