package com.estimote.sdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/** Holds what the app gives the SDK: its context, cloud credentials and Google API key. */
public class EstimoteSDK {
  /**
   * All four fields are null until initialize or setGoogleApiKey runs, and the getters return them
   * as they are.
   */
  private static Context applicationContext;
  private static String appId;
  private static String appToken;
  private static String googleApiKey;

  public static void initialize(Context context, String appId, String appToken) {
    // Only the application context is kept, so a passed-in Activity is not held by this static
    // field.
    applicationContext = context.getApplicationContext();
    EstimoteSDK.appId = appId;
    EstimoteSDK.appToken = appToken;
  }

  public static void setGoogleApiKey(String key) {
    // Independent of initialize; it may be set before or after it.
    googleApiKey = key;
  }

  public static Context getApplicationContext() {
    return applicationContext;
  }

  public static String getAppId() {
    return appId;
  }

  public static String getAppToken() {
    return appToken;
  }

  public static String getGoogleApiKey() {
    return googleApiKey;
  }

  /** Analytics go out whenever the SDK has credentials; the caller checks those. */
  public static boolean isAnalyticsEnabled() {
    return true;
  }

  /** The position goes with analytics events only when the app may read the location. */
  public static boolean isLocationTrackingEnabled() {
    // Before initialize this gives false. Only the coarse-location permission is checked.
    return applicationContext != null && applicationContext.checkCallingOrSelfPermission(
        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
  }
}
