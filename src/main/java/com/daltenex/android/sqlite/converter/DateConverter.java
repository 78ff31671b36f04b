package com.daltenex.android.sqlite.converter;

import java.util.Date;

/**
 * Stores a Date as epoch millis; null stays null both ways.
 */
public class DateConverter {

  /**
   * The value is milliseconds, not seconds: 1000L is one second after the epoch.
   */
  public static Date fromTimestamp(Long value) {
    return value == null ? null : new Date(value);
  }

  public static Long dateToTimestamp(Date date) {
    return date == null ? null : date.getTime();
  }
}
