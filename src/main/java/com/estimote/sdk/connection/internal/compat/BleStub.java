package com.estimote.sdk.connection.internal.compat;

import android.annotation.TargetApi;

/** Stub class targeting API level 18; its method always throws. */
@TargetApi(18)
public class BleStub {

  public void connect() {
    // throw null raises a NullPointerException, so every call fails.
    throw null;
  }
}
