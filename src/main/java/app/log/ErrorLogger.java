package app.log;

import android.util.Log;

/**
 * Logs exceptions that the caller recovers from.
 */
public final class ErrorLogger {

    private static final String TAG = "Error";

    private ErrorLogger() {
    }

    /**
     * Logs at error level with the stack trace and rethrows nothing.
     */
    public static void logException(Exception exception) {
        Log.e(TAG, exception.getMessage(), exception);
    }
}
