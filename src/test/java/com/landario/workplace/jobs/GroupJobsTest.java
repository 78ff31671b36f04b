/*
 * Drives the app's group and event screens through the Walk helper and checks the results in the
 * server object Servers.server.store, which it reads by reflection through field(), groups() and
 * users(). Each test logs in with as(), taps views by text or id, and uses Walk.until to poll for
 * each asynchronous effect before the next step. The store is shared by all tests, so a test that
 * changes a group's members, invites or subscription type undoes it in a finally block, leaving u2
 * in g1 and g4 for the next test. The helpers shown(), shownText(), tap() and answer() search the
 * window's view tree depth first for a shown view, then climb to a clickable ancestor.
 */
package com.landario.workplace.jobs;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.EventDetailBaseBinding;
import app.databinding2.ItemEventListBinding;
import com.landario.workplace.AppRunner;
import com.landario.workplace.R;
import com.landario.workplace.Servers;
import com.landario.workplace.Walk;
import com.landario.workplace.common.base.SessionData;
import com.landario.workplace.view.AddPersonsFragment;
import com.landario.workplace.view.MainActivity;
import com.landario.workplace.view.contacts.PersonDetailSubs.ProfileGroupsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Groups and events as a user of Sample Corp works with them (jobs 21-26). */
@RunWith(AppRunner.class)
public class GroupJobsTest {

    @Test
    public void browseGroupsAndAskToJoinOne() throws Exception {
        Walk walk = as("ali").clickText("Groups");
        // Walk.rows flattens the list's texts, so the first seven entries are two groups, each
        // with a name, a count and a label, and only the second is followed by a Join button.
        assertEquals(List.of("General", "2", "Members", "Engineering", "1", "Members", "Join"), walk.rows(R.id.rvAllGroups).subList(0, 7));
        walk.clickText("Join").see("Waiting");
        // Joining only files a request, so success means u2 shows up in g2's requests, which is
        // polled because the server call lands after the tap.
        Walk.until(() -> in("g2", "requests", "u2"));
    }

