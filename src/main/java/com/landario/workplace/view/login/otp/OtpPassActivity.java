/*
 * The OTP entry screen. It sends the code through AuthManager and reacts to its LoginCallback
 * results. The validating flag is set before validateOtp and cleared before restoreLoginState, so
 * onStart2 can tell a finished log-in from a newly sent code. The countdown reads an expiry time
 * from AppPreferences, and onStart2 writes a new one after a new code is sent. The ring's progress
 * is kept in seconds against a maximum of 300.
 */
package com.landario.workplace.view.login.otp;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.landario.workplace.R;
import com.landario.workplace.app.App;
import com.landario.workplace.common.AppPreferences;
import com.landario.workplace.common.base.DebouncedClickListener;
import com.landario.workplace.common.base.ErrorCode;
import com.landario.workplace.common.base.SimpleTextWatcher;
import com.landario.workplace.common.state.NoticeLevel;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.common.util.UiHelper;

import java.util.Date;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;
import app.login.AuthManager;
import app.login.LoginCallback;

/**
 * Takes the one-time password that OTPActivity had sent by e-mail ("type" true) or SMS to "value".
 * A code read from the SMS fills the field; six characters are checked at once. The ring counts
 * down the five minutes that the code is valid, and a new code can be asked for.
 */
public final class OtpPassActivity extends AppCompatActivity implements LoginCallback {

    private AuthManager authManager;
    private EditText codeInput;
    private CircularProgressIndicator circularProgress;
    private CountDownTimer countDownTimer;
    private Dialog progressDialog;
    /** True from sending the code until the log-in ends, so onStart2 tells a log-in from a new code. */
    private boolean validating;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_pass);
        // The activity is passed twice: once as the context and once as the LoginCallback that
        // receives the results.
        authManager = new AuthManager(this, this);
        // Created once and hidden, so onRetry can show this same dialog later and the other
        // callbacks hide it.
        progressDialog = UiHelper.showProgressDialog(this);
        progressDialog.hide();
        ((TextView) findViewById(R.id.desc2)).setText(getString(R.string.b2c_code_verification_title,
                getIntent().getStringExtra("value")));
        circularProgress = findViewById(R.id.circular_progress);
        // 300 seconds matches the 300000 ms expiry that onStart2 stores, since progress is set in
        // seconds.
        circularProgress.setMaxProgress(300.0);
        codeInput = findViewById(R.id.otpPassCodeEt);
        codeInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The flag stops a second request while one is running. Clearing the field in
                // onUserLoaded gives length 0 here, so it triggers nothing.
                if (s != null && s.length() >= 6 && !validating) {
                    validate();
                }
            }
        });
        findViewById(R.id.btnSendOtpPass).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSingleClick(View v) {
                validate();
            }
        });
        findViewById(R.id.btnSendNewCode).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Cleared first so that the onStart2 this call leads to takes the new-code branch.
                validating = false;
                authManager.restoreLoginState();
            }
        });
        // Setting the text fires the watcher, so a six-character code from the SMS is checked
        // without a tap.
        App.otpMessage.observe(this, code -> codeInput.setText(code));
        // The default true means e-mail when the extra is missing, and the SMS retriever then
        // stays off.
        if (!getIntent().getBooleanExtra("type", true)) {
            // The SMS with the code reaches SmsReceiver, which hands it on through App.otpMessage.
            SmsRetriever.getClient(this).startSmsRetriever();
        }
        startTimer();
    }

    private void validate() {
        String code = codeInput.getText().toString().trim();
        // Reached from the button with a short code, since the watcher only calls this method at
        // six characters or more.
        if (code.length() < 6) {
            showWrongCode();
            return;
        }
        AppUtils.hideKeyboard(this);
        validating = true;
        authManager.validateOtp(code);
    }

    /** Counts down to the expiry that OTPActivity stored when the code was sent. */
    private void startTimer() {
        SharedPreferences prefs = AppPreferences.Companion.getSharedPreferences(this);
        // Missing preferences give an expiry of 0, so the result is negative and is clamped to 0
        // below. Example: an expiry 120 s away sets the ring to 120 of 300.
        long remaining = (prefs != null ? prefs.getLong(AppPreferences.Companion.getOtpExpireKey(), 0L) : 0L) - new Date().getTime();
        // Cancelling first keeps an older timer from ticking the ring alongside the new one.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        circularProgress.setCurrentProgress(Math.max(remaining, 0L) / 1000.0);
        // A zero duration ends at once, and onFinish sets the ring to 0.
        countDownTimer = new CountDownTimer(Math.max(remaining, 0L), 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                circularProgress.setCurrentProgress(millisUntilFinished / 1000.0);
            }

            @Override
            public void onFinish() {
                circularProgress.setCurrentProgress(0.0);
            }
        }.start();
    }

    private void showWrongCode() {
        UiHelper.showSnackbar(this, getString(R.string.pls_check_your_otp_again), 0, NoticeLevel.Error);
    }

    @Override
    public void onRetry() {
        // Posted to the UI thread because the dialog must be shown there.
        runOnUiThread(() -> progressDialog.show());
    }

    /** After a log-in the main screen opens; after a new code the countdown starts again. */
    @Override
    public void onStart2() {
        progressDialog.hide();
        // True only after validate sent a code, so success here means the log-in is done and the
        // screen closes.
        if (validating) {
            authManager.openLogin();
            finish();
            return;
        }
        SharedPreferences prefs = AppPreferences.Companion.getSharedPreferences(this);
        if (prefs != null) {
            // Stores the expiry before startTimer, which reads it back. Example: now plus 300000
            // ms puts the ring at 300.
            prefs.edit().putLong(AppPreferences.Companion.getOtpExpireKey(), new Date().getTime() + 300000L).apply();
        }
        startTimer();
        UiHelper.showSnackbar(this, getString(R.string.new_password_request_succeed), 0, NoticeLevel.Success);
    }

    @Override
    public void onUserLoaded(ErrorCode errorCode) {
        progressDialog.hide();
        // Clearing the flag lets the next six typed characters trigger a new check.
        validating = false;
        codeInput.setText("");
        showWrongCode();
    }

    @Override
    public void onError(String error) {
        progressDialog.hide();
        // Clearing the flag here too, so a failed request does not block later automatic checks.
        validating = false;
        UiHelper.showSnackbar(this, error, 0, NoticeLevel.Error);
    }

    @Override
    public void onCancel() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the ticks, which would otherwise keep updating a view of a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Dismissed rather than hidden, because a dialog still attached when the activity is
        // destroyed leaks its window.
        progressDialog.dismiss();
        super.onDestroy();
    }
}
