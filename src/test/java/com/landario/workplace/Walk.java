package com.landario.workplace;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landario.workplace.view.login.SplashScreenActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.landario.workplace.common.AppPreferences;
import com.landario.workplace.common.base.SessionData;
import com.landario.workplace.common.state.Language;
import com.landario.workplace.common.util.AesCipher;

/** Drives the app as a user does: from the launcher, through the screens it opens, against the stand-in server. */
public final class Walk {

    public Activity screen;
    /** Drives the screen's life cycle, e.g. its recreation after a rotation. */
    public org.robolectric.android.controller.ActivityController<? extends Activity> controller;
    /** The start prints each screen and writes its picture; the other tests only walk. */
    public static boolean shots;

    /** Starts the stand-in server (once), then the launcher, and follows it to the first screen it opens. */
    public static Walk launch() throws Exception {
        // One process on a device: the session token that App.onCreate made stays the one AesCipher took when it first loaded.
        java.lang.reflect.Field iv = AesCipher.class.getDeclaredField("iv");
        iv.setAccessible(true);
        SessionData.setToken((String) iv.get(null));
        // An installed app is signed; the splash reads the signature.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).signatures = new Signature[]{new Signature(new byte[]{1})};
        english();
        Walk walk = new Walk();
        walk.screen = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        return walk.follow();
    }

    /** The tests read the screens in English, the language a user chose in the settings (a first start is in Turkish). */
    public static void english() {
        SharedPreferences prefs = AppPreferences.Companion.getPrefs(RuntimeEnvironment.getApplication());
        if (!prefs.contains(AppPreferences.Companion.getLanguageKey()))
            prefs.edit().putInt(AppPreferences.Companion.getLanguageKey(), Language.English.getId()).commit();
    }

    /** From the launcher through the company e-mail and the log-in to MainActivity, as the given user of Sample Corp. */
    public static Walk logIn(String user, String password) throws Exception {
        Walk walk = launch().show();
        walk.type(R.id.tieEmail, user + "@samplecorp.test").click(R.id.btnLoginAlias).follow().show();
        return walk.type(R.id.tieUserName, user).type(R.id.tiePassword, password).click(R.id.btnLogin).follow().show();
    }

    /** Posts the form of the page that the WebView loaded, as the page does (no page runs in a WebView here); returns the reply. */
    public static HttpURLConnection post(WebView web, String form) throws IOException {
        HttpURLConnection reply = (HttpURLConnection) new URL(Shadows.shadowOf(web).getLastLoadedUrl()).openConnection();
        reply.setInstanceFollowRedirects(false);
        reply.setDoOutput(true);
        reply.getOutputStream().write(form.getBytes());
        return reply;
    }

    /** Waits until the screen shows the text (in a view or a dialog). */
    public Walk see(String text) {
        until(() -> texts().contains(text) || dialogTexts().contains(text));
        return this;
    }

    /** Clicks the view (or the nearest clickable parent) that shows the text. */
    public Walk clickText(String text) {
        see(text);
        View view = find(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                ? ShadowDialog.getLatestDialog().getWindow().getDecorView() : screen.getWindow().getDecorView(), text);
        if (view == null) view = find(screen.getWindow().getDecorView(), text);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        idle();
        return this;
    }

    /** The view in the tree that shows the text, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** The fragment that shows in MainActivity's content area. */
    public androidx.fragment.app.Fragment fragment() {
        return ((androidx.fragment.app.FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.content_main);
    }

    /** Waits for the screen to start another activity and opens it. */
    public Walk follow() {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        try {
            controller = Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup();
            screen = controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        idle();
        return this;
    }

    /** Turns the screen: the activity is recreated, as after a rotation, and its restore runs. */
    public Walk turn() {
        screen = controller.recreate().get();
        idle();
        return this;
    }

    public static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the server answers on other threads), at most 10 s. */
    public static void until(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out; toast " + ShadowToast.getTextOfLatestToast() + ", dialog " + dialogTexts());
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new IllegalStateException(e); }
        }
    }

    /** The texts of the dialog that shows last, if one shows. */
    public static List<String> dialogTexts() {
        List<String> out = new ArrayList<>();
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing())
            collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), out);
        return out;
    }

    public Walk type(int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
        return this;
    }

    public Walk click(int id) {
        screen.findViewById(id).performClick();
        idle();
        return this;
    }

    /** The texts that show on the screen, in order. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }

    /** Waits for a list on the screen to hold rows, and returns their texts. */
    public List<String> rows(int listId) {
        RecyclerView list = screen.findViewById(listId);
        until(() -> { list.measure(1080, 1920); list.layout(0, 0, 1080, 1920); return list.getChildCount() > 0; });
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) collect(list.getChildAt(i), out);
        return out;
    }

    /** Prints the screen's name and what it shows, and writes its picture to target/screenshots. */
    public Walk show() throws Exception {
        if (!shots) return this;
        String name = screen.getClass().getSimpleName();
        System.out.println("== " + name + ": " + texts());
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return this;
    }
}
