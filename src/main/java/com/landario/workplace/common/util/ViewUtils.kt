/*
 * Kotlin extensions and a Java-callable object for visibility and enabled state. show and hide set
 * VISIBLE and GONE. The object's members wrap them under several names so Java code can call them
 * statically.
 */
package com.landario.workplace.common.util

import android.view.View

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

/** Visibility and enabled-state helpers for Java and Kotlin callers. */
object ViewUtils {
    @JvmStatic fun show(view: View) = view.show()
    @JvmStatic fun hide(view: View) = view.hide()
    @JvmStatic fun showView(view: View) = view.show()
    @JvmStatic fun hideView(view: View) = view.hide()
    /**
     * gone is the same as hide: the view is removed from layout, not just hidden.
     */
    @JvmStatic fun gone(view: View) = view.hide()
    /**
     * INVISIBLE, unlike hide, keeps the view's space in the layout.
     */
    @JvmStatic fun invisible(view: View) {
        view.visibility = View.INVISIBLE
    }
    @JvmStatic fun enableView(view: View) {
        view.isEnabled = true
    }
    @JvmStatic fun disableView(view: View) {
        view.isEnabled = false
    }
}
