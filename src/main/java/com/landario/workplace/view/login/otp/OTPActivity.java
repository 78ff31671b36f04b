/*
 * Lets the user request a one-time password by e-mail or SMS and then opens the screen where the
 * code is entered. The radio group sets useEmail and swaps the visible input; the send button
 * checks that input and passes it to startMailOtp or startSmsOtp. Both record the login method in
 * shared preferences and call AuthManager.restoreLoginState with this activity as the
 * LoginCallback. onStart2 then saves an expiry time and opens OtpPassActivity, onUserLoaded brings
 * back the send button and may show the error text, and onRetry shows the loading indicator.
 */
package com.landario.workplace.view.login.otp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.login.AuthManager;
import app.login.LoginCallback;
import com.landario.workplace.common.util.ViewUtils;
import com.orhanobut.hawk.Hawk;

import com.google.android.material.textfield.TextInputEditText;
import com.landario.workplace.R;
import com.landario.workplace.common.AppPreferences;
import com.landario.workplace.common.CountryPickerBottomSheet;
import com.landario.workplace.common.base.ErrorCode;
import com.landario.workplace.common.state.Environment2;
import com.landario.workplace.common.state.LoginMethod;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.model.kotlin.CountryCode;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.Date;
import java.util.HashMap;

import kotlin.NotImplementedError;
import kotlin.Unit;
import kotlin._Assertions;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class OTPActivity extends AppCompatActivity implements LoginCallback {
    /**
     * Lazily created map from view id to view, filled by _$_findCachedViewById.
     */
    private HashMap _$_findViewCache;
    /**
     * Calling code without a plus sign, prepended to the typed number; starts as "90" and is
     * replaced by the first calling code of any country chosen in the picker.
     */
    private String countryCode = "90";
    /**
     * true selects the e-mail path; the radio listener changes it, and the send button,
     * openOtpPassScreen and the "type" extra all read it.
     */
    private boolean useEmail = true;

    /**
     * These two static helpers forward to the private start methods; the send-button listener
     * calls them with the current field text.
     */
    public static final void startMailOtpFrom(OTPActivity oTPActivity, String str) {
        oTPActivity.startMailOtp(str);
    }

    public static final void startSmsOtpFrom(OTPActivity oTPActivity, String str) {
        oTPActivity.startSmsOtp(str);
    }

    /**
     * An address failing AppUtils.isValidEmail stops here: nothing is stored, AuthManager is not
     * called and the error text is shown. On success the login type and the address are written
     * with two separate apply() calls, which write asynchronously, before the auth flow starts.
     */
    private final void startMailOtp(String email) {
        if (AppUtils.isValidEmail(email)) {
            AppPreferences.Companion companion = AppPreferences.Companion;
            SharedPreferences preferences = companion.getSharedPreferences(this);
            if (preferences != null) {
                SharedPreferences.Editor edit = preferences.edit();
                if (edit != null) {
                    // Each null check in this chain skips the rest of the write, so a missing
                    // preferences object or editor leaves the login type unset without any error.
                    SharedPreferences.Editor putInt = edit.putInt(companion.getLoginTypeKey(), LoginMethod.OTP.getId());
                    if (putInt != null) {
                        putInt.apply();
                    }
                }
            }
            AppPreferences.Companion companion2 = AppPreferences.Companion;
            SharedPreferences preferences2 = companion2.getSharedPreferences(this);
            if (preferences2 != null) {
                SharedPreferences.Editor edit2 = preferences2.edit();
                if (edit2 != null) {
                    SharedPreferences.Editor putString = edit2.putString(companion2.getUserMailKey(), email);
                    if (putString != null) {
                        putString.apply();
                    }
                }
            }
            // The activity is both the context and the callback, so the outcome comes back through
            // the LoginCallback methods of this class.
            new AuthManager(this, this).restoreLoginState();
            return;
        }
        TextView textView = (TextView) _$_findCachedViewById(R.id.activityWrongTv);
        Intrinsics.checkExpressionValueIsNotNull(textView, "activityWrongTv");
        textView.setText(getString(R.string.chech_your_company_name));
        TextView textView2 = (TextView) _$_findCachedViewById(R.id.activityWrongTv);
        Intrinsics.checkExpressionValueIsNotNull(textView2, "activityWrongTv");
        textView2.setVisibility(0);
    }

    /**
     * No format check is made on the number; only the blank check in the click listener comes
     * before this.
     */
    private final void startSmsOtp(String phoneNumber) {
        AppPreferences.Companion companion = AppPreferences.Companion;
        SharedPreferences preferences = companion.getSharedPreferences(this);
        if (preferences != null) {
            SharedPreferences.Editor edit = preferences.edit();
            if (edit != null) {
                SharedPreferences.Editor putInt = edit.putInt(companion.getLoginTypeKey(), LoginMethod.SMS.getId());
                if (putInt != null) {
                    putInt.apply();
                }
            }
        }
        // Stores the calling code and the number joined without a separator, e.g. "90" and
        // "5551234567" become "905551234567".
        Hawk.put("phoneNumber", this.countryCode + phoneNumber);
        new AuthManager(this, this).restoreLoginState();
    }

    /**
     * Posted through runOnUiThread so it works whichever thread the auth callback runs on;
     * visibility 0 is VISIBLE and 8 is GONE, so the button replaces the loading indicator.
     */
    private final void showSendButton() {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                Button button = (Button) OTPActivity.this._$_findCachedViewById(R.id.btnSendOtpPass);
                Intrinsics.checkExpressionValueIsNotNull(button, "btnSendOtpPass");
                button.setVisibility(0);
                AVLoadingIndicatorView aVLoadingIndicatorView = (AVLoadingIndicatorView) OTPActivity.this._$_findCachedViewById(R.id.avi);
                Intrinsics.checkExpressionValueIsNotNull(aVLoadingIndicatorView, "avi");
                aVLoadingIndicatorView.setVisibility(8);
            }
        });
    }

    /**
     * Copies an optional "mail" extra into the e-mail field; with no intent or no extra the field
     * keeps whatever the layout gives it.
     */
    private final void prefillEmail() {
        String mail;
        String stringExtra;
        Intent intent = getIntent();
        if (!(intent == null || (stringExtra = intent.getStringExtra("mail")) == null)) {
            mail = stringExtra.toString();
        } else {
            mail = null;
        }
        if (mail != null) {
            ((TextInputEditText) _$_findCachedViewById(R.id.tieEmail)).setText(mail);
        }
    }

    private final void setupListeners() {
        ((RadioGroup) _$_findCachedViewById(R.id.activityOtpRg)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Each branch swaps which parent layout is hidden, updates the title and the error
                // text, shows the error text view and sets useEmail to match the checked button.
                if (i == R.id.activityOtpEmailRb) {
                    LinearLayout linearLayout = (LinearLayout) OTPActivity.this._$_findCachedViewById(R.id.activityMailParentLl);
                    Intrinsics.checkExpressionValueIsNotNull(linearLayout, "activityMailParentLl");
                    ViewUtils.hide(linearLayout);
                    LinearLayout linearLayout2 = (LinearLayout) OTPActivity.this._$_findCachedViewById(R.id.activityPhoneParentLl);
                    Intrinsics.checkExpressionValueIsNotNull(linearLayout2, "activityPhoneParentLl");
                    ViewUtils.show(linearLayout2);
                    TextView textView = (TextView) OTPActivity.this._$_findCachedViewById(R.id.activityOtpTitleTv);
                    textView.setText(R.string.enter_bussiness_mail);
                    TextView textView2 = (TextView) OTPActivity.this._$_findCachedViewById(R.id.activityWrongTv);
                    textView2.setText(R.string.chech_your_company_name);
                    TextView textView3 = (TextView) OTPActivity.this._$_findCachedViewById(R.id.activityWrongTv);
                    Intrinsics.checkExpressionValueIsNotNull(textView3, "activityWrongTv");
                    ViewUtils.show(textView3);
                    OTPActivity.this.setUseEmail(true);
                } else if (i == R.id.activityOtpSmsRb) {
                    LinearLayout linearLayout3 = (LinearLayout) OTPActivity.this._$_findCachedViewById(R.id.activityMailParentLl);
                    Intrinsics.checkExpressionValueIsNotNull(linearLayout3, "activityMailParentLl");
                    ViewUtils.show(linearLayout3);
                    LinearLayout linearLayout4 = (LinearLayout) OTPActivity.this._$_findCachedViewById(R.id.activityPhoneParentLl);
                    Intrinsics.checkExpressionValueIsNotNull(linearLayout4, "activityPhoneParentLl");
                    ViewUtils.hide(linearLayout4);
                    TextView textView4 = (TextView) OTPActivity.this._$_findCachedViewById(R.id.activityOtpTitleTv);
                    textView4.setText(R.string.enter_bussiness_phone);
                    TextView textView5 = (TextView) OTPActivity.this._$_findCachedViewById(R.id.activityWrongTv);
                    textView5.setText(R.string.chech_your_phone);
                    TextView textView6 = (TextView) OTPActivity.this._$_findCachedViewById(R.id.activityWrongTv);
                    Intrinsics.checkExpressionValueIsNotNull(textView6, "activityWrongTv");
                    ViewUtils.show(textView6);
                    OTPActivity.this.setUseEmail(false);
                }
            }
        });
        ((Button) _$_findCachedViewById(R.id.btnSendOtpPass)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                String phoneNumber;
                String email;
                // useEmail decides which field is read; a blank value, empty or whitespace only,
                // shows the matching prompt in the error text and returns without starting any
                // request.
                if (OTPActivity.this.getUseEmail()) {
                    TextInputEditText textInputEditText = (TextInputEditText) OTPActivity.this._$_findCachedViewById(R.id.tieEmail);
                    Intrinsics.checkExpressionValueIsNotNull(textInputEditText, "tieEmail");
                    Editable text = textInputEditText.getText();
                    if (text != null) {
                        email = text.toString();
                    } else {
                        email = null;
                    }
                    // getText() can return null; this check then throws a NullPointerException
                    // instead of treating the field as blank.
                    Intrinsics.checkNotNull(email);
                    if (StringsKt.isBlank(email)) {
                        TextView textView = (TextView) OTPActivity.this._$_findCachedViewById(R.id.activityWrongTv);
                        textView.setText(R.string.enter_mail_address);
                        TextView textView2 = (TextView) OTPActivity.this._$_findCachedViewById(R.id.activityWrongTv);
                        Intrinsics.checkExpressionValueIsNotNull(textView2, "activityWrongTv");
                        textView2.setVisibility(0);
                        return;
                    }
                    OTPActivity oTPActivity = OTPActivity.this;
                    TextInputEditText textInputEditText2 = (TextInputEditText) oTPActivity._$_findCachedViewById(R.id.tieEmail);
                    Intrinsics.checkExpressionValueIsNotNull(textInputEditText2, "tieEmail");
                    OTPActivity.startMailOtpFrom(oTPActivity, String.valueOf(textInputEditText2.getText()));
                    return;
                }
                TextInputEditText textInputEditText3 = (TextInputEditText) OTPActivity.this._$_findCachedViewById(R.id.activityOtpPhoneTiet);
                Intrinsics.checkExpressionValueIsNotNull(textInputEditText3, "activityOtpPhoneTiet");
                Editable text2 = textInputEditText3.getText();
                if (text2 != null) {
                    phoneNumber = text2.toString();
                } else {
                    phoneNumber = null;
                }
                Intrinsics.checkNotNull(phoneNumber);
                if (StringsKt.isBlank(phoneNumber)) {
                    TextView textView3 = (TextView) OTPActivity.this._$_findCachedViewById(R.id.activityWrongTv);
                    textView3.setText(R.string.enter_phone_address);
                    TextView textView4 = (TextView) OTPActivity.this._$_findCachedViewById(R.id.activityWrongTv);
                    Intrinsics.checkExpressionValueIsNotNull(textView4, "activityWrongTv");
                    textView4.setVisibility(0);
                    return;
                }
                OTPActivity oTPActivity2 = OTPActivity.this;
                TextInputEditText textInputEditText4 = (TextInputEditText) oTPActivity2._$_findCachedViewById(R.id.activityOtpPhoneTiet);
                Intrinsics.checkExpressionValueIsNotNull(textInputEditText4, "activityOtpPhoneTiet");
                OTPActivity.startSmsOtpFrom(oTPActivity2, String.valueOf(textInputEditText4.getText()));
            }
        });
        // Tapping the country-code area opens a bottom sheet; the chosen country fills the code
        // field with a plus sign and sets countryCode without one, e.g. calling code "49" shows
        // "+49" and stores "49".
        _$_findCachedViewById(R.id.activityOtpCodeLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CountryPickerBottomSheet.Companion.newInstance(new kotlin.jvm.functions.Function1() {
                    @Override
                    public Object invoke(Object o) {
                        // Adapts the Function1 callback to onCountrySelected and returns Unit as
                        // the function type requires.
                        onCountrySelected((CountryCode) o);
                        return Unit.INSTANCE;
                    }

                    public final void onCountrySelected(CountryCode countryCode) {
                        Intrinsics.checkParameterIsNotNull(countryCode, "it");
                        TextInputEditText textInputEditText = (TextInputEditText) OTPActivity.this._$_findCachedViewById(R.id.activityOtpCodeTiet);
                        StringBuilder sb = new StringBuilder();
                        sb.append("+");
                        // Only the first calling code is used; a country whose list is empty would
                        // throw here.
                        sb.append(countryCode.getCallingCodes().get(0));
                        textInputEditText.setText(sb);
                        OTPActivity.this.setCountryCode(countryCode.getCallingCodes().get(0));
                    }
                }).show(OTPActivity.this.getSupportFragmentManager(), "");
            }
        });
    }

    /**
     * Counterpart of showSendButton: hides the button (8 is GONE) and shows the indicator, so the
     * send button cannot be tapped while the indicator is up.
     */
    private final void showLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                Button button = (Button) OTPActivity.this._$_findCachedViewById(R.id.btnSendOtpPass);
                Intrinsics.checkExpressionValueIsNotNull(button, "btnSendOtpPass");
                button.setVisibility(8);
                AVLoadingIndicatorView aVLoadingIndicatorView = (AVLoadingIndicatorView) OTPActivity.this._$_findCachedViewById(R.id.avi);
                Intrinsics.checkExpressionValueIsNotNull(aVLoadingIndicatorView, "avi");
                aVLoadingIndicatorView.setVisibility(0);
            }
        });
    }

    /**
     * The choice between e-mail and SMS is offered only when the id of that Environment2 constant
     * is not 2; otherwise the group keeps its layout visibility and useEmail stays at its default
     * of true.
     */
    private final void configureOtpOptions() {
        if (Environment2.KocHolding.getId() != 2) {
            RadioGroup radioGroup = (RadioGroup) _$_findCachedViewById(R.id.activityOtpRg);
            Intrinsics.checkExpressionValueIsNotNull(radioGroup, "activityOtpRg");
            radioGroup.setVisibility(0);
        }
    }

    /**
     * Passes useEmail as "type" and the entered value as "value": the raw e-mail text, or
     * countryCode followed by the number, the same form startSmsOtp stored in Hawk. On the phone
     * path a null Editable is appended by StringBuilder as the text "null".
     */
    private final void openOtpPassScreen() {
        String phoneNumber;
        Intent intent = new Intent(this, OtpPassActivity.class);
        intent.putExtra("type", this.useEmail);
        String email = null;
        if (this.useEmail) {
            TextInputEditText textInputEditText = (TextInputEditText) _$_findCachedViewById(R.id.tieEmail);
            Intrinsics.checkExpressionValueIsNotNull(textInputEditText, "tieEmail");
            Editable text = textInputEditText.getText();
            if (text != null) {
                email = text.toString();
            }
            intent.putExtra("value", email);
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(this.countryCode);
            TextInputEditText textInputEditText2 = (TextInputEditText) _$_findCachedViewById(R.id.activityOtpPhoneTiet);
            Intrinsics.checkExpressionValueIsNotNull(textInputEditText2, "activityOtpPhoneTiet");
            Editable text2 = textInputEditText2.getText();
            if (text2 != null) {
                phoneNumber = text2.toString();
            } else {
                phoneNumber = null;
            }
            sb.append(phoneNumber);
            intent.putExtra("value", sb.toString());
        }
        startActivity(intent);
    }

    /**
     * Called from the country picker; a null argument throws.
     */
    public final void setCountryCode(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.countryCode = str;
    }

    @Override
    public void onCancel() {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }

    @Override
    public void onError(String str) {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }

    /**
     * A retry puts the screen back into its loading state rather than showing the send button.
     */
    @Override
    public void onRetry() {
        showLoading();
    }

    @Override
    public void onStart2() {
        // The OTP stays valid for five minutes from now
        long time = new Date().getTime() + ((long) 300000);
        // Stores epoch milliseconds from Date.getTime plus 300000, e.g. a request at 1,000,000 ms
        // saves 1,300,000 under the OTP expiry key.
        AppPreferences.Companion companion = AppPreferences.Companion;
        SharedPreferences preferences = companion.getSharedPreferences(this);
        if (preferences != null) {
            SharedPreferences.Editor edit = preferences.edit();
            if (edit != null) {
                SharedPreferences.Editor putLong = edit.putLong(companion.getOtpExpireKey(), time);
                if (putLong != null) {
                    putLong.apply();
                }
            }
        }
        // The send button is restored before OtpPassActivity starts, so returning to this screen
        // shows it ready for another request.
        showSendButton();
        openOtpPassScreen();
    }

    @Override
    public void onUserLoaded(ErrorCode errorCode) {
        showSendButton();
        // With assertions enabled a null errorCode fails here; otherwise null just skips the error
        // text.
        if (_Assertions.ENABLED && errorCode == null) {
            throw new AssertionError("Assertion failed");
        }
        // Only ErrorCode.OTPLogin reveals the error text, which keeps whatever message was last
        // set on it; other codes only restore the send button.
        if (errorCode != null && errorCode == ErrorCode.OTPLogin) {
            TextView textView = (TextView) _$_findCachedViewById(R.id.activityWrongTv);
            Intrinsics.checkExpressionValueIsNotNull(textView, "activityWrongTv");
            textView.setVisibility(0);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set first because prefillEmail, setupListeners and
        // configureOtpOptions all look up views in it.
        setContentView(R.layout.activity_otp);
        prefillEmail();
        setupListeners();
        configureOtpOptions();
    }

    /**
     * Read by the send button's click listener to pick the e-mail or phone field.
     */
    public final boolean getUseEmail() {
        return this.useEmail;
    }

    /**
     * Set by the radio listener when the user switches between e-mail and SMS.
     */
    public final void setUseEmail(boolean z) {
        this.useEmail = z;
    }

    /**
     * Calls findViewById only when the map has no view for the id and stores the result; a stored
     * null counts as a miss and is looked up again.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View findViewById = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }
}
