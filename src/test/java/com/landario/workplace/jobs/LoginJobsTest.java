/*
 * Tests the app's start and log-in flow under Robolectric: the version check at launch, a link
 * passed to the open launcher, the company e-mail lookup, password and single sign-on log-ins, and
 * log-out. Before each test, freshInstall() clears the stored preferences and the in-memory
 * session, so every test starts logged out. splash() and launcher() build the launcher with a
 * package signature set and English chosen, while Walk.launch, Walk.logIn and Walk.follow drive
 * the full path from screen to screen. System properties set the latest version and whether an
 * update is mandatory, and a finally block clears them.
 */
package com.landario.workplace.jobs;

import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.google.android.material.textfield.TextInputLayout;
import com.landario.workplace.AppRunner;
import com.landario.workplace.R;
import com.landario.workplace.Walk;
import com.landario.workplace.common.AppPreferences;
import com.landario.workplace.common.base.SessionData;
import com.landario.workplace.view.MainActivity;
import com.landario.workplace.view.login.AliasActivity;
import com.landario.workplace.view.login.LoginActivity;
import com.landario.workplace.view.login.SSOLoginActivity;
import com.landario.workplace.view.login.SplashScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-4 and 10: the launch and its version gate, the company e-mail, the password and SSO log-ins, the log-out. */
@RunWith(AppRunner.class)
public class LoginJobsTest {

    /** Each test starts as a fresh install: the process keeps its preferences handle and session between tests. */
    @Before
    public void freshInstall() {
        // commit() writes synchronously, so the cleared preferences are in place before the test
        // launches anything.
        AppPreferences.Companion.getPrefs(RuntimeEnvironment.getApplication()).edit().clear().commit();
        SessionData.setAuthentication(null);
    }

    /** The launcher alone, for a start that stops at a dialog. */
    private static Walk splash() {
        Walk walk = new Walk();
        // setup() brings the launcher up to resumed and then stops, so the test can look at a
        // dialog before any next screen is followed.
        walk.screen = launcher().setup().get();
        return walk;
    }

    /** The installed (signed) launcher in English, not yet created. */
    private static org.robolectric.android.controller.ActivityController<SplashScreenActivity> launcher() {
        // A one-entry signatures array is set on the installed package info before the launcher is
        // built.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).signatures = new Signature[]{new Signature(new byte[]{1})};
        Walk.english();
        return Robolectric.buildActivity(SplashScreenActivity.class);
    }

