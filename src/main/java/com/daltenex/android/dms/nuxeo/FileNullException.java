/*
 * Unchecked exception thrown when a null File is given to the uploader.
 */
package com.daltenex.android.dms.nuxeo;

public class FileNullException extends RuntimeException {

  public FileNullException() {
    super("File is null");
  }
}
