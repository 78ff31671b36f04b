/*
 * Drives a single sign-on login inside a WebView. When a page whose URL contains a fixed marker
 * finishes loading, the client reads that URL's cookies, parses a token model from the
 * UserSettings cookie, stores the token and asks the server to complete authentication. On
 * success, the returned user and company data go to session data, shared preferences, analytics
 * and Hawk storage. A login log is sent, and MainActivity starts as a fresh task carrying
 * SSOLoginActivity's pending URI. Failures show an error dialog whose button restarts
 * SSOLoginActivity, and the tokenHandled flag keeps the token path to at most one run per client
 * instance.
 */
package com.landario.workplace.view.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.landario.shared.common.other.SslErrorHelper;
import com.landario.workplace.R;
import com.landario.workplace.common.AppPreferences;
import com.landario.workplace.common.base.SessionData;
import com.landario.workplace.common.state.LoginMethod;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.common.util.UiHelper;
import com.landario.workplace.model.ServiceErrorModel;
import com.landario.workplace.model.kotlin.log.LoginLogModel;
import com.landario.workplace.model.response.Alias.AliasModel;
import com.landario.workplace.model.response.Alias.UserAgreementModel;
import com.landario.workplace.model.response.Sso.AuthCompleteModel;
import com.landario.workplace.model.response.Sso.CompanyAnalyticsCode;
import com.landario.workplace.model.response.Sso.SSOModel;
import com.landario.workplace.view.MainActivity;

import app.api.WorkplaceApi;
import app.json.JsonHelper;
import com.orhanobut.hawk.Hawk;
import app.network.callback.TypedResponseHandler;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

/**
 * The context given here is used for dialogs, preferences and starting activities, and
 * showLoginError casts it to Activity.
 */
class SsoWebViewClient extends WebViewClient {
    /**
     * Set after the first matching page finishes, so later reloads or redirects that also match
     * the marker do not start a second authentication.
     */
    private boolean tokenHandled = false;

    private final Context context;
    private TextView messageView;
    /**
     * Created in requestAuthentication and dismissed in both its success and error callbacks.
     */
    private Dialog loadingDialog;

    SsoWebViewClient(Context context, TextView messageView) {
        this.context = context;
        this.messageView = messageView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Pairs with onPageStarted hiding the view, so each page is only shown once it has fully
        // loaded.
        view.setVisibility(View.VISIBLE);

        // The token is read only once, when the expected page has loaded
        if (url.contains("Z2FtZWNoYW5nZXJz") && !tokenHandled) {
            // The returned token text is not used here, because extractToken itself goes on to
            // save the token and request authentication.
            extractToken(url, "WpToken");
            tokenHandled = true;
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Hidden at the start of every load and shown again in onPageFinished.
        view.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        try {
            // If the helper returns without throwing, the load proceeds with no prompt; any
            // exception it throws leads to asking the user instead.
            SslErrorHelper.checkSslError(context, error);
            handler.proceed();
        } catch (Exception e) {
            // Let the user decide whether to continue
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.warning);
            builder.setMessage(R.string.ssl_error_question);
            builder.setPositiveButton(R.string.continue_, (dialog, which) -> handler.proceed());
            builder.setNegativeButton(R.string.cancel, (dialog, which) -> handler.cancel());
            Dialog dialog = builder.create();
            if (context != null)
                dialog.show();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every navigation is loaded in this same WebView, and returning true tells the WebView
        // the client handled it, so links do not leave the login view.
        view.loadUrl(url);
        return true;
    }

    private String extractToken(String url, String tokenName) {
        // CookieManager gives the cookies for the URL as one string such as "a=1; b=2", or null
        // when there are none.
        String cookiesString = CookieManager.getInstance().getCookie(url);
        String wpToken = null;
        if (cookiesString != null) {
            String[] cookies = cookiesString.split(";");

            JsonHelper gson = new JsonHelper<>();

            // The SSO token model is carried in the UserSettings cookie
            for (String cookie : cookies) {
                if (cookie.contains(tokenName)) {
                    // For a segment like " UserSettings=WpToken={...}", splitting on the prefix
                    // gives [" ", "{...}"], so index 1 is the JSON text of the token model.
                    wpToken = cookie.split("UserSettings=WpToken=")[1];
                    SSOModel tokenModel = (SSOModel) gson.fromJson(wpToken, SSOModel.class);
                    // Only the first cookie containing the token name is used, because of the
                    // break below; saveToken deals with a null or tokenless model.
                    saveToken(tokenModel);
                    break;
                }
            }
        } else {
            // With no cookies at all, a generic error is shown, and nothing is saved or requested.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.warning);
            builder.setMessage(R.string.error);
            builder.setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss());
            Dialog dialog = builder.create();
            dialog.show();
        }
        // The raw JSON text of the token model, or null when no cookies exist or none matched.
        return wpToken;
    }

