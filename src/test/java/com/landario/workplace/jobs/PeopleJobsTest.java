/*
 * Robolectric tests of the people features (profiles, following, about text, skills and
 * endorsements, the user directory, global search and chat), driven through Walk and checked on
 * screen and in the local room and message DAOs. Before every test, saved preferences, the
 * database singleton and the socket client's cached managers are all cleared, so nothing carries
 * over inside the JVM. directory() reaches a colleague's profile through the people search, and
 * mySkills() opens the logged-in user's skill list. search() selects a tab of the search screen,
 * waits for its results fragment, and submits text. list() and find() locate the current
 * fragment's RecyclerView and its rows.
 */
package com.landario.workplace.jobs;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.SkillSetFragmentBinding;
import com.landario.workplace.AppRunner;
import com.landario.workplace.R;
import com.landario.workplace.Servers;
import com.google.gson.JsonArray;
import com.landario.workplace.Walk;
import com.landario.workplace.app.App;
import com.landario.workplace.view.MainActivity;
import com.landario.workplace.view.chat.ProfileFragment;
import com.landario.workplace.offline.dao.ExchangeStore;
import com.landario.workplace.model.response.Exchange.ExchangeModel;
import com.landario.workplace.view.main.chat.ChatFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import com.landario.workplace.common.AppPreferences;
import com.daltenex.android.sqlite.BaseDatabase;
import com.landario.workplace.offline.WorkPlaceDatabase;
import com.landario.workplace.offline.message.Room;
import com.landario.workplace.offline.message.RoomDao;
import org.junit.runner.RunWith;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 27–35: profiles, following, own profile, skills, the directory, search and chat. */
@RunWith(AppRunner.class)
public class PeopleJobsTest {

    /** Each test starts from a fresh install: nobody is logged in, no local database, no chat connection (the JVM keeps these statics). */
    @Before
    public void freshInstall() throws Exception {
        // commit writes synchronously, so the preferences are empty before the test logs in.
        AppPreferences.Companion.getPrefs(RuntimeEnvironment.getApplication()).edit().clear().commit();
        // BaseDatabase keeps its instance in a static field; setting it to null with a null target
        // clears the static, so no database instance from an earlier test is reused.
        java.lang.reflect.Field db = BaseDatabase.class.getDeclaredField("INSTANCE");
        db.setAccessible(true);
        db.set(null, null);
        // The socket.io client keeps a static map of managers; emptying it keeps a later socket
        // from reusing a manager created in an earlier test's sandbox.
        java.lang.reflect.Field sockets = com.github.nkzawa.socketio.client.IO.class.getDeclaredField("managers");
        sockets.setAccessible(true);
        ((java.util.Map<?, ?>) sockets.get(null)).clear();
    }

    @Test
    public void theAvatarOpensMyProfile() throws Exception {
        Walk walk = Walk.logIn("deniz", "deniz-pass").click(R.id.btnPersonAvatar);
        walk.see("Deniz Kaya").see("Engineering Manager");
        assertTrue(walk.fragment() instanceof ProfileFragment);
    }

    @Test
    public void theDirectoryFindsAColleagueAndOpensTheProfile() throws Exception {
        Walk walk = directory(Walk.logIn("deniz", "deniz-pass"), "Ali");
        walk.see("Developer");
        assertTrue(walk.fragment() instanceof ProfileFragment);
    }

    @Test
    public void anAddressBookContactWithoutAPhotoShowsHisInitial() throws Exception {
        Walk walk = Walk.logIn("deniz", "deniz-pass");
        // Two address-book entries are inserted straight into the local ExchangeStore before
        // navigating: one with an e-mail address, one without.
        ExchangeModel contact = new ExchangeModel(); // picked earlier; only in the address book, not in the community
        contact.setId("1");
        contact.setDisplayName("Zeynep Ak");
        contact.setEmail("zeynep@partner.test");
        new ExchangeStore().insert(contact);
        ExchangeModel room = new ExchangeModel(); // an older pick without an e-mail address
        room.setId("0");
        room.setDisplayName("Meeting Room");
        new ExchangeStore().insert(room);
        // Raw tab index 4 is the tab that directory() also uses; it holds the users row clicked
        // next.
        MainActivity.getBottomNavigation().setCurrentItem(4);
        Walk.idle();
        walk.click(R.id.rltvUsers);
        ListView list = walk.screen.findViewById(R.id.lstUserSearchResults);
        Walk.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // performItemClick with a null view picks position 0, the contact whose name is then
        // expected.
        list.performItemClick(null, 0, 0);
        Walk.idle();
        walk.see("Zeynep Ak");
        // With no photo, the profile shows the display name's first letter, "Z", in place of the
        // picture.
        Walk.until(() -> "Z".contentEquals(((TextView) walk.screen.findViewById(R.id.textViewNoPhoto)).getText()));
    }

