/*
 * Reads the username, password and base URL for the document server from the application's
 * manifest meta-data. Each getter needs the application Context from AppContextHolder and throws
 * ContextNullException when it is absent. A failed package lookup is logged and returns null,
 * which NuxeoConfig then rejects as empty.
 */
package com.daltenex.android.dms.nuxeo;

import app.network.Hosts;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.log.ErrorLogger;
import net.rentarex.AppContextHolder;

final class NuxeoMetaData {

  static String getPassword() {
    Context context = AppContextHolder.getContext();
    // The exception is thrown rather than returning null, so a missing Context is kept distinct
    // from missing meta-data.
    if (context == null) {
      throw new ContextNullException();
    } else {
      try {
        ApplicationInfo ai = context.getPackageManager()
            .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        Bundle aBundle = ai.metaData;
        return aBundle.getString("nux_password");
      } catch (PackageManager.NameNotFoundException e) {
        ErrorLogger.logException(e);
        return null;
      }
    }
  }

  static String getUrl() {
    Context context = AppContextHolder.getContext();
    if (context == null) {
      throw new ContextNullException();
    } else {
      try {
        ApplicationInfo ai = context.getPackageManager()
            .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        Bundle aBundle = ai.metaData;
        // Only this getter passes its value through Hosts.resolve. The username and password are
        // returned as stored.
        return Hosts.resolve(aBundle.getString("nux_url"));
      } catch (PackageManager.NameNotFoundException e) {
        ErrorLogger.logException(e);
        return null;
      }
    }
  }

  static String getUsername() {
    Context context = AppContextHolder.getContext();
    if (context == null) {
      throw new ContextNullException();
    } else {
      try {
        ApplicationInfo ai = context.getPackageManager()
            .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        Bundle aBundle = ai.metaData;
        return aBundle.getString("nux_username");
      } catch (PackageManager.NameNotFoundException e) {
        ErrorLogger.logException(e);
        return null;
      }
    }
  }

}
