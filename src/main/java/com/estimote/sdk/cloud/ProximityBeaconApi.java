package com.estimote.sdk.cloud;

import com.estimote.sdk.cloud.model.proximity.LookupRequest;
import com.estimote.sdk.cloud.model.proximity.LookupResponse;
import com.estimote.sdk.repackaged.retrofit_v1_9_0.retrofit.s.a;
import com.estimote.sdk.repackaged.retrofit_v1_9_0.retrofit.s.n_2;

/** Retrofit based client for Google Proximity Beacon API. */
public interface ProximityBeaconApi {
  /**
   * The body is sent as JSON, and the API key is passed as the "key" query parameter.
   */
  void lookup(@a LookupRequest body,
      @n_2("key") String apiKey,
      com.estimote.sdk.cloud.Callback<LookupResponse> callback);
}