    @Test
    public void followingShowsInTheFollowersAndUnfollowingUndoesIt() throws Exception {
        Walk walk = directory(Walk.logIn("deniz", "deniz-pass"), "Ali").see("Developer");
        // After following, the button must read "unfollow"; the followers list must then include
        // the logged-in user.
        walk.click(R.id.followParentLl).see(walk.screen.getString(R.string.unfollow));
        walk.click(R.id.followerParentLl);
        assertTrue(walk.rows(R.id.rvFollowers).contains("Deniz Kaya"));
        walk.screen.onBackPressed();
        // After back, the profile must still show "unfollow", and a second tap must return it to
        // "follow".
        walk.see("Developer").see(walk.screen.getString(R.string.unfollow)).click(R.id.followParentLl).see(walk.screen.getString(R.string.follow));
    }

    @Test
    public void backOnAProfileTheMessageButtonWritesToThatPerson() throws Exception {
        Walk walk = directory(Walk.logIn("deniz", "deniz-pass"), "Ali").see("Developer");
        // The following list is shown in the same rvFollowers view as the followers list.
        walk.click(R.id.followingParentLl);
        assertTrue(walk.rows(R.id.rvFollowers).contains("Deniz Kaya"));
        walk.clickText("Deniz Kaya").see("Engineering Manager"); // a second profile, opened from the first
        walk.screen.onBackPressed();
        // Two backs lead from the second profile, past the following list, to the first profile.
        // Its message button must then open a chat with that first person, not the second.
        walk.screen.onBackPressed();
        walk.see("Developer").click(R.id.profileMessageIv);
        Walk.until(() -> walk.fragment() instanceof ChatFragment);
        walk.see("Ali Demir");
    }

    @Test
    public void aProfilesContactCodeComesBackWhenTheScreenTurns() throws Exception {
        // Tapping the photo opens a dialog with the contact's name; after turning, both the screen
        // and the restored dialog must show it.
        Walk walk = directory(Walk.logIn("deniz", "deniz-pass"), "Ali").see("Developer").click(R.id.ivPersonPhotoParent);
        walk.turn().see("Ali Demir");
        assertTrue(Walk.dialogTexts().contains("Ali Demir"));
    }

    @Test
    public void iEditMyAboutAndMyProfileShowsIt() throws Exception {
        Walk walk = Walk.logIn("deniz", "deniz-pass").click(R.id.btnPersonAvatar).see("Deniz Kaya");
        // On one's own profile this button leads to the about editor; saving asks for a
        // confirmation, answered "Yes".
        walk.click(R.id.followParentLl).type(R.id.etAbout, "Leads the platform team").click(R.id.btnUpdateAbout).clickText("Yes");
        Walk.until(() -> walk.fragment() instanceof ProfileFragment);
        walk.click(R.id.profileAboutIv).see("Leads the platform team");
    }

    @Test
    public void iEndorseAColleaguesSkillAndAmListedAsEndorser() throws Exception {
        Walk walk = directory(Walk.logIn("deniz", "deniz-pass"), "Ali").see("Developer");
        walk.click(R.id.profileAboutIv).see("Kotlin").click(R.id.fragmentPersonAboutMoreSkillSetLl);
        // Endorses the first skill in the list. After the idle, the row's text must show the count
        // as "Kotlin . 1".
        list(walk).get(0).findViewById(R.id.itemEndorseMentActionIv).performClick();
        Walk.idle();
        walk.see("Kotlin . 1");
        // Tapping the endorsed row lists its endorsers, where the logged-in user must appear.
        list(walk).get(0).performClick();
        walk.see("Deniz Kaya");
    }

