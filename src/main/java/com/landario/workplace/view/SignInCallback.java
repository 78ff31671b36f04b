package com.landario.workplace.view;

import android.content.Intent;

import com.landario.workplace.model.ServiceErrorModel;

import app.network.callback.TypedResponseHandler;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;

/**
 * Dismisses the loading dialog of {@link MainActivity} when the request completes,
 * then continues with the given intent if a result is present, otherwise logs out.
 */
class SignInCallback implements TypedResponseHandler<Boolean, ServiceErrorModel> {

    /**
     * The hosting activity.
     */
    final MainActivity activity;

    /**
     * The intent handled once a result is received.
     */
    final Intent intent;

    /**
     * Creates a new {@code SignInCallback}.
     *
     * @param activity the owning {@link MainActivity}
     * @param intent   the intent to handle after a successful response
     */
    SignInCallback(MainActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onResponse(ApiResponse<Boolean> response) {
        // The dialog is cancelled on both the result and the error path before any navigation.
        activity.loadingDialog.cancel();

        // A null model is treated like a failure and ends the session.
        if (response.getModel() != null) {
            activity.handleIntent(this.intent);
            activity.refreshNavigation();
        } else {
            activity.logoutAndExit();
        }
    }

    @Override
    public void onError(ErrorModel<ServiceErrorModel> errorResponseModel) {
        activity.loadingDialog.cancel();
        activity.logoutAndExit();
    }
}
