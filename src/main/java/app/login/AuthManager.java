/*
 * Drives the log-in flows of one activity against WorkplaceApi: alias lookup by e-mail, username
 * and password, one-time password by mail or SMS, a GSuiteModel log-in, an AccountPicker log-in,
 * and replaying a saved login. Steps whose reply carries a token go through TokenHandler, which
 * stores the token and login type, sets the global auth header and then calls startSsoAuth, so
 * each of them ends by loading the user and company. State passes between steps through the app
 * preferences and Hawk keys such as phoneNumber, fb and basbug. Server errors become an ErrorCode
 * in fail().
 */
package app.login;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.landario.workplace.common.AppPreferences;
import com.landario.workplace.common.base.ErrorCode;
import com.landario.workplace.common.base.SessionData;
import com.landario.workplace.common.state.Brand;
import com.landario.workplace.common.state.LoginMethod;
import com.landario.workplace.common.state.LoginStatus;
import com.landario.workplace.common.state.Tenant;
import com.landario.workplace.model.ServiceErrorModel;
import com.landario.workplace.model.response.Alias.AliasModel;
import com.landario.workplace.model.response.Alias.UserAgreementModel;
import com.landario.workplace.model.response.Authentication.ExchangeAuthenticationRequestModel;
import com.landario.workplace.model.response.Authentication.OtpValidationRequestModel;
import com.landario.workplace.model.response.Authentication.SmsOtpValidationRequestModel;
import com.landario.workplace.model.response.Sso.AuthCompleteModel;
import com.landario.workplace.model.response.gsuite.GSuiteModel;
import com.landario.workplace.model.response.microsoft.BasbugModel;
import com.landario.workplace.view.MainActivity;
import com.landario.workplace.view.login.AliasActivity;
import com.landario.workplace.view.login.LoginActivity;
import com.landario.workplace.view.login.SSOLoginActivity;
import com.landario.workplace.view.login.otp.OTPActivity;
import com.orhanobut.hawk.Hawk;

import net.rentarex.GlobalRequestConfig;
import app.api.WorkplaceApi;
import app.json.JsonHelper;
import app.network.callback.TypedResponseHandler;
import app.network.error.NetworkErrorType;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;
import signin.AccountPicker;

/**
 * Logs the user in and opens the screen that comes next. Each server step tells the callback
 * onRetry when it starts, then onStart2 when it succeeded or onUserLoaded with the reason it
 * failed. A log-in ends with the token it returned as the global auth header, kept in the Token
 * and EncodedAuthKey preferences, and with the user and the company from ssoAuthenticate in the
 * session and the preferences.
 */
public class AuthManager {

    /**
     * Device type sent with the OTP, password and AccountPicker log-in requests built here.
     */
    private static final int DEVICE_TYPE = 2;

    /**
     * Supplies the preferences context and starts each next screen.
     */
    private final Activity activity;
    /**
     * Besides the step signals, onError is used only to pass the picked e-mail in acquireToken,
     * and onCancel only by resetMsalAccount.
     */
    private final LoginCallback callback;
    private final WorkplaceApi api = new WorkplaceApi();

