/*
 * Fluent base for requests that holds the optional success and error callbacks. The setters return
 * the subclass type T, so calls can be chained.
 */
package com.daltenex.android.dms.nuxeo;

public abstract class RequestBuilder<T extends RequestBuilder, R> {

  protected SuccessCallback<R> successCallback;
  protected ErrorCallback errorCallback;

  RequestBuilder() {
  }

  public T setSuccessCallback(SuccessCallback<R> successCallback) {
    this.successCallback = successCallback;
    return (T) this;
  }

  public T setErrorCallback(ErrorCallback errorCallback) {
    this.errorCallback = errorCallback;
    return (T) this;
  }


}
