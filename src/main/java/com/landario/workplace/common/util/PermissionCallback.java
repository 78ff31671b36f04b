/*
 * Receives a permission check's outcome: already granted, or rationale needed.
 */
package com.landario.workplace.common.util;

public interface PermissionCallback {
    // request permission granted
    void onPermissionGranted();

    void onPermissionRationale();

}