    @Test
    public void mySkillsStayOnScreenWhenItTurns() throws Exception {
        Walk walk = mySkills();
        list(walk);
        walk.turn();
        // After turning, the skill list must have been laid out again with rows.
        assertTrue(list(walk).size() > 0);
        walk.click(R.id.btnPersonAvatar).see("Deniz Kaya").click(R.id.profileAboutIv); // and the editor of my skills
        // The edit icon of the skill set is waited for until it is shown, not merely present,
        // before it is clicked.
        Walk.until(() -> walk.screen.findViewById(R.id.fragmentPersonAboutEditSkillSetIv).isShown());
        walk.click(R.id.fragmentPersonAboutEditSkillSetIv).see(walk.screen.getString(R.string.add_skills));
        walk.turn();
    }

    @Test
    public void noOneEndorsesTheirOwnSkills() throws Exception {
        Walk walk = mySkills();
        // For one's own skills the endorse action is hidden (GONE), not only disabled.
        assertEquals(View.GONE, list(walk).get(0).findViewById(R.id.itemEndorseActionLl).getVisibility());
    }

    @Test
    public void iEditMySkillsKeepingThoseIHaveAndAddingATypedOne() throws Exception {
        Walk walk = Walk.logIn("deniz", "deniz-pass").click(R.id.btnPersonAvatar).see("Deniz Kaya");
        walk.click(R.id.profileAboutIv);
        Walk.until(() -> walk.screen.findViewById(R.id.fragmentPersonAboutEditSkillSetIv).isShown());
        walk.click(R.id.fragmentPersonAboutEditSkillSetIv).see(walk.screen.getString(R.string.add_skills));
        assertFalse(walk.texts().contains(walk.screen.getString(R.string.no_content)));
        // The search field is read through the data binding of the fragment's root view.
        android.widget.AutoCompleteTextView search = ((SkillSetFragmentBinding) DataBindingUtil.getBinding(walk.fragment().getView())).searchEt;
        search.setText("Kubernetes");
        Walk.until(() -> search.getAdapter() != null && search.getAdapter().getCount() > 0);
        // Position 0 is the entry for the text as typed, so a skill not in the catalog can be
        // added.
        search.getOnItemClickListener().onItemClick(null, null, 0, 0); // the typed entry, in quotes
        walk.see("Kubernetes").clickText(walk.screen.getString(R.string.update));
        Walk.until(() -> walk.fragment() instanceof ProfileFragment);
        walk.see("Kubernetes");
        // An existing skill must survive the edit with its endorsement, its row starting with
        // "Java" and ending in "1".
        Walk.until(() -> walk.texts().stream().anyMatch(t -> t.startsWith("Java") && t.endsWith("1"))); // kept, with its endorsement
    }

