/*
 * Drives the login screens end to end against the test server. It reads from the server's shared
 * store the one-time and activation codes it issued, and adds or changes users and tokens there.
 * Each test starts with cleared preferences and no session, but the store itself is not reset, so
 * users and companies added by one test stay for the next. Screens are walked with Walk, which
 * types, taps and follows to the next activity; dialogs and activity results are handled through
 * Robolectric shadows.
 */
package standin;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.landario.workplace.AppRunner;
import com.landario.workplace.R;
import com.landario.workplace.Servers;
import com.landario.workplace.Walk;
import com.landario.workplace.common.AppPreferences;
import com.landario.workplace.common.base.SessionData;
import com.landario.workplace.view.MainActivity;
import com.landario.workplace.view.login.AliasActivity;
import com.landario.workplace.view.login.SplashScreenActivity;
import com.landario.workplace.view.login.b2c.B2cRegisterActivity;
import com.landario.workplace.view.login.iys.WebViewActivity;
import com.landario.workplace.view.login.otp.OtpPassActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

import signin.AccountPicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5-10 where the test needs what only the server knows: the codes it sent, its users and sessions. */
@RunWith(AppRunner.class)
public class LoginCodesTest {

    /**
     * The store is held by the server and shared by every test in this class: changes made here
     * are what the server sees on its next request.
     */
    private static final Store S = Servers.server.store;

    @Before
    public void freshInstall() {
        // commit writes synchronously, so the preferences are empty before the first screen
        // starts.
        AppPreferences.Companion.getPrefs(RuntimeEnvironment.getApplication()).edit().clear().commit();
        SessionData.setAuthentication(null);
    }

    /** A user of the company with the alias (a new company for the e-mail's domain if none has it). */
    private static void user(String alias, String email) {
        // Returns early if the address is already a user, so a second call, even from another
        // test, adds nothing.
        if (S.userByEmail(email) != null) return;
        // Looks for a company with the same alias; if there is none, a blank Company with a null
        // id is made and filled in below.
        Store.Company c = S.companies.values().stream().filter(x -> alias.equals(x.alias)).findFirst().orElseGet(Store.Company::new);
        if (c.id == null) {
            // The new id is the count plus one, for example 3 when two companies are stored. The
            // company takes the modules of company "1", which must be present, and starts with no
            // agreements.
            c.id = S.companies.size() + 1;
            c.alias = c.name = alias;
            c.modules = S.companies.get("1").modules;
            c.userAgreements = new JsonArray();
            S.companies.put(String.valueOf(c.id), c);
        }
        c.domains.add(email.substring(email.indexOf('@') + 1));
        Store.User u = new Store.User();
        // One generated id serves as both user id and community user id. Agreements are marked
        // accepted, so these users skip the agreement step tested below.
        u.id = u.communityUserId = S.id("u");
        u.emailAddress = email;
        u.companyId = c.id;
        u.acceptedAgreements = true;
        S.users.put(u.id, u);
    }

    private static Walk alias(String email) throws Exception {
        // Starts the app and submits an address on the alias screen, ending on whatever screen the
        // app opens next.
        return Walk.launch().type(R.id.tieEmail, email).click(R.id.btnLoginAlias).follow();
    }

    @Test
    public void aCodeByEmailLogsInAndAWrongOneIsRefused() throws Exception {
        Walk walk = alias("elif@trialco.test").click(R.id.btnSendOtpPass).follow();
        assertTrue(walk.screen instanceof OtpPassActivity);
        // Types a code that can't be the one sent: 000000, or 111111 if 000000 was sent. The wrong
        // code keeps the screen and shows the retry message.
        walk.type(R.id.otpPassCodeEt, "000000".equals(S.otps.get("elif@trialco.test")) ? "111111" : "000000")
                .see(walk.screen.getString(R.string.pls_check_your_otp_again));
        // The code the server stored for that address is the right one.
        walk.type(R.id.otpPassCodeEt, S.otps.get("elif@trialco.test")).follow();
        assertTrue(walk.screen instanceof MainActivity);
        assertEquals("elif@trialco.test", SessionData.getAuthentication().getEmailAddress());
    }

