package app.util;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtils {

    /**
     * Only static helpers, so no instances are made.
     */
    private IoUtils() {
    }

    /**
     * Closes each stream in turn; nulls are skipped and a failure to close is ignored.
     */
    public static void closeQuietly(Closeable... closeables) {
        // Every stream is tried even if an earlier close fails. Only IOException is swallowed;
        // runtime exceptions still propagate.
        for (Closeable closeable : closeables) {
            if (closeable == null) {
                continue;
            }
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
