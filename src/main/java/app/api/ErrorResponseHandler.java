/*
 * Turns each API reply into either a success or a ServiceErrorModel error for the caller's
 * ResponseHandler, based on the isSucceed flag in the JSON body. On failure it copies errorCode,
 * exceptionMessage and clientMessage into the model. handleError then rewrites the message per
 * code and may show a toast, report to Crashlytics, or wipe the stored session and restart at the
 * splash screen. A body that can't be read this way becomes a generic error.
 */
package app.api;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.landario.workplace.R;
import com.landario.workplace.common.AppPreferences;
import com.landario.workplace.common.base.SessionData;
import com.landario.workplace.common.state.LoginMethod;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.model.ServiceErrorModel;
import com.landario.workplace.model.response.Authentication.AuthenticationModel;
import com.landario.workplace.offline.cache.PostCache;
import com.landario.workplace.offline.communicationmessage.CommunicationMessageRepository;
import com.landario.workplace.offline.dao.ExchangeStore;
import com.landario.workplace.view.login.SplashScreenActivity;

import net.rentarex.AppContextHolder;
import app.network.ResponseProcessor;
import app.network.callback.ResponseHandler;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;

public class ErrorResponseHandler extends ResponseProcessor<ServiceErrorModel> {

    @Override
    public void processError(ResponseHandler responseHandler, ErrorModel<ServiceErrorModel> error) {

    }

    @Override
    public void processResponse(ResponseHandler responseHandler, ApiResponse response) {
        // A Gson lookup that finds no member returns null, and the chained getAsBoolean or
        // getAsString then throws. The catch turns any such failure into a generic error, and it
        // also covers exceptions thrown from the handler callbacks themselves.
        try {
            boolean isSucceed = response.getBodyAsJsonObject().get("isSucceed").getAsBoolean();
            String exceptionMessage = null;
            // toString on a JSON string element keeps its surrounding quotes. handleError strips
            // them, but only the branches that set the message again store the stripped form.
            if (response.getBodyAsJsonObject().get("exceptionMessage") != null)
                exceptionMessage = response.getBodyAsJsonObject().get("exceptionMessage").toString();
            if (response.getBodyAsJsonObject().get("token") != null)
                response.getBodyAsJsonObject().get("token").toString();
            if (!isSucceed) {
                String errorCode = response.getBodyAsJsonObject().get("errorCode").getAsString();
                // The JSON string Hello comes back quoted from toString and is stored as Hello.
                String clientMessage = response.getBodyAsJsonObject().get("clientMessage").toString().replaceAll("\"", "");
                ErrorModel<ServiceErrorModel> errorModel = new ErrorModel<>();
                ServiceErrorModel serviceErrorModel = new ServiceErrorModel();
                serviceErrorModel.setCode(errorCode);
                serviceErrorModel.setExceptionMessage(exceptionMessage);
                serviceErrorModel.setClientMessage(clientMessage);
                // handleError runs before the model is sent, so onError receives the message it
                // chose. Any toast or session reset happens before the caller hears of the error.
                handleError(exceptionMessage, response, serviceErrorModel);
                errorModel.setError(serviceErrorModel);
                responseHandler.onError(errorModel);
            } else {
                responseHandler.onResponse(response);
            }
        } catch (Exception e) {
            ErrorModel<ServiceErrorModel> errorModel = new ErrorModel<>();
            ServiceErrorModel serviceErrorModel = new ServiceErrorModel();
            serviceErrorModel.setExceptionMessage(AppContextHolder.getContext().getResources().getString(R.string.error));
            handleError(AppContextHolder.getContext().getResources().getString(R.string.error), null, serviceErrorModel);
            errorModel.setError(serviceErrorModel);
            responseHandler.onError(errorModel);
        }
    }

