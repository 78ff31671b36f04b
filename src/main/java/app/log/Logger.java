package app.log;

import android.util.Log;

import net.rentarex.GlobalRequestConfig;

/**
 * The network layer's logging facade: entries print themselves, exceptions go to the error log.
 */
public final class Logger {

    private static final String TAG = "Network";

    private Logger() {
    }

    public static void log(LogPrinter entry) {
        // Entries print only while the global config enables logging. Exceptions below are logged
        // either way.
        if (GlobalRequestConfig.getInstance().isLoggingEnabled())
            entry.print();
    }

    public static void log(Throwable throwable) {
        Log.e(TAG, throwable.getMessage(), throwable);
    }
}
