/*
 * Shows a single sign-on page in a WebView whose address comes from stored preferences, with
 * buttons to skip to the alias screen, open OTP entry or reload the page. attachBaseContext wraps
 * the context in the stored language before the screen is built. onCreate clears cookies, history,
 * form data and cache before loading the page, so each visit starts without an earlier session,
 * and hands page loading to SsoWebViewClient along with the loading label. Each start stores LOGIN
 * as the login state, and each resume re-reads the current intent into the shared pending URI.
 */
package com.landario.workplace.view.login;

import app.network.Hosts;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.landario.workplace.R;
import com.landario.workplace.common.AppPreferences;
import com.landario.workplace.common.LocaleContextWrapper;
import com.landario.workplace.common.base.DebouncedClickListener;
import com.landario.workplace.common.state.Environment2;
import com.landario.workplace.common.state.Language;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.view.login.otp.OTPActivity;

import java.lang.reflect.InvocationTargetException;

public class SSOLoginActivity extends AppCompatActivity {
    private WebView webView;
    private Button skipButton;
    private TextView loadingText;
    private TextView otpButton;
    private Context context;
    private String ssoUrl;
    private TextView refreshButton;
    private boolean keyboardVisible;
    /**
     * Shared by all instances; written through setPendingUri from onNewIntent and read through the
     * static getPendingUri.
     */
    private static Uri pendingUri = null;

    private View getContentView(){
        return findViewById(android.R.id.content);
    }

    public static Uri getPendingUri() {
        return pendingUri;
    }