    /** A user's next tap comes after the second in which the app takes a tap on the same button once. */
    private static void pause() {
        // Advancing the looper by 1100 ms passes the one-second window in which a second tap on
        // the same button is ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    @Test
    public void aNewerVersionAsksForTheUpdateAndAMandatoryOneCannotBePutOff() {
        // The property sets the latest version to 999, which makes the launch show the new-version
        // dialog.
        System.setProperty("standin.latestVersion", "999");
        try {
            Walk walk = splash().see(RuntimeEnvironment.getApplication().getString(R.string.new_version_found));
            // Cancelling the optional update lets the start go on to the alias screen.
            walk.clickText(walk.screen.getString(R.string.cancel)).follow();
            assertTrue(walk.screen instanceof AliasActivity);

            System.setProperty("standin.updateMandatory", "true");
            walk = splash().see(RuntimeEnvironment.getApplication().getString(R.string.new_version_found));
            assertFalse(Walk.dialogTexts().contains(walk.screen.getString(R.string.cancel)));
            walk.clickText(walk.screen.getString(R.string.download));
            Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Download opens the app store through a market: URI.
            assertEquals("market", store.getData().getScheme());
        } finally {
            System.clearProperty("standin.latestVersion");
            System.clearProperty("standin.updateMandatory");
        }
    }

    @Test
    public void aLinkThatReachesTheOpenLauncherIsTheOneItHandsOn() {
        // The launcher is created and started but not yet resumed, so the link arrives through
        // newIntent while the launcher is open.
        org.robolectric.android.controller.ActivityController<SplashScreenActivity> launcher = launcher().create().start();
        android.net.Uri link = android.net.Uri.parse("https://portal.example/post-detail/p1");
        launcher.newIntent(new Intent(Intent.ACTION_VIEW, link));
        launcher.resume();
        Intent[] next = new Intent[1];
        Walk.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(link, next[0].getData());
    }

    @Test
    public void aBusinessEmailFindsItsCompanysLogIn() throws Exception {
        Walk walk = Walk.launch();
        TextInputLayout mail = walk.screen.findViewById(R.id.etMail);
        // An empty address sets its error on the TextInputLayout right away, without a server
        // call.
        walk.type(R.id.tieEmail, "").click(R.id.btnLoginAlias);
        assertEquals(walk.screen.getString(R.string.enter_mail_address), String.valueOf(mail.getError()));
        pause();
        walk.type(R.id.tieEmail, "nobody@nowhere.example").click(R.id.btnLoginAlias);
        // The unknown-domain error comes only after the server lookup, so it is polled.
        Walk.until(() -> walk.screen.getString(R.string.chech_your_company_name).equals(String.valueOf(mail.getError())));

        pause();
        walk.type(R.id.tieEmail, "ali@samplecorp.test").click(R.id.btnLoginAlias).follow();
        assertTrue(walk.screen instanceof LoginActivity);
        assertTrue(walk.screen.findViewById(R.id.lyt_info).isShown());
    }

    @Test
    public void aWrongPasswordIsRefusedTheRightOneLogsInAndTheNextStartLogsInAgain() throws Exception {
        Walk walk = Walk.launch();
        walk.type(R.id.tieEmail, "ali@samplecorp.test").click(R.id.btnLoginAlias).follow();
        walk.type(R.id.tieUserName, "ali").type(R.id.tiePassword, "wrong").click(R.id.btnLogin)
                .see(walk.screen.getString(R.string.pls_chech_your_login_info));
        walk.type(R.id.tiePassword, "ali-pass").click(R.id.btnLogin).follow();
        assertTrue(walk.screen instanceof MainActivity);
        assertEquals("ali@samplecorp.test", SessionData.getAuthentication().getEmailAddress());

        // Clearing only the in-memory session acts as a restart, and the next launch must reach
        // MainActivity and restore the same account from stored data.
        SessionData.setAuthentication(null);
        assertTrue(Walk.launch().screen instanceof MainActivity);
        assertEquals("ali@samplecorp.test", SessionData.getAuthentication().getEmailAddress());
    }

    @Test
    public void anSsoCompanyLogsInThroughItsPage() throws Exception {
        Walk walk = Walk.launch();
        walk.type(R.id.tieEmail, "can@ssoco.test").click(R.id.btnLoginAlias).follow();
        assertTrue(walk.screen instanceof SSOLoginActivity);
        WebView web = walk.screen.findViewById(R.id.wvSSO);
        // The sign-in form answers with a redirect, so its Location is resolved against the form
        // URL and its cookie is stored, and onPageFinished is then called the way the WebView
        // would call it on landing.
        HttpURLConnection form = Walk.post(web, "username=can&password=can-pass"); // the user's sign-in
        String landing = new URL(form.getURL(), form.getHeaderField("Location")).toString();
        CookieManager.getInstance().setCookie(landing, form.getHeaderField("Set-Cookie"));
        shadowOf(web).getWebViewClient().onPageFinished(web, landing);

        walk.follow();
        assertTrue(walk.screen instanceof MainActivity);
        assertEquals("can@ssoco.test", SessionData.getAuthentication().getEmailAddress());
    }

    @Test
    public void logOutFromTheMenuEndsTheSession() throws Exception {
        Walk walk = Walk.logIn("ali", "ali-pass");
        // Exit plus its confirm button ends the session, which sends the app back to the launcher
        // and then on to the alias screen.
        walk.clickText("Menu").clickText(walk.screen.getString(R.string.label_exit))
                .clickText(walk.screen.getString(R.string.k_yap)).follow();
        assertTrue(walk.screen instanceof SplashScreenActivity);
        walk.follow();
        assertTrue(walk.screen instanceof AliasActivity);
    }
}
