package com.estimote.sdk.cloud2;

import com.estimote.sdk.model.BeaconInfo;
import com.estimote.sdk.cloud.Callback;
import com.estimote.sdk.repackaged.retrofit_v1_9_0.retrofit.s.m_2;

/** Retrofit based client for the cloud back-end API. */
public interface BeaconApi {
  /**
   * The "MAC" path segment here actually receives the uuid:major:minor key built by CloudClient.
   */
  void fetchBeacon(@m_2("MAC") String macAddress,
                                      Callback<BeaconInfo> callback);
}
