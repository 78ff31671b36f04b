/*
 * Reads the app's own version code, forces the soft keyboard open and reports whether the active
 * network is connected and available. Each check is written as a Context extension. The
 * NetworkUtils object forwards to those extensions as static methods for callers that pass the
 * context as an argument.
 */
package com.landario.workplace.common.util

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.inputmethod.InputMethodManager

/**
 * Looks up this app's own package; a failed lookup yields 0 rather than an exception.
 */
val Context.applicationVersionNumber: Int
    get() {
        try {
            return packageManager.getPackageInfo(packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return 0
    }

fun Context.forceKeyBoardShown() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // toggleSoftInput flips the keyboard, so it hides the keyboard if it is already shown.
    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
}

fun Context.isInternetAvailable(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
    // No active network gives false; otherwise both connected and available must hold.
    return if (activeNetwork != null && activeNetwork.isConnected)
        activeNetwork.isAvailable
    else false
}

/**
 * The same checks for callers that pass the context: a missing context counts as connected.
 */
object NetworkUtils {
    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean = context == null || context.isInternetAvailable()

    @JvmStatic
    fun isConnected(context: Context): Boolean = context.isInternetAvailable()

    @JvmStatic
    fun getVersionCode(context: Context): Int = context.applicationVersionNumber

    @JvmStatic
    fun toggleKeyboard(context: Context) = context.forceKeyBoardShown()
}
