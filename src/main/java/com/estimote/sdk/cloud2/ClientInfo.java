/*
 * Supplies the private "estimote" preferences file and the user-agent string, built from the app
 * name, device name and Android release.
 */
package com.estimote.sdk.cloud2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * Provides the shared preferences and the user agent used for back-end requests.
 */
public class ClientInfo {

  public static SharedPreferences getPreferences(Context context) {
    return context.getSharedPreferences("estimote", Context.MODE_PRIVATE);
  }

  public static String getUserAgent(Context context) {
    return String.format("%s (%s; Android %s) EstimoteAndroidSDK/%s like EstimoteSDK/4.6.0",
        getAppName(context), getDeviceName(), Build.VERSION.RELEASE,
        "0.11.1");
  }

  private static String getAppName(Context context) {
    // Uses the label resource when one is set, otherwise the package name.
    return context.getApplicationInfo().labelRes != 0 ? context
        .getString(context.getApplicationInfo().labelRes) : context
        .getPackageName();
  }

  private static String getDeviceName() {
    // Avoids doubling the maker: model "acme X1" stays as it is, while model "X1" becomes "acme
    // X1".
    if (Build.MODEL.startsWith(Build.MANUFACTURER)) {
      return Build.MODEL;
    } else {
      return Build.MANUFACTURER + " " + Build.MODEL;
    }
  }
}