    @Test
    public void openAGroupAndItsTabs() throws Exception {
        Walk walk = as("ali").clickText("Groups");
        // Calling rows() first waits for the list to fill, so the tap by text that follows has a
        // row to hit.
        walk.rows(R.id.rvAllGroups);
        // A group opens on its feed, so its post is checked before the About tab is opened.
        walk.clickText("General").see("Where should we meet?").see(walk.screen.getString(R.string.left)).clickText("About").see("Everyone at Sample Corp");
        walk.clickText("Members").see("Deniz Kaya").see("Ali Demir");
        walk.screen.onBackPressed(); // back to the groups, which still list theirs
        assertTrue(walk.rows(R.id.rvAllGroups).contains("General"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theCreatorOpensAddPersonsFromTheMembersSheet() throws Exception {
        ((Set<?>) users("g1", "members")).remove("u2");
        // u2 was taken out of g1's members just above so that the members sheet offers to add
        // them; the finally block drops the invite and puts the membership back.
        try {
            Walk walk = as("deniz").clickText("Groups");
            walk.rows(R.id.rvAllGroups);
            walk.clickText("General").see("Where should we meet?");
            ((EventDetailBaseBinding) DataBindingUtil.getBinding(walk.fragment().getView())).fragmentEventAttendeeTv.performClick();
            // The members sheet opens asynchronously after the attendee text is tapped, so this
            // polls the latest dialog until its add icon exists and is shown.
            Walk.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.bottomSheetAddIv) != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.bottomSheetAddIv).isShown());
            ShadowDialog.getLatestDialog().findViewById(R.id.bottomSheetAddIv).performClick();
            Walk.until(() -> walk.fragment() instanceof AddPersonsFragment);
            walk.type(R.id.etSearch, "Ali");
            assertTrue(walk.rows(R.id.rvSearchResults).contains("Ali Demir"));
            ((RecyclerView) walk.screen.findViewById(R.id.rvSearchResults)).getChildAt(0).performClick();
            // Tapping the first search result moves the person into the added list, which is what
            // Done sends.
            assertTrue(walk.rows(R.id.rvAddedPersons).contains("Ali Demir"));
            walk.click(R.id.btnDone);
            Walk.until(() -> in("g1", "invites", "u2"));
            // The value that g1's invites map keeps for u2 is a key into the store's notes map,
            // and the note found there must be addressed to u2.
            Object note = ((Map<?, ?>) field(Servers.server.store, "notes")).get(((Map<?, ?>) users("g1", "invites")).get("u2"));
            assertEquals("u2", field(note, "to"));
        } finally {
            ((Map<?, ?>) users("g1", "invites")).remove("u2");
            ((Set<String>) users("g1", "members")).add("u2");
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theEventsManagerAcceptsOneRequestAndDeclinesAnother() throws Exception {
        Object g4 = groups().get("g4");
        Map<?, ?> users = (Map<?, ?>) field(Servers.server.store, "users");
        // subscriptionType is set to 1 through reflection for this test only, and the finally
        // block sets it back to 0.
        java.lang.reflect.Field type = g4.getClass().getDeclaredField("subscriptionType");
        type.setAccessible(true);
        type.set(g4, 1);
        try {
            ((Set<?>) users("g4", "members")).remove("u2");
            // Join records for u2 and u4 are placed in the store, giving the manager two pending
            // requests to answer.
            MiscJobsTest.store("join", g4, users.get("u2"), true);
            MiscJobsTest.store("join", g4, users.get("u4"), true);
            Walk walk = as("deniz").clickText("Menu").clickText("Events");
            walk.rows(R.id.rvEvents);
            walk.clickText("Summer Meetup").see("Opening").clickText(walk.screen.getString(R.string.attandee));
            // The third member tab is the one that lists the pending requests.
            walk.click(R.id.fragmentEventMemberTabThirdRl);
            answer(walk, "Ali Demir", R.id.itemMemberAcceptBtn);
            answer(walk, "Can Yilmaz", R.id.itemMemberDeclineBtn);
            // After both answers, u2 must be a member, the requests map must be empty, and the
            // declined u4 must stay out of members.
            Walk.until(() -> in("g4", "members", "u2") && ((Map<?, ?>) users("g4", "requests")).isEmpty());
            assertFalse(in("g4", "members", "u4"));
        } finally {
            type.set(g4, 0);
            ((Set<String>) users("g4", "members")).add("u2");
        }
    }

    /** Taps the button of the request row that shows the name. */
    private static void answer(Walk walk, String name, int button) {
        // shownText returns the TextView with the name, so the loop below climbs its parents until
        // one of them holds the button, which is that person's row.
        View row = shownText(walk, name);
        while (row.findViewById(button) == null) row = (View) row.getParent();
        row.findViewById(button).performClick();
        // Idling lets the click's server call and the list update run before the next row is
        // looked up.
        Walk.idle();
    }

    @Test
    public void seeAllListsTheGroupsOneIsNotIn() throws Exception {
        Walk walk = as("ali").clickText("Groups");
        walk.rows(R.id.rvAllGroups);
        // The "all" link opens the full list in rvGroups, and that list must include Engineering,
        // a group this user did not join.
        walk.click(R.id.txtAllGroupsAll);
        assertTrue(walk.rows(R.id.rvGroups).contains("Engineering"));
        walk.turn(); // the list comes back with its type
    }

    @Test
    public void aGroupsDocumentsTabListsItsFilesAndOneDownloads() throws Exception {
        Walk walk = as("ali").clickText("Groups");
        walk.rows(R.id.rvAllGroups);
        // Write-storage permission is granted before the tap, so the download starts without a
        // permission prompt.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        walk.clickText("General").clickText(walk.screen.getString(R.string.documents)).clickText("agenda.txt");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        // The request is queued with the platform DownloadManager, whose Robolectric shadow only
        // records it, so the test waits until exactly one request has been recorded.
        Walk.until(() -> Shadows.shadowOf(downloads).getRequestCount() == 1);
        // The system's download manager fetches the file as the request asks.
        ShadowDownloadManager.ShadowRequest request = Shadows.shadowOf(Shadows.shadowOf(downloads).getRequest(0));
        HttpURLConnection file = (HttpURLConnection) new URL(request.getUri().toString()).openConnection();
        // The URI is fetched with every header the app put on the request, so the check sees the
        // file the way the download manager would.
        request.getRequestHeaders().forEach(h -> file.setRequestProperty(h.first, h.second));
        assertEquals("Agenda of the General group", new String(file.getInputStream().readAllBytes()));
    }

    @Test
    public void listEventsLeaveOneAndJoinItAgain() throws Exception {
        Walk walk = as("ali").clickText("Menu").clickText("Events");
        assertTrue(walk.rows(R.id.rvEvents).contains("Summer Meetup"));
        ((ItemEventListBinding) DataBindingUtil.getBinding(row(walk, R.id.rvEvents, "Summer Meetup"))).badgeImage.performClick();
        // Tapping the badge asks for confirmation, and yes makes u2 leave the event.
        walk.clickText(walk.screen.getString(R.string.yes));
        // Leaving has two effects, checked together: u2 drops out of g4's members, and the event
        // drops out of the list.
        Walk.until(() -> !in("g4", "members", "u2") && !walk.texts().contains("Summer Meetup"));
        walk.clickText("Menu").clickText("Events").rows(R.id.rvEvents);
        walk.clickText("Summer Meetup").see("Opening");
        // The join button appears once the event detail knows the user is no longer an attendee.
        Walk.until(() -> walk.screen.findViewById(R.id.eventListJoinTv).isShown());
        walk.click(R.id.eventListJoinTv);
        Walk.until(() -> in("g4", "members", "u2"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void oneNotInAnEventJoinsItFromTheList() throws Exception {
        ((Set<String>) users("g4", "members")).remove("u2");
        // With u2 removed from g4's members, the same badge acts as a join, and confirming it must
        // put u2 back.
        try {
            Walk walk = as("ali").clickText("Menu").clickText("Events");
            walk.rows(R.id.rvEvents);
            ((ItemEventListBinding) DataBindingUtil.getBinding(row(walk, R.id.rvEvents, "Summer Meetup"))).badgeImage.performClick();
            walk.clickText(walk.screen.getString(R.string.yes));
            Walk.until(() -> in("g4", "members", "u2"));
        } finally {
            ((Set<String>) users("g4", "members")).add("u2");
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anInvitedOneDeclinesAnEventFromTheList() throws Exception {
        ((Set<String>) users("g4", "members")).remove("u2");
        ((Map<String, String>) users("g4", "invites")).put("u2", "n-invite");
        // u2 holds an invite to g4 and is not a member, so after the row's date text is tapped,
        // confirming declines it.
        try {
            Walk walk = as("ali").clickText("Menu").clickText("Events");
            walk.rows(R.id.rvEvents);
            ((ItemEventListBinding) DataBindingUtil.getBinding(row(walk, R.id.rvEvents, "Summer Meetup"))).dateText.performClick();
            walk.clickText(walk.screen.getString(R.string.yes));
            // Declining removes the invite and the row, and the user must still be outside the
            // members.
            Walk.until(() -> !in("g4", "invites", "u2") && !walk.texts().contains("Summer Meetup"));
            assertFalse(in("g4", "members", "u2"));
        } finally {
            ((Map<?, ?>) users("g4", "invites")).remove("u2");
            ((Set<String>) users("g4", "members")).add("u2");
        }
    }

    @Test
    public void backFromAGroupOpenedFromAnEventItStillShowsTheEventAndItsAttendees() throws Exception {
        Walk walk = as("deniz").clickText("Menu").clickText("Events");
        walk.rows(R.id.rvEvents);
        walk.clickText("Summer Meetup").see("Opening").clickText(walk.screen.getString(R.string.attandee)).clickText("Ali Demir");
        // The profile's groups tab holds a ProfileGroupsFragment as a child fragment, and its list
        // is looked up there.
        walk.see("Developer").click(R.id.profileTabGroupIv);
        RecyclerView groups = walk.fragment().getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ProfileGroupsFragment).findFirst().get().requireView().findViewById(R.id.rvUserGroups);
        // Each poll measures and lays out the list at 1080 by 1920 so that its rows get created
        // and bound before General is searched for.
        Walk.until(() -> { groups.measure(1080, 1920); groups.layout(0, 0, 1080, 1920); return Walk.find(groups, "General") != null; });
        View general = Walk.find(groups, "General");
        while (!general.isClickable()) general = (View) general.getParent();
        general.performClick();
        walk.see("Where should we meet?");
        // Two backs are needed: the first leaves the group and the second leaves the profile,
        // which lands on the event.
        walk.screen.onBackPressed();
        walk.screen.onBackPressed();
        walk.see("Opening");
        // The title bar must name an event again, not a group or a profile.
        assertEquals(walk.screen.getString(R.string.event), ((TextView) walk.screen.findViewById(R.id.txtOtherTitle)).getText().toString());
        walk.see("Ali Demir");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theEventsAdminRemovesAnAttendee() throws Exception {
        Walk walk = as("deniz").clickText("Menu").clickText("Events");
        walk.rows(R.id.rvEvents);
        walk.clickText("Summer Meetup").see("Opening").clickText(walk.screen.getString(R.string.attandee)).see("Ali Demir");
        try {
            // The more icon sits on the attendee row, and shown() returns the first shown one in
            // view-tree order.
            Walk.until(() -> shown(walk.screen.getWindow().getDecorView(), v -> v.getId() == R.id.icMore) != null);
            shown(walk.screen.getWindow().getDecorView(), v -> v.getId() == R.id.icMore).performClick(); // the row's "more"
            walk.clickText("Remove");
            // Removing u2 from the event takes them out of g4's members, and the finally block
            // puts them back.
            Walk.until(() -> !in("g4", "members", "u2"));
        } finally {
            ((Set<String>) users("g4", "members")).add("u2");
        }
    }

    @Test
    public void createAGroup() throws Exception {
        Walk walk = as("deniz").clickText("Groups").clickText("Create group");
        walk.type(R.id.fragmentCreateGroupNameEt, "Chess Club").type(R.id.fragmentCreateGroupDescEt, "Weekly games");
        // the name is taken once typing pauses and the server finds it free
        for (int i = 0; i < 20; i++) { Thread.sleep(50); Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); }
        // After the name is accepted, the first Next leaves the name page, and the Next and Finish
        // that follow are found by their text.
        walk.click(R.id.fragmentCreteNext);
        tap(walk, "Next");
        tap(walk, "Finish");
        Walk.until(() -> groupNamed("Chess Club") != null);
        // The creator's id, u1, must be among the new group's admins.
        assertTrue(in(groupNamed("Chess Club"), "admins", "u1"));
    }

    @Test
    public void createAnEventAndCancelIt() throws Exception {
        Walk walk = as("deniz").clickText("Menu").clickText("Events");
        walk.rows(R.id.rvEvents);
        walk.click(R.id.fabCreateEvent);
        walk.type(R.id.fragmentCreateEventNameEt, "Board Games Night").type(R.id.fragmentCreateEventDescEt, "Bring a game");
        // Twenty rounds, each sleeping 50 ms of real time for background threads and advancing the
        // main looper by 200 ms, give 4 s of looper time, so the delayed check of the typed name
        // can run and its server answer can post back.
        for (int i = 0; i < 20; i++) { Thread.sleep(50); Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); }
        // The start is at 18:00 and the end at 21:00 on the same day next year, so the end follows
        // the start and both lie in the future.
        pick(walk, R.id.fragmentCreateEventStartDateEt, 18);
        pick(walk, R.id.fragmentCreateEventEndDateEt, 21);
        walk.click(R.id.fragmentCreteNext);
        Walk.until(() -> walk.screen.findViewById(R.id.fragmentCreteFinish).isShown());
        walk.click(R.id.fragmentCreteFinish);
        // Events are kept among the store's groups, so groupNamed is what finds the new event.
        Walk.until(() -> groupNamed("Board Games Night") != null);
        walk.clickText("Menu").clickText("Events").rows(R.id.rvEvents);
        ((RecyclerView) walk.screen.findViewById(R.id.rvEvents)).scrollToPosition(1); // as the user scrolls down
        walk.see("Board Games Night").clickText("Board Games Night");
        Walk.until(() -> walk.screen.findViewById(R.id.fragmentEventSettings).isShown());
        walk.click(R.id.fragmentEventSettings).click(R.id.fragmentCreteDelete); // cancel it
        // groupNamed counts only active entries, so a cancelled event that is marked inactive
        // counts as gone, just as one that was removed.
        Walk.until(() -> groupNamed("Board Games Night") == null);
    }

    /** Picks a day next year and the hour in the date and time dialogs that the field opens. */
    private static void pick(Walk walk, int field, int hour) {
        walk.click(field);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Date-picker months count from zero, so 5 is June, and adding one to the year keeps the
        // date in the future whatever today is.
        date.updateDate(java.time.Year.now().getValue() + 1, 5, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the date dialog's listener open the time dialog before the latest dialog is
        // fetched.
        Walk.idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Walk.idle();
    }

    private static void tap(Walk walk, String text) {
        View v = shownText(walk, text);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        Walk.idle();
    }

    /** Waits for a view on the screen that shows the text, and returns it. */
    private static View shownText(Walk walk, String text) {
        // contentEquals compares the characters of any CharSequence, so styled text matches as
        // long as its characters are the same.
        java.util.function.Predicate<View> showsText = v -> v instanceof TextView && text.contentEquals(((TextView) v).getText());
        // The tree is searched twice, once in the poll to wait for the view and once more to
        // return it.
        Walk.until(() -> shown(walk.screen.getWindow().getDecorView(), showsText) != null);
        return shown(walk.screen.getWindow().getDecorView(), showsText);
    }

    /** The first view on the screen that shows and matches. */
    private static View shown(View view, java.util.function.Predicate<View> match) {
        // isShown is true only when the view and all its ancestors are visible, and the preorder
        // walk returns the first match in child order.
        if (view.isShown() && match.test(view)) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), match);
                if (found != null) return found;
            }
        return null;
    }

    /** The row of a list on the screen that shows the text. */
    private static View row(Walk walk, int listId, String text) {
        RecyclerView list = walk.screen.findViewById(listId);
        // The loop scans only the children the RecyclerView has attached, starting at child 0, so
        // the row must be laid out on screen.
        for (int i = 0; ; i++) if (Walk.find(list.getChildAt(i), text) != null) return list.getChildAt(i);
    }

    /** The launcher, then (unless the user's session is the one it keeps) the log-out and the log-in as the user. */
    private static Walk as(String user) throws Exception {
        Walk walk = Walk.launch();
        if (walk.screen instanceof MainActivity && SessionData.getAuthentication().getEmailAddress().startsWith(user + "@")) return walk;
        if (walk.screen instanceof MainActivity) {
            // The menu's exit item and its confirm button log the other user out, and the test
            // waits for the next activity to start before logging in.
            walk.clickText("Menu").clickText(walk.screen.getString(R.string.label_exit)).clickText(walk.screen.getString(R.string.k_yap));
            Walk.until(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
        }
        // Each test user's password is the name followed by "-pass", e.g. "ali-pass".
        return Walk.logIn(user, user + "-pass");
    }

    /** Whether the user is among a group's members, requests or invites in the stand-in server's store. */
    private static boolean in(String groupId, String field, String user) {
        Object users = users(groupId, field);
        // members is a Set of user ids, while requests and invites are Maps keyed by user id, so
        // the check uses containsKey for a Map and contains for a Set.
        return users instanceof Map ? ((Map<?, ?>) users).containsKey(user) : ((Set<?>) users).contains(user);
    }

    /** The id of the stand-in server's active group with the name, or null. */
    private static String groupNamed(String name) {
        for (Object id : groups().keySet())
            if (name.equals(field(groups().get(id), "name")) && Boolean.TRUE.equals(field(groups().get(id), "isActive"))) return (String) id;
        return null;
    }

    private static Map<?, ?> groups() {
        return (Map<?, ?>) field(Servers.server.store, "groups");
    }

    private static Object users(String groupId, String field) {
        return field(groups().get(groupId), field);
    }

    /** A field of a stand-in server object, e.g. a group's members. */
    static Object field(Object of, String name) {
        try {
            // getDeclaredField searches only the object's own class, not its superclasses, and any
            // reflection failure is rethrown as an IllegalStateException, so callers need no
            // checked handling.
            java.lang.reflect.Field f = of.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(of);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
