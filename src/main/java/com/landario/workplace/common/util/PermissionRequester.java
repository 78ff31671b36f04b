/*
 * Checks one runtime permission and routes the result to a PermissionCallback: granted calls
 * onPermissionGranted, a needed rationale calls onPermissionRationale, otherwise the system dialog
 * is requested on API 23 and up. The user's answer arrives in the activity's
 * onRequestPermissionsResult with requestCode, not through this class.
 */
package com.landario.workplace.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

public final class PermissionRequester {
    private final Context context;
    private final Activity activity;
    private final PermissionCallback permissionResult;

    public PermissionRequester(Context context, Activity activity,
                               PermissionCallback permissionResult) {
        this.context = context;
        this.activity = activity;
        this.permissionResult = permissionResult;
    }
    public final void requestPermission(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(this.context, permission) == PackageManager.PERMISSION_GRANTED) {
            this.permissionResult.onPermissionGranted();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this.activity, permission)) {
            this.permissionResult.onPermissionRationale();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.activity.requestPermissions(new String[]{permission}, requestCode);
        }
    }

}
