/*
 * Reports whether this process currently has foreground importance, as read from ActivityManager.
 */
package com.estimote.sdk;

import android.app.ActivityManager;
import android.content.Context;

/** Tells whether the app runs in the foreground. */
public class AppState {
  public static boolean isEnabled(Context context) {
    ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
    // getMyMemoryState fills info with the calling process's own state.
    ActivityManager.getMyMemoryState(info);
    return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
  }
}
