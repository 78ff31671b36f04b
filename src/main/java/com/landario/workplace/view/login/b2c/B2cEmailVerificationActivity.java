/*
 * Collects an email address, asks WorkplaceApi.requestActivationCode to send a code to it and, on
 * success, opens B2cCodeValidationActivity with the address. Before navigating it writes an expiry
 * time five minutes ahead into shared preferences, under the key the code screen's timer reads, so
 * the two screens share that value. Server errors with known codes become field errors or a busy
 * snackbar, and failures without a code show a generic error. A second button opens the code
 * screen directly, without an email or a new expiry.
 */
package com.landario.workplace.view.login.b2c;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import app.api.WorkplaceApi;
import app.network.callback.TypedResponseHandler;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.landario.workplace.R;
import com.landario.workplace.common.AppPreferences;
import com.landario.workplace.common.base.DebouncedClickListener;
import com.landario.workplace.common.base.SimpleTextWatcher;
import com.landario.workplace.common.state.NoticeLevel;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.common.util.UiHelper;
import com.landario.workplace.model.ServiceErrorModel;
import com.landario.workplace.model.response.b2c.B2cEmailVerificationRequestModel;

import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

public final class B2cEmailVerificationActivity extends AppCompatActivity {

    /**
     * Created in onCreate and hidden at once; showProgress and dismissProgress only toggle it.
     */
    private Dialog progressDialog;
    /**
     * Id-to-view cache for findCachedViewById, built on first use.
     */
    private HashMap viewCache;

    /**
     * These static forwarders let the anonymous response handler reach private methods.
     */
    public static final void onEmailSent(B2cEmailVerificationActivity activity, String email) {
        activity.navigateToCodeValidation(email);
    }

    public static final void showProgress(B2cEmailVerificationActivity activity) {
        activity.showProgressDialog();
    }

