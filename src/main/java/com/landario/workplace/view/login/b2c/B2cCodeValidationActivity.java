/*
 * Shows a six-character code entry screen for an email address passed in the launching Intent,
 * with a circular countdown toward an expiry time kept in shared preferences. onCreate builds the
 * progress dialog, then wires the code field, the timer and the resend button. Typing six
 * characters sends the email and code to WorkplaceApi.validateActivationCode. On success it opens
 * B2cRegisterActivity with the returned id and name and closes this screen. The resend button
 * requests a new code, stores an expiry five minutes ahead and restarts the countdown from it.
 */
package com.landario.workplace.view.login.b2c;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import app.api.WorkplaceApi;
import app.network.callback.TypedResponseHandler;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;
import com.transitionseverywhere.ChangeText;
import androidx.transition.TransitionManager;

import com.landario.workplace.R;
import com.landario.workplace.common.AppPreferences;
import com.landario.workplace.common.base.DebouncedClickListener;
import com.landario.workplace.common.state.NoticeLevel;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.common.util.UiHelper;
import com.landario.workplace.model.ServiceErrorModel;
import com.landario.workplace.model.response.b2c.B2cEmailVerificationRequestModel;
import com.landario.workplace.model.response.b2c.B2cValidationRequestModel;
import com.landario.workplace.model.response.b2c.B2cValidationResponseModel;

import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

public final class B2cCodeValidationActivity extends AppCompatActivity {

    /**
     * Email read from the Intent in onCreate; it is sent with each resend and validation request
     * and passed on to registration.
     */
    public String email;
    private Dialog progressDialog;
    /**
     * Countdown ring, found in setupTimer; its progress is the number of seconds left, out of a
     * maximum of 300.
     */
    public CircularProgressIndicator circularProgress;
    /**
     * The running timer; startTimer cancels and finishes it before replacing it, so only one ticks
     * at a time.
     */
    private CountDownTimer countDownTimer;
    /**
     * Maps view ids to views for findCachedViewById; it is built lazily on the first lookup.
     */
    private HashMap viewCache;

    /**
     * These static forwarders let the anonymous listeners reach private helpers through the
     * activity reference.
     */
    public static final void dismissProgress(B2cCodeValidationActivity activity) {
        activity.hideProgressDialog();
    }

    public static final void showProgress(B2cCodeValidationActivity activity) {
        activity.showProgressDialog();
    }

