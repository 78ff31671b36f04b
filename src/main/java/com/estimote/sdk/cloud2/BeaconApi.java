package com.estimote.sdk.cloud2;

import com.estimote.sdk.model.BeaconInfo;
import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

/** Retrofit based client for the cloud back-end API. */
public interface BeaconApi {
  /**
   * The "MAC" path segment here actually receives the uuid:major:minor key built by CloudClient.
   */
  @GET("/v1/beacons/{MAC}")
  void fetchBeacon(@Path("MAC") String macAddress,
                                      Callback<BeaconInfo> callback);
}