    public SSOLoginActivity() {
        // Keyboard visibility listener; it is created but never registered.
        new  ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                View contentView = getContentView();
                contentView.getWindowVisibleDisplayFrame(r);
                int screenHeight = contentView.getRootView().getHeight();

                // Keyboard height is the root height minus the bottom of the visible frame; with a
                // 2000 px root and a visible bottom at 1400, 600 exceeds 15 percent (300) and
                // counts as visible.
                int keypadHeight = screenHeight - r.bottom;
                boolean kVisible = keypadHeight > screenHeight * 0.15;

                // The skip button is touched only when visibility flips, not on every layout pass.
                if (keyboardVisible != kVisible) {
                    if(kVisible){
                        hideSkipButton();
                    }else{
                        showSkipButton();
                    }
                }
                keyboardVisible = kVisible;
            }
        };
    }
    private void bindViews(){
        webView = findViewById(R.id.wvSSO);
        skipButton = findViewById(R.id.btnSkipSSO);
        refreshButton =  findViewById(R.id.btnRefresh);
        otpButton = findViewById(R.id.btnOtp);
        loadingText =  findViewById(R.id.txtLoadingWebview);
        webView.bringToFront();
    }

    /**
     * Hides the button at once, then a short-lived background thread waits about 50 ms and shows
     * it again on the UI thread.
     */
    private void showSkipButton(){
        skipButton.setVisibility(View.GONE);
        new Thread(() -> {
            try {
                Thread.sleep(50);
            } catch (Exception e) {
                e.printStackTrace();
            }
            runOnUiThread(() -> {
                skipButton.setVisibility(View.VISIBLE);
            });
        }).start();
    }
    /**
     * Both steps set GONE, so the button ends hidden; the delayed step also overrides a show that
     * was queued just before.
     */
    private void hideSkipButton(){
        skipButton.setVisibility(View.GONE);
        new Thread(() -> {
            try {
                Thread.sleep(50);
            } catch (Exception e) {
                e.printStackTrace();
            }
            runOnUiThread(() -> {
                skipButton.setVisibility(View.GONE);
            });
        }).start();
    }

    private void openOtp(){
        Intent i = new Intent(SSOLoginActivity.this, OTPActivity.class);
        startActivity(i);
    }

    @Override
    protected void attachBaseContext(Context newBase) {

        String lang ="";

        // The stored language id picks the locale: Turkish gives tr, English en, Azerbaijani az;
        // NoLang, the default when nothing is stored, and any other id fall back to tr.
        if(AppPreferences.Companion.getPrefs(this).getInt(AppPreferences.Companion.getLanguageKey(),Language.NoLang.getId()) == Language.Turkish.getId()){
            lang="tr";
        }else if(AppPreferences.Companion.getPrefs(this).getInt(AppPreferences.Companion.getLanguageKey(),Language.NoLang.getId()) == Language.English.getId()){
            lang="en";
        }else if(AppPreferences.Companion.getPrefs(this).getInt(AppPreferences.Companion.getLanguageKey(),Language.NoLang.getId()) == Language.Azerbaijani.getId()){
            lang="az";
        }else{
            lang="tr";
        }

        // Wrapping happens before super.attachBaseContext so this activity's resources load in the
        // chosen locale.
        Context context = LocaleContextWrapper.wrap(newBase, lang);

        super.attachBaseContext(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ssologin);
        bindViews();
        context = this;
        // Starts from the resolved default address and is replaced by the stored SSO URL only when
        // that is non-empty; both go through Hosts.resolve.
        ssoUrl = Hosts.resolve("https://portal.example/ssologin");
        if(!AppUtils.isNullOrEmpty(AppPreferences.Companion.getPrefs(this).getString(AppPreferences.Companion.getSsoUrlKey(),"https://portal.example/ssologin")))
        ssoUrl = Hosts.resolve(AppPreferences.Companion.getPrefs(this).getString(AppPreferences.Companion.getSsoUrlKey(),"https://portal.example/ssologin"));

        webView.setWebViewClient(new SsoWebViewClient(context,loadingText));

        // The test reads only Environment2.Prod's own id, so the OTP button is hidden whenever
        // that id is 2.
        if(Environment2.Prod.getId() == 2){
            otpButton.setVisibility(View.GONE);
        }
        WebSettings settings = webView.getSettings();
        CookieSyncManager.createInstance(this);
        // Every stored cookie is removed before the page loads and the callback ignores the
        // result; cookies are then accepted again for the new session.
        CookieManager.getInstance().removeAllCookies(new ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean aBoolean) {

            }
        });
        webView.clearHistory();
        webView.clearFormData();
        webView.clearCache(true);
        CookieManager.getInstance().setAcceptCookie(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(true);
        settings.setAppCacheEnabled(false);
        settings.setBlockNetworkLoads(false);
        settings.setBlockNetworkImage(false);
        settings.setGeolocationEnabled(true);
        settings.setSupportMultipleWindows(true);
        settings.setSaveFormData(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Mixed content is refused, so http resources on an https page do not load.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        settings.setDomStorageEnabled(true);
            // App cache and database are switched on here, but the reflective calls below run
            // later and turn both off again when they succeed.
            settings.setAppCacheEnabled(true);
            settings.setBuiltInZoomControls(false);
            settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(false);
        skipButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {

                Intent intent = new Intent(SSOLoginActivity.this, AliasActivity.class);
                // NEW_TASK with CLEAR_TASK clears the current task, so back from the alias screen
                // does not return to this page.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        otpButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                openOtp();
            }
        });

        refreshButton.setOnClickListener(view -> {
            // Reload always uses ssoUrl as fixed in onCreate, not the page the WebView has
            // navigated to since.
            webView.loadUrl(ssoUrl);
        });
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Each setting is looked up by name and invoked reflectively; the first lookup or call
        // that throws stops the rest, all three exception types are swallowed, and any setting not
        // reached keeps its value from the direct calls above.
        try {
            WebSettings.class.getMethod("setDomStorageEnabled", boolean.class)
                    .invoke(settings, true);

            WebSettings.class.getMethod("setDatabaseEnabled", boolean.class)
                    .invoke(settings, false);

            // Database and app cache paths are built from the package name under /data/data.
            WebSettings.class.getMethod("setDatabasePath", String.class)
                    .invoke(settings, "/data/data/" + this.getPackageName() + "/databases/");

            WebSettings.class.getMethod("setAppCacheMaxSize", long.class)
                    .invoke(settings, 0);

            WebSettings.class.getMethod("setAppCachePath", String.class)
                    .invoke(settings, "/data/data/" + this.getPackageName() + "/cache/");

            WebSettings.class.getMethod("setAppCacheEnabled", boolean.class)
                    .invoke(settings, false);

        } catch (NoSuchMethodException unused) {

        } catch (InvocationTargetException ite) {

        } catch (IllegalAccessException ie) {

        }
        webView.loadUrl(ssoUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (webView != null) {
            webView = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Unlike LoginActivity, an intent with no data sets the pending URI to null. The intent
        // becomes the activity's own, so a later resume reads it again and not the first one.
        if( intent != null ){
            setPendingUri(intent.getData());
        }
        setIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {

        super.onPause();
        // The keyboard is hidden every time the screen pauses, after the superclass has run.
        AppUtils.hideKeyboard(this);
    }

    @Override
    protected void onResume() {
        // Re-reads the latest intent on every resume, so its URI replaces the stored one each time
        // the screen returns.
        onNewIntent(getIntent());
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Stores "LOGIN" as the login state on every start, overwriting whatever was stored before.
        AppPreferences.Companion.getPrefs(this).edit().putString(AppPreferences.Companion.getLoginStateKey(),"LOGIN").apply();
    }

    public void setPendingUri(Uri pendingUri) {
        this.pendingUri = pendingUri;
    }
}
