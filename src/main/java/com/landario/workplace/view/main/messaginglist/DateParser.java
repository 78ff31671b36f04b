/*
 * Converts a server timestamp in "yyyy-MM-dd'T'HH:mm:ss" form into a Date, read in GMT-3 and then
 * moved three hours earlier; text that fails to parse gives the current time instead.
 */
package com.landario.workplace.view.main.messaginglist;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class DateParser {

    public static final Date parseDate(String creationTime) {
        return DateParser.parseDateGmt3(creationTime);
    }

    @SuppressLint(value={"SimpleDateFormat"})
    private static final Date parseDateGmt3(String creationTime) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT-3"));
            Date date = simpleDateFormat.parse(creationTime);
            // Shifts the parsed time back by three hours
            long time = date.getTime() + -10800000;
            // Example: 12:00:00 read in GMT-3 is 15:00 UTC, and minus 10800000 ms gives 12:00 UTC,
            // the instant you get by reading the text as UTC.
            return new Date(time);
        }
        catch (ParseException parseException) {
            parseException.printStackTrace();
            return new Date();
        }
    }
}
