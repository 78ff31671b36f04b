/*
 * Robolectric tests that drive the app end to end through Walk and check the result in two places:
 * the in-memory store of Servers.server, read and seeded by reflection, and the shadowed system
 * services (notifications, downloads, web view). Each test logs in, moves through a
 * bottom-navigation tab or a Menu row, taps views and dialogs, then waits with Walk.until until
 * the store or the screen shows the effect. Navigation is built up in layers: tab() selects a tab,
 * menu() opens a Menu row, and document() and handbookAction() reach a row in the documents list.
 * Two statics are shared: AppPreferences' cached preferences, reset before every test, and
 * Gallery.photo, which a test must set before the app queries the gallery provider.
 */
package com.landario.workplace.jobs;

import com.landario.workplace.AppRunner;
import com.landario.workplace.R;
import com.landario.workplace.Servers;
import com.landario.workplace.Walk;
import com.landario.workplace.common.AppPreferences;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.common.state.MainTab;
import com.landario.workplace.view.MainActivity;
import com.landario.workplace.view.file.ShareOptionsFragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.landario.workplace.common.Notification.MyFireBaseMessagingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Notifications, documents, self-service and settings, as a user of Sample Corp does them. */
@RunWith(AppRunner.class)
public class MiscJobsTest {

    /** Each test is a new start of the app: the preferences cached in a static are those of this sandbox's app. */
    @Before
    public void newProcess() {
        AppPreferences.Companion.setSharedPreferences(null);
    }

