/*
 * checkNotNull returns its argument unchanged when it is non-null, so it can be used inline.
 * Otherwise it throws NullPointerException, with the message turned into text by String.valueOf.
 */
package com.estimote.sdk.utils;

public class Preconditions {
  public static <T> T checkNotNull(T reference) {
    if (reference == null) throw new NullPointerException();
    return reference;
  }

  public static <T> T checkNotNull(T reference, Object message) {
    if (reference == null) throw new NullPointerException(String.valueOf(message));
    return reference;
  }
}
