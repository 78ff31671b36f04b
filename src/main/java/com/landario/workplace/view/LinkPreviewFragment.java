/*
 * Shows a single URL in an embedded WebView, with a progress dialog over it while the page loads.
 * newInstance stores the URL both in a field and in the arguments bundle, and setupView finds the
 * WebView. onViewCreated then captures the activity, restores the URL from the arguments if the
 * field is empty, and calls configureWebView. configureWebView applies the settings and attaches a
 * chrome client that drives the window title and progress. It also attaches a view client that
 * vets SSL errors and keeps navigation inside the view, then starts the load.
 */
package com.landario.workplace.view;

import android.app.Activity;
import android.app.Dialog;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;


import com.landario.shared.common.other.SslErrorHelper;
import com.landario.workplace.R;
import com.landario.workplace.common.annotations.Priority;
import com.landario.workplace.common.base.LayoutFragment;
import com.landario.workplace.common.util.UiHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@Priority(R.layout.fragment_generic_web_view)
public class LinkPreviewFragment extends LayoutFragment {

    private String url;
    private WebView webView;
    private Dialog progressDialog;
    private Activity activity;

    /**
     * Writes the URL to the field for immediate use and to the arguments under "url". A fragment
     * rebuilt by the framework gets only its arguments back, and onViewCreated reads them whenever
     * the field is null.
     */
    public static LinkPreviewFragment newInstance(String url) {
        LinkPreviewFragment newFragment = new LinkPreviewFragment();
        newFragment.url = url;
        Bundle args = new Bundle();
        args.putString("url", url);
        newFragment.setArguments(args);

        return newFragment;
    }

    /**
     * Needs webView and activity to be set beforehand: the callbacks installed here read activity,
     * and the method ends by calling loadUrl on webView.
     */
    private void configureWebView() {
        WebSettings webSettings = webView.getSettings();
        webView.setWebChromeClient(new WebChromeClient());
        // Passing true also clears disk files, so a reopened link is fetched again rather than
        // served from cache.
        webView.clearCache(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setBlockNetworkLoads(false);
        webSettings.setBlockNetworkImage(false);
        webSettings.setGeolocationEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // Each setter is looked up by name and invoked through reflection under one try. If a
        // lookup or call fails, the exception is swallowed and the calls after it in the block are
        // skipped, while earlier ones stay applied.
        try {
            Class[] parameter = new Class[1];
            parameter[0] = Boolean.TYPE;
            Method method = WebSettings.class.getMethod("setDomStorageEnabled", parameter);
            method.invoke(webSettings, true);


            Class[] parameterGeo = new Class[1];
            parameterGeo[0] = Boolean.TYPE;
            Method methodGeo = WebSettings.class.getMethod("setDatabaseEnabled", parameterGeo);
            methodGeo.invoke(webSettings, true);


            Class[] parameterGeoPath = new Class[1];
            parameterGeoPath[0] = String.class;
            Method methodGeoPath = WebSettings.class.getMethod("setDatabasePath", parameterGeoPath);
            methodGeoPath.invoke(webSettings, "/data/data/" + getActivity().getPackageName() + "/databases/");


            Class[] parameterGeoAppCache = new Class[1];
            parameterGeoAppCache[0] = long.class;
            Method methodGeoAppCache = WebSettings.class.getMethod("setAppCacheMaxSize", parameterGeoAppCache);
            // 8388608 is 8 × 1024 × 1024; Method.invoke widens the boxed int argument to the long
            // parameter.
            methodGeoAppCache.invoke(webSettings, 8388608);


            Class[] parameterGeoAppCacheP = new Class[1];
            parameterGeoAppCacheP[0] = String.class;
            Method methodGeoAppCachePath = WebSettings.class.getMethod("setAppCachePath", parameterGeoAppCacheP);
            methodGeoAppCachePath.invoke(webSettings, "/data/data/" + getActivity().getPackageName() + "/cache/");


            Class[] parameterGeoAppCacheE = new Class[1];
            parameterGeoAppCacheE[0] = boolean.class;
            Method methodGeoAppCacheE = WebSettings.class.getMethod("setAppCacheEnabled", parameterGeoAppCacheE);
            methodGeoAppCacheE.invoke(webSettings, false);
        } catch (NoSuchMethodException ignored) {
        } catch (InvocationTargetException e) {
        } catch (IllegalAccessException e) {
        }


        // The chrome client set below replaces the plain one from the top of this method and is
        // the only code that closes this dialog.
        progressDialog = UiHelper.showProgressDialog(getContext());

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int progress) {

                activity.setTitle("Loading...");
                // Window progress runs from 0 to 10000, so the 0–100 WebView value is scaled by
                // 100; for example, 45 percent becomes 4500.
                activity.setProgress(progress * 100);

                if (progress == 100)
                    activity.setTitle(R.string.app_name);

                // Runs on every progress callback, not only at 100, so the dialog closes on the
                // first update.
                progressDialog.dismiss();
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            // checkSslError either returns or throws. A return lets the load go on; any exception
            // cancels it.
            @Override
            public void onReceivedSslError(WebView v, SslErrorHandler handler, SslError er) {

                try {
                    SslErrorHelper.checkSslError(activity, er);
                    handler.proceed();
                } catch (Exception e) {
                    handler.cancel();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            // Returning true after loading the URL into this same view keeps every followed link
            // inside this WebView.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                view.loadUrl(url);
                return true;
            }
        });

        webView.loadUrl(url);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Assigned before configureWebView because the callbacks installed there read this field.
        activity = getActivity();

        // The field is null when the framework recreated the fragment from its arguments rather
        // than newInstance building it.
        if (url == null && getArguments() != null)
            url = getArguments().getString("url");

        configureWebView();
    }

    @Override
    public void setupView(View initialView) {

        // The listener returns false, so this listener never consumes a touch on the root view.
        initialView.setOnTouchListener((v, event) -> false);

        webView = (WebView) initialView.findViewById(R.id.wvGeneric);

        webView.requestFocus(View.FOCUS_DOWN |
                View.FOCUS_UP);
    }

    @Override
    public void reloadContent() {

    }

    @Override
    public String getScreenName() {
        return "Link Preview";
    }
}
