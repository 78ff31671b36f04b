/*
 * Unchecked exception handed to the error callback when a file is over the upload limit.
 */
package com.daltenex.android.dms.nuxeo;

public class FileMaxSizeException extends RuntimeException {

  public FileMaxSizeException() {
    super("File is larger than max size");
  }
}