    public AuthManager(Activity activity, LoginCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    private SharedPreferences prefs() {
        // Read on every call, so values written with apply() by an earlier step are already
        // visible to the next one.
        return AppPreferences.Companion.getPrefs(activity);
    }

    /**
     * Whether a log-in left its token.
     */
    public boolean hasSingleData() {
        // True when WorkplaceApi.getToken() is non-empty; the OTP branch of restoreLoginState uses
        // it to choose between reloading the user and sending a new code.
        return !WorkplaceApi.getToken().isEmpty();
    }

    /**
     * Logs in again the way the stored login type says; an OTP login without a token sends a new
     * code to the stored e-mail or phone number.
     */
    public void restoreLoginState() {
        // A missing login type defaults to NotLoggedIn, which lands in the default branch and
        // reports AliasService.
        switch (LoginMethod.fromId(prefs().getInt(AppPreferences.Companion.getLoginTypeKey(), LoginMethod.NotLoggedIn.getId()))) {
            case Exchange:
                // Stored password first, then user name, matching the parameter order of
                // exchangeAuthentication.
                exchangeAuthentication(prefs().getString(AppPreferences.Companion.getExchangePasswordKey(), ""),
                        prefs().getString(AppPreferences.Companion.getExchangeUserKey(), ""));
                break;
            case SSO:
            // SSO and FB share a path: the stored token is reused through startSsoAuth with no new
            // sign-in.
            case FB:
                startSsoAuth(ErrorCode.SsoAuth);
                break;
            case OTP:
            case SMS:
                // With a token the user is reloaded and a failure reports OTPLogin; without one a
                // new code is sent and validateOtp must follow.
                if (hasSingleData())
                    startSsoAuth(ErrorCode.OTPLogin);
                else
                    sendOtp();
                break;
            default:
                callback.onUserLoaded(ErrorCode.AliasService);
        }
    }

    /**
     * Success only signals onStart2; the code itself is checked later by validateOtp.
     */
    private void sendOtp() {
        callback.onRetry();
        TypedResponseHandler<String, ServiceErrorModel> handler = new TypedResponseHandler<String, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<String> response) {
                callback.onStart2();
            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> error) {
                fail(error, ErrorCode.OTPLogin);
            }
        };
        // The stored login type picks the channel: SMS goes to the Hawk phoneNumber, any other
        // type to the stored user e-mail.
        if (prefs().getInt(AppPreferences.Companion.getLoginTypeKey(), 0) == LoginMethod.SMS.getId())
            api.sendSmsOtp(Hawk.get("phoneNumber", ""), handler);
        else
            api.sendOtp(prefs().getString(AppPreferences.Companion.getUserMailKey(), ""), handler);
    }

    /**
     * Checks the one-time password that was sent by restoreLoginState.
     */
    public void validateOtp(String otp) {
        callback.onRetry();
        // The stored e-mail is sent with the SMS check too, so both values must already be kept.
        String email = prefs().getString(AppPreferences.Companion.getUserMailKey(), "");
        // Neither branch has a success action, so a valid code stores the token, records SMS or
        // OTP as the login type and loads the user.
        if (prefs().getInt(AppPreferences.Companion.getLoginTypeKey(), 0) == LoginMethod.SMS.getId())
            api.validateSmsOtp(new SmsOtpValidationRequestModel(Hawk.get("phoneNumber", ""), otp, email, DEVICE_TYPE),
                    new TokenHandler(LoginMethod.SMS, ErrorCode.OTPLogin, null));
        else
            api.validateOtp(new OtpValidationRequestModel(email, otp, DEVICE_TYPE), new TokenHandler(LoginMethod.OTP, ErrorCode.OTPLogin, null));
    }

    /**
     * Finds the company of a business e-mail and opens its log-in: SSO, one-time password, or
     * username and password.
     */
    public void loginWithEmail(String email, Uri uri) {
        callback.onRetry();
        api.getAliasByEmail(email, new TypedResponseHandler<AliasModel, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<AliasModel> response) {
                AliasModel company = response.getModel();
                // A reply with no model counts as an unknown alias.
                if (company == null) {
                    callback.onUserLoaded(ErrorCode.AliasService);
                    return;
                }
                // The company and e-mail are saved before branching, so they are in place when the
                // next screen opens.
                saveCompany(company);
                prefs().edit().putString(AppPreferences.Companion.getUserMailKey(), email).apply();
                // The alias is compared lowercased with every Brand and Tenant value; a null alias
                // becomes empty and matches only an empty value.
                String alias = company.getAlias() == null ? "" : company.getAlias().toLowerCase();
                boolean google = false, microsoft = false;
                // |= keeps the flag true once any value matches, so later values cannot reset it.
                for (Brand brand : Brand.values())
                    google |= brand.getValue().equals(alias);
                for (Tenant tenant : Tenant.values())
                    microsoft |= tenant.getValue().equals(alias);
                // Both flags are written on every lookup, so a previous company's status is always
                // overwritten.
                Hawk.put("fb", (google ? LoginStatus.Fenerbahce_login : LoginStatus.Fenerbahce_logout).getValue());
                Hawk.put("basbug", (microsoft ? LoginStatus.Basbug_login : LoginStatus.Basbug_logout).getValue());
                // onStart2 fires before navigation; exactly one screen follows, chosen in the
                // order SSO, OTP, then password.
                callback.onStart2();
                // Boolean.TRUE.equals treats a null flag as false, so the next check is tried.
                if (Boolean.TRUE.equals(company.getConnectedToSso())) {
                    prefs().edit().putString(AppPreferences.Companion.getSsoUrlKey(), company.getSsoLoginUrl()).apply();
                    openSsoLogin(uri);
                } else if (Boolean.TRUE.equals(company.getOtpProcess())) {
                    // Only this branch writes the login type here; the other two leave it
                    // unchanged.
                    prefs().edit().putInt(AppPreferences.Companion.getLoginTypeKey(), LoginMethod.OTP.getId()).apply();
                    activity.startActivity(new Intent(activity, OTPActivity.class).putExtra("mail", email));
                } else {
                    openLogin(uri);
                }
            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> error) {
                fail(error, ErrorCode.AliasService);
            }
        });
    }

    /**
     * Username and password log-in; both values come prefixed and encrypted
     * (AppUtils.buildPrefixedName) and are kept for the next start.
     */
    public void exchangeAuthentication(String password, String username) {
        callback.onRetry();
        ExchangeAuthenticationRequestModel model = new ExchangeAuthenticationRequestModel();
        // The device id is the stored FirebaseToken preference, empty if none was kept.
        model.setDeviceId(deviceId());
        model.setDeviceType(DEVICE_TYPE);
        // Password and username go to these setters exactly as given, with no further encoding
        // here.
        model.setbG1iZuZo(password);
        model.setAn4nKzFu(username);
        model.setY2NiZzBo(storedId());
        // The credentials are saved only after the reply yields a token, so a failed log-in never
        // overwrites the ones restoreLoginState replays.
        api.exchangeAuthentication(model, new TokenHandler(LoginMethod.Exchange, ErrorCode.Authentication,
                () -> prefs().edit().putString(AppPreferences.Companion.getExchangePasswordKey(), password)
                        .putString(AppPreferences.Companion.getExchangeUserKey(), username).apply()));
    }

    public void loginGSuite(GSuiteModel model) {
        callback.onRetry();
        // Stored before the request, so the e-mail stays even if the log-in fails.
        Hawk.put("fb_mail", model.getEmail());
        // GSuite as the error code lets fail() report GSuiteInvalid for an account the server
        // rejects.
        api.loginGSuite(model, new TokenHandler(LoginMethod.FB, ErrorCode.GSuite, null));
    }

    /**
     * Microsoft sign-in: the account picked at Microsoft is shown (onError carries its e-mail),
     * then its token logs in.
     */
    public void acquireToken() {
        // onRetry comes only once an account is picked; cancelling the picker reports nothing to
        // the callback.
        AccountPicker.pick(activity, "login.microsoftonline.example", new AccountPicker.Listener() {
            @Override
            public void onPicked(String email, String token) {
                Hawk.put("basbug_mail", email);
                // The e-mail reaches the screen before onRetry marks the step as started.
                callback.onError(email);
                callback.onRetry();
                BasbugModel model = new BasbugModel();
                model.setDeviceType(DEVICE_TYPE);
                model.setY2NiZzBo(storedId());
                model.setMicrosoftToken(token);
                model.setEmail(email);
                // Recorded as login type SSO, so restoreLoginState later reuses the token through
                // startSsoAuth instead of opening the picker.
                api.loginMicrosoft(model, new TokenHandler(LoginMethod.SSO, ErrorCode.MSInvalid, null));
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Forgets the Microsoft account; the callback's onCancel follows.
     */
    public void resetMsalAccount() {
        Hawk.put("basbug_mail", "");
        callback.onCancel();
    }

    /**
     * Loads the user and the company for the stored token; errorCode is what a failure reports.
     */
    public void startSsoAuth(ErrorCode errorCode) {
        callback.onRetry();
        api.ssoAuthenticate(new TypedResponseHandler<AuthCompleteModel, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<AuthCompleteModel> response) {
                AuthCompleteModel model = response.getModel();
                // A reply without a user fails with the caller's errorCode and leaves the session
                // unchanged.
                if (model == null || model.getUser() == null) {
                    callback.onUserLoaded(errorCode);
                    return;
                }
                // The session user is set before onStart2 fires, so openLogin() then goes to the
                // main screen.
                SessionData.setAuthentication(model.getUser());
                // The company is optional here; without it the values saved by the alias lookup
                // stay.
                if (model.getCompany() != null)
                    saveCompany(model.getCompany());
                // Replaces the e-mail stored by loginWithEmail with the server's and stores the
                // user's maximum file size.
                prefs().edit().putString(AppPreferences.Companion.getUserMailKey(), model.getUser().getEmailAddress())
                        .putInt(AppPreferences.Companion.getMaxFileSizeKey(), model.getUser().getMaxAllowedFileSize()).apply();
                callback.onStart2();
            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> error) {
                fail(error, errorCode);
            }
        });
    }

    /**
     * The company's settings as the other screens read them.
     */
    private void saveCompany(AliasModel company) {
        // All preference values go through one editor applied together; the agreements are stored
        // as one JSON list string.
        SharedPreferences.Editor editor = prefs().edit()
                .putString(AppPreferences.Companion.getCompanyIdKey(), String.valueOf(company.getId()))
                .putString(AppPreferences.Companion.getCompanyAliasKey(), company.getAlias())
                .putString(AppPreferences.Companion.getCompanyName(), company.getName())
                .putString(AppPreferences.Companion.getCompanyLogo(), company.getImage())
                .putString(AppPreferences.Companion.getAgreementsKey(), new JsonHelper<UserAgreementModel>().toJsonList(company.getUserAgreements()));
        // Max answer count and modules are written only when non-null, so a missing value leaves
        // the previous company's in place.
        if (company.getMaxAnswerCount() != null)
            editor.putInt(AppPreferences.Companion.getMaxAnswerCountKey(), company.getMaxAnswerCount());
        // Each module gets a trailing comma, e.g. modules feed and chat are stored as
        // "feed,chat,".
        if (company.getModules() != null) {
            StringBuilder modules = new StringBuilder();
            for (String module : company.getModules())
                modules.append(module).append(",");
            editor.putString(AppPreferences.Companion.getModulesKey(), modules.toString());
        }
        editor.apply();
        // Header colour and image likewise overwrite Hawk only when present.
        if (company.getHeaderColor() != null)
            Hawk.put("headerColor", company.getHeaderColor());
        if (company.getImage() != null)
            Hawk.put("headerImage", company.getImage());
        Hawk.put("companyId", company.getId());
        // Unlike the values above, these are written even when null; a missing surveyLastDayValue
        // falls back to 7.
        Hawk.put("surveyLastDayValue", company.getSurveyLastDayValue() == null ? 7 : company.getSurveyLastDayValue());
        Hawk.put("Portal", company.getPortal());
        Hawk.put("networkCompanyCount", company.getNetworkCompanyCount());
    }

    private String deviceId() {
        return prefs().getString(AppPreferences.Companion.getFirebaseToken(), "");
    }

    private int storedId() {
        try {
            // A missing or non-numeric stored id becomes 0, e.g. "" or "abc" gives 0 and "42"
            // gives 42.
            return Integer.parseInt(prefs().getString(AppPreferences.Companion.getStoredIdKey(), ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Opens the main screen once the session is loaded, else the company screen.
     */
    public void openLogin() {
        // No uri is passed on from here.
        if (SessionData.getAuthentication() != null)
            openMainActivity(null);
        else
            openAliasActivity(null);
    }

    public void openLogin(Uri uri) {
        open(LoginActivity.class, uri);
    }

    public void openAliasActivity(Uri uri) {
        open(AliasActivity.class, uri);
    }

    public void openSsoLogin(Uri uri) {
        open(SSOLoginActivity.class, uri);
    }

    public void openMainActivity(Uri uri) {
        open(MainActivity.class, uri);
    }

    /**
     * NEW_TASK with CLEAR_TASK finishes the current task, so the opened screen becomes the only
     * one and Back does not return into the log-in flow.
     */
    private void open(Class<?> screen, Uri uri) {
        Intent intent = new Intent(activity, screen);
        // A null uri leaves the intent without data; otherwise the opened screen receives it as
        // its data.
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    /**
     * Tells the callback why a step failed: errorCode, or InternetConnectionError when the server
     * could not be reached; a G Suite log-in that the server calls invalid is GSuiteInvalid.
     */
    private void fail(ErrorModel<ServiceErrorModel> error, ErrorCode errorCode) {
        // No connection and timeout errors are reported as InternetConnectionError whatever
        // errorCode the step passed, before the GSuite check.
        if (error.getNetworkErrorType() == NetworkErrorType.NO_CONNECTION_ERROR
                || error.getNetworkErrorType() == NetworkErrorType.TIMEOUT_ERROR)
            callback.onUserLoaded(ErrorCode.InternetConnectionError);
        else if (errorCode == ErrorCode.GSuite && error.getError() != null
                && app.api.ErrorCode.invalid.getCode().equals(error.getError().getCode()))
            callback.onUserLoaded(ErrorCode.GSuiteInvalid);
        else
            callback.onUserLoaded(errorCode);
    }

    /**
     * A log-in step whose reply carries the token in singleData: the token is kept and applied,
     * the login type stored, and the user loaded.
     */
    private class TokenHandler implements TypedResponseHandler<String, ServiceErrorModel> {

        /**
         * Stored as the login type once the token is read; restoreLoginState uses it to choose the
         * next log-in.
         */
        private final LoginMethod method;
        /**
         * Reported when the reply has no usable token, and passed on to startSsoAuth so a later
         * failure to load the user reports the same code.
         */
        private final ErrorCode errorCode;
        /**
         * May be null; runs only after a token is read and before it is stored.
         */
        private final Runnable onSuccess;

        TokenHandler(LoginMethod method, ErrorCode errorCode, Runnable onSuccess) {
            this.method = method;
            this.errorCode = errorCode;
            this.onSuccess = onSuccess;
        }

        @Override
        public void onResponse(ApiResponse<String> response) {
            String token;
            try {
                // A body without singleData, or whose singleData is not a plain string, throws and
                // is reported as errorCode.
                token = response.getBodyAsJsonObject().get("singleData").getAsString();
            } catch (RuntimeException e) {
                callback.onUserLoaded(errorCode);
                return;
            }
            if (onSuccess != null)
                onSuccess.run();
            prefs().edit().putString(AppPreferences.Companion.getTokenKey(), token)
                    .putString(AppPreferences.Companion.getEncodedAuthKey(), token)
                    .putInt(AppPreferences.Companion.getLoginTypeKey(), method.getId()).apply();
            // The header is set before startSsoAuth sends its request.
            GlobalRequestConfig.getInstance().setAuthToken(token);
            startSsoAuth(errorCode);
        }

        @Override
        public void onError(ErrorModel<ServiceErrorModel> error) {
            fail(error, errorCode);
        }
    }
}
