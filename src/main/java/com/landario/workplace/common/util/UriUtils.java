/*
 * Queries a content URI's MediaStore DATA column and returns the first row's file path, or the
 * literal "Not found" when the cursor, row or value is missing.
 */
package com.landario.workplace.common.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class UriUtils {

    public static String getFilePath(Context context, Uri uri) {
        String[] projection = { MediaStore.Video.Media.DATA };
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        String path = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) path = cursor.getString(cursor.getColumnIndexOrThrow(projection[0]));
            cursor.close();
        }

        return path == null ? "Not found" : path;
    }
}
