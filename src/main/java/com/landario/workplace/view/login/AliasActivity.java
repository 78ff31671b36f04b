/*
 * Login screen where the user types an email and is sent either into the OTP password path or into
 * email login through AuthManager, which reports back through the LoginCallback methods below. An
 * address containing a fixed domain substring stores an expiry five minutes ahead, the login type
 * and the email, then asks the presenter to restore login state; when onStart2 is called and the
 * field still holds such an address, the OTP password screen opens. Other addresses go to
 * loginWithEmail together with the static pendingUri, which onNewIntent captures from any intent
 * carrying data. Choosing a language writes a preference, switches the resource locale and re-runs
 * onConfigurationChanged, which re-inflates the layout and rebinds views and listeners, so the
 * view fields point at the latest inflation.
 */
package com.landario.workplace.view.login;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.landario.workplace.R;
import com.landario.workplace.common.AppPreferences;
import com.landario.workplace.common.base.DebouncedClickListener;
import com.landario.workplace.common.base.ErrorCode;
import com.landario.workplace.common.base.SimpleTextWatcher;
import com.landario.workplace.common.state.Environment2;
import com.landario.workplace.common.state.Language;
import com.landario.workplace.common.state.LoginMethod;
import com.landario.workplace.common.state.NoticeLevel;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.common.util.UiHelper;
import com.landario.workplace.common.view.TooltipPopup;
import com.landario.workplace.view.login.b2c.B2cEmailVerificationActivity;
import com.landario.workplace.view.login.otp.OTPActivity;
import com.landario.workplace.view.login.otp.OtpPassActivity;

import com.bumptech.glide.Glide;
import app.login.AuthManager;
import app.login.LoginCallback;
import com.orhanobut.hawk.Hawk;