    public static final void dismissProgress(B2cEmailVerificationActivity activity) {
        activity.hideProgressDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b2c_email_verification);
        setupLoginButton();
        setupAccessCodeButton();
        setupBackButton();
        // Must run before any click handler calls showProgress, since both toggles dereference
        // progressDialog.
        progressDialog = UiHelper.showProgressDialog(this);
        hideProgressDialog();
    }

    /**
     * On click, checks the email locally, then requests a code and routes the outcome either to
     * navigation or to an error display.
     */
    private final void setupLoginButton() {
        ((Button) findCachedViewById(R.id.loginBtnB2c)).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSingleClick(View button) {
                AppCompatEditText emailInput = (TextInputEditText) findCachedViewById(R.id.b2cLoginEmailEt);
                Editable text = emailInput != null ? emailInput.getText() : null;
                // A missing field or null text makes requireNonNull throw before any request is
                // sent.
                final String email = Objects.requireNonNull(text).toString();
                // An empty or malformed address never reaches the server; it only sets the
                // invalid-mail error on the layout.
                if (email.length() > 0 && AppUtils.isValidEmail(email)) {
                    showProgress(B2cEmailVerificationActivity.this);
                    new WorkplaceApi().requestActivationCode(
                            new B2cEmailVerificationRequestModel(email),
                            new TypedResponseHandler<String, ServiceErrorModel>() {
                                @Override
                                public void onResponse(ApiResponse<String> apiResponse) {
                                    dismissProgress(B2cEmailVerificationActivity.this);
                                    onEmailSent(
                                            B2cEmailVerificationActivity.this,
                                            email
                                    );
                                }

                                @Override
                                public void onError(ErrorModel<ServiceErrorModel> error) {
                                    dismissProgress(B2cEmailVerificationActivity.this);
                                    Integer duration = 1;
                                    // A null error body or a null code falls through to the
                                    // generic snackbar below.
                                    if (error != null && error.getError() != null) {
                                        if (error.getError().getCode() != null) {
                                            // Each recognised code puts a message on the email
                                            // field and returns without a snackbar.
                                            if (error.getError().getCode().equals("RejectedDomain")) {
                                                ((TextInputLayout) findCachedViewById(R.id.b2cLoginEmailTil))
                                                        .setError(getString(R.string.b2c_rejected_domain));
                                                return;
                                            }
                                            if (error.getError().getCode().equals("CompanyIsNotTrial")) {
                                                ((TextInputLayout) findCachedViewById(R.id.b2cLoginEmailTil))
                                                        .setError(getString(R.string.b2c_company_is_not_trial));
                                                return;
                                            }
                                            if (error.getError().getCode().equals("CommunityUserIsAlreadyExist")) {
                                                ((TextInputLayout) findCachedViewById(R.id.b2cLoginEmailTil))
                                                        .setError(getString(R.string.b2c_company_is_not_trial));
                                                return;
                                            }
                                            // ERR4000 shows the server-busy snackbar; any other
                                            // non-null code returns without showing anything.
                                            if (error.getError().getCode().equals("ERR4000")) {
                                                Activity activity = B2cEmailVerificationActivity.this;
                                                UiHelper.showSnackbar(
                                                        activity,
                                                        activity.getString(R.string.server_busy),
                                                        duration,
                                                        NoticeLevel.Error
                                                );
                                            }
                                            return;
                                        }
                                    }
                                    Activity activity = B2cEmailVerificationActivity.this;
                                    UiHelper.showSnackbar(
                                            activity,
                                            activity.getString(R.string.error),
                                            duration,
                                            NoticeLevel.Error
                                    );
                                }
                            });
                } else {
                    ((TextInputLayout) findCachedViewById(R.id.b2cLoginEmailTil))
                            .setError(getString(R.string.invalid_mail));
                }
                ((TextInputEditText) findCachedViewById(R.id.b2cLoginEmailEt)).addTextChangedListener(new SimpleTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        ((TextInputLayout) findCachedViewById(R.id.b2cLoginEmailTil)).setError(null);
                    }
                });
            }
        });
    }

    /**
     * Writes now + 300000 ms as the OTP expiry before starting the code screen, whose setupTimer
     * reads that key. This activity is not finished, so going back returns to the email form.
     */
    private final void navigateToCodeValidation(String email) {
        long now = new Date().getTime();
        long nowPlusFiveMinutes = now + 300000;
        // Throws if preferences are unavailable, so navigation happens only after the expiry is
        // stored.
        SharedPreferences sharedPrefs = Objects.requireNonNull(AppPreferences.Companion.getSharedPreferences(this));
        sharedPrefs.edit().putLong(AppPreferences.Companion.getOtpExpireKey(), nowPlusFiveMinutes)
                .apply();
        new B2cCodeValidationActivity();
        Intent intent = new Intent(this, B2cCodeValidationActivity.class);
        intent.putExtra("B2cLoginEmail", email);
        startActivity(intent);
    }

    /**
     * Opens the code screen with no email extra and without touching the stored expiry, so its
     * countdown uses whatever expiry was saved before.
     */
    private final void setupAccessCodeButton() {
        ((Button) findCachedViewById(R.id.signInWithAccessCode)).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSingleClick(View button) {
                Activity activity = B2cEmailVerificationActivity.this;
                new B2cCodeValidationActivity();
                activity.startActivity(
                        new Intent(
                                activity,
                                B2cCodeValidationActivity.class
                        )
                );
            }
        });
    }

    /**
     * The back button acts like the system back action.
     */
    private final void setupBackButton() {
        ((ImageButton) findCachedViewById(R.id.backBtnB2c)).setOnClickListener(view -> onBackPressed());
    }

    private final void hideProgressDialog() {
        progressDialog.hide();
    }

    private final void showProgressDialog() {
        progressDialog.show();
    }

    /**
     * A null result from findViewById is stored, but it reads as a miss and is looked up again
     * next time.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
