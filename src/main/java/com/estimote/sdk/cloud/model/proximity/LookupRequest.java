package com.estimote.sdk.cloud.model.proximity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Body of the Proximity Beacon API's beaconinfo:getforobserved call. */
public class LookupRequest {
  /**
   * Sent under "observations", so renaming the Java field leaves the JSON key unchanged.
   */
  @SerializedName("observations") public List<ObservedDevice> devices;

  public static class ObservedDevice {
    @SerializedName("advertisedId") public BeaconId beaconId;
  }
}
