package app.login;

import com.landario.workplace.common.base.ErrorCode;

/**
 * Callbacks for the stages of loading a user; which ones fire, and in what order, is up to the
 * caller.
 */
public interface LoginCallback {
    void onUserLoaded(ErrorCode errorCode);

    void onError(String error);

    void onStart();

    void onRetry();

    void onCancel();
}
