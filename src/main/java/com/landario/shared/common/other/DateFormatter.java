/*
 * Formats a date with one of three fixed patterns in the default locale, so month and weekday
 * names follow the device's language.
 */
package com.landario.shared.common.other;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateFormatter {

    public enum DatePattern {
        TIME("HH:mm"),
        STRING_DAY_MONTH("dd MMMM"),
        STRING_DAY_MONTH_YEAR_DAY("dd MMMM yyyy EEEE");

        private final String pattern;

        DatePattern(String pattern) {
            this.pattern = pattern;
        }
    }

    private DateFormatter() {
    }

    public static String format(Date date, DatePattern pattern) {
        // A new formatter per call is never shared between threads, which matters because
        // SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(pattern.pattern, Locale.getDefault()).format(date);
    }
}
