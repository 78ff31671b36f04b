/*
 * Sends single-beacon lookups to the cloud back-end through a lazily created singleton. The
 * constructor builds a Retrofit adapter with the shared Gson from the cloud2 client and an
 * interceptor that sets a JSON content type, then delegates to the auth interceptor built from the
 * user agent and preferences. lookupBeacon turns UUID, major and minor into one key and hands it,
 * with a wrapped callback, to BeaconApi.fetchBeacon. getInstance needs the SDK application context
 * to be set first.
 */
package com.estimote.sdk.cloud;

import android.content.Context;
import android.content.SharedPreferences;

import com.estimote.sdk.EstimoteSDK;
import com.estimote.sdk.cloud2.BeaconApi;
import com.estimote.sdk.cloud2.ClientInfo;
import com.estimote.sdk.model.BeaconInfo;
import com.google.gson.Gson;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;
import com.estimote.sdk.utils.Preconditions;

import java.util.UUID;

/** Looks up beacon details in the cloud back-end. */
public class CloudClient {
  private final BeaconApi api;
  private static CloudClient instance;

  private CloudClient(Context applicationContext) {

    final Gson gson = com.estimote.sdk.cloud2.CloudClient.createGson();
    final String userAgent = ClientInfo.getUserAgent(applicationContext);
    final SharedPreferences preferences = ClientInfo.getPreferences(applicationContext);

    RestAdapter.Builder retrofitBuilder = new RestAdapter.Builder();
    retrofitBuilder.setConverter(new GsonConverter(gson));
    retrofitBuilder.setRequestInterceptor(new RequestInterceptor() {
      private RequestInterceptor interceptor = com.estimote.sdk.cloud2.CloudClient.createAuthInterceptor(userAgent, preferences);

      @Override public void intercept(RequestFacade request) {
        request.addHeader("Content-Type", "application/json; charset=utf-8");
        // Content-Type is added before the delegated interceptor runs.
        interceptor.intercept(request);
      }
    });

    retrofitBuilder.setEndpoint(app.network.Hosts.resolve("https://cloud.vendor.example"));

    api = retrofitBuilder.build().create(BeaconApi.class);
  }

  public static CloudClient getInstance() {
    Preconditions.checkNotNull(EstimoteSDK.getApplicationContext(), "You need to initialize SDK first. EstimoteSDK.initialize(applicationContext, appId, appToken)");

    if (instance == null) {
      synchronized (CloudClient.class) {
        instance = new CloudClient(EstimoteSDK.getApplicationContext());
      }
    }
    return instance;
  }

  public void lookupBeacon(UUID uuid, int major, int minor,
                           final Callback<BeaconInfo> callback) {
    StringBuilder builder = new StringBuilder(30);
    // The key is the upper-case UUID, major and minor joined by colons, e.g.
    // "123E4567-E89B-12D3-A456-426614174000:1:2"; 30 is only the builder's starting capacity.
    builder.append(uuid.toString().toUpperCase())
        .append(':')
        .append(major)
        .append(':')
        .append(minor);
    api.fetchBeacon(builder.toString(), com.estimote.sdk.cloud2.CloudClient.wrapCallback(callback));
  }
}
