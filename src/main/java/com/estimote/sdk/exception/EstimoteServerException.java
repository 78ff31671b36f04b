package com.estimote.sdk.exception;

import retrofit.RetrofitError;

/** A failed cloud call, with the HTTP status (0 when there was no response). */
public class EstimoteServerException extends Exception {
  public final int statusCode;

  public EstimoteServerException(int statusCode, String message) {
    super(message);
    this.statusCode = statusCode;
  }

  public EstimoteServerException(RetrofitError error) {
    this(error.getResponse() == null ? 0 : error.getResponse().getStatus(), error.getMessage());
    // super(message) leaves the cause unset, so initCause can attach the RetrofitError once. A
    // second call would throw.
    initCause(error);
  }
}
