/*
 * Shows a web form in a WebView whose address arrives as the "IysFormsUrl" intent extra, with a
 * progress dialog covering the load. onCreate shows the dialog, reads the URL and then calls
 * setupWebView, which enables JavaScript, loads the page and installs a client that checks each
 * finished page. A finished URL containing "Form?requestData" hides the dialog, and one containing
 * "/Result/Success" ends the screen. The on-screen back button and the system back key also end
 * it, and every exit goes through finishWithResult.
 */
package com.landario.workplace.view.login.iys;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;


import com.landario.workplace.R;
import com.landario.workplace.common.util.UiHelper;

import java.util.HashMap;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class WebViewActivity extends AppCompatActivity {
    /**
     * Lazily created map from view id to the view found for it; only _$_findCachedViewById reads
     * or fills it.
     */
    private HashMap _$_findViewCache;
    /**
     * Assigned in onCreate before setupWebView runs; hideProgress throws if it is still null when
     * a form page finishes.
     */
    private Dialog progressDialog;
    private String url;
    private final String iysFormsUrlKey = "IysFormsUrl";
    /**
     * The same value is returned on every exit path, whether the success page was reached or the
     * user went back.
     */
    private final int resultCode = 111;

    /**
     * setResult must come before finish() so the caller receives 111 when this activity closes.
     */
    private final void finishWithResult() {
        setResult(this.resultCode);
        finish();
    }

    /**
     * hide() keeps the dialog object rather than discarding it; a null dialog means onCreate never
     * assigned it and is reported as an uninitialized property.
     */
    private final void hideProgress() {
        Dialog dialog = this.progressDialog;
        if (dialog != null) {
            dialog.hide();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
            throw null;
        }
    }

    /**
     * Must run after url is set: a null url skips loading and throws instead.
     */
    private final void setupWebView() {
        WebView WebView = (WebView) _$_findCachedViewById(R.id.WebView);
        Intrinsics.checkExpressionValueIsNotNull(WebView, "WebView");
        WebSettings settings = WebView.getSettings();
        Intrinsics.checkExpressionValueIsNotNull(settings, "WebView.settings");
        settings.setJavaScriptEnabled(true);
        WebView webView = (WebView) _$_findCachedViewById(R.id.WebView);
        String str = this.url;
        if (str != null) {
            webView.loadUrl(str);
            WebView WebView2 = (WebView) _$_findCachedViewById(R.id.WebView);
            Intrinsics.checkExpressionValueIsNotNull(WebView2, "WebView");
            WebView2.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String pageUrl) {
                    super.onPageFinished(view, pageUrl);
                    // The form page hides the progress dialog; the success page closes the screen
                    if (!(pageUrl == null || pageUrl.length() == 0) && StringsKt.contains(pageUrl, "Form?requestData", false)) {
                        WebViewActivity.this.hideProgress();
                    }
                    // Checked independently of the form check, so a URL containing both substrings
                    // would hide the dialog and then close the screen.
                    if (!(pageUrl == null || pageUrl.length() == 0) && StringsKt.contains(pageUrl, "/Result/Success", false)) {
                        WebViewActivity.this.finishWithResult();
                    }
                }
            });
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("url");
        throw null;
    }

    private final void setupBackButton() {
        ((ImageButton) _$_findCachedViewById(R.id.backBtnWebView)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WebViewActivity.this.finishWithResult();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_iys);
        setupBackButton();
        // The dialog is shown here, before the page starts loading, and stays up until a form page
        // finishes.
        Dialog CustomProgressDialog = UiHelper.showProgressDialog(this);
        Intrinsics.checkExpressionValueIsNotNull(CustomProgressDialog, "ViewUtils.CustomProgressDialog(this)");
        this.progressDialog = CustomProgressDialog;
        // A missing extra makes the not-null check on the next line throw, so callers must pass
        // the URL under this key.
        String stringExtra = getIntent().getStringExtra(this.iysFormsUrlKey);
        Intrinsics.checkExpressionValueIsNotNull(stringExtra, "intent.getStringExtra(iysFormsUrl)");
        this.url = stringExtra;
        setupWebView();
    }

    /**
     * Calls findViewById only when the map has no view for the id and stores the result; a null
     * result is stored too, but since null counts as a miss it is looked up again next time.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View findViewById = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }
}