    public static final void showPasswordResentMessage(B2cCodeValidationActivity activity) {
        activity.showNewPasswordSucceed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b2c_code_validation);
        // The dialog is created here and hidden straight away; this must run before any show or
        // hide call, since both dereference progressDialog.
        progressDialog = UiHelper.showProgressDialog(this);
        hideProgressDialog();
        Intent intent = getIntent();
        // String.valueOf turns a missing extra into the text "null", which is what happens when
        // this screen is opened from the access-code button with no email.
        email = String.valueOf(intent != null ? intent.getStringExtra("B2cLoginEmail") : null);
        ((TextView) findCachedViewById(R.id.desc2)).setText(getString(R.string.b2c_code_verification_title, email));
        setupCodeInput();
        // setupTimer assigns circularProgress before startTimer runs, and the timer's ticks and
        // finish need that field set.
        setupTimer();
        setupResendButton();
    }

    /**
     * Reads the stored expiry time, sets the ring to the minutes and seconds still left and starts
     * a timer for the remaining milliseconds.
     */
    private final void setupTimer() {
        SharedPreferences sharedPrefs = AppPreferences.Companion.getSharedPreferences(this);
        Long otpExpireTime;
        if (sharedPrefs != null) {
            otpExpireTime = sharedPrefs.getLong(AppPreferences.Companion.getOtpExpireKey(), 0L);
        } else {
            otpExpireTime = null;
        }
        // With no stored key the default 0 makes diff negative, so the timer finishes at once and
        // the ring shows zero; a null preferences object makes requireNonNull throw.
        long diff = Objects.requireNonNull(otpExpireTime) - new Date().getTime();
        Date date = new Date(diff);
        TimeFormatter formatter = TimeFormatter.INSTANCE;
        circularProgress = (CircularProgressIndicator) findViewById(R.id.circular_progress);
        // Five minutes, counted in seconds
        circularProgress.setMaxProgress(300.0);
        // Only the minute and second fields of diff count here. For 150000 ms left, in a time zone
        // with a whole-hour offset, that is 2 * 60 + 30 = 150 of 300.
        circularProgress.setCurrentProgress((double) date.getMinutes() * 60 + date.getSeconds());
        circularProgress.setProgressTextAdapter(formatter);
        startTimer(diff);
    }

    public final CircularProgressIndicator getCircularProgress() {
        return circularProgress;
    }

    public final String getEmail() {
        return email;
    }

    /**
     * Each debounced click requests a new code for the same email. On success the expiry is reset
     * and the countdown restarts; on failure a generic error snackbar appears.
     */
    private final void setupResendButton() {
        ((TextView) findCachedViewById(R.id.btnSendNewCode)).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSingleClick(View v) {
                showProgress(B2cCodeValidationActivity.this);
                B2cEmailVerificationRequestModel b2CEmailVerificationRequestModel =
                        new B2cEmailVerificationRequestModel(B2cCodeValidationActivity.this.getEmail());
                new WorkplaceApi().requestActivationCode(b2CEmailVerificationRequestModel,
                        new TypedResponseHandler<String, ServiceErrorModel>() {
                    @Override
                    public void onResponse(ApiResponse<String> apiResponse) {
                        dismissProgress(B2cCodeValidationActivity.this);
                        B2cCodeValidationActivity.this.restartCountdown();
                        showPasswordResentMessage(B2cCodeValidationActivity.this);
                    }

                    @Override
                    public void onError(ErrorModel<ServiceErrorModel> error) {
                        dismissProgress(B2cCodeValidationActivity.this);
                        Activity activity = B2cCodeValidationActivity.this;
                        UiHelper.showSnackbar(activity, activity.getString(R.string.error), Integer.valueOf(1), NoticeLevel.Error);
                    }
                });
            }
        });
    }

    /**
     * Mirrors the edit field into six single-character boxes and starts validation once six
     * characters are entered.
     */
    private final void setupCodeInput() {
        ((AppCompatEditText) findCachedViewById(R.id.B2cCodeValidationActivityEt)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each box shows the character at its index, or "-" when the text is shorter.
                // Characters beyond the sixth are not shown, but verifyCode still sends them.
                if (s != null) {
                    ((TextView) findCachedViewById(R.id.B2cCodeValidationActivityFirstTv))
                            .setText(s.length() >= 1 ? String.valueOf(s.charAt(0)) : "-");

                    ((TextView) findCachedViewById(R.id.B2cCodeValidationActivitySecondTv))
                            .setText(s.length() >= 2 ? String.valueOf(s.charAt(1)) : "-");

                    ((TextView) findCachedViewById(R.id.B2cCodeValidationActivityThirdTv))
                            .setText(s.length() >= 3 ? String.valueOf(s.charAt(2)) : "-");

                    ((TextView) findCachedViewById(R.id.B2cCodeValidationActivityFourthTv))
                            .setText(s.length() >= 4 ? String.valueOf(s.charAt(3)) : "-");

                    ((TextView) findCachedViewById(R.id.B2cCodeValidationActivityFifthTv))
                            .setText(s.length() >= 5 ? String.valueOf(s.charAt(4)) : "-");

                    ((TextView) findCachedViewById(R.id.B2cCodeValidationActivitySixthTv))
                            .setText(s.length() >= 6 ? String.valueOf(s.charAt(5)) : "-");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // Every change that leaves six or more characters hides the keyboard and sends
                    // a new validation request; shorter text disables the send button.
                    if (s.length() >= 6) {
                        AppUtils.hideKeyboard(B2cCodeValidationActivity.this);
                        verifyCode();
                    } else {
                        setSendButtonEnabled(false);
                    }
                }
            }
        });
    }

    /**
     * Sends the field's whole text with the email to validateActivationCode, showing the dialog
     * until either callback runs.
     */
    public final void verifyCode() {
        AppCompatEditText codeInput = (AppCompatEditText) findCachedViewById(R.id.B2cCodeValidationActivityEt);
        String code = String.valueOf(codeInput.getText());
        WorkplaceApi api = new WorkplaceApi();
        showProgressDialog();
        api.validateActivationCode(
                new B2cValidationRequestModel(
                        email,
                        code,
                        2L
                ),
                new TypedResponseHandler<B2cValidationResponseModel, ServiceErrorModel>() {

                    @Override
                    public void onResponse(ApiResponse<B2cValidationResponseModel> apiResponse) {
                        dismissProgress(B2cCodeValidationActivity.this);
                        // A null response or model throws here, outside the try.
                        B2cValidationResponseModel b2cValidationResponseModel =
                                Objects.requireNonNull(apiResponse != null ? apiResponse.getModel() : null);
                        // If reading the name or id throws, registration still opens, with id 0,
                        // an empty name and the email.
                        try {
                            String name = b2cValidationResponseModel.getName();
                            int id = b2cValidationResponseModel.getId();
                            navigateToRegister(
                                    new B2cValidationResponseModel(
                                            id,
                                            name,
                                            B2cCodeValidationActivity.this.getEmail()
                                    )
                            );
                        } catch (Exception ex) {
                            navigateToRegister(
                                    new B2cValidationResponseModel(
                                            0,
                                            "",
                                            B2cCodeValidationActivity.this.getEmail()
                                    )
                            );
                        }
                    }

                    @Override
                    public void onError(ErrorModel<ServiceErrorModel> error) {
                        // A rejected code leaves the entered text in place, shows the wrong-code
                        // snackbar and re-enables the send button.
                        dismissProgress(B2cCodeValidationActivity.this);
                        showOtpWrongMessage();
                        setSendButtonEnabled(true);
                    }
                });
    }

    /**
     * Belirtilen süre kadar bir timer başlatıyor
     */
    private final void startTimer(final long timeoutDuration) {
        // Cancelling the old timer and then calling its onFinish resets the ring to zero and runs
        // the text transition before the new countdown starts.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (countDownTimer != null) {
            countDownTimer.onFinish();
        }
        // Ticks once a second; a non-positive duration makes CountDownTimer call onFinish right
        // away.
        countDownTimer = new CountDownTimer(timeoutDuration, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                new Date(millisUntilFinished).getMinutes();
                new Date(timeoutDuration).getSeconds();
                // Progress is the seconds left, for example 149500 ms gives 149.5, which
                // TimeFormatter shows as 02:29.
                getCircularProgress().setCurrentProgress((double) millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                ChangeText changeText = new ChangeText();
                // 3: change behaviour "out then in"
                changeText.setChangeBehavior(3);
                changeText.setStartDelay(1000L);
                // Animates the text change inside otp_pass_container caused by the next layout
                // pass, starting after one second, so the ring's drop to zero runs through the
                // transition.
                TransitionManager.beginDelayedTransition((ConstraintLayout) findCachedViewById(R.id.otp_pass_container), changeText);
                getCircularProgress().setCurrentProgress(0.0);
            }
        }.start();
    }

    /**
     * progressDialog stays null until onCreate assigns it.
     */
    private final void hideProgressDialog() {
        progressDialog.hide();
    }

    private final void showProgressDialog() {
        progressDialog.show();
    }

    private final void showNewPasswordSucceed() {
        String message = getString(R.string.new_password_request_succeed);
        UiHelper.showSnackbar(this, message, Integer.valueOf(0), NoticeLevel.Error);
    }

    public final void showOtpWrongMessage() {
        UiHelper.showSnackbar(
                this,
                getString(R.string.pls_check_your_otp_again),
                Integer.valueOf(0),
                NoticeLevel.Error
        );
    }

    /**
     * Stores an expiry 300000 ms (five minutes) from now under the OTP key and starts the timer
     * for the time left. A second clock read makes that slightly under five minutes. Null
     * preferences or a null editor skip the write, but the timer still starts.
     */
    public final void restartCountdown() {
        long now = new Date().getTime();
        long nowPlusFiveMinutes = now + 300000;
        SharedPreferences sharedPrefs = AppPreferences.Companion.getSharedPreferences(this);
        if (sharedPrefs != null) {
            SharedPreferences.Editor editor = sharedPrefs.edit();
            if (editor != null) {
                SharedPreferences.Editor updatedEditor = editor.putLong(AppPreferences.Companion.getOtpExpireKey(), nowPlusFiveMinutes);
                if (updatedEditor != null) {
                    updatedEditor.apply();
                }
            }
        }
        long timeoutDuration = nowPlusFiveMinutes - new Date().getTime();
        startTimer(timeoutDuration);
        showNewPasswordSucceed();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public final void setSendButtonEnabled(boolean isEnabled) {
        if (isEnabled) {
            ((Button) findCachedViewById(R.id.btnSendB2cCodeValidationActivity)).setClickable(true);
            ((Button) findCachedViewById(R.id.btnSendB2cCodeValidationActivity))
                    .setBackground(this.getDrawable(R.drawable.radius_azure_shape_button));
        } else {
            ((Button) findCachedViewById(R.id.btnSendB2cCodeValidationActivity)).setClickable(false);
            ((Button) findCachedViewById(R.id.btnSendB2cCodeValidationActivity))
                    .setBackground(this.getDrawable(R.drawable.radius_very_light_pink_button));
        }
    }

    /**
     * Passes the validation result under the "b2CValidationRequestModel" extra and finishes this
     * activity, so going back from registration does not return here.
     */
    public final void navigateToRegister(B2cValidationResponseModel validationResponse) {
        new B2cRegisterActivity();
        Intent intent = new Intent(this, B2cRegisterActivity.class);
        intent.putExtra(
                "b2CValidationRequestModel",
                validationResponse
        );
        startActivity(intent);
        finish();
    }

    /**
     * A view that findViewById cannot find is cached as null and looked up again on the next call,
     * because a null entry counts as a miss.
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
