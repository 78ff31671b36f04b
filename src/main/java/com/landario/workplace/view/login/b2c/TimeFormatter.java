/*
 * Formats the countdown ring's progress value, a count of seconds, as zero-padded minutes and
 * seconds.
 */
package com.landario.workplace.view.login.b2c;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

final class TimeFormatter implements CircularProgressIndicator.ProgressTextAdapter {
    public static final TimeFormatter INSTANCE = new TimeFormatter();

    @Override
    public final String formatText(double value) {
        // Whole hours are dropped and fractions truncated: 125.7 gives 02:05, and 3725 also gives
        // 02:05.
        double secondsInHour = value % 3600.0;
        double secondsPerMinute = 60;
        int minutes = (int) (secondsInHour / secondsPerMinute);
        int seconds = (int) (secondsInHour % secondsPerMinute);
        StringBuilder builder = new StringBuilder();
        if (minutes < 10) {
            builder.append(0);
        }
        builder.append(minutes);
        builder.append(":");
        if (seconds < 10) {
            builder.append(0);
        }
        return builder.append(seconds).toString();
    }
}
