/*
 * Binding helpers that set view visibility from a flag or a string, show dates as relative or
 * formatted times, and turn hex text into background colors. The remaining helpers pass a value
 * straight to a toolbar, a refresh layout or a view's enabled state. setVisible sets visibility
 * directly, while the other visibility helpers delegate to ViewUtils.
 */
@file:JvmName("ViewBindingAdapters")

package com.landario.workplace.common.ui

import android.graphics.Color
import android.text.format.DateUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.landario.shared.common.other.DateFormatter
import com.landario.workplace.R
import com.landario.workplace.common.util.ViewUtils
import java.util.Date
import java.util.Locale

fun View.setViewState(show: Boolean) {
    if (show)
        ViewUtils.show(this)
    else
        ViewUtils.gone(this)
}

fun View.setViewStateNullEmptyCheck(s: String?) {
    if (s.isNullOrEmpty().not())
        ViewUtils.show(this)
    else
        ViewUtils.gone(this)
}

fun setVisible(view: View, show: Boolean) {
    view.visibility = if (show) View.VISIBLE else View.GONE
}

fun TextView.setTimeAgo(date: Date?) {
    if (date == null) {
        return
    }
    // Minute resolution is used only to detect the two-days case; the text actually shown uses
    // second resolution.
    val dateString = DateUtils.getRelativeTimeSpanString(date.time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString()

    // The platform's relative text for two days ago is replaced with an app string
    if (dateString.lowercase(Locale.getDefault()) == "evvelsi gün")
        text = context.getString(R.string.two_days_ago)
    else
        text = if (date.time == Date().time)
            context.getString(R.string.time_now)
        else
            DateUtils.getRelativeTimeSpanString(date.time, Date().time, DateUtils.SECOND_IN_MILLIS)
}

/**
 * Unlike setViewState, false calls ViewUtils.invisible rather than gone.
 */
fun View.setViewStateInvisible(show: Boolean) {
    if (show)
        ViewUtils.show(this)
    else
        ViewUtils.invisible(this)
}


fun TextView.showTime(date: Date?) {
    if (date == null) {
        return
    }
    text = DateFormatter.format(date, DateFormatter.DatePattern.TIME)
}

/**
 * The value is hex digits without '#', so "FF0000" becomes "#FF0000"; null or empty falls back to
 * the primary color, and malformed text makes parseColor throw.
 */
fun setBackgroundColor(view: View, value: String?) {
    if (value.isNullOrEmpty())
        view.setBackgroundColor(view.resources.getColor(R.color.mainColorPrimary))
    else
        view.setBackgroundColor(Color.parseColor("#$value"))
}

fun SwipeRefreshLayout.setRefresing(isRefreshing: Boolean) {
    this.isRefreshing = isRefreshing
}

fun setEnabled(view: View, enabled: Boolean) {
    view.isEnabled = enabled
}

fun setToolbarTitle(toolbar: Toolbar, title: String?) {
    toolbar.title = title
}

/**
 * The label is hidden whenever the company is null or empty.
 */
fun setCompanyText(view: TextView, company: String?) {
    view.text = company
    view.setViewStateNullEmptyCheck(company)
}