    /**
     * Rewrites the model's exceptionMessage according to its code and performs the side effects
     * some codes need.
     */
    private void handleError(String exceptionMessage, ApiResponse response, ServiceErrorModel serviceErrorModel) {
        // exceptionMessage is null when the body lacks exceptionMessage; it then stays null.
        if (exceptionMessage != null)
            exceptionMessage = exceptionMessage.replaceAll("\"", "");
        // A null code comes only from the catch path, since the normal path reads the code with
        // getAsString.
        if (serviceErrorModel.getCode() == null)
            serviceErrorModel.setExceptionMessage(AppContextHolder.getContext().getString(R.string.error));
        else if (serviceErrorModel.getCode().equals(ErrorCode.noAuthForPost.getCode())) {
            if (!AppUtils.isNullOrEmpty(exceptionMessage))
                serviceErrorModel.setExceptionMessage(exceptionMessage);
            else
                serviceErrorModel.setExceptionMessage(AppContextHolder.getContext().getString(R.string.error));
        } else if (serviceErrorModel.getCode().equals(ErrorCode.blocked.getCode())) {
            // Blocked users see the server message as a toast. The session is then wiped unless
            // the stored login state is LOGIN in any letter case, and a missing key reads as empty
            // and so also leads to the wipe.
            if (!AppUtils.isNullOrEmpty(exceptionMessage))
                Toast.makeText(AppContextHolder.getContext(), exceptionMessage, Toast.LENGTH_SHORT).show();
            String tag = AppPreferences.Companion.getPreferences(AppContextHolder.getContext()).getString(AppPreferences.Companion.getLoginStateKey(), "");
            if (!tag.equalsIgnoreCase("LOGIN"))
                clearSessionAndRestart();
        } else if (serviceErrorModel.getCode().equals(ErrorCode.tokenExpire.getCode())) {
            // After an earlier wipe the token key holds an empty string, which differs from the
            // default and is therefore reported as tokenfound.
            if (response != null) {
                String token = AppPreferences.Companion.getPreferences(AppContextHolder.getContext()).getString(AppPreferences.Companion.getTokenKey(), "tokennotfound");
                // Report only whether a token is stored, never its value
                FirebaseCrashlytics.getInstance().recordException(new Exception(("tokennotfound".equals(token) ? token : "tokenfound") + "\n" + exceptionMessage));
            }
            // An expired token ends the session in every case, after a toast telling the user why.
            Toast.makeText(AppContextHolder.getContext(), AppContextHolder.getContext().getString(R.string.token_expire), Toast.LENGTH_SHORT).show();
            clearSessionAndRestart();
        } else if (serviceErrorModel.getCode().equals(ErrorCode.groupName.getCode())) {
            // Group name and OTP block errors pass the server's stripped message through, which is
            // null when the body had none.
            serviceErrorModel.setExceptionMessage(exceptionMessage);
        } else if (serviceErrorModel.getCode().equals(ErrorCode.otpBlock.getCode())) {
            serviceErrorModel.setExceptionMessage(exceptionMessage);
        } else {
            // Every other code, including invalid, postDeleted and postAuthority, gets the generic
            // error string.
            serviceErrorModel.setExceptionMessage(AppContextHolder.getContext().getString(R.string.error));
        }
    }

    /**
     * Signs the user out locally by blanking stored identity, tokens and flags and resetting the
     * login method to NotLoggedIn. It also drops the in-memory authentication and clears three
     * offline stores before reopening the splash screen.
     */
    private void clearSessionAndRestart() {
        Context context = AppContextHolder.getContext();

        // Each key uses its own edit and apply, so the writes are queued asynchronously one by one
        // rather than committed together.
        AppPreferences.Companion.getPreferences(context).edit().putString(AppPreferences.Companion.getUserIdKey(), "").apply();
        AppPreferences.Companion.getPreferences(context).edit().putString(AppPreferences.Companion.getUserNameKey(), "").apply();
        AppPreferences.Companion.getPreferences(context).edit().putString(AppPreferences.Companion.getFullNameKey(), "").apply();
        AppPreferences.Companion.getPreferences(context).edit().putString(AppPreferences.Companion.getEmailKey(), "").apply();
        AppPreferences.Companion.getPreferences(context).edit().putString(AppPreferences.Companion.getDepartmentKey(), "").apply();
        AppPreferences.Companion.getPreferences(context).edit().putString(AppPreferences.Companion.getTitleKey(), "").apply();
        AppPreferences.Companion.getPreferences(context).edit().putString(AppPreferences.Companion.getProfileImageKey(), "").apply();
        AppPreferences.Companion.getPreferences(context).edit().putString(AppPreferences.Companion.getTokenKey(), "").apply();
        AppPreferences.Companion.getPreferences(context).edit().putBoolean(AppPreferences.Companion.getRememberMeKey(), false).apply();
        AppPreferences.Companion.getPreferences(context).edit().putString(AppPreferences.Companion.getRefreshTokenKey(), "").apply();
        AppPreferences.Companion.getPreferences(context).edit().putString(AppPreferences.Companion.getCompanyKey(), "").apply();
        AppPreferences.Companion.getPreferences(context).edit().putString(AppPreferences.Companion.getPhoneKey(), "").apply();
        AppPreferences.Companion.getPreferences(context).edit().putBoolean(AppPreferences.Companion.getBiometricEnabledKey(), false).apply();
        AppPreferences.Companion.getPreferences(context).edit().putInt(AppPreferences.Companion.getLoginMethodKey(), LoginMethod.NotLoggedIn.getId()).apply();

        SessionData.setAuthentication((AuthenticationModel) null);

        new CommunicationMessageRepository().clear();
        new ExchangeStore().clear();
        new PostCache().clear();

        Intent intent = new Intent(AppContextHolder.getContext(), SplashScreenActivity.class);
        // NEW_TASK lets the activity start from a context that need not be an Activity. CLEAR_TASK
        // removes the existing task's screens so back navigation can't return to signed-in views.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        AppContextHolder.getContext().startActivity(intent);
    }
}
