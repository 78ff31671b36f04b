/*
 * Presents the sign-in screen and hands credentials to AuthManager, which reports back through the
 * LoginCallback methods implemented here. The username and password form is wired in every case,
 * and onCreate also makes one of three panels visible from flags stored in Hawk: Google sign-in,
 * Microsoft sign-in, or an info panel. Google sign-in goes through startActivityForResult, and the
 * returned account is packed into a GSuiteModel for loginGSuite. A static pending URI, set from
 * incoming intents or by other code, is carried into the main screen when login succeeds or into
 * the alias screen when the user backs out. The progress dialog opened by onRetry is closed by
 * hideDialog before a result or error is shown.
 */
package com.landario.workplace.view.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.iid.FirebaseInstanceId;
import com.landario.workplace.R;
import com.landario.workplace.common.AppPreferences;
import com.landario.workplace.common.base.ErrorCode;
import com.landario.workplace.common.base.SessionData;
import com.landario.workplace.common.state.LoginStatus;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.common.util.UiHelper;
import com.landario.workplace.model.response.gsuite.GSuiteModel;

import app.login.AuthManager;
import app.login.LoginCallback;
import com.orhanobut.hawk.Hawk;

public class LoginActivity extends AppCompatActivity implements LoginCallback {

    private TextInputEditText userNameField;
    private TextInputEditText passwordField;
    private Button loginButton;
    private AuthManager loginPresenter;
    private Dialog progressDialog;
    /**
     * Static, so it outlives any one instance and is shared with every caller of setPendingUri; it
     * is read only when login finishes or the user backs out.
     */
    private static Uri pendingUri = null;
    private Button microsoftSignInButton;
    private Button microsoftSignOutButton;
    /**
     * Created only in the Google branch of onCreate; startGoogleSignIn and signOut both use it, so
     * they depend on that branch having run.
     */
    private GoogleSignInClient googleSignInClient;
    private Button googleSignOutButton;
    /**
     * Request code that ties startGoogleSignIn to onActivityResult; results with any other request
     * code are passed over there.
     */
    private static int signInRequestCode = 10;
    private LinearLayout infoLayout;
    private LinearLayout googleSignInLayout;
    private LinearLayout emailTextLayout;
    private LinearLayout microsoftSignInLayout;
    private LinearLayout microsoftEmailLayout;

    private TextView mailText;
    private TextView microsoftMailText;

    public static void setPendingUri(Uri pendingUri) {
        LoginActivity.pendingUri = pendingUri;
    }

    /**
     * Posts the dismissal to the UI thread so it can be called from a callback on any thread; the
     * null check covers the case where onRetry never opened a dialog, and only the most recently
     * created dialog is dismissed.
     */
    private void hideDialog(){
        runOnUiThread(() -> {
            if(progressDialog != null){
                progressDialog.dismiss();
            }
        });
    }


