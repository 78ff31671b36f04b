/*
 * Receives the exception that ends an asynchronous request, such as an upload.
 */
package com.daltenex.android.dms.nuxeo;

public interface ErrorCallback {

  void onError(Exception e);
}
