/*
 * Declares a POST lookup that sends the request body, passes the API key as the "key" query
 * parameter and delivers the LookupResponse to a Retrofit callback.
 */
package com.estimote.sdk.cloud;

import com.estimote.sdk.cloud.model.proximity.LookupRequest;
import com.estimote.sdk.cloud.model.proximity.LookupResponse;
import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.Query;

/** Retrofit based client for Google Proximity Beacon API. */
public interface ProximityBeaconApi {
  @POST("/beaconinfo:getforobserved")
  void lookup(@Body LookupRequest body,
      @Query("key") String apiKey,
      retrofit.Callback<LookupResponse> callback);
}
