/*
 * Thin wrapper over android.util.Log that logs every message at its level under the single tag
 * EstimoteSDK. The two-argument error also logs the throwable with its stack trace.
 */
package com.estimote.sdk.util.internal;

import android.util.Log;

public class SdkLog {
  private static final String TAG = "EstimoteSDK";

  public static void verbose(String msg) {
    Log.v(TAG, msg);
  }

  public static void debug(String msg) {
    Log.d(TAG, msg);
  }

  public static void info(String msg) {
    Log.i(TAG, msg);
  }

  public static void warn(String msg) {
    Log.w(TAG, msg);
  }

  public static void error(String msg) {
    Log.e(TAG, msg);
  }

  public static void error(String msg, Throwable t) {
    Log.e(TAG, msg, t);
  }
}
