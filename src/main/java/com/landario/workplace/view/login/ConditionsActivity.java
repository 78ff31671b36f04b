/*
 * Shows the page named in the URL intent extra inside a WebView, with JavaScript, storage, file
 * access, zoom and multiple windows turned on and the cache cleared first. A progress view stays
 * visible until a page finishes loading. Addresses ending in pdf or docx are rewritten through
 * AppUtils.buildDriveViewerUrl before loading. SSL errors go to SslErrorHelper, and loading
 * continues only when that check throws nothing.
 */
package com.landario.workplace.view.login;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.landario.shared.common.other.SslErrorHelper;
import com.landario.workplace.R;
import com.landario.workplace.common.util.AppUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

//Koşullar sayfasını WebView içinde gösteren ekran
public class ConditionsActivity extends AppCompatActivity {
    private WebView webView;
    private View progressView;

    private void bindViews() {
        webView = findViewById(R.id.wvConditions);
        progressView = findViewById(R.id.progressFirstLoad);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conditions);
        String URL = getIntent().getStringExtra("URL");

        bindViews();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setWebChromeClient(new WebChromeClient());

        WebSettings mSettings = webView.getSettings();
        progressView.setVisibility(View.VISIBLE);
        webView.setWebChromeClient(new WebChromeClient());
        // Passing true also removes disk-cached files, so the page is fetched anew.
        webView.clearCache(true);

        mSettings.setLoadsImagesAutomatically(true);
        mSettings.setJavaScriptEnabled(true);
        mSettings.setAllowContentAccess(true);
        mSettings.setAllowFileAccess(true);
        mSettings.setAllowFileAccessFromFileURLs(true);
        mSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mSettings.setSupportZoom(true);
        mSettings.setAppCacheEnabled(false);
        mSettings.setBlockNetworkLoads(false);
        mSettings.setBlockNetworkImage(false);
        mSettings.setGeolocationEnabled(true);
        mSettings.setSupportMultipleWindows(true);

        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // The storage and cache setters are called by name through reflection. They share one try
        // block, so the first missing method or failed call silently skips the rest, and the page
        // still loads.
        try {
            Class<?> clazz = WebSettings.class;
            Method method;

            method = clazz.getMethod("setDomStorageEnabled", new Class[]{boolean.class});
            method.invoke(mSettings, true);

            method = clazz.getMethod("setDatabaseEnabled", new Class[]{boolean.class});
            method.invoke(mSettings, true);

            method = clazz.getMethod("setDatabasePath", new Class[]{String.class});
            // The database and app-cache paths are built from the package name under the app's
            // data directory.
            method.invoke(mSettings, "/data/data/" + getPackageName() + "/databases/");

            method = clazz.getMethod("setAppCacheMaxSize", new Class[]{long.class});
            // 1024 * 1024 * 8 = 8,388,608 bytes, which is 8 MiB.
            method.invoke(mSettings, 1024 * 1024 * 8);

            method = clazz.getMethod("setAppCachePath", new Class[]{String.class});
            method.invoke(mSettings, "/data/data/" + getPackageName() + "/cache/");

            method = clazz.getMethod("setAppCacheEnabled", new Class[]{boolean.class});
            method.invoke(mSettings, false);

        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException ignored) {

        }
        // Hides the progress view once a page finishes loading; onPageStarted only delegates to
        // the superclass.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressView.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // If checkSslError throws for this error, the request is cancelled; otherwise the
            // handler proceeds and loading continues.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                try {
                    SslErrorHelper.checkSslError(ConditionsActivity.this, error);
                    handler.proceed();
                } catch (Exception sslErrorException) {
                    handler.cancel();
                }
            }
        });

        // The suffix match ignores case, so a link ending in .PDF or .docx is loaded through the
        // viewer URL. Other links load as given.
        if (AppUtils.getSuffixAfterDot(URL).equalsIgnoreCase("pdf") || AppUtils.getSuffixAfterDot(URL).equalsIgnoreCase("docx")) {
            URL = AppUtils.buildDriveViewerUrl(URL);
        }
        webView.loadUrl(URL);
    }

}
