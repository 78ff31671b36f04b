/*
 * Unchecked exception with a fixed message for a null path.
 */
package com.daltenex.android.dms.nuxeo;

public class PathNullException extends RuntimeException {

  public PathNullException() {
    super("Path is null");
  }
}
