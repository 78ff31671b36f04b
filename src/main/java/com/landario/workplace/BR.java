/*
 * Integer ids naming data-binding variables and properties, as passed to setVariable or
 * notifyPropertyChanged.
 */
package com.landario.workplace;

public class BR {
  /**
   * Id 0 stands for all properties at once.
   */
  public static final int _all = 0;

  public static final int communicationMessage = 2;

  public static final int message = 2;

  public static final int model = 2;

  public static final int room = 2;

  public static final int title = 2;

  public static final int user = 2;

  public static final int formState = 3;

  public static final int fragment = 3;

  public static final int group = 5;

  public static final int country = 6;

  public static final int loading = 7;

  public static final int context = 8;

  public static final int viewModel = 9;

  public static final int skill = 10;
}
