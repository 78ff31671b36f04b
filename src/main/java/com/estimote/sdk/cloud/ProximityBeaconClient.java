/*
 * Resolves Eddystone-EID identifiers through the Proximity Beacon lookup endpoint. A lazily
 * created singleton wraps a Retrofit adapter that uses createGson and an interceptor that only
 * sets a JSON content type. getInstance first requires both the SDK application context and a
 * Google API key. requestEid wraps one EID in a lookup request and posts it with the current key.
 */
package com.estimote.sdk.cloud;

import android.content.Context;

import com.estimote.sdk.EstimoteSDK;
import com.estimote.sdk.cloud2.EnumCodeTypeAdapter;
import com.estimote.sdk.cloud.model.proximity.BeaconId;
import com.estimote.sdk.cloud.model.proximity.BeaconIdType;
import com.estimote.sdk.cloud.model.proximity.LookupRequest;
import com.estimote.sdk.cloud.model.proximity.LookupResponse;
import com.estimote.sdk.eddystone.eid.EidPacket;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;
import com.estimote.sdk.utils.Preconditions;

import java.util.ArrayList;

/** Client for Google Proximity Beacon API. */
public class ProximityBeaconClient {
  private final ProximityBeaconApi api;
  private static ProximityBeaconClient instance;

  private ProximityBeaconClient(Context applicationContext) {

    RestAdapter.Builder retrofitBuilder = new RestAdapter.Builder();
    retrofitBuilder.setConverter(new GsonConverter(createGson()));
    retrofitBuilder.setRequestInterceptor(new RequestInterceptor() {
      @Override public void intercept(RequestFacade request) {
        request.addHeader("Content-Type", "application/json; charset=utf-8");
      }
    });

    retrofitBuilder.setEndpoint(app.network.Hosts.resolve("https://proximitybeacon.googleapis.com/v1beta1/"));

    api = retrofitBuilder.build().create(ProximityBeaconApi.class);
  }

  public static ProximityBeaconClient getInstance() {
    Preconditions.checkNotNull(EstimoteSDK.getApplicationContext(),
        "You need to initialize SDK first. EstimoteSDK.initialize(applicationContext, appId, appToken)");
    Preconditions.checkNotNull(EstimoteSDK.getGoogleApiKey(),
        "You need to initialize Google API Key first. EstimoteSDK.setGoogleApiKey(key)");

    if (instance == null) {
      synchronized (ProximityBeaconClient.class) {
        instance = new ProximityBeaconClient(EstimoteSDK.getApplicationContext());
      }
    }
    return instance;
  }

  public void requestEid(EidPacket request,
      retrofit.Callback<LookupResponse> callback) {
    // The request always carries exactly one observed device: the packet's EID, base64-encoded and
    // typed EDDYSTONE_EID.
    LookupRequest lookup = new LookupRequest();
    lookup.devices = new ArrayList<LookupRequest.ObservedDevice>();
    LookupRequest.ObservedDevice observedDevice = new LookupRequest.ObservedDevice();
    observedDevice.beaconId = new BeaconId();
    observedDevice.beaconId.id = request.eid.base64();
    observedDevice.beaconId.type = BeaconIdType.EDDYSTONE_EID;

    lookup.devices.add(observedDevice);

    // The key is read again on every call, so a key changed after getInstance is still used.
    api.lookup(lookup, EstimoteSDK.getGoogleApiKey(), callback);
  }

  public static Gson createGson() {
    GsonBuilder gsonBuilder = new GsonBuilder();
    gsonBuilder.disableHtmlEscaping();
    // Serializes BeaconIdType through EnumCodeTypeAdapter instead of Gson's default name-based
    // enum handling.
    gsonBuilder.registerTypeAdapter(BeaconIdType.class, new EnumCodeTypeAdapter());
    return gsonBuilder.create();
  }
}