    private void saveToken(SSOModel tokenModel) {
        // The token must be stored before requestAuthentication, since both login logs built there
        // read it back from this same preference key.
        if (tokenModel != null && !AppUtils.isNullOrEmpty(tokenModel.getToken())) {
            AppPreferences.Companion
                    .getPrefs(context)
                    .edit()
                    .putString(AppPreferences.Companion.getEncodedAuthKey(), tokenModel.getToken())
                    .apply();
            requestAuthentication();
        } else {
            // An ErrorModel with no error inside makes showLoginError fall back to the generic
            // error message.
            showLoginError(new ErrorModel<ServiceErrorModel>());
        }
    }

    private void requestAuthentication() {
        // The progress dialog covers the request, and the message view is hidden until the flow
        // ends.
        loadingDialog = UiHelper.showProgressDialog(context);
        messageView.setVisibility(View.GONE);

        WorkplaceApi workplaceApi = new WorkplaceApi();
        workplaceApi.ssoAuthenticate(new TypedResponseHandler<AuthCompleteModel, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<AuthCompleteModel> response) {
                loadingDialog.dismiss();

                AuthCompleteModel authCompleteModel = response.getModel();

                // Session data is set first because the user mail preference below reads it back
                // through SessionData.getAuthentication().
                SessionData.setAuthentication(authCompleteModel.getUser());
                AliasModel company = authCompleteModel.getCompany();

                // The success log carries the user's identity, a true flag, an empty message, the
                // local IP address, the stored token and the literal "2".
                LoginLogModel logLoginModel = new LoginLogModel(
                        response.getModel().getUser().getId(),
                        response.getModel().getUser().getName(),
                        response.getModel().getUser().getLastName(),
                        response.getModel().getUser().getEmailAddress(),
                        true,
                        "",
                        AppUtils.getLocalIpAddress(true),
                        AppPreferences.Companion.getPrefs(context).getString(AppPreferences.Companion.getEncodedAuthKey(), ""),
                        "2");
                saveLoginLog(logLoginModel);

                // Each value is written with its own edit and apply; apply commits asynchronously,
                // and the keys do not depend on each other.
                AppPreferences.Companion
                        .getPrefs(context)
                        .edit()
                        .putString(AppPreferences.Companion.getCompanyIdKey(), company.getId().toString())
                        .apply();

                AppPreferences.Companion
                        .getPrefs(context)
                        .edit()
                        .putString(AppPreferences.Companion.getCompanyAliasKey(), company.getAlias())
                        .apply();

                AppPreferences.Companion
                        .getPrefs(context)
                        .edit()
                        .putString(AppPreferences.Companion.getUserMailKey(), SessionData.getAuthentication().getEmailAddress())
                        .apply();

                AppPreferences.Companion
                        .getPrefs(context)
                        .edit()
                        .putInt(AppPreferences.Companion.getMaxFileSizeKey(), authCompleteModel.getUser().getMaxAllowedFileSize())
                        .apply();

                AppPreferences.Companion
                        .getPrefs(context)
                        .edit()
                        .putInt(AppPreferences.Companion.getMaxAnswerCountKey(), authCompleteModel.getCompany().getMaxAnswerCount())
                        .apply();

                // Agreements are stored as one JSON list string under the agreements key.
                String userAgreements = new JsonHelper<UserAgreementModel>().toJsonList(company.getUserAgreements());
                AppPreferences.Companion
                        .getPrefs(context)
                        .edit()
                        .putString(AppPreferences.Companion.getAgreementsKey(), userAgreements)
                        .apply();

                // Modules are joined with a trailing comma, so ["a","b"] is stored as "a,b,"; when
                // modules is null, any earlier stored value is left unchanged.
                if (company.getModules() != null) {
                    StringBuilder newModules = new StringBuilder();
                    for (int i = 0; i < company.getModules().length; i++) {
                        newModules.append(company.getModules()[i]).append(",");
                    }

                    AppPreferences.Companion
                            .getPrefs(context)
                            .edit()
                            .putString(AppPreferences.Companion.getModulesKey(), newModules.toString())
                            .apply();
                }

                FirebaseAnalytics.getInstance(context).setUserId(authCompleteModel.getUser().getId());
                FirebaseAnalytics.getInstance(context).setUserProperty("user_company", authCompleteModel.getCompany().getAlias());

                // With the default empty string, Gson yields null and Arrays.asList then throws,
                // so no hits are sent; every failure in this block is swallowed and login
                // continues.
                try {
                    String analyticCodes = AppPreferences.Companion.getPrefs(context).getString(AppPreferences.Companion.getAnalyticCodesKey(), "");
                    Gson gson = new Gson();
                    List<CompanyAnalyticsCode> codes = Arrays.asList(gson.<CompanyAnalyticsCode[]>fromJson(analyticCodes, (Type) CompanyAnalyticsCode[].class));
                    for (CompanyAnalyticsCode code : codes) {
                        // One tracker per stored code, and each hit carries the company alias as
                        // custom dimension 1 and the user id as dimension 2.
                        Tracker t = GoogleAnalytics.getInstance(context).newTracker(code.getAnalyticsCode());
                        HitBuilders.EventBuilder hitBuilder = new HitBuilders.EventBuilder()
                                .setCustomDimension(1, authCompleteModel.getCompany().getAlias())
                                .setCustomDimension(2, authCompleteModel.getUser().getId());
                        t.send(hitBuilder.build());
                    }
                } catch (Exception ignored) {
                }

                // Records that this session came from SSO.
                AppPreferences.Companion.getPrefs(context)
                        .edit()
                        .putInt(AppPreferences.Companion.getLoginTypeKey(), LoginMethod.SSO.getId())
                        .apply();

                Hawk.put("Portal", company.getPortal());

                Intent intent = new Intent(context, MainActivity.class);
                // Forwards the URI that SSOLoginActivity kept pending, so MainActivity receives it
                // as its data.
                intent.setData(SSOLoginActivity.getPendingUri());
                // NEW_TASK with CLEAR_TASK starts MainActivity in a new task with the login
                // screens cleared, and NEW_TASK also lets a non-Activity context start it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                context.startActivity(intent);
            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> errorModel) {
                // The failure log has empty identity fields, takes the email from the stored mail
                // preference, which may hold an earlier session's value, and uses the server's
                // message or an empty one.
                LoginLogModel logLoginModel = new LoginLogModel(
                        "",
                        "",
                        "",
                        AppPreferences.Companion.getPrefs(context).getString(AppPreferences.Companion.getUserMailKey(), ""),
                        false,
                        errorModel.getError() != null ? errorModel.getError().getExceptionMessage() : "",
                        AppUtils.getLocalIpAddress(true),
                        AppPreferences.Companion.getPrefs(context).getString(AppPreferences.Companion.getEncodedAuthKey(), ""),
                        "2");
                saveLoginLog(logLoginModel);

                // Guards the dismiss because the dialog field may not hold a dialog if this
                // callback runs first.
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                showLoginError(errorModel);
            }
        });
    }

    /**
     * The outcome is ignored: both callbacks are empty, so logging never changes the login flow.
     */
    private void saveLoginLog(LoginLogModel logLoginModel) {
        WorkplaceApi api = new WorkplaceApi();
        api.logLogin(logLoginModel, new TypedResponseHandler<String, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<String> response) {
            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> errorModel) {
            }
        });
    }

    private void showLoginError(ErrorModel<ServiceErrorModel> errorModel) {
        try {
            // Skips the dialog when there is no context or the activity is finishing, so nothing
            // is shown on a window that is going away.
            if (context == null || ((Activity) context).isFinishing())
                return;

            String errorDialogTitle = context.getString(R.string.could_not_logged_in);
            String errorDialogMessage = context.getString(R.string.error);
            // The server's exception message replaces the generic text only when it is present and
            // not empty.
            if (errorModel.getError() != null && !AppUtils.isNullOrEmpty(errorModel.getError().getExceptionMessage())) {
                errorDialogMessage = errorModel.getError().getExceptionMessage();
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(errorDialogTitle);
            builder.setMessage(errorDialogMessage);
            builder.setPositiveButton(R.string.ok, (dialog, which) -> {
                if (dialog != null)
                    dialog.dismiss();

                // Restarting SSOLoginActivity as a cleared task begins the SSO flow again,
                // presumably with a fresh WebView client and tokenHandled back to false.
                context.startActivity(new Intent(context, SSOLoginActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
            });
            Dialog dialog = builder.create();
            // Touching outside does not dismiss the dialog, which steers the user to the OK button
            // and its restart.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception ex) {
            // Any exception while building or showing the dialog is recorded to Crashlytics
            // instead of crashing the app.
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }
}