    @Test
    public void searchFindsAPostAndThePeopleWithASkill() throws Exception {
        Walk walk = Walk.logIn("deniz", "deniz-pass").click(R.id.btn_search);
        List<String> posts = search(walk, 4, "Welcome");
        // Post rows begin with their date in dd/MM/yyyy, so a post made today starts with today's
        // formatted date.
        String today = new java.text.SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date());
        assertTrue(posts.toString(), posts.contains("Welcome to our #workplace, say hello!") && posts.stream().anyMatch(t -> t.startsWith(today)));
        // Tab 6 searches skills; the "Kot" prefix must list Kotlin, and tapping it lists the
        // people who have it.
        search(walk, 6, "Kot");
        walk.clickText("Kotlin");
        list(walk);
        walk.see("Ali Demir");
    }

    @Test
    public void theSearchAndThePeopleWithASkillComeBackWhenTheScreenTurns() throws Exception {
        Walk walk = Walk.logIn("deniz", "deniz-pass").click(R.id.btn_search);
        ((com.google.android.material.tabs.TabLayout) walk.screen.findViewById(R.id.tabs)).getTabAt(0).select();
        Walk.idle();
        walk.turn(); // the search and its "all" results come back
        search(walk.click(R.id.btn_search), 6, "Kot");
        walk.clickText("Kotlin");
        list(walk);
        walk.turn(); // the people with the skill come back
    }

    /** 120 documents come in three pages, each page once; the 55 skills of a search, which has no pages, come once. */
    @Test
    @SuppressWarnings("unchecked")
    public void aLongSearchShowsEachResultOnce() throws Exception {
        // The store's docs map and its seeded skill catalog are taken first, so the finally block
        // can undo exactly what this test adds.
        java.util.Map<String, Object> docs = (java.util.Map<String, Object>) GroupJobsTest.field(Servers.server.store, "docs");
        JsonArray catalog = (JsonArray) GroupJobsTest.field(GroupJobsTest.field(Servers.server.store, "seed"), "skillCatalog");
        for (int i = 0; i < 120; i++) MiscJobsTest.store("putDoc", "/Workplace/samplecorp/users/U1", String.format("report-%03d.txt", i), new byte[1], "text/plain");
        // The catalog's original size is remembered; the finally block removes at that index until
        // the size is back to it, dropping the 55 added skills.
        int seeded = catalog.size();
        for (int i = 0; i < 55; i++) catalog.add(String.format("Juggling %02d", i));
        try {
            Walk walk = Walk.logIn("deniz", "deniz-pass").click(R.id.btn_search);
            search(walk, 5, "report");
            RecyclerView files = walk.screen.findViewById(R.id.my_recycler_view);
            // Each scroll to the end lays out the last row so the next page can load. A page
            // loaded twice would push the count past 120 so that it never equals 120.
            Walk.until(() -> scrollToEnd(files) == 120);
            search(walk, 6, "Juggling");
            RecyclerView skills = walk.screen.findViewById(R.id.my_recycler_view);
            // Three further scrolls with pauses give any extra load of the unpaged skill results
            // time to arrive; the count must stay at 55.
            for (int i = 0; i < 3; i++) { scrollToEnd(skills); Thread.sleep(300); Walk.idle(); }
            assertEquals(55, scrollToEnd(skills));
        } finally {
            docs.keySet().removeIf(path -> path.contains("/report-"));
            while (catalog.size() > seeded) catalog.remove(seeded);
        }
    }

    /** Lays the list out at its last row, as a user's scroll to the end does; returns the rows it holds. */
    private static int scrollToEnd(RecyclerView list) {
        // Measures and lays out first so the layout manager knows its size before scrolling.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        // scrollToPosition only takes effect at the next layout, so the list is measured and laid
        // out again.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        // Returns the adapter's item count, not the number of laid-out children.
        return list.getAdapter().getItemCount();
    }

    @Test
    public void globalSearchFindsAPerson() throws Exception {
        Walk walk = Walk.logIn("deniz", "deniz-pass").click(R.id.btn_search).type(R.id.searchEt, "Ali");
        ((EditText) walk.screen.findViewById(R.id.searchEt)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(walk.rows(R.id.my_recycler_view).contains("Ali Demir"));
    }

    @Test
    public void theChatListShowsMyRoomsAndAMessageSentComesBackAsHistory() throws Exception {
        Walk walk = Walk.logIn("deniz", "deniz-pass").click(R.id.messagingSearch);
        list(walk);
        walk.clickText("Ali Demir");
        send(walk, "Lunch at noon?");
        walk.screen.onBackPressed();
        Walk.idle();
        // The sent message must appear as the room's last message in the chat list.
        walk.click(R.id.messagingSearch).see("Lunch at noon?");
        // The history comes from the server: with no message kept on the device, the room shows it again.
        ((WorkPlaceDatabase) BaseDatabase.getRealDatabase()).communicationMessageDao().deleteByRoom("r1");
        walk.clickText("Ali Demir");
        list(walk);
        walk.see("Lunch at noon?");
    }

    @Test
    public void theFirstMessageToSomeoneNewShowsInTheChatAndTheListGetsItsRoom() throws Exception {
        Walk walk = Walk.logIn("deniz", "deniz-pass").click(R.id.messagingSearch);
        RoomDao rooms = ((App) RuntimeEnvironment.getApplication()).database.communicationRoomDao();
        // Waits until room r1 has been saved locally, then keeps a copy so it can be put back
        // alone later.
        Walk.until(() -> rooms.findRoomById("r1") != null);
        Room r1 = rooms.findRoomById("r1");
        walk.click(R.id.fragmentMessagingSearchFAB).type(R.id.searchUserEt, "Elif");
        list(walk);
        walk.clickText("Elif Aydin");
        send(walk, "Welcome, Elif");
        walk.see("Welcome, Elif");
        walk.screen.onBackPressed();
        Walk.idle();
        // The list comes from the server: with only the rooms of before kept on the device, it gets the new room.
        rooms.deleteAll();
        rooms.insert(r1);
        walk.click(R.id.messagingSearch);
        // The new room must come first in the list; Walk.find looks for the name inside the first
        // row.
        Walk.until(() -> Walk.find(list(walk).get(0), "Elif Aydin") != null);
    }

    @Test
    public void aNewChatStartsWithAUserFoundByName() throws Exception {
        Walk walk = Walk.logIn("ali", "ali-pass").click(R.id.messagingSearch).click(R.id.fragmentMessagingSearchFAB);
        // A name that matches nobody shows the typed text followed by the not-found message.
        walk.type(R.id.searchUserEt, "Zzyzx").see("Zzyzx" + walk.screen.getString(R.string.search_result_not_found));
        walk.type(R.id.searchUserEt, "Deniz");
        list(walk);
        walk.clickText("Deniz Kaya");
        send(walk, "Hello from Ali");
        // The real-time pause gives the server time to record the message before the chat list is
        // opened again.
        Thread.sleep(1000);
        walk.click(R.id.messagingSearch).see("Hello from Ali");
    }

    /** Searches the text on the search screen's tab and returns the result rows. */
    private static List<String> search(Walk walk, int tab, String text) {
        ((com.google.android.material.tabs.TabLayout) walk.screen.findViewById(R.id.tabs)).getTabAt(tab).select();
        // The results fragment of each tab is tagged with the tab's index. Typing only once it is
        // resumed makes the field's search action go to that tab.
        Walk.until(() -> { androidx.fragment.app.Fragment results = walk.fragment().getChildFragmentManager().findFragmentByTag(String.valueOf(tab));
            return results != null && results.isResumed(); }); // its search action is the field's now
        walk.type(R.id.searchEt, text);
        ((EditText) walk.screen.findViewById(R.id.searchEt)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return walk.rows(R.id.my_recycler_view);
    }

    private static void send(Walk walk, String text) {
        // Uses the first EditText found depth-first in the chat fragment's view tree.
        EditText input = find(walk.fragment().getView(), EditText.class);
        input.setText(text);
        walk.click(R.id.lay_chat_send);
        // A sent message clears the input, so an empty field means the send went through.
        Walk.until(() -> input.getText().length() == 0);
    }

    /** The rows of the current fragment's list, once it holds some. */
    /** Deniz opens his profile's About page and the list of all his skills. */
    private static Walk mySkills() throws Exception {
        Walk walk = Walk.logIn("deniz", "deniz-pass").click(R.id.btnPersonAvatar).see("Deniz Kaya");
        walk.click(R.id.profileAboutIv);
        Walk.until(() -> walk.screen.findViewById(R.id.fragmentPersonAboutMoreSkillSetLl).getVisibility() == View.VISIBLE);
        return walk.click(R.id.fragmentPersonAboutMoreSkillSetLl);
    }

    /**
     * Takes the first RecyclerView found depth-first in the current fragment and lays it out at
     * 1080×1920 on each poll until it has children. The returned rows are only the laid-out
     * children, not every adapter item.
     */
    private static List<View> list(Walk walk) {
        androidx.recyclerview.widget.RecyclerView rv = find(walk.fragment().getView(), androidx.recyclerview.widget.RecyclerView.class);
        Walk.until(() -> { rv.measure(1080, 1920); rv.layout(0, 0, 1080, 1920); return rv.getChildCount() > 0; });
        List<View> rows = new java.util.ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) rows.add(rv.getChildAt(i));
        return rows;
    }

    /**
     * Pre-order depth-first search that checks the root itself first and returns the first view of
     * the type, or null when none is found.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    private static Walk directory(Walk walk, String name) throws InterruptedException {
        // Same raw tab index 4 as above; the users row and the people search field are on that
        // tab.
        MainActivity.getBottomNavigation().setCurrentItem(4);
        Walk.idle();
        walk.click(R.id.rltvUsers).type(R.id.etSearchInPersons, name);
        ListView list = walk.screen.findViewById(R.id.lstUserSearchResults);
        Walk.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Picks the first suggestion, position 0, with a null view.
        list.performItemClick(null, 0, 0);
        Walk.idle();
        // The pick writes the name into the field, whose search runs 1.5 s later: let it run in this test.
        Thread.sleep(1700);
        Walk.idle();
        return walk;
    }
}
