/*
 * Receives the result of a request that finished successfully, typed by T.
 */
package com.daltenex.android.dms.nuxeo;

public interface SuccessCallback<T> {

  void onSuccess(T t);
}