    @Test
    public void aCodeBySmsLogsInTheUserOfThatNumber() throws Exception {
        // The phone is typed as ten digits; the server stores its code under the number with 90 in
        // front, as read below.
        Walk walk = Walk.launch().click(R.id.btnMoveOtp).follow().click(R.id.activityOtpSmsRb)
                .type(R.id.activityOtpPhoneTiet, "5552223344").click(R.id.btnSendOtpPass).follow();
        walk.type(R.id.otpPassCodeEt, S.otps.get("905552223344")).follow();
        assertTrue(walk.screen instanceof MainActivity);
        // The account comes from a user the server already holds for that number, not one this
        // test added.
        assertEquals("ali@samplecorp.test", SessionData.getAuthentication().getEmailAddress());
    }

    @Test
    public void aGoogleAccountOfTheCompanyLogsIn() throws Exception {
        user("fb", "eda@fb.test");
        Walk walk = alias("eda@fb.test");
        // the button shows Google's own button inside, which takes the tap
        ((ViewGroup) walk.screen.findViewById(R.id.sign_in_button)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult google;
        // Skips started activities until one has a non-negative request code; that request is
        // answered below.
        do google = shadowOf(walk.screen).getNextStartedActivityForResult(); while (google.requestCode < 0);
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Answers that request with a successful result carrying the account.
        shadowOf(walk.screen).receiveResult(google.intent, Activity.RESULT_OK, AccountPicker.googleResult("eda@fb.test"));
        walk.follow();
        assertTrue(walk.screen instanceof MainActivity);
        assertEquals("eda@fb.test", SessionData.getAuthentication().getEmailAddress());
    }

    @Test
    public void aMicrosoftAccountLogsInAndAnUnknownOneIsRefused() throws Exception {
        user("basbug", "ece@basbug.test");
        Walk walk = alias("ece@basbug.test");
        // An account the server has no user for shows the invalid-account error; its dialog is
        // dismissed before the next try.
        pick(walk, "nobody@basbug.test").see(walk.screen.getString(R.string.error_ms_invalid));
        ShadowDialog.getLatestDialog().dismiss();
        pick(walk, "ece@basbug.test").follow();
        assertTrue(walk.screen instanceof MainActivity);
        assertEquals("ece@basbug.test", SessionData.getAuthentication().getEmailAddress());
    }

    /**
     * Opens the Microsoft sign-in, types the account into the alert dialog's text field and
     * confirms with OK.
     */
    private static Walk pick(Walk walk, String account) {
        walk.click(R.id.microsoft_signIn);
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(account);
        return walk.clickText(walk.screen.getString(android.R.string.ok));
    }

    @Test
    public void aFreeTrialOpensANewCompanyButNotForAPublicMailDomain() throws Exception {
        Walk walk = Walk.launch().click(R.id.try_for_free_alias_hub_tv).follow();
        // The public domain is refused on the field itself without leaving the screen, so there is
        // no follow here.
        walk.type(R.id.b2cLoginEmailEt, "sam@gmail.com").click(R.id.loginBtnB2c);
        TextInputLayout mail = walk.screen.findViewById(R.id.b2cLoginEmailTil);
        Walk.until(() -> walk.screen.getString(R.string.b2c_rejected_domain).equals(String.valueOf(mail.getError())));
        // Runs 1100 ms of main-looper time before the next address is typed.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));

        walk.type(R.id.b2cLoginEmailEt, "sam@newco.test").click(R.id.loginBtnB2c).follow();
        // The activation code the server recorded for the new address confirms it.
        walk.type(R.id.B2cCodeValidationActivityEt, S.activations.get("sam@newco.test")).follow();
        assertTrue(walk.screen instanceof B2cRegisterActivity);
        walk.type(R.id.NameEtB2cReg, "Sam").type(R.id.SurnameEtB2cReg, "Lee").type(R.id.PhoneNumberEtB2cReg, "5550001122")
                .type(R.id.CompanyNameEtB2cReg, "New Co").type(R.id.JobTitleEtB2cReg, "Owner").click(R.id.PolicyCheckBoxB2cReg)
                .click(R.id.RegisterBtnB2cReg).follow();
        assertTrue(walk.screen instanceof WebViewActivity);
        // The server now holds a user whose company has the name entered in the form.
        assertEquals("New Co", S.company(S.userByEmail("sam@newco.test")).name);
    }

    @Test
    public void aNewPersonConsentsOnTheWebFormAndASecondSignUpIsNotAskedAgain() throws Exception {
        Walk walk = joinTrialCo("sena@trialco.test");
        Activity register = walk.screen;
        walk.follow();
        assertTrue(walk.screen instanceof WebViewActivity);
        WebView web = walk.screen.findViewById(R.id.WebView);
        // The consent form is submitted; its redirect Location, resolved against the form's URL,
        // is reported to the page client as a finished page.
        HttpURLConnection form = Walk.post(web, "consent=yes"); // the box ticked
        shadowOf(web).getWebViewClient().onPageFinished(web, new URL(form.getURL(), form.getHeaderField("Location")).toString());
        // Hands the web screen's result code back to the register screen, which started it for a
        // result, so that screen can move on.
        shadowOf(register).receiveResult(shadowOf(register).getNextStartedActivityForResult().intent, shadowOf(walk.screen).getResultCode(), null);
        assertTrue(walk.follow().screen instanceof MainActivity);

        // Clears preferences and session again; a second sign-up with another address in the same
        // domain is expected to skip the web form.
        freshInstall();
        assertTrue(joinTrialCo("sena.kaya@trialco.test").follow().screen instanceof MainActivity);
    }

    /** The free trial's sign-up of Sena Kaya into Trial Co, up to the tap on the register button. */
    private static Walk joinTrialCo(String email) throws Exception {
        // Unlike the sign-up above, the address is also typed into the register form's email field
        // and no company name is given. The walk ends on the register tap without follow, so the
        // caller can keep the register activity.
        Walk walk = Walk.launch().click(R.id.try_for_free_alias_hub_tv).follow();
        walk.type(R.id.b2cLoginEmailEt, email).click(R.id.loginBtnB2c).follow();
        walk.type(R.id.B2cCodeValidationActivityEt, S.activations.get(email)).follow();
        return walk.type(R.id.EmailEtB2cReg, email).type(R.id.NameEtB2cReg, "Sena").type(R.id.SurnameEtB2cReg, "Kaya")
                .type(R.id.PhoneNumberEtB2cReg, "5556667788").type(R.id.JobTitleEtB2cReg, "Designer").click(R.id.PolicyCheckBoxB2cReg)
                .click(R.id.RegisterBtnB2cReg);
    }

    @Test
    public void agreementsAreAcceptedOnTheFirstEntryAndDecliningLeaves() throws Exception {
        // u2 is the user who logs in as ali below; clearing its flag makes the agreement step
        // appear.
        Store.User ali = S.users.get("u2");
        ali.acceptedAgreements = false;
        Walk walk = Walk.logIn("ali", "ali-pass");
        // The agreement dialog can open after the login returns, so the test waits until one
        // shows.
        Walk.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelDialog).performClick();
        assertTrue(walk.screen.isFinishing());
        assertFalse(ali.acceptedAgreements);

        // Keeps the declined dialog so the wait below can tell the next one from it.
        Dialog declined = ShadowDialog.getLatestDialog();
        assertTrue(Walk.launch().screen instanceof AliasActivity); // declining signed out
        walk = Walk.logIn("ali", "ali-pass");
        Walk.until(() -> ShadowDialog.getLatestDialog() != declined && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.okDialog).performClick();
        // The accept reaches the server asynchronously, so the test waits for the flag instead of
        // asserting at once.
        Walk.until(() -> ali.acceptedAgreements);
        assertFalse(walk.screen.isFinishing());
    }

    @Test
    public void anExpiredSessionSendsTheUserBackToTheStart() throws Exception {
        Walk walk = Walk.logIn("ali", "ali-pass");
        // Removes every token that maps to u2, so the next call with the stored token is refused
        // as expired.
        S.tokens.values().removeIf("u2"::equals);
        walk.clickText("Groups").follow();
        assertTrue(walk.screen instanceof SplashScreenActivity);
        assertEquals(walk.screen.getString(R.string.token_expire), ShadowToast.getTextOfLatestToast());
        assertNull(SessionData.getAuthentication());
        // The stored token is set to an empty string, not removed; a missing key would give null
        // here.
        assertEquals("", AppPreferences.Companion.getPrefs(walk.screen).getString(AppPreferences.Companion.getTokenKey(), null));
    }
}
