/*
 * Reads the app name string resource through the context, only when both arguments are non-null.
 */
package com.landario.workplace.common.base;

import android.content.Context;

import com.landario.workplace.R;

public class AppUtils {
    public static void getAppName(Context context, String className) {
        if (context != null && className != null) {
            context.getString(R.string.app_name);
        }
    }
}