    /** Calls a package-private member of the stand-in's store. */
    static Object store(String name, Object... args) throws Exception {
        // Methods are matched by name and argument count only, over the store class's own declared
        // methods and not inherited ones. If several share that name and arity, whichever
        // reflection lists first is used. Wrong argument types fail inside invoke with an
        // IllegalArgumentException.
        Object store = Servers.server.store;
        for (Method m : store.getClass().getDeclaredMethods())
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                // Needed so that non-public store methods can be invoked from this class.
                m.setAccessible(true);
                // An exception thrown by the store method comes back wrapped in
                // InvocationTargetException, and a void method returns null.
                return m.invoke(store, args);
            }
        // Reached when no declared method has both the given name and the given number of
        // parameters.
        throw new NoSuchMethodException(name);
    }

    /**
     * Reads a field declared on the object's runtime class itself, including a private one; an
     * inherited field gives NoSuchFieldException. For a collection or map, the live reference is
     * returned, so the polls below see later server changes through it.
     */
    private static Object field(Object on, String name) throws Exception {
        Field f = on.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(on);
    }

    /**
     * Switches the bottom navigation through MainActivity's static accessor, then idles so the
     * tab's fragment exists before the caller looks up its views. It returns the same walk for
     * chaining.
     */
    private static Walk tab(Walk walk, MainTab tab) {
        MainActivity.getBottomNavigation().setCurrentItem(tab.getId());
        Walk.idle();
        return walk;
    }

    /**
     * Rows of the Menu tab exist only once its fragment has inflated, so the row id is polled for
     * before it is clicked.
     */
    private static Walk menu(Walk walk, int row) {
        tab(walk, MainTab.Menu);
        Walk.until(() -> walk.screen.findViewById(row) != null);
        return walk.click(row);
    }

    @Test
    public void anAdminAcceptsAJoinRequestFromTheNotifications() throws Exception {
        // Both store calls return objects that are used again below: g2 for its members, and the
        // user for the leave and join calls.
        Object g2 = store("group", "g2"), ali = store("user", "u2");
        // Leaving and then joining with the true flag leaves a request from u2 to g2, which the
        // assertion below expects among the logged-in admin's notifications.
        store("leave", g2, ali);
        store("join", g2, ali, true);
        Walk walk = tab(Walk.logIn("deniz", "deniz-pass"), MainTab.Notifications);
        List<String> rows = walk.rows(R.id.fragmentNotificationListRv);
        assertTrue(rows.toString(), rows.stream().anyMatch(t -> t.contains("Ali") && t.contains("Engineering")));
        walk.click(R.id.itemNotificationInviteAcceptBtn);
        // The accept counts as done once the group's live members collection contains u2.
        // Reflection's checked exceptions are rethrown unchecked because the lambda may not throw
        // them.
        Walk.until(() -> { try { return ((Collection<?>) field(g2, "members")).contains("u2"); } catch (Exception e) { throw new IllegalStateException(e); } });
        walk.click(R.id.txtMarkAllAsRead);
        // u1 is the logged-in account's id (its documents live under users/U1 in the tests below);
        // marking all as read is done when its pending count reaches zero.
        Walk.until(() -> { try { return (int) store("pendingCount", store("user", "u1")) == 0; } catch (Exception e) { throw new IllegalStateException(e); } });
    }

    @Test
    public void followingBackFromTheNotificationsSpendsItsFollowButton() throws Exception {
        // The notification object the store returns is kept, so that its isActionButtonActive
        // field can be watched after the follow-back.
        Object note = store("notify", "n-follow", "u1", store("user", "u2"), 17, null, "u2", "Ali follows you", true);
        Walk walk = tab(Walk.logIn("deniz", "deniz-pass"), MainTab.Notifications);
        walk.rows(R.id.fragmentNotificationListRv);
        walk.click(R.id.itemNotificationFollowBtn);
        // The button counts as spent once the server-side notification's flag turns false.
        Walk.until(() -> { try { return !(Boolean) field(note, "isActionButtonActive"); } catch (Exception e) { throw new IllegalStateException(e); } });
    }

    @Test
    public void aPushWithATypeShowsANotification() throws Exception {
        Walk.logIn("deniz", "deniz-pass");
        MyFireBaseMessagingService service = Robolectric.setupService(MyFireBaseMessagingService.class);
        // This first message has no notificationType. The count of exactly one below therefore
        // means it posted nothing, and only the typed second message produced a notification.
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm").addData("title", "no type").build());
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm").addData("notificationType", "1").addData("itemId", "u2")
                .addData("fromUserId", "u2").addData("fromUserName", "Ali").addData("fromUserLastName", "Demir").addData("title", "Workplace").build());
        // Robolectric's NotificationManager shadow records every posted notification, so their
        // count and title can be read back.
        List<android.app.Notification> shown = Shadows.shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Workplace", shown.get(0).extras.getString(android.app.Notification.EXTRA_TITLE));
    }

    @Test
    public void aUserMutesAGroupInTheNotificationSettings() throws Exception {
        Walk walk = menu(Walk.logIn("deniz", "deniz-pass"), R.id.rltvSettings).click(R.id.rltvNotifications);
        List<String> rows = walk.rows(R.id.listNotificationRv);
        // The list is a "Groups" header followed by the "General" group at index 1, the row whose
        // switch is toggled below.
        assertEquals(rows.toString(), "Groups", rows.get(0));
        assertEquals("General", rows.get(1));
        Collection<?> muted = (Collection<?>) field(store("group", "g1"), "muted");
        // The state before the tap is captured so the test holds whether the switch mutes or
        // unmutes; the wait below only needs the membership to flip.
        boolean before = muted.contains("u1");
        ((RecyclerView) walk.screen.findViewById(R.id.listNotificationRv)).getChildAt(1).findViewById(R.id.itemNotificationSettingsSw).performClick();
        Walk.until(() -> muted.contains("u1") != before);
    }

    @Test
    public void aUserMutesAPersonHeFollowsInTheNotificationSettings() throws Exception {
        Walk walk = menu(Walk.logIn("ali", "ali-pass"), R.id.rltvSettings).click(R.id.rltvNotifications);
        assertTrue(walk.rows(R.id.listNotificationRv).containsAll(List.of("People", "Deniz Kaya")));
        walk.clickText("Deniz Kaya");
        // mutedFollows holds "follower>follower-of" strings; the logged-in account here is u2,
        // muting u1, whom it follows.
        Collection<?> muted = (Collection<?>) field(Servers.server.store, "mutedFollows");
        Walk.until(() -> muted.contains("u2>u1"));
    }

    /** Opens the documents from the menu and taps the row's menu of the document. */
    private static View document(Walk walk, String title) {
        // Measures and lays the list out at 1080×1920 on every poll so the RecyclerView binds
        // child rows that getChildAt can read.
        RecyclerView list = walk.screen.findViewById(R.id.recyclerViewLibrary);
        Walk.until(() -> { list.measure(1080, 1920); list.layout(0, 0, 1080, 1920); return walk.rows(R.id.recyclerViewLibrary).contains(title); });
        // Scans the laid-out children for the row whose name text equals the title; the wait above
        // has already seen the title among the rows.
        for (int i = 0; ; i++)
            if (title.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.textViewName)).getText())) return list.getChildAt(i);
    }

    @Test
    public void aUserDownloadsHisDocument() throws Exception {
        Walk walk = menu(Walk.logIn("deniz", "deniz-pass"), R.id.rltvFiles);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        document(walk, "handbook.txt").performClick();
        Walk.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        // The DownloadManager shadow records enqueued requests; exactly one is awaited.
        Walk.until(() -> Shadows.shadowOf(downloads).getRequestCount() == 1);
        // Only the path suffix is compared, so the server's scheme and host don't affect the test.
        assertTrue(Shadows.shadowOf(Shadows.shadowOf(downloads).getRequest(0)).getUri().toString()
                .endsWith("/nuxeo/api/v1/path/Workplace/samplecorp/users/U1/handbook.txt/@blob/file:content"));
    }

    /** Deniz opens his documents, the menu of handbook.txt and the action in it. */
    private static Walk handbookAction(int action) throws Exception {
        Walk walk = menu(Walk.logIn("deniz", "deniz-pass"), R.id.rltvFiles);
        // Tapping the row's menu icon opens a dialog of actions; the idle lets it show before
        // getLatestDialog is read.
        document(walk, "handbook.txt").findViewById(R.id.imageViewMenuIcon).performClick();
        Walk.idle();
        ShadowDialog.getLatestDialog().findViewById(action).performClick();
        Walk.idle();
        return walk;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aDeleteTheServerRefusesShowsAnError() throws Exception {
        Walk walk = handbookAction(R.id.textViewDelete);
        Map<String, Object> docs = (Map<String, Object>) field(Servers.server.store, "docs");
        // Store keys are lowercased paths (a document put under /Workplace/.../U1 is found under
        // /workplace/.../u1), so the key is found by its suffix instead of being rebuilt.
        String path = docs.keySet().stream().filter(k -> k.endsWith("/handbook.txt")).findFirst().get();
        // Removing the entry after the confirmation dialog is open, but before it is confirmed,
        // makes the server's delete fail.
        Object handbook = docs.remove(path); // deleted meanwhile from another device
        try {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            String deleting = walk.screen.getString(R.string.delete_file_deleting);
            // Runs main-looper tasks one at a time, up to 100, only until the "Deleting" notice
            // appears. A full idle could run past that notice to whatever replaces it.
            for (int i = 0; i < 100 && !walk.texts().contains(deleting); i++) Shadows.shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(600); // the server answers once the "Deleting" notice may be followed by another
            walk.see(walk.screen.getString(R.string.error));
        } finally {
            // Puts the removed document back under its exact key so later tests still find
            // handbook.txt.
            docs.put(path, handbook);
        }
    }

    @Test
    public void backWhileALinkIsSentLeavesTheScreensBeforeIt() throws Exception {
        Walk walk = handbookAction(R.id.textViewShare);
        walk.click(R.id.buttonCreateLink).type(R.id.autoCompleteView, "Ali");
        AutoCompleteTextView search = walk.screen.findViewById(R.id.autoCompleteView);
        // A listener on the field means suggestions for the typed name are ready; onItemClick is
        // then called directly with null views, picking position 0.
        Walk.until(() -> search.getOnItemClickListener() != null);
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);
        walk.screen.findViewById(R.id.buttonShare).performClick(); // the answer waits for the main looper
        // Back is sent to the dialog on top while the share answer is still waiting for the main
        // looper.
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Thread.sleep(300);
        // The real-time sleep lets the answer arrive, and idling the looper for two seconds then
        // runs everything it queued. The share options screen must still be current afterwards.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(String.valueOf(walk.fragment()), walk.fragment() instanceof ShareOptionsFragment);
    }

    /** The gallery's media store: the photo the user picks. */
    public static class Gallery extends ContentProvider {
        /**
         * Must be set before the app queries or opens a gallery URI; query and openFile both
         * dereference it.
         */
        static File photo;
        @Override public boolean onCreate() { return true; }
        /**
         * Every argument is ignored: any media URI resolves to a one-row cursor whose DATA column
         * is the photo's path.
         */
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            c.addRow(new Object[]{photo.getPath()});
            return c;
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The photo is opened read-only, and only its bytes are served; writes through the
            // provider are accepted as no-ops.
            return ParcelFileDescriptor.open(photo, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    @Test
    public void aUserUploadsAPhotoToHisDocuments() throws Exception {
        Walk walk = menu(Walk.logIn("deniz", "deniz-pass"), R.id.rltvFiles).click(R.id.fabLibraryAction);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowDialog.getLatestDialog().findViewById(R.id.textViewUploadGallery).performClick();
        Walk.idle();
        // nanoTime makes the file and document name unique, so the store key checked at the end
        // can't come from an earlier upload.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "beach" + System.nanoTime() + ".png");
        Files.write(photo.toPath(), new byte[4096]);
        Gallery.photo = photo;
        // Registering under MediaStore.AUTHORITY makes content URIs of the media store resolve to
        // Gallery; this must happen before the result below is delivered.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        Intent pick = Shadows.shadowOf(walk.screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The row id in the returned URI is never read by Gallery, since query ignores its URI.
        Shadows.shadowOf(walk.screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
        document(walk, photo.getName());
        // The uploaded file is filed under the user's folder as a lowercased key.
        assertTrue(((Map<?, ?>) field(Servers.server.store, "docs")).containsKey("/workplace/samplecorp/users/u1/" + photo.getName()));
    }

    @Test
    public void aPhotoOverTheCompanysLimitIsRefused() throws Exception {
        Walk walk = menu(Walk.logIn("deniz", "deniz-pass"), R.id.rltvFiles).click(R.id.fabLibraryAction);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowDialog.getLatestDialog().findViewById(R.id.textViewUploadGallery).performClick();
        Gallery.photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "huge.png");
        // setLength makes a file of 10240 × 1024 + 1 = 10,485,761 bytes, one byte over 10,240 KiB,
        // without writing its content. try-with-resources closes it before the pick.
        try (java.io.RandomAccessFile f = new java.io.RandomAccessFile(Gallery.photo, "rw")) { f.setLength(10240 * 1024 + 1); }
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        Shadows.shadowOf(walk.screen).receiveResult(Shadows.shadowOf(walk.screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "8")));
        // The expected error names the limit as "10", which is formatted into the app's
        // limit-error string.
        walk.see(walk.screen.getString(R.string.document_upload_limit_error, "10"));
        // The oversized photo must not be in the store's documents.
        assertFalse(((java.util.Map<?, ?>) field(Servers.server.store, "docs")).containsKey("/workplace/samplecorp/users/u1/huge.png"));
    }

    @Test
    public void aUserDeletesHisDocument() throws Exception {
        String name = "old" + System.nanoTime() + ".txt";
        // Seeds a one-byte text document with a unique name in the user's folder, so the delete
        // below can't affect other tests.
        store("putDoc", "/Workplace/samplecorp/users/U1", name, new byte[]{'o'}, "text/plain");
        Walk walk = menu(Walk.logIn("deniz", "deniz-pass"), R.id.rltvFiles);
        document(walk, name).findViewById(R.id.imageViewMenuIcon).performClick();
        Walk.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.textViewDelete).performClick();
        Walk.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Map<?, ?> docs = (Map<?, ?>) field(Servers.server.store, "docs");
        // The delete counts as done once the lowercased key has left the store's documents.
        Walk.until(() -> !docs.containsKey("/workplace/samplecorp/users/u1/" + name));
    }

    @Test
    public void aUserSharesHisDocumentWithAColleagueForThreeDays() throws Exception {
        String name = "plan" + System.nanoTime() + ".txt";
        // The returned document object is kept so its shares list can be watched.
        Object doc = store("putDoc", "/Workplace/samplecorp/users/U1", name, new byte[]{'p'}, "text/plain");
        Walk walk = menu(Walk.logIn("deniz", "deniz-pass"), R.id.rltvFiles);
        document(walk, name).findViewById(R.id.imageViewMenuIcon).performClick();
        Walk.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.textViewShare).performClick();
        Walk.idle();
        // Switches expiry on and sets it to three days before the link is created, so the share
        // carries that expiry.
        walk.click(R.id.switchExpiration).type(R.id.editTextExpireDays, "3").click(R.id.buttonCreateLink).type(R.id.autoCompleteView, "Ali");
        android.widget.AutoCompleteTextView search = walk.screen.findViewById(R.id.autoCompleteView);
        // Waits for at least one suggestion before position 0 is picked.
        Walk.until(() -> search.getAdapter() != null && search.getAdapter().getCount() > 0);
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);
        walk.click(R.id.buttonShare);
        List<?> shares = (List<?>) field(doc, "shares");
        Walk.until(() -> !shares.isEmpty());
        // 86,400,000 ms is one day, so the expected SharedUntil is the date three days from now in
        // yyyy-MM-dd, in the JVM's default zone.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 3 * 86_400_000L)),
                ((com.google.gson.JsonObject) shares.get(0)).get("SharedUntil").getAsString());
    }

    @Test
    public void aUserRenamesHisDocument() throws Exception {
        renameAMemo(false, "minutes");
    }

    @Test
    public void theFileMenuStillRenamesAfterTheScreenTurns() throws Exception {
        renameAMemo(true, "notes"); // the menu comes back over the new screen
    }

    /** Deniz renames a new document of his from its menu, the screen turned first if asked, and the server has the new name. */
    private static void renameAMemo(boolean turn, String newName) throws Exception {
        String name = "memo" + System.nanoTime();
        // The document object is kept so that its title field can be polled after the rename.
        Object doc = store("putDoc", "/Workplace/samplecorp/users/U1", name + ".txt", new byte[]{'m'}, "text/plain");
        Walk walk = menu(Walk.logIn("deniz", "deniz-pass"), R.id.rltvFiles);
        document(walk, name + ".txt").findViewById(R.id.imageViewMenuIcon).performClick();
        Walk.idle();
        // When asked, the screen is turned while the file menu is open, and the rename action is
        // then taken from the dialog shown afterwards.
        if (turn) walk.turn();
        ShadowDialog.getLatestDialog().findViewById(R.id.textViewRename).performClick();
        Walk.idle();
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) rename.findViewById(android.R.id.custom)).getChildAt(0)).setText(newName);
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Walk.until(() -> { try { return (newName + ".txt").equals(field(doc, "title")); } catch (Exception e) { throw new IllegalStateException(e); } });
    }

    @Test
    public void aUserOpensTheSelfServiceApps() throws Exception {
        Walk walk = tab(Walk.logIn("deniz", "deniz-pass"), MainTab.Applications);
        List<String> rows = walk.rows(R.id.rvSelfServices);
        assertTrue(rows.toString(), rows.contains("Human resources") && rows.contains("Leave requests"));
        walk.clickText("Leave requests");
        // Waits until the self-service web view exists and its shadow has recorded a loaded URL.
        Walk.until(() -> walk.screen.findViewById(R.id.wvSelfServiceApp) != null && Shadows.shadowOf((WebView) walk.screen.findViewById(R.id.wvSelfServiceApp)).getLastLoadedUrl() != null);
        assertTrue(Shadows.shadowOf((WebView) walk.screen.findViewById(R.id.wvSelfServiceApp)).getLastLoadedUrl().endsWith("/pages/leave"));
    }

    @Test
    public void aUserReadsAboutTheAppAndChangesTheLanguage() throws Exception {
        Walk walk = menu(Walk.logIn("deniz", "deniz-pass"), R.id.rltvAbout);
        // The About screen must show the version name that AppUtils reads for this activity.
        assertTrue(walk.texts().contains(AppUtils.getAppVersionName(walk.screen)));
        // Goes back to the Menu tab, opens Settings (checked by its rate-app entry), then
        // Language, and picks the option for code az.
        walk = menu(walk, R.id.rltvSettings).see(walk.screen.getString(R.string.rate_app)).click(R.id.rltvLanguage).click(R.id.lang_az_ll);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Walk.idle();
        // Confirming the language change finishes the current activity.
        assertTrue(walk.screen.isFinishing());
        assertEquals("az", AppPreferences.Companion.getInstance().getLanguageCode());
        // After follow, walk.screen must again be a MainActivity, whose texts are then in the new
        // language.
        walk.follow();
        assertTrue(walk.screen instanceof MainActivity);
        walk.see("Menyu").clickText("Menyu").see("Parametrlər"); // the main screen and its menu in Azerbaijani
    }
}
