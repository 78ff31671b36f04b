/*
 * Compares two dates by calendar day and formats a date with the locale of the context's resource
 * configuration.
 */
package com.landario.workplace.common.util;

import android.content.Context;
import android.content.res.Resources;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateUtils2 {
  public static final boolean isSameDay(Date first, Date date) {
    Calendar cal1 = Calendar.getInstance();
    Calendar cal2 = Calendar.getInstance();
    cal1.setTime(first);
    cal2.setTime(date);
    // Year plus day-of-year in the default time zone, so 23:59 and 00:01 the next morning differ,
    // and the same date in different years differs too.
    boolean sameDay = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
        cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    return sameDay;
  }

  public static final String formatDate(Date date, Context context, String pattern) {
    Resources resources = context.getResources();
    Locale locale = resources.getConfiguration().locale;
    return (new SimpleDateFormat(pattern, locale)).format(date);
  }
}