    private void setEditorListeners() {
        // GO on the password field submits the form and then hides the keyboard; returning false
        // for other actions leaves them to the default editor handling.
        passwordField.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_GO) {
                attemptLogin();
                AppUtils.hideKeyboard(this);
                handled = true;
            }
            return handled;
        });
        userNameField.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            // GO on the username field only moves focus to the password field, so submitting needs
            // a second GO there or the login button.
            if (actionId == EditorInfo.IME_ACTION_GO) {
                passwordField.requestFocus();
                handled = true;
            }
            return handled;
        });
    }

    public static Uri getPendingUri() {
        return pendingUri;
    }

    private void bindViews() {
        userNameField = findViewById(R.id.tieUserName);
        passwordField = findViewById(R.id.tiePassword);
        loginButton = findViewById(R.id.btnLogin);
        infoLayout = findViewById(R.id.lyt_info);
        mailText = findViewById(R.id.txtMail);
        googleSignInLayout = findViewById(R.id.lyt_google_sign_in);
        googleSignOutButton = findViewById(R.id.btn_signout);

        emailTextLayout = findViewById(R.id.lyt_email_text);
        microsoftSignInLayout = findViewById(R.id.lyt_microsoft_sign_in);
        microsoftEmailLayout = findViewById(R.id.lyt_microsoft_email);
        microsoftMailText = findViewById(R.id.microsoft_txtMail);

        // The sign-out listener is set in every login mode, but it calls googleSignInClient, which
        // only the Google branch of onCreate creates.
        googleSignOutButton.setOnClickListener(view -> signOut());

    }

    private void setupMicrosoftButtons(){
        microsoftSignInButton = findViewById(R.id.microsoft_signIn);
        microsoftSignOutButton =  findViewById(R.id.microsoft_signOut);
        // The lambdas read loginPresenter when clicked; onCreate assigns it before calling this
        // method, so it is set by then.
        microsoftSignInButton.setOnClickListener(e-> loginPresenter.acquireToken());
        microsoftSignOutButton.setOnClickListener(e-> loginPresenter.resetMsalAccount());
    }

    private void attemptLogin() {
        // The network check comes first, so with no connection the no-internet alert is shown even
        // when the fields are empty.
        if(AppUtils.isNetworkAvailable(this)) {
            if (AppUtils.areFieldsFilled(passwordField, userNameField)) {

                // Password is passed as the first argument and username as the second, each
                // trimmed and then passed through buildPrefixedName with the current session
                // token.
                loginPresenter.exchangeAuthentication(AppUtils.buildPrefixedName(passwordField.getText().toString().trim(), SessionData.getToken()),AppUtils.buildPrefixedName(userNameField.getText().toString().trim(), SessionData.getToken()));
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setPositiveButton(R.string.ok, (dialog, which) -> {
                    dialog.cancel();
                });
                builder.setTitle(R.string.attention);
                builder.setMessage(R.string.please_enter_username_and_password);
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setPositiveButton(R.string.ok, (dialog, which) -> {
                dialog.cancel();
            });
            builder.setTitle(R.string.attention);
            builder.setMessage(R.string.error_no_internet);
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    private void startGoogleSignIn() {
        Intent signInIntent = googleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, signInRequestCode);
    }

    private void setupStatusBar() {
        // The status bar takes the main colour with its brightness scaled down by darkenColor.
        int newColor = darkenColor(getResources().getColor(R.color.mainColor));
        Window window = getWindow();
        // Clearing the translucent flag and adding the system-bar-backgrounds flag are what let
        // setStatusBarColor take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(newColor);
    }

    @Override
    public void onRetry() {
        // Opens the progress dialog that hideDialog later closes when a success or a handled error
        // arrives.
        progressDialog = UiHelper.showProgressDialog(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Google sign-in request is handled; the account task is read from the returned
        // intent even after a cancel, and handleSignInResult deals with the failure.
        if (requestCode == signInRequestCode){
           Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
           handleSignInResult(task);
        }
    }

    @Override
    public void onBackPressed() {
        // Backing out opens the alias screen with the stored pending URI and closes this screen
        // instead of returning to the previous one.
        loginPresenter.openAliasActivity(getPendingUri());
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_hub);
        setupStatusBar();
        bindViews();
        loginPresenter = new AuthManager(this,this);
        setEditorListeners();
        loginButton.setOnClickListener(view -> attemptLogin());

        // The stored "fb" value must be present for equals to be called on it. The "basbug" flag
        // is checked only when the first flag does not match, and the info panel is shown when
        // neither matches.
        if(Hawk.get("fb").equals(LoginStatus.Fenerbahce_login.getValue())){

            googleSignInLayout.setVisibility(View.VISIBLE);

            // The ID token requested here with the key from resources is what handleSignInResult
            // later sends as the Google token.
            GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestProfile()
                    .requestIdToken(getString(R.string.google_sign_key))
                    .build();

            googleSignInClient = GoogleSignIn.getClient(this,options);

            SignInButton signInButton = findViewById(R.id.sign_in_button);
            signInButton.setSize(SignInButton.SIZE_STANDARD);
            signInButton.setOnClickListener(e-> startGoogleSignIn());
        }else if(Hawk.get("basbug").equals(LoginStatus.Basbug_login.getValue())){
            microsoftSignInLayout.setVisibility(View.VISIBLE);
            setupMicrosoftButtons();
        }else{
            infoLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only an intent that carries data replaces the pending URI; an intent without data keeps
        // the previous one.
        if( intent != null && intent.getData() != null ){
            setPendingUri(intent.getData());
        }
        super.onNewIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The account returned here is not kept or used.
        GoogleSignIn.getLastSignedInAccount(this);
    }

    public void signOut(){
        googleSignInClient.signOut().addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                Toast.makeText(LoginActivity.this,"Logout Success",Toast.LENGTH_LONG).show();
            }
        });
    }

    public void loginWithPendingUri() {
        loginPresenter.openMainActivity(LoginActivity.this.getPendingUri());
    }

    @Override
    public void onStart2() {
        // On success the dialog is closed first, then the main screen opens with whatever pending
        // URI is stored at that moment.
        hideDialog();
        loginWithPendingUri();
    }

    @Override
    public void onCancel() {

    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask){
        try{
            // getResult throws ApiException when sign-in failed or was cancelled; the empty catch
            // then leaves the screen unchanged and sends nothing.
            GoogleSignInAccount account =  completedTask.getResult(ApiException.class);
                if(account != null){
                    String personEmail = account.getEmail();
                    String idToken = account.getIdToken();

                    // The sign-out button and the signed-in address are shown before the server
                    // login starts, so they stay visible even if that login later fails.
                    googleSignOutButton.setVisibility(View.VISIBLE);
                    emailTextLayout.setVisibility(View.VISIBLE);
                    mailText.setText(personEmail);

                    GSuiteModel gsuiteModel = new GSuiteModel();
                    gsuiteModel.setEmail(personEmail);
                    gsuiteModel.setDeviceType(2);
                    // The device id sent with the email is the Firebase instance token.
                    gsuiteModel.setDeviceId(FirebaseInstanceId.getInstance().getToken());
                    // The stored id is read as a string and parsed with Integer.valueOf, so it
                    // must hold a decimal number; an empty or non-numeric value throws
                    // NumberFormatException, which the ApiException catch does not cover.
                    gsuiteModel.setY2NiZzBo(Integer.valueOf(AppPreferences.Companion.getPrefs(getApplicationContext()).getString(AppPreferences.Companion.getStoredIdKey(), "")));
                    gsuiteModel.setGoogleToken(idToken);

                    loginPresenter.loginGSuite(gsuiteModel);

                }
                 } catch (ApiException e) {
        }
    }

    /**
     * Scales the HSV value channel by 0.8 and keeps hue and saturation; for example a colour with
     * value 0.5 comes back with value 0.4, and black stays black.
     */
    private int darkenColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f; // mana 0.8 kadar koyulaştır
        color = Color.HSVToColor(hsv);
        return color;
    }

    @Override
    public void onUserLoaded(ErrorCode errorCode) {
        // Four error codes each close the progress dialog and show their own message; any other
        // code does nothing here, so the dialog stays open.
        if(errorCode.equals(ErrorCode.Authentication)){
            hideDialog();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setPositiveButton(R.string.ok, (dialog, which) -> {
                dialog.cancel();
            });
            builder.setMessage(R.string.pls_chech_your_login_info);
            builder.setTitle(R.string.error);
            AlertDialog dialog = builder.create();
            dialog.show();
        }else if(errorCode.equals(ErrorCode.GSuite)) {
            hideDialog();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setPositiveButton(R.string.ok, (dialog, which) -> {
                dialog.cancel();
            });
            builder.setMessage(R.string.error_gsuite);
            builder.setTitle(R.string.error);
            AlertDialog dialog = builder.create();
            dialog.show();
        }else if(errorCode.equals(ErrorCode.GSuiteInvalid)){
            hideDialog();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setPositiveButton(R.string.ok, (dialog, which) -> {
                dialog.cancel();
            });
            builder.setMessage(R.string.error_gsuite_invalid);
            builder.setTitle(R.string.error);
            AlertDialog dialog = builder.create();
            dialog.show();
        }else if(errorCode.equals(ErrorCode.MSInvalid)){
            hideDialog();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setPositiveButton(R.string.ok, (dialog, which) -> {
                dialog.cancel();
            });
            builder.setMessage(R.string.error_ms_invalid);
            builder.setTitle(R.string.error);
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    @Override
    public void onError(String text){
        // Shows the given text in the Microsoft account mail field together with the sign-out
        // button, not in an error dialog.
        microsoftEmailLayout.setVisibility(View.VISIBLE);
        microsoftSignOutButton.setVisibility(View.VISIBLE);
        microsoftMailText.setText(text);
        }
}
