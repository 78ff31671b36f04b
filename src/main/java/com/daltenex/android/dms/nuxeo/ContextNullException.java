/*
 * Unchecked exception thrown when no application Context is available.
 */
package com.daltenex.android.dms.nuxeo;

public class ContextNullException extends RuntimeException {

  public ContextNullException() {
    super("Context is null, Run NetworkingFactory.init(this) in Application class");
  }
}
