package com.estimote.sdk.cloud;

import com.estimote.sdk.exception.EstimoteServerException;

/** Callback for asynchronous cloud requests. */
public interface Callback<T> {
  /**
   * On a given request either success or onFailure is called.
   */
  public void success(T value);
  public void onFailure(EstimoteServerException e);
}
