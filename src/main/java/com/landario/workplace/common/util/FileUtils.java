package com.landario.workplace.common.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import net.rentarex.AppContextHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Turns picked Uris into file paths: a file Uri is used as it is, any other Uri is copied under
 * its own name into the temp folder (where crops are written too), which the screens clear.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** The temp folder; it may not exist yet. */
    public static File b() {
        // A new File is built on each call. A caller that writes must create the folder first, as
        // getPath does.
        return new File(AppContextHolder.getContext().getCacheDir(), "temp");
    }

    /** The path of the Uri's content, or null if it cannot be read. */
    public static String getPath(Context context, Uri uri) {
        // A file Uri already names a path, so nothing is copied.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File folder = b();
        // The result is not checked. If the folder cannot be made, opening the copy throws and
        // null is returned.
        folder.mkdirs();
        // Two Uris with the same display name share one copy, and the later one overwrites it.
        File copy = new File(folder, displayName(context, uri));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            // read returns at least one byte or -1 at the end. A null stream from the resolver
            // throws here and is caught below.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | RuntimeException e) {
            // Drops a partial copy so no caller finds half a file.
            copy.delete();
            return null;
        }
        return copy.getPath();
    }

    private static String displayName(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                // Only the last path part is kept, so a name like a/b.jpg is saved as b.jpg.
                return new File(cursor.getString(0)).getName();
            }
        } catch (RuntimeException ignored) {
        }
        // This is reached when the provider has no display name or the query throws.
        String last = uri.getLastPathSegment();
        // Last resort is a time-stamped name.
        return last != null ? new File(last).getName() : "file-" + System.currentTimeMillis();
    }

    /**
     * This and the three methods below all return getPath's result.
     */
    public static String a(Context context, Uri uri) {
        return getPath(context, uri);
    }

    public static String getPathFromUri(Context context, Uri uri) {
        return getPath(context, uri);
    }

    public static String getFilePathFromUri(Context context, Uri uri) {
        return getPath(context, uri);
    }

    public static String getFileFromUri(Context context, Uri uri) {
        return getPath(context, uri);
    }

    /** The file's bytes, or null if it cannot be read. */
    public static byte[] readBytes(File file) {
        try {
            // Reads the whole file into memory at once.
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return null;
        }
    }

    public static void clearTempFiles() {
        clearTempDirectory(b());
    }

    /** Deletes the files in the folder, keeping the folder. */
    public static void clearTempDirectory(File directory) {
        // A null folder, or one that is missing or cannot be listed, does nothing.
        File[] files = directory == null ? null : directory.listFiles();
        if (files != null) {
            for (File file : files) {
                // Subfolders are left, since delete fails on a folder that is not empty.
                file.delete();
            }
        }
    }

    public static void deleteTempFile(File file) {
        if (file != null) {
            file.delete();
        }
    }
}
