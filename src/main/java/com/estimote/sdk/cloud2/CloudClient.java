/*
 * Builds the SDK's single Retrofit-based client for the cloud REST service. Its beacon, telemetry
 * and analytics calls forward to the CloudService interface. getInstance requires EstimoteSDK to
 * be initialized first, then builds the client from the application context, and the constructor
 * creates one Gson, user agent and preferences object to configure its adapters. Every request
 * passes through the auth interceptor, which reads the stored cookie or app credentials at send
 * time, and through the error handler, which turns a JSON error body with a message into an
 * EstimoteServerException. wrapCallback adapts Retrofit's callback so callers only ever see
 * EstimoteServerException on failure.
 */
package com.estimote.sdk.cloud2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.estimote.sdk.DeviceId;
import com.estimote.sdk.EstimoteSDK;
import com.estimote.sdk.MacAddress;
import com.estimote.sdk.cloud.Callback;
import com.estimote.sdk.model.BeaconColor;
import com.estimote.sdk.model.BeaconInfo;
import com.estimote.sdk.model.BroadcastingPower;
import com.estimote.sdk.model.BroadcastingScheme;
import com.estimote.sdk.model.ConditionalBroadcastingMode;
import com.estimote.sdk.model.NearableDiagnostics;
import com.estimote.sdk.model.NearableInfo;
import com.estimote.sdk.model.NearableType;
import com.estimote.sdk.cloud.model.analytics.AnalyticsEvent;
import com.estimote.sdk.cloud.model.analytics.EventProximity;
import com.estimote.sdk.utils.Preconditions;
import com.estimote.sdk.util.internal.SdkLog;
import com.estimote.sdk.connection.internal.ConnectionType;
import com.estimote.sdk.connection.internal.frame.BeaconFrameType;
import com.estimote.sdk.exception.EstimoteServerException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;
import okio.ByteString;
import okio.Okio;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public class CloudClient {

  /**
   * Preconditions throws when the SDK has no application context, so EstimoteSDK.initialize must
   * run before the first call; once the field is non-null, later calls return the stored instance.
   */
  public static CloudClient getInstance() {
    Preconditions.checkNotNull(EstimoteSDK.getApplicationContext(),
        "You need to initialize SDK first. EstimoteSDK.initialize(applicationContext, appId, appToken)");
    if (instance == null) {
      synchronized (CloudClient.class) {
        instance = new CloudClient(EstimoteSDK.getApplicationContext(), app.network.Hosts.resolve("https://cloud.example"));
      }
    }
    return instance;
  }

  /**
   * All public request methods send through this proxy, which is created from the adapter that
   * logs at BASIC level.
   */
  private final CloudService service;
  private static CloudClient instance;

  /**
   * Gson, user agent and preferences are created once here and handed to the adapter builders, so
   * their converters and interceptors are configured alike.
   */
  private CloudClient(Context context, String cloudUrl) {
    Gson gson = createGson();
    String userAgent = ClientInfo.getUserAgent(context);
    SharedPreferences preferences = ClientInfo.getPreferences(context);

    RestAdapter loggingRestAdapter = createLoggingRestAdapter(cloudUrl, gson, userAgent, preferences);
    service = loggingRestAdapter.create(CloudService.class);

    RestAdapter restAdapter = createRestAdapter(cloudUrl, gson, userAgent, preferences);
    CloudService service = restAdapter.create(CloudService.class);
  }

  /**
   * Routes Retrofit log lines to SdkLog at verbose level; no custom executors are set here, so
   * Retrofit's defaults apply.
   */
  private RestAdapter createLoggingRestAdapter(String cloudUrl, Gson gson, String userAgent,
                                              SharedPreferences preferences) {
    RestAdapter.Builder builder = new RestAdapter.Builder();

    // BASIC keeps the auth headers out of the log
    builder.setLogLevel(RestAdapter.LogLevel.BASIC);
    builder.setLog(new RestAdapter.Log() {
      @Override public void log(String msg) {
        SdkLog.verbose(msg);
      }
    });
    builder.setConverter(new GsonConverter(gson));
    builder.setRequestInterceptor(createAuthInterceptor(userAgent, preferences));
    builder.setErrorHandler(createErrorHandler());
    builder.setEndpoint(cloudUrl);

    return builder.build();
  }

  /**
   * Runs HTTP calls on a fixed pool of five threads, with logging taken from getLogLevel.
   */
  private RestAdapter createRestAdapter(String cloudUrl, Gson gson, String userAgent,
                                        SharedPreferences preferences) {
    RestAdapter.Builder builder = new RestAdapter.Builder();
    builder.setLogLevel(getLogLevel());
    builder.setExecutors(Executors.newFixedThreadPool(5), null);
    builder.setConverter(new GsonConverter(gson));
    builder.setRequestInterceptor(createAuthInterceptor(userAgent, preferences));
    builder.setErrorHandler(createErrorHandler());
    builder.setEndpoint(cloudUrl);

    return builder.build();
  }

  /**
   * Returns NONE unconditionally, so an adapter built with it writes no request logs.
   */
  public static RestAdapter.LogLevel getLogLevel() {
    return RestAdapter.LogLevel.NONE;
  }

  /**
   * Checks if SDK has app credentials or a stored auth cookie.
   */
  public static boolean hasCredentials() {
    if (EstimoteSDK.getApplicationContext() != null && hasAuthCookie(EstimoteSDK.getApplicationContext())) {
      return true;
    }
    if (!TextUtils.isEmpty(EstimoteSDK.getAppId())) {
      return true;
    }
    return false;
  }

  /**
   * True whenever the key exists, even if the stored value is empty.
   */
  public static boolean hasAuthCookie(Context context) {
    SharedPreferences preferences = ClientInfo.getPreferences(context);
    return preferences.contains("auth_cookie");
  }

  /**
   * Turns an error response carrying a "message" into an EstimoteServerException.
   */
  private ErrorHandler createErrorHandler() {
    return new ErrorHandler() {
      @Override public Throwable handleError(RetrofitError cause) {
        // Any exception while reading or parsing the body, such as a body that is not a flat
        // string-to-string JSON object, falls through to returning the original RetrofitError.
        try {
          String body =
              Okio.buffer(Okio.source(cause.getResponse().getBody().in())).readUtf8();
          Type type = new TypeToken<Map<String, String>>() {
          }.getType();
          Map<String, String> map = new Gson().fromJson(body, type);
          int code = 0;
          if (cause.getResponse() != null) {
            code = cause.getResponse().getStatus();
          }
          // A JSON object without a message key also yields the original error.
          if (map.containsKey("message")) {
            return new EstimoteServerException(code, map.get("message"));
          }
        } catch (Exception e) {
        }
        return cause;
      }
    };
  }

  /**
   * Binds a custom adapter to each listed SDK type plus Date and UUID; the same setup serves the
   * REST converter and the request bodies in sendTelemetry and uploadData.
   */
  public static Gson createGson() {
    GsonBuilder builder = new GsonBuilder();
    builder.registerTypeAdapter(MacAddress.class, new DeviceTypeAdapter());
    builder.registerTypeAdapter(DeviceId.class, new BeaconValueTypeAdapter());
    builder.registerTypeAdapter(BroadcastingScheme.class, new FrameTypeAdapter());
    builder.registerTypeAdapter(BeaconColor.class, new ColorNameAdapter());
    builder.registerTypeAdapter(BroadcastingPower.class, new ColorCodeAdapter());
    builder.registerTypeAdapter(ConditionalBroadcastingMode.class, new SleepModeTypeAdapter());
    builder.registerTypeAdapter(NearableType.class, new ThingCategoryTypeAdapter());
    builder.registerTypeAdapter(Date.class, new DateTypeAdapter());
    builder.registerTypeAdapter(EventProximity.class, new ProximityTypeAdapter());
    builder.registerTypeAdapter(UUID.class, new UuidTypeAdapter());
    builder.registerTypeAdapter(BeaconFrameType.class, new BroadcastingSchemeTypeAdapter());
    builder.registerTypeAdapter(ConnectionType.class, new ProtocolTypeAdapter());
    return builder.create();
  }

  /**
   * Runs for each request, so a cookie stored after the client was built is used on the next call.
   * A stored cookie wins; only without one is Basic auth sent, as base64 of appId:appToken in
   * UTF-8, e.g. id a and token b give Basic YTpi. With neither, only Accept and User-Agent are
   * added.
   */
  public static RequestInterceptor createAuthInterceptor(final String userAgent,
                                                  final SharedPreferences preferences) {

    return new RequestInterceptor() {
      @Override
      public void intercept(RequestInterceptor.RequestFacade request) {
        request.addHeader("Accept", "application/json");
        request.addHeader("User-Agent", userAgent);
        if (preferences.contains("auth_cookie")) {
          request.addHeader("Cookie", preferences.getString("auth_cookie", "-"));
        } else if (!TextUtils.isEmpty(EstimoteSDK.getAppId())) {
          request.addHeader("Authorization", "Basic " +
              ByteString.encodeUtf8(EstimoteSDK.getAppId() + ":" + EstimoteSDK.getAppToken()).base64());
        }
      }
    };
  }

  public void fetchBeacons(Callback<List<BeaconInfo>> callback) {
    service.fetchList(wrapCallback(callback));
  }

  public void updateBeaconSettings(DeviceId beaconId, NearableInfo settings,
                                         Callback<NearableInfo> callback) {
    // Sends beaconId.getValue() as the identifier; a null beaconId throws before any request is
    // made.
    service.updateByIdentifier(beaconId.getValue(), settings, wrapCallback(callback));
  }

  /**
   * The MAC string is passed through unchanged as the identifier.
   */
  public void fetchBeaconDetails(String macAddress, Callback<NearableInfo> callback) {
    service.fetchByIdentifier(macAddress, wrapCallback(callback));
  }

  /**
   * Retrofit hands the throwable returned by the error handler to failure as the cause of a
   * RetrofitError, so a server message arrives unwrapped; any other failure, such as a network
   * error, is wrapped in a new EstimoteServerException.
   */
  public static <T> retrofit.Callback<T> wrapCallback(
      final Callback<T> callback) {
    return new retrofit.Callback<T>() {
      @Override public void success(T data, Response response) {
        callback.success(data);
      }

      @Override public void failure(RetrofitError retrofitError) {
        if (retrofitError.getCause() instanceof EstimoteServerException) {
          callback.onFailure((EstimoteServerException) retrofitError.getCause());
        } else {
          callback.onFailure(new EstimoteServerException(retrofitError));
        }
      }
    };
  }

  /**
   * Fire-and-forget: the caller gets no result, failures are only logged and success is ignored.
   * The list becomes a JSON tree through a fresh Gson carrying the same adapters as the converter.
   */
  public void sendTelemetry(final List<NearableDiagnostics> diagnosticsList) {
    final Gson gson = createGson();
    service.postReport(gson.toJsonTree(diagnosticsList), wrapCallback(new Callback<Void>() {
      @Override
      public void onFailure(EstimoteServerException exception) {
        SdkLog.error("Unable to send telemetry data " + exception.getMessage());
      }

      @Override
      public void success(Void object) {

      }
    }));
  }

  /**
   * Same JSON-tree conversion as sendTelemetry, but the outcome goes to the caller's callback.
   */
  public void uploadData(List<AnalyticsEvent> sensorValues, Callback<Void> callback) {
    final Gson gson = createGson();
    service.postData(gson.toJsonTree(sensorValues), wrapCallback(callback));
  }
}
