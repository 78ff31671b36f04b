/*
 * Builds and shows modal progress and message dialogs and top or bottom snackbars. Dialog helpers
 * inflate a layout, strip title and background, block cancelling, show the dialog and return it,
 * so the caller must dismiss it. The leveled snackbars share the static currentSnackbar field, and
 * showSnackbar with a level also uses the snackbarShowing flag that a timer clears. The Material
 * snackbar helpers use a fixed duration and SnackbarHelper styling.
 */
package com.landario.workplace.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.androidadvance.topsnackbar.TSnackbar;
import com.google.android.material.snackbar.Snackbar;
import com.landario.workplace.R;
import com.landario.workplace.common.SnackbarHelper;
import com.landario.workplace.common.base.AppUtils;
import com.landario.workplace.common.state.NoticeLevel;

import java.util.Timer;
import java.util.TimerTask;

public class UiHelper {

    /**
     * True from when a leveled snackbar is shown until its 500 ms timer fires; while true,
     * showSnackbar with a level builds but does not show, dropping repeats.
     */
    private static Boolean snackbarShowing = false;

    /**
     * Shows a full-screen, transparent-backed progress dialog and returns it showing; on any setup
     * exception the message goes to AppUtils.getAppName and null is returned, so callers must
     * null-check before dismissing.
     */
    public static Dialog showCustomProgressDialog(Context context)
    {
        try
        {
            Dialog progressDialog = new Dialog(context);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.custom_progress_dialog_cancelable);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setCanceledOnTouchOutside(true);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(progressDialog.getWindow().getAttributes());
            progressDialog.getWindow().setAttributes(lp);
            progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // These two calls override the earlier touch-outside setting, so neither the back key
            // nor an outside tap dismisses it; only code holding the returned dialog can.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            progressDialog.show();
            return progressDialog;
        }
        catch (Exception e)
        {
            AppUtils.getAppName(context, e.getMessage());
        }
        return null;
    }

    /**
     * Returns a horizontal 0-to-100 progress dialog titled from the compressing string, not yet
     * shown; the caller calls show() and then setProgress with a percentage, e.g. 45 fills 45 of
     * 100.
     */
    public static ProgressDialog createProgressDialog(Context context) {
        ProgressDialog mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setTitle(context.getResources().getString(R.string.compressing));
        mProgressDialog.setProgress(0);
        mProgressDialog.setMax(100);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(mProgressDialog.getWindow().getAttributes());
        mProgressDialog.getWindow().setAttributes(lp);
        mProgressDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        return mProgressDialog;
    }

    /**
     * Most recently built top snackbar from either leveled method; replaced on every call, even
     * when the debounce skips showing it.
     */
    private static TSnackbar currentSnackbar;

    public static void showInfoSnackbar(Activity activity, String message) {
        showSnackbar(activity, message, 0, NoticeLevel.Information);
    }


    /**
     * Builds a top snackbar over the activity's content view with the black_to_red background,
     * white text and a level icon, then shows it only if no leveled snackbar was shown in the last
     * 500 ms.
     */
    public static void showSnackbar(Activity activity, String message, Integer length, NoticeLevel noticeLevel) {

        currentSnackbar  =  TSnackbar.make(activity.findViewById(android.R.id.content),
                message, 0);

        currentSnackbar.setActionTextColor(Color.WHITE);

        View snackbarView = currentSnackbar.getView();
        snackbarView.setBackgroundColor(activity.getResources().getColor(R.color.black_to_red));

        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);

        // Levels are matched by id; a level whose id equals none of Information, Error or Success
        // gets no left icon.
        if(noticeLevel.getId() == NoticeLevel.Information.getId()){
            currentSnackbar.setIconLeft(android.R.drawable.ic_dialog_info, 24f);
        }
        else if(noticeLevel.getId() == NoticeLevel.Error.getId()){
            currentSnackbar.setIconLeft(android.R.drawable.ic_menu_close_clear_cancel, 24f);
        }
        else if(noticeLevel.getId() == NoticeLevel.Success.getId()){
            currentSnackbar.setIconLeft(R.mipmap.okeybeyaz, 24f);
        }

        textView.setTextColor(Color.WHITE);
        currentSnackbar.setIconPadding(Gravity.CENTER_VERTICAL);


        // Calls at 0, 300 and 600 ms show only the first and third snackbars; the flag is cleared
        // on the Timer's background thread.
        if(!snackbarShowing){
            snackbarShowing = true;
            currentSnackbar.show();

            // Allow the next snackbar to be shown after a short delay.
            TimerTask hideMessageTask = new TimerTask() {
                @Override
                public void run() {
                    snackbarShowing = false;
                }
            };
            (new Timer()).schedule(hideMessageTask, 500);
        }

    }


    // The same leveled snackbar under the names the screens call it by.
    public static void showNotice(Activity a, String m, Integer l, NoticeLevel n) { showSnackbar(a, m, l, n); }
    public static void showMessage(Activity a, String m, Integer l, NoticeLevel n) { showSnackbar(a, m, l, n); }
    public static void showSnackbarWithLevel(Activity a, String m, Integer l, NoticeLevel n) { showSnackbar(a, m, l, n); }
    public static void showNoticeSnackbar(Activity a, String m, Integer l, NoticeLevel n) { showSnackbar(a, m, l, n); }
    public static void showLeveledSnackbar(Activity a, String m, Integer l, NoticeLevel n) { showSnackbar(a, m, l, n); }

    /**
     * Same construction as the leveled showSnackbar but with the mainColor background and no
     * debounce: it always shows and never reads or sets snackbarShowing.
     */
    public static void showBrandSnackbar(Activity activity, String message, Integer length, NoticeLevel noticeLevel) {

        currentSnackbar  =  TSnackbar.make(activity.findViewById(android.R.id.content),
                message, 0);

        currentSnackbar.setActionTextColor(Color.WHITE);

        View snackbarView = currentSnackbar.getView();
        snackbarView.setBackgroundColor(activity.getResources().getColor(R.color.mainColor));

        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);


        if(noticeLevel.getId() == NoticeLevel.Information.getId()){
            currentSnackbar.setIconLeft(android.R.drawable.ic_dialog_info, 24f);
        }
        else if(noticeLevel.getId() == NoticeLevel.Error.getId()){
            currentSnackbar.setIconLeft(android.R.drawable.ic_menu_close_clear_cancel, 24f);
        }
        else if(noticeLevel.getId() == NoticeLevel.Success.getId()){
            currentSnackbar.setIconLeft(R.mipmap.okeybeyaz, 24f);
        }

        textView.setTextColor(Color.WHITE);
        currentSnackbar.setIconPadding(Gravity.CENTER_VERTICAL);

        currentSnackbar.show();
    }


    /**
     * Bottom Material snackbar; the 3000 ms duration set after make replaces the length passed in,
     * and styling is applied before show.
     */
    public static void showSnackbar(Activity activity, String message, Integer length) {
        Snackbar mSnackbar = Snackbar.make(activity.findViewById(android.R.id.content), message, length);
        mSnackbar.setDuration(3000);
        SnackbarHelper.applyStyle(activity, mSnackbar);
        mSnackbar.show();
    }

    /**
     * Anchored to the given view, from which Snackbar.make finds a parent; the activity only feeds
     * SnackbarHelper styling.
     */
    public static void showSnackbarOnView(View view, Activity activity, String message, Integer length) {
        Snackbar mSnackbar = Snackbar.make(view, message, length);

        mSnackbar.setDuration(3000);
        SnackbarHelper.applyStyle(activity, mSnackbar);
        mSnackbar.show();
    }

    /**
     * Same flow as showCustomProgressDialog with the custom_progress_dialog layout but no
     * setLayout, so the window keeps the size its layout and theme give; returns null on failure.
     */
    public static Dialog showProgressDialog(Context context)
    {
        try
        {
            Dialog progressDialog = new Dialog(context);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.custom_progress_dialog);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setCanceledOnTouchOutside(true);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(progressDialog.getWindow().getAttributes());
            progressDialog.getWindow().setAttributes(lp);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            progressDialog.show();
            return progressDialog;
        }
        catch (Exception e)
        {
            AppUtils.getAppName(context, e.getMessage());
        }
        return null;
    }


    /**
     * Shows a non-cancelable dialog whose textViewMessage holds the given text and returns it;
     * with no try/catch, setup failures reach the caller.
     */
    public static Dialog showMessageDialog(Context context, String message)
    {
        Dialog progressDialog = new Dialog(context);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.custom_progress_dialog_message);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(true);


        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(progressDialog.getWindow().getAttributes());
        // Must follow setContentView, since the view exists only once inflated; a layout without
        // this id gives null and setText throws.
        TextView textViewMessage = (TextView) progressDialog.findViewById(R.id.textViewMessage);
        textViewMessage.setText(message);
        progressDialog.getWindow().setAttributes(lp);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        progressDialog.show();
        return progressDialog;
    }

}
