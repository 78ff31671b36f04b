/*
 * Declares the cloud HTTP endpoints as a Retrofit interface. Each method binds one verb and path,
 * and its result arrives asynchronously through the Callback argument rather than a return value.
 * Methods that send a JSON body set a UTF-8 JSON content type header.
 */
package com.estimote.sdk.cloud2;

import com.estimote.sdk.model.BeaconInfo;
import com.estimote.sdk.model.NearableInfo;
import com.google.gson.JsonElement;
import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Headers;
import retrofit.http.Path;

import java.util.List;

public interface CloudService {
  @Headers("Content-type: application/json; charset=utf-8")
  @POST("/v1/analytics")
  void postData(@Body JsonElement json, Callback<Void> callback);

  @GET("/v1/beacons")
  void fetchList(Callback<List<BeaconInfo>> callback);

  /**
   * The {identifier} segment is filled from the annotated String argument, and the NearableInfo is
   * sent as the body.
   */
  @Headers("Content-type: application/json; charset=utf-8")
  @PUT("/v1/nearables/{identifier}")
  void updateByIdentifier(@Path("identifier") String identifier, @Body NearableInfo nearableInfo, Callback<NearableInfo> callback);

  @GET("/v1/nearables/{identifier}")
  void fetchByIdentifier(@Path("identifier") String identifier, Callback<NearableInfo> callback);

  @Headers("Content-type: application/json; charset=utf-8")
  @POST("/v1/nearables/diagnostics")
  void postReport(@Body JsonElement json, Callback<Void> callback);
}
