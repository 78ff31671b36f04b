package com.estimote.sdk.cloud2;

import com.estimote.sdk.model.BeaconInfo;
import com.estimote.sdk.model.NearableInfo;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonElement;
import com.estimote.sdk.repackaged.retrofit_v1_9_0.retrofit.Callback;
import com.estimote.sdk.repackaged.retrofit_v1_9_0.retrofit.http.Body;
import com.estimote.sdk.repackaged.retrofit_v1_9_0.retrofit.http.Headers;
import com.estimote.sdk.repackaged.retrofit_v1_9_0.retrofit.http.Path;

import java.util.List;

/**
 * Retrofit interface for the cloud calls. Each method takes a callback, so calls run
 * asynchronously and return nothing directly.
 */
public interface CloudService {
  /**
   * The charset is declared explicitly so that raw JSON bodies are sent as UTF-8.
   */
  @Headers("Content-type: application/json; charset=utf-8")
  void postData(@Body JsonElement json, Callback<Void> callback);

  void fetchList(Callback<List<BeaconInfo>> callback);

  @Headers("Content-type: application/json; charset=utf-8")
  void updateByIdentifier(@Path("identifier") String identifier, @Body NearableInfo nearableInfo, Callback<NearableInfo> callback);

  void fetchByIdentifier(@Path("identifier") String identifier, Callback<NearableInfo> callback);

  @Headers("Content-type: application/json; charset=utf-8")
  void postReport(@Body JsonElement json, Callback<Void> callback);
}
