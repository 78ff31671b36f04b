package app.login;

import com.landario.workplace.common.base.ErrorCode;

/**
 * Callbacks for the stages of loading a user; which ones fire, and in what order, is up to the
 * caller. onStart2 reports a finished step (an Activity has an onStart of its own).
 */
public interface LoginCallback {
    void onUserLoaded(ErrorCode errorCode);

    void onError(String error);

    void onStart2();

    void onRetry();

    void onCancel();
}