import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class AliasActivity extends AppCompatActivity implements LoginCallback {
    /**
     * Created in onCreate and set to null in onDestroy; submitEmail and requestOtp send their
     * login requests through it.
     */
    private AuthManager presenter;
    /**
     * Lets the email field's touch listener toggle the keyboard only on the first touch of this
     * activity instance.
     */
    private boolean firstTouch = true;
    private Button btnLoginAlias, btnMoveOtp;
    private TextInputEditText tieEmail;
    private TextInputLayout etMail;
    /**
     * Assigned only in onRetry; hideLoadingDialog dismisses it when present.
     */
    private Dialog loadingDialog;
    private TextView imgToolTip;
    /**
     * Static, so the choice outlives a single activity instance within the process, and it starts
     * equal to turkishLangId. These local ids (Turkish 1, English 2, Azerbaijani 3) are only
     * compared with selectedLangId and are separate from the Language ids written to preferences.
     */
    private static Integer selectedLangId = 1, turkishLangId = 1, azerbaijaniLangId = 3, englishLangId = 2;
    private TextView txtLangu;
    private ScrollView scrollView;
    private TextView tryForFreeText;
    private LinearLayout tryForFreeLayout;
    private ImageView logoView;
    /**
     * Set by onNewIntent and passed to loginWithEmail. Because it is static, it keeps its value
     * across activity instances until it is replaced.
     */
    private static Uri pendingUri = null;

    /**
     * Records English both locally and in preferences, then applies the en locale through
     * changeLanguage, which re-inflates the screen.
     */
    private void setLanguageEnglish() {
        selectedLangId = englishLangId;
        AppPreferences.Companion.getPrefs(this)
                .edit()
                .putInt(AppPreferences.Companion.languageKey(), Language.English.getId())
                .apply();
        changeLanguage(null, "En", "en", englishLangId);
    }

    /**
     * Turkish counterpart of setLanguageEnglish, applying the tr locale with the TR label.
     */
    private void setLanguageTurkish() {
        selectedLangId = turkishLangId;
        AppPreferences.Companion.getPrefs(this)
                .edit()
                .putInt(AppPreferences.Companion.languageKey(), Language.Turkish.getId())
                .apply();
        changeLanguage(null, "TR", "tr", turkishLangId);
    }

    /**
     * Chooses the logo by environment id. The 620 width is set on the layout params only in the
     * id-2 branch, so the other logo keeps its width from the layout.
     */
    private void loadLogo() {
        if (Environment2.Prod.getId() == 2) {
            logoView.getLayoutParams().width = 620;
            Glide.with(this)
                    .load(Integer.valueOf(R.drawable.wp_logo))
                    .into(logoView);
        } else {
            Glide.with(this)
                    .load(Integer.valueOf(R.drawable.koc_hub_logo_black_small))
                    .into(logoView);
        }
    }

    /**
     * Makes the try-for-free row visible and links it to B2C email verification only when the
     * environment id is 2; otherwise the row keeps its visibility from the layout.
     */
    private void setupTryForFree() {
        if (Environment2.Prod.getId() == 2) {
            tryForFreeLayout.setVisibility(View.VISIBLE);

            tryForFreeText.setOnClickListener(vv -> {
                startActivity(new Intent(this, B2cEmailVerificationActivity.class));
            });
        }
    }

    /**
     * Attaches handlers to the current views, so it has to run again after each bindViews. The
     * tooltip text is chosen by environment id.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupListeners() {
        if (Environment2.Prod.getId() == 2) {
            imgToolTip.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    new TooltipPopup(imgToolTip, getString(R.string.alias_tooltip_message_wp));
                }
            });
        } else {
            imgToolTip.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    new TooltipPopup(imgToolTip, getString(R.string.alias_tooltip_message_kh));
                }
            });
        }
        btnMoveOtp.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSingleClick(View v) {
                openOtpScreen();
            }
        });
        btnLoginAlias.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                submitEmail();
            }
        });
        // The Done key submits just like the login button and returns true to consume the action;
        // any other action returns false so the default handling runs.
        tieEmail.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitEmail();
                return true;
            }
            return false;
        });
        // Returning false lets the field's normal touch handling continue after the one-time
        // keyboard toggle.
        tieEmail.setOnTouchListener((v, event) -> {
            if (firstTouch) {
                AppUtils.toggleKeyboard(this);
                firstTouch = false;
            }
            return false;
        });

        // Klavye açıldığında e-posta alanına kaydırılır
        net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent.setEventListener(this, open -> focusEmailField(open));
    }

    /**
     * Passes the typed email under "mail" and records OTP as the login type before starting
     * OTPActivity.
     */
    private void openOtpScreen() {
        Intent intent = new Intent(this, OTPActivity.class);
        intent.putExtra("mail", tieEmail.getText().toString());
        Objects.requireNonNull(AppPreferences.Companion.getPrefs(this))
                .edit()
                .putInt(AppPreferences.Companion.loginTypeKey(), LoginMethod.OTP.getId()).apply();
        startActivity(intent);
    }

    /**
     * Unlike openOtpScreen, this also saves the email to preferences, passes it under "value" and
     * sets "type" to true.
     */
    private void openOtpPassScreen() {
        Intent intent = new Intent(this, OtpPassActivity.class);
        intent.putExtra("value", tieEmail.getText().toString());
        intent.putExtra("type", true);
        Objects.requireNonNull(AppPreferences.Companion.getPrefs(this)).edit().putString(AppPreferences.Companion.emailKey(), tieEmail.getText().toString()).apply();
        Objects.requireNonNull(AppPreferences.Companion.getPrefs(this)).edit().putInt(AppPreferences.Companion.loginTypeKey(), LoginMethod.OTP.getId()).apply();
        startActivity(intent);
    }

    /**
     * Colours the status bar with mainColor run through darkenColor. Clearing the translucent flag
     * and turning on system bar backgrounds lets setStatusBarColor take effect.
     */
    private void configureStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int slightlyDarker = darkenColor(getResources().getColor(R.color.mainColor));
            final Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(slightlyDarker);
        }
    }

    /**
     * Checks run in this order: network, then a non-empty field, then the domain substring on the
     * untrimmed text. Only the email-login branch trims the address.
     */
    private void submitEmail() {
        if (AppUtils.isNetworkAvailable(this)) {
            if (AppUtils.areFieldsFilled(tieEmail)) {
                if(tieEmail.getText().toString().contains("corp-client.example")){
                    // The expiry is now plus 300000 ms, which is five minutes. For example, a
                    // current time of 1,000,000 ms stores 1,300,000. It is written before
                    // requestOtp runs.
                    Long futureTimestamp = new Date().getTime()+300000L;
                    Objects.requireNonNull(AppPreferences.Companion.getPrefs(this)).edit().putLong(AppPreferences.Companion.otpExpireKey(), futureTimestamp).apply();
                    requestOtp(tieEmail);
                }else {
                    // Overwrites the Hawk demo_mail entry, then starts a regular email login
                    // carrying any pending deep-link URI.
                    Hawk.put("demo_mail","");
                    presenter.loginWithEmail(tieEmail.getText().toString().trim(),getPendingUri());
                }
            } else {
                // For an empty field it vibrates, then shows the missing-address error and hides
                // the keyboard on the UI thread.
                AppUtils.vibrate2(this, 300);
                runOnUiThread(() -> {
                    etMail.setError(getString(R.string.enter_mail_address));
                    AppUtils.hideKeyboard(this);
                });
            }
        } else
            UiHelper.showNotice(this, getString(R.string.error_no_internet), 1, NoticeLevel.Error);
    }



    /**
     * Hides the loading dialog in both branches; when the field still holds an address with the
     * domain substring, it also opens the OTP password screen.
     */
    @Override
    public void onStart2() {
        if (tieEmail.getText().toString().contains("corp-client.example")) {
            hideLoadingDialog();
            openOtpPassScreen();
        }else{
            hideLoadingDialog();
        }
    }


    /**
     * Opens a progress dialog and keeps its reference for hideLoadingDialog, and clears any email
     * error.
     */
    @Override
    public void onRetry() {
        loadingDialog = UiHelper.showProgressDialog(this);
        etMail.setError(null);
    }

    @Override
    public void onError(String errorMessage) {

    }

    @Override
    public void onCancel() {

    }


    /**
     * Read by submitEmail when it starts email login; it is static like the field it returns.
     */
    public static Uri getPendingUri() {
        return pendingUri;
    }


    /**
     * Applies newConfig to the base context's resources and re-inflates the layout. As a result,
     * views are rebound, and listeners and the try-for-free row are set up again on the new views.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Resources resources = getBaseContext().getResources();
        resources.updateConfiguration(newConfig, getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.activity_alias_hub);

        bindViews();

        // Writes the language preference again from selectedLangId. Because that value starts at
        // turkishLangId (1), Turkish is stored if this runs before any language has been chosen.
        if(selectedLangId.equals(turkishLangId)){
            AppPreferences.Companion.getPrefs(this).edit()
                    .putInt(AppPreferences.Companion.languageKey(), Language.Turkish.getId())
                    .apply();
        }
        else if(Objects.equals(selectedLangId, englishLangId)){
            AppPreferences.Companion.getPrefs(this).edit()
                    .putInt(AppPreferences.Companion.languageKey(), Language.English.getId())
                    .apply();
        } else if(Objects.equals(selectedLangId, azerbaijaniLangId)){
            AppPreferences.Companion.getPrefs(this).edit()
                    .putInt(AppPreferences.Companion.languageKey(), Language.Azerbaijani.getId())
                    .apply();
        }

        setupListeners();
        setupTryForFree();
    }

    /**
     * onNewIntent runs first so that the data of the launching intent is captured, and the
     * presenter exists before listeners can submit. initLanguage may re-inflate the layout, so
     * restoreSavedEmail and loadLogo come after it and work on the current views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onNewIntent(getIntent());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_alias_hub);
        presenter = new AuthManager(this, this);

        configureStatusBar();
        bindViews();
        initLanguage();
        setupListeners();
        restoreSavedEmail();
        loadLogo();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter = null;
    }

    public static void setPendingUri(Uri pendingUri) {
        AliasActivity.pendingUri = pendingUri;
    }

    /**
     * When the intent carries no data, the earlier pendingUri is kept; only intents with data
     * replace it.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        if (intent != null && intent.getData() != null) {
            setPendingUri(intent.getData());
        }
        super.onNewIntent(intent);
    }
    @Override
    protected void onPause() {
        // Hides the keyboard whenever the screen leaves the foreground.
        AppUtils.hideKeyboard(this);
        super.onPause();
    }

    /**
     * Sets the locale on the current resources and records the selected id. It then hands a
     * Configuration holding only the locale to onConfigurationChanged, which re-inflates the
     * screen. The label is set last so it lands on the new txtLangu; for example, bottomText "En"
     * shows "EN". alertDialog may be null.
     */
    public void changeLanguage(AlertDialog alertDialog, String bottomText, String langCode, Integer _selectedLangId) {
        //Change the app locale
        Resources res = getResources();
        // Change locale settings in the app.
        DisplayMetrics dm = res.getDisplayMetrics();
        android.content.res.Configuration conf = res.getConfiguration();
        conf.setLocale(new Locale(langCode.toLowerCase())); // API 17+ only.
        res.updateConfiguration(conf, dm);

        selectedLangId = _selectedLangId;
        Configuration configuration = new Configuration();
        configuration.locale = new Locale(langCode.toLowerCase());
        onConfigurationChanged(configuration);

        if (alertDialog != null)
            alertDialog.dismiss();

        runOnUiThread(() -> {
                    txtLangu.setText(bottomText.toUpperCase());
                }
        );
    }

    /**
     * Posting runs the scroll and focus on a later UI-thread turn instead of inside the keyboard
     * callback. A closing keyboard changes nothing.
     */
    private void focusEmailField(boolean open) {
        if (open) {
            scrollView.post(() -> {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                tieEmail.requestFocus();
            });
        }
    }

    /**
     * Prefills the email when a non-empty one is saved. The watcher is added after the prefill, so
     * only later edits clear the error.
     */
    private void restoreSavedEmail() {
        String savedMail = AppPreferences.Companion.getPrefs(getApplicationContext()).getString(AppPreferences.Companion.emailKey(), null);
        if (!AppUtils.isNullOrEmpty(savedMail)) {
            tieEmail.setText(savedMail);
        }
        tieEmail.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                etMail.setError(null);
            }
        });
    }

    /**
     * An unset preference (the NoLang default) follows the device language, but only for en or tr;
     * any other device language leaves the locale untouched. A stored Turkish, English or
     * Azerbaijani id reapplies that language and writes the preference again.
     */
    private void initLanguage() {
        if (AppPreferences.Companion.getPrefs(this).getInt(AppPreferences.Companion.languageKey(), Language.NoLang.getId()) ==  Language.NoLang.getId()) {
            if (Locale.getDefault().getLanguage().equals("en")) {
                setLanguageEnglish();
            } else if (Locale.getDefault().getLanguage().equals("tr")) {
                setLanguageTurkish();
            }
        } else if (AppPreferences.Companion.getPrefs(this).getInt(AppPreferences.Companion.languageKey(), Language.NoLang.getId()) == Language.Turkish.getId()) {
            setLanguageTurkish();
        } else if (AppPreferences.Companion.getPrefs(this).getInt(AppPreferences.Companion.languageKey(), Language.NoLang.getId()) == Language.English.getId()) {
            setLanguageEnglish();
        } else if (AppPreferences.Companion.getPrefs(this).getInt(AppPreferences.Companion.languageKey(), Language.NoLang.getId()) == Language.Azerbaijani.getId()) {
            setLanguageAzerbaijani();
        }
    }

    private void setLanguageAzerbaijani() {
        selectedLangId = azerbaijaniLangId;
        AppPreferences.Companion.getPrefs(this).edit()
                .putInt(AppPreferences.Companion.languageKey(), Language.Azerbaijani.getId())
                .apply();
        changeLanguage(null, "Az", "az", azerbaijaniLangId);
    }

    /**
     * Clearing focus on both fields means each inflation starts with neither of them focused.
     */
    private void bindViews() {
        txtLangu = findViewById(R.id.txtLangu);
        btnMoveOtp = findViewById(R.id.btnMoveOtp);
        etMail = findViewById(R.id.etMail);
        btnLoginAlias = findViewById(R.id.btnLoginAlias);
        txtLangu = findViewById(R.id.txtLangu);

        TextView txtOneTimePassword = findViewById(R.id.txtOneTimePassword);


        tieEmail = findViewById(R.id.tieEmail);

        TextView activityWrongTv = findViewById(R.id.activityWrongTv);
        imgToolTip = findViewById(R.id.imgToolTip);
        scrollView = findViewById(R.id.scrollView);

        tryForFreeLayout = findViewById(R.id.try_for_free_layout_ll);
        tryForFreeText = findViewById(R.id.try_for_free_alias_hub_tv);

        logoView = findViewById(R.id.logo_alias_iv);

        etMail.clearFocus();
        tieEmail.clearFocus();
    }


    /**
     * Every result hides the loading dialog and vibrates. Only AliasService shows the company-name
     * error, and only InternetConnectionError opens the no-internet dialog; other codes get no
     * further feedback.
     */
    @Override
    public void onUserLoaded(ErrorCode errorCode) {
        hideLoadingDialog();
        AppUtils.vibrate2(this, 300);
        if (errorCode.equals(ErrorCode.AliasService))
            runOnUiThread(() -> {
                etMail.setError(getString(R.string.chech_your_company_name));
                AppUtils.hideKeyboard(this);
            });
        else if (errorCode.equals(ErrorCode.InternetConnectionError))
            runOnUiThread(() -> {
                AppUtils.buildNoInternetDialog(this).show();
            });
    }

    /**
     * Scales the HSV value by 0.8 and keeps hue and saturation; for example, a value of 1.0
     * becomes 0.8. HSVToColor returns an opaque colour, so any input alpha is not kept.
     */
    private int darkenColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f; // value component
        color = Color.HSVToColor(hsv);
        return color;
    }

    /**
     * Stores OTP as the login type and saves the address, then calls restoreLoginState. The
     * parameter shadows the field of the same name.
     */
    private void requestOtp(TextInputEditText tieEmail) {
        Objects.requireNonNull(AppPreferences.Companion.getPrefs(this)).edit().putInt(AppPreferences.Companion.loginTypeKey(), LoginMethod.OTP.getId()).apply();
        Objects.requireNonNull(AppPreferences.Companion.getPrefs(this)).edit().putString(AppPreferences.Companion.emailKey(), tieEmail.getText().toString()).apply();
        presenter.restoreLoginState();
    }

    /**
     * Does nothing if onRetry has not yet created a dialog.
     */
    private void hideLoadingDialog() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }
}
