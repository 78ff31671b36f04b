package com.estimote.sdk.util;

import android.content.Context;

import com.estimote.sdk.cloud2.ClientInfo;

/** Switches kept in the SDK's preferences under their names; each is off unless set there. */
public enum Flag {
  DISABLE_BATCH_SCANNING, DISABLE_HARDWARE_FILTERING;

  public boolean isSet(Context context) {
    // The key is the constant's name, so renaming a constant loses its stored value.
    return ClientInfo.getPreferences(context).getBoolean(name(), false);
  }
}
