/*
 * Opens the app's database through its module and wipes it before each test. Each test then
 * exercises one DAO, repository, cache or store: ordering, foreign keys between rooms and
 * messages, primary-key conflicts, nested objects read back, and duplicate ids. Small helpers at
 * the end build the rows so that only the fields a test cares about vary.
 */
package com.landario.workplace.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;

import com.landario.workplace.app.component.AppModule;
import com.landario.workplace.model.response.Exchange.ExchangeModel;
import com.landario.workplace.model.response.communicationmessage.CommunicationMessage;
import com.landario.workplace.model.response.community.CommunityGroupPostModel;
import com.landario.workplace.model.response.community.CommunityGroupUserModel;
import com.landario.workplace.offline.cache.PostCache;
import com.landario.workplace.offline.communicationmessage.CommunicationMessageRepository;
import com.landario.workplace.offline.dao.ExchangeStore;
import com.landario.workplace.offline.message.Message;
import com.landario.workplace.offline.message.MessageDao;
import com.landario.workplace.offline.message.Room;
import com.landario.workplace.offline.message.RoomDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The app's database as AppModule opens it, and what each DAO and store keeps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalDatabaseTest {

    private WorkPlaceDatabase db;

    @Before
    public void open() {
        // Built the same way the app's module provides it, so the name and schema checked below
        // are the app's own.
        db = new AppModule().provideDatabase(RuntimeEnvironment.getApplication());
        // Clearing before each test keeps rows from earlier tests out of the lists and counts
        // asserted below.
        db.clearAllTables();
    }

    @Test
    public void opensWithItsTables() {
        List<String> tables = new ArrayList<>();
        // sqlite_master has one row per schema object; the type filter keeps tables, and only
        // their names are collected.
        try (Cursor c = db.query("SELECT name FROM sqlite_master WHERE type = ?", new Object[]{"table"})) {
            while (c.moveToNext()) tables.add(c.getString(0));
        }
        // containsAll allows extra tables, such as Room's own bookkeeping table.
        assertTrue(tables.containsAll(Arrays.asList("ExchangeModel", "CommunicationMessage", "CommunityGroupPostModel", "Message", "Room")));
        assertEquals("WPDatabase6", db.getOpenHelper().getDatabaseName());
    }

    @Test
    public void roomsAreListedNewestFirstAndUpdated() {
        RoomDao rooms = db.communicationRoomDao();
        // Room r1 has time 1000 ms and r2 has 2000 ms, so newest-first puts r2 on top.
        rooms.insertAll(Arrays.asList(new Room("r1", "Ann Lee", "hi", null, "u1", new Date(1000), 2),
                new Room("r2", "Bob Stone", "yo", null, "u2", new Date(2000), 0)));
        assertEquals("r2", rooms.getRoomList().get(0).getRoomId());
        Room first = rooms.findRoomById("r1");
        first.setUnReadCount(0);
        // Moving r1's last update to 3000 ms, later than r2, makes the updated list start with r1.
        first.setLastUpdate(new Date(3000));
        rooms.update(first);
        assertEquals("r1", rooms.getRoomList().get(0).getRoomId());
        assertEquals(0, rooms.findRoomById("r1").getUnReadCount());
        rooms.deleteAll();
        assertNull(rooms.findRoomById("r1"));
    }

    @Test
    public void messagesBelongToTheirRoom() {
        MessageDao messages = db.communicationMessageDao();
        // A message for a room that doesn't exist yet breaks a foreign-key constraint, so the room
        // has to be inserted first.
        assertThrows(SQLiteConstraintException.class, () -> messages.insert(message("m0", "r1", "lost", 500)));
        db.communicationRoomDao().insert(new Room("r1", "Ann Lee", "hi", null, "u1", new Date(), 1));
        messages.insert(message("m1", "r1", "hi", 1000));
        messages.insert(message("m2", "r1", "there", 2000));
        // The latest message is chosen by time: m2 at 2000 ms wins over m1 at 1000 ms.
        assertEquals("there", messages.findLatestByRoom("r1").getMessage());
        messages.deleteByRoom("r1");
        assertNull(messages.findLatestByRoom("r1"));
        messages.insert(message("m3", "r1", "again", 3000));
        // Deleting all rooms also takes away their messages, so m3 is gone although no message was
        // deleted directly.
        db.communicationRoomDao().deleteAll();
        assertNull(messages.findLatestByRoom("r1"));
    }

    @Test
    public void bannerRepositoryIsReplacedAsAWhole() {
        CommunicationMessageRepository repository = new CommunicationMessageRepository();
        List<CommunicationMessage> banners = Arrays.asList(banner(1, "Welcome", true), banner(2, "Menu", null));
        repository.insertAll(banners);
        // Inserting the same ids again throws instead of replacing, so a new set can only be
        // stored after clear.
        assertThrows(SQLiteConstraintException.class, () -> repository.insertAll(banners));
        List<CommunicationMessage> stored = repository.getMessages();
        assertEquals(2, stored.size());
        // The first row is id 1, and a null group flag comes back as null rather than false.
        assertEquals(Integer.valueOf(1), stored.get(0).getId());
        assertEquals(Boolean.TRUE, stored.get(0).getGroupMessage());
        assertNull(stored.get(1).getGroupMessage());
        repository.clear();
        assertTrue(repository.getMessages().isEmpty());
    }

    @Test
    public void feedCacheKeepsPostsWithTheirNestedParts() {
        CommunityGroupPostModel comment = new CommunityGroupPostModel();
        comment.setId("c1");
        comment.setPost("Nice");
        CommunityGroupPostModel post = new CommunityGroupPostModel();
        post.setId("p1");
        post.setPost("Hello all");
        post.setIsProfilePost(true);
        // A nested comment array and a creator object check that these parts survive storing and
        // reading back.
        post.setComments(new CommunityGroupPostModel[]{comment});
        post.setCreatorCommunityUser(new CommunityGroupUserModel(1, "Ann"));
        PostCache cache = new PostCache();
        cache.insertAll(Collections.singletonList(post));
        CommunityGroupPostModel read = cache.getPosts().get(0);
        assertEquals("p1", read.getId());
        assertTrue(read.getIsProfilePost());
        assertEquals("Nice", read.getComments()[0].getPost());
        assertEquals("Ann", read.getCreatorCommunityUser().getName());
        cache.clear();
        assertTrue(cache.getPosts().isEmpty());
    }

    @Test
    public void exchangeStoreKeepsSearchedPeople() {
        ExchangeStore store = new ExchangeStore();
        store.insert(person("7", "Ann Lee"));
        store.insert(person("8", "Bob Stone"));
        // The second insert with id 7 is ignored: the store keeps two people, and id 7 keeps its
        // first name.
        store.insert(person("7", "Someone else"));
        List<ExchangeModel> people = store.getAll();
        assertEquals(2, people.size());
        assertEquals("Ann Lee", people.get(0).getDisplayName());
        // Deleting by id removes only that person and leaves id 8.
        store.deleteById("7");
        assertEquals(1, store.getAll().size());
        assertEquals("8", store.getAll().get(0).getId());
        store.clear();
        assertTrue(store.getAll().isEmpty());
    }

    /**
     * Builds a message in the given room with a fixed sender; only id, room, text and time vary
     * between tests.
     */
    private static Message message(String id, String room, String text, long time) {
        return new Message(id, room, text, "u1", "Ann Lee", "s1", null, new Date(time), false);
    }

    private static CommunicationMessage banner(int id, String title, Boolean group) {
        CommunicationMessage banner = new CommunicationMessage();
        banner.setId(id);
        banner.setTitle(title);
        banner.setGroupMessage(group);
        return banner;
    }

    private static ExchangeModel person(String id, String name) {
        ExchangeModel person = new ExchangeModel();
        person.setId(id);
        person.setDisplayName(name);
        return person;
    }
}
