/*
 * Implements the Room database over five SQLite tables: ExchangeModel, CommunicationMessage,
 * CommunityGroupPostModel, Message and Room. The Room base class calls createOpenHelper to get a
 * helper whose delegate creates, drops, migrates and validates the schema, and calls
 * createInvalidationTracker to learn which tables to watch for changes. On every open the delegate
 * stores the connection in the inherited mDatabase, turns on foreign keys and starts invalidation
 * tracking, in that order, before it runs the inherited mCallbacks. clearAllTables empties all
 * five tables in one transaction. The accessor methods hand out one DAO instance each, built
 * lazily and cached in volatile fields.
 */
package com.landario.workplace.offline;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.landario.workplace.offline.communicationmessage.CommunicationMessageDao;
import com.landario.workplace.offline.communicationmessage.CommunicationMessageDaoImpl;
import com.landario.workplace.offline.cache.CommunityGroupPostDaoImpl;
import com.landario.workplace.offline.cache.PostDao;
import com.landario.workplace.offline.dao.ExchangeDao;
import com.landario.workplace.offline.dao.ExchangeDaoImpl;
import com.landario.workplace.offline.message.MessageDao;
import com.landario.workplace.offline.message.MessageDaoImpl;
import com.landario.workplace.offline.message.RoomDao;
import com.landario.workplace.offline.message.RoomDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database class; all table definitions, schema checks and DAO wiring for the offline
 * store live here.
 */
public final class WorkPlaceDatabase_Impl extends WorkPlaceDatabase {
  /**
   * Volatile so a DAO assigned inside the synchronized block is fully visible to threads that read
   * the field without taking the lock.
   */
  private volatile ExchangeDao _exchangeDao;

  private volatile CommunicationMessageDao _communicationDao;

  private volatile PostDao _communityGroupPostDao;

  private volatile MessageDao _messageDao;

  private volatile RoomDao _roomDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(28) passes schema version 28, which the helper compares with the version stored in
    // the file to choose between create, migrate and open. The two strings after the delegate are
    // the identity hash and the legacy hash, which are checked against the hash stored in
    // room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(28) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs when the database file is first created and again after a destructive migration; IF
        // NOT EXISTS makes a repeated run harmless.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ExchangeModel` (`id` TEXT NOT NULL, `communityUserId` TEXT, `displayName` TEXT, `email` TEXT, `mobilePhone` TEXT, `businessPhone` TEXT, `homePhone` TEXT, `pager` TEXT, `office` TEXT, `company` TEXT, `jobTitle` TEXT, `department` TEXT, `manager` TEXT, `managerEmail` TEXT, `hasReporters` INTEGER, `contactPhoto` TEXT, `photoUrl` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CommunicationMessage` (`id` INTEGER NOT NULL, `companyId` INTEGER, `title` TEXT, `description` TEXT, `photo` TEXT, `link` TEXT, `isNotification` TEXT, `lastModifierUserId` TEXT, `creatorUserId` INTEGER, `isGroupMessage` INTEGER, `companyName` TEXT, `networkName` TEXT, `isTitleShow` INTEGER, `photoUrl` TEXT, `creationTime` TEXT, `lastModificationTime` TEXT, `creationTimeAsDateTime` TEXT, `lastModificationTimeAsDateTime` TEXT, `creationTimestamp` INTEGER, `lastModificationTimestamp` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CommunityGroupPostModel` (`id` TEXT NOT NULL, `communityGroupId` TEXT, `parentCommunityPostId` TEXT, `lastModifierCommunityUserId` TEXT, `companyDisplayName` TEXT, `comments` TEXT, `post` TEXT, `totalLikeCount` INTEGER, `isLiked` INTEGER, `totalCommentCount` INTEGER, `title` TEXT, `communityGroupName` TEXT, `mentionedUsers` TEXT, `surveyAnswers` TEXT, `attachments` TEXT, `photoUrl` TEXT, `creatorCommunityUser` TEXT, `medias` TEXT, `isLikeAllowed` INTEGER, `isCommentAllowed` INTEGER, `isProfilePost` INTEGER NOT NULL, `isAnonymous` INTEGER NOT NULL, `isPinned` INTEGER, `isAnswered` INTEGER, `postType` INTEGER, `visibleCommentCount` INTEGER, `creationTime` TEXT, `lastModificationTime` TEXT, `creationTimeAsDateTime` TEXT, `lastModificationTimeAsDateTime` TEXT, `creationTimestamp` INTEGER, `lastModificationTimestamp` INTEGER, `pinnedUntilAsTimestamp` INTEGER, PRIMARY KEY(`id`))");
        // Message rows reference Room.roomId with cascades, so deleting a Room row deletes its
        // messages and changing a roomId rewrites room_id. SQLite resolves the parent table only
        // when rows are written, so creating Room after this line is allowed. The cascades only
        // apply when foreign keys are enabled in onOpen.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Message` (`messageId` TEXT NOT NULL, `room_id` TEXT, `message` TEXT, `userToConnect` TEXT, `userFullName` TEXT, `senderId` TEXT, `senderPhotoUrl` TEXT, `creationTimestamp` INTEGER, `read` INTEGER NOT NULL, PRIMARY KEY(`messageId`), FOREIGN KEY(`room_id`) REFERENCES `Room`(`roomId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Room` (`roomId` TEXT NOT NULL, `roomName` TEXT, `photoUrl` TEXT, `userToConnect` TEXT, `lastMessage` TEXT, `unReadCount` INTEGER NOT NULL, `lastUpdate` INTEGER NOT NULL, PRIMARY KEY(`roomId`))");
        // This index must match the Index built for Room in onValidateSchema, or validation fails
        // on every open.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Room_lastUpdate` ON `Room` (`lastUpdate`)");
        // Stores the identity hash in the file so the next open can tell whether the on-disk
        // schema matches this code; the value must equal the first hash string passed to
        // RoomOpenHelper.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2e717838dc7dcf8fc6f6fbb8d0ca6d92')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops all five tables for a destructive migration; Message goes before Room, so the
        // child table is gone before its parent is dropped.
        _db.execSQL("DROP TABLE IF EXISTS `ExchangeModel`");
        _db.execSQL("DROP TABLE IF EXISTS `CommunicationMessage`");
        _db.execSQL("DROP TABLE IF EXISTS `CommunityGroupPostModel`");
        _db.execSQL("DROP TABLE IF EXISTS `Message`");
        _db.execSQL("DROP TABLE IF EXISTS `Room`");
        // mCallbacks is null when no callbacks were registered; the indexed loop calls each
        // registered callback in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Only fires after the tables have been created, so callbacks can insert seed rows.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored first so that the base class and any callback below see the open connection.
        mDatabase = _db;
        // SQLite leaves foreign key enforcement off on each new connection, so without this the
        // Message cascades and room_id checks would be ignored.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up change tracking on this connection before user callbacks run, so writes made by
        // the callbacks already notify observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Left empty: the shadow table map in createInvalidationTracker is empty, so there are no
      // FTS sync triggers to recreate after migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any FTS sync triggers before migration steps run, so schema changes do not fire
        // them.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Builds the expected TableInfo for each table and compares it with TableInfo.read from the
      // live file. It returns a failed result at the first mismatch, naming the table and entity
      // class and printing Expected and Found, and the helper then treats the open or migration as
      // failed.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity 17 equals the column count. Each Column gives the name, type affinity, NOT NULL
        // flag, primary key position (0 means not part of the key) and default value.
        final HashMap<String, TableInfo.Column> _columnsExchangeModel = new HashMap<String, TableInfo.Column>(17);
        // true with position 1 means NOT NULL and the first and only key column, matching the id
        // definition in createAllTables.
        _columnsExchangeModel.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsExchangeModel.put("communityUserId", new TableInfo.Column("communityUserId", "TEXT", false, 0, null, 1));
        _columnsExchangeModel.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, 1));
        _columnsExchangeModel.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
        _columnsExchangeModel.put("mobilePhone", new TableInfo.Column("mobilePhone", "TEXT", false, 0, null, 1));
        _columnsExchangeModel.put("businessPhone", new TableInfo.Column("businessPhone", "TEXT", false, 0, null, 1));
        _columnsExchangeModel.put("homePhone", new TableInfo.Column("homePhone", "TEXT", false, 0, null, 1));
        _columnsExchangeModel.put("pager", new TableInfo.Column("pager", "TEXT", false, 0, null, 1));
        _columnsExchangeModel.put("office", new TableInfo.Column("office", "TEXT", false, 0, null, 1));
        _columnsExchangeModel.put("company", new TableInfo.Column("company", "TEXT", false, 0, null, 1));
        _columnsExchangeModel.put("jobTitle", new TableInfo.Column("jobTitle", "TEXT", false, 0, null, 1));
        _columnsExchangeModel.put("department", new TableInfo.Column("department", "TEXT", false, 0, null, 1));
        _columnsExchangeModel.put("manager", new TableInfo.Column("manager", "TEXT", false, 0, null, 1));
        _columnsExchangeModel.put("managerEmail", new TableInfo.Column("managerEmail", "TEXT", false, 0, null, 1));
        _columnsExchangeModel.put("hasReporters", new TableInfo.Column("hasReporters", "INTEGER", false, 0, null, 1));
        _columnsExchangeModel.put("contactPhoto", new TableInfo.Column("contactPhoto", "TEXT", false, 0, null, 1));
        _columnsExchangeModel.put("photoUrl", new TableInfo.Column("photoUrl", "TEXT", false, 0, null, 1));
        // Empty foreign key and index sets are still compared, so adding an index to this table in
        // SQL alone would make validation fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysExchangeModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExchangeModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExchangeModel = new TableInfo("ExchangeModel", _columnsExchangeModel, _foreignKeysExchangeModel, _indicesExchangeModel);
        // If the table is missing, the TableInfo read back has no columns, so the comparison fails
        // instead of throwing.
        final TableInfo _existingExchangeModel = TableInfo.read(_db, "ExchangeModel");
        if (! _infoExchangeModel.equals(_existingExchangeModel)) {
          // The message holds both descriptions, so a schema drift can be diagnosed from the
          // exception text alone.
          return new RoomOpenHelper.ValidationResult(false, "ExchangeModel(com.landario.workplace.model.response.Exchange.ExchangeModel).\n"
                  + " Expected:\n" + _infoExchangeModel + "\n"
                  + " Found:\n" + _existingExchangeModel);
        }
        // 20 columns; unlike the other tables, the key here is an INTEGER id.
        final HashMap<String, TableInfo.Column> _columnsCommunicationMessage = new HashMap<String, TableInfo.Column>(20);
        _columnsCommunicationMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCommunicationMessage.put("companyId", new TableInfo.Column("companyId", "INTEGER", false, 0, null, 1));
        _columnsCommunicationMessage.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsCommunicationMessage.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsCommunicationMessage.put("photo", new TableInfo.Column("photo", "TEXT", false, 0, null, 1));
        _columnsCommunicationMessage.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, 1));
        _columnsCommunicationMessage.put("isNotification", new TableInfo.Column("isNotification", "TEXT", false, 0, null, 1));
        _columnsCommunicationMessage.put("lastModifierUserId", new TableInfo.Column("lastModifierUserId", "TEXT", false, 0, null, 1));
        _columnsCommunicationMessage.put("creatorUserId", new TableInfo.Column("creatorUserId", "INTEGER", false, 0, null, 1));
        _columnsCommunicationMessage.put("isGroupMessage", new TableInfo.Column("isGroupMessage", "INTEGER", false, 0, null, 1));
        _columnsCommunicationMessage.put("companyName", new TableInfo.Column("companyName", "TEXT", false, 0, null, 1));
        _columnsCommunicationMessage.put("networkName", new TableInfo.Column("networkName", "TEXT", false, 0, null, 1));
        _columnsCommunicationMessage.put("isTitleShow", new TableInfo.Column("isTitleShow", "INTEGER", false, 0, null, 1));
        _columnsCommunicationMessage.put("photoUrl", new TableInfo.Column("photoUrl", "TEXT", false, 0, null, 1));
        _columnsCommunicationMessage.put("creationTime", new TableInfo.Column("creationTime", "TEXT", false, 0, null, 1));
        _columnsCommunicationMessage.put("lastModificationTime", new TableInfo.Column("lastModificationTime", "TEXT", false, 0, null, 1));
        _columnsCommunicationMessage.put("creationTimeAsDateTime", new TableInfo.Column("creationTimeAsDateTime", "TEXT", false, 0, null, 1));
        _columnsCommunicationMessage.put("lastModificationTimeAsDateTime", new TableInfo.Column("lastModificationTimeAsDateTime", "TEXT", false, 0, null, 1));
        _columnsCommunicationMessage.put("creationTimestamp", new TableInfo.Column("creationTimestamp", "INTEGER", false, 0, null, 1));
        _columnsCommunicationMessage.put("lastModificationTimestamp", new TableInfo.Column("lastModificationTimestamp", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommunicationMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCommunicationMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCommunicationMessage = new TableInfo("CommunicationMessage", _columnsCommunicationMessage, _foreignKeysCommunicationMessage, _indicesCommunicationMessage);
        final TableInfo _existingCommunicationMessage = TableInfo.read(_db, "CommunicationMessage");
        if (! _infoCommunicationMessage.equals(_existingCommunicationMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "CommunicationMessage(com.landario.workplace.model.response.communicationmessage.CommunicationMessage).\n"
                  + " Expected:\n" + _infoCommunicationMessage + "\n"
                  + " Found:\n" + _existingCommunicationMessage);
        }
        // 33 columns, the widest table; every column is nullable apart from id, isProfilePost and
        // isAnonymous.
        final HashMap<String, TableInfo.Column> _columnsCommunityGroupPostModel = new HashMap<String, TableInfo.Column>(33);
        _columnsCommunityGroupPostModel.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsCommunityGroupPostModel.put("communityGroupId", new TableInfo.Column("communityGroupId", "TEXT", false, 0, null, 1));
        _columnsCommunityGroupPostModel.put("parentCommunityPostId", new TableInfo.Column("parentCommunityPostId", "TEXT", false, 0, null, 1));
        _columnsCommunityGroupPostModel.put("lastModifierCommunityUserId", new TableInfo.Column("lastModifierCommunityUserId", "TEXT", false, 0, null, 1));
        _columnsCommunityGroupPostModel.put("companyDisplayName", new TableInfo.Column("companyDisplayName", "TEXT", false, 0, null, 1));
        _columnsCommunityGroupPostModel.put("comments", new TableInfo.Column("comments", "TEXT", false, 0, null, 1));
        _columnsCommunityGroupPostModel.put("post", new TableInfo.Column("post", "TEXT", false, 0, null, 1));
        _columnsCommunityGroupPostModel.put("totalLikeCount", new TableInfo.Column("totalLikeCount", "INTEGER", false, 0, null, 1));
        _columnsCommunityGroupPostModel.put("isLiked", new TableInfo.Column("isLiked", "INTEGER", false, 0, null, 1));
        _columnsCommunityGroupPostModel.put("totalCommentCount", new TableInfo.Column("totalCommentCount", "INTEGER", false, 0, null, 1));
        _columnsCommunityGroupPostModel.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsCommunityGroupPostModel.put("communityGroupName", new TableInfo.Column("communityGroupName", "TEXT", false, 0, null, 1));
        _columnsCommunityGroupPostModel.put("mentionedUsers", new TableInfo.Column("mentionedUsers", "TEXT", false, 0, null, 1));
        _columnsCommunityGroupPostModel.put("surveyAnswers", new TableInfo.Column("surveyAnswers", "TEXT", false, 0, null, 1));
        _columnsCommunityGroupPostModel.put("attachments", new TableInfo.Column("attachments", "TEXT", false, 0, null, 1));
        _columnsCommunityGroupPostModel.put("photoUrl", new TableInfo.Column("photoUrl", "TEXT", false, 0, null, 1));
        _columnsCommunityGroupPostModel.put("creatorCommunityUser", new TableInfo.Column("creatorCommunityUser", "TEXT", false, 0, null, 1));
        _columnsCommunityGroupPostModel.put("medias", new TableInfo.Column("medias", "TEXT", false, 0, null, 1));
        _columnsCommunityGroupPostModel.put("isLikeAllowed", new TableInfo.Column("isLikeAllowed", "INTEGER", false, 0, null, 1));
        _columnsCommunityGroupPostModel.put("isCommentAllowed", new TableInfo.Column("isCommentAllowed", "INTEGER", false, 0, null, 1));
        // isProfilePost and isAnonymous are the only non-key NOT NULL columns, matching
        // createAllTables; making either nullable changes this flag and the SQL together.
        _columnsCommunityGroupPostModel.put("isProfilePost", new TableInfo.Column("isProfilePost", "INTEGER", true, 0, null, 1));
        _columnsCommunityGroupPostModel.put("isAnonymous", new TableInfo.Column("isAnonymous", "INTEGER", true, 0, null, 1));
        _columnsCommunityGroupPostModel.put("isPinned", new TableInfo.Column("isPinned", "INTEGER", false, 0, null, 1));
        _columnsCommunityGroupPostModel.put("isAnswered", new TableInfo.Column("isAnswered", "INTEGER", false, 0, null, 1));
        _columnsCommunityGroupPostModel.put("postType", new TableInfo.Column("postType", "INTEGER", false, 0, null, 1));
        _columnsCommunityGroupPostModel.put("visibleCommentCount", new TableInfo.Column("visibleCommentCount", "INTEGER", false, 0, null, 1));
        _columnsCommunityGroupPostModel.put("creationTime", new TableInfo.Column("creationTime", "TEXT", false, 0, null, 1));
        _columnsCommunityGroupPostModel.put("lastModificationTime", new TableInfo.Column("lastModificationTime", "TEXT", false, 0, null, 1));
        _columnsCommunityGroupPostModel.put("creationTimeAsDateTime", new TableInfo.Column("creationTimeAsDateTime", "TEXT", false, 0, null, 1));
        _columnsCommunityGroupPostModel.put("lastModificationTimeAsDateTime", new TableInfo.Column("lastModificationTimeAsDateTime", "TEXT", false, 0, null, 1));
        _columnsCommunityGroupPostModel.put("creationTimestamp", new TableInfo.Column("creationTimestamp", "INTEGER", false, 0, null, 1));
        _columnsCommunityGroupPostModel.put("lastModificationTimestamp", new TableInfo.Column("lastModificationTimestamp", "INTEGER", false, 0, null, 1));
        _columnsCommunityGroupPostModel.put("pinnedUntilAsTimestamp", new TableInfo.Column("pinnedUntilAsTimestamp", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommunityGroupPostModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCommunityGroupPostModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCommunityGroupPostModel = new TableInfo("CommunityGroupPostModel", _columnsCommunityGroupPostModel, _foreignKeysCommunityGroupPostModel, _indicesCommunityGroupPostModel);
        final TableInfo _existingCommunityGroupPostModel = TableInfo.read(_db, "CommunityGroupPostModel");
        if (! _infoCommunityGroupPostModel.equals(_existingCommunityGroupPostModel)) {
          return new RoomOpenHelper.ValidationResult(false, "CommunityGroupPostModel(com.landario.workplace.model.response.community.CommunityGroupPostModel).\n"
                  + " Expected:\n" + _infoCommunityGroupPostModel + "\n"
                  + " Found:\n" + _existingCommunityGroupPostModel);
        }
        // 9 columns; the only table with a foreign key.
        final HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<String, TableInfo.Column>(9);
        _columnsMessage.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 1, null, 1));
        _columnsMessage.put("room_id", new TableInfo.Column("room_id", "TEXT", false, 0, null, 1));
        _columnsMessage.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, 1));
        _columnsMessage.put("userToConnect", new TableInfo.Column("userToConnect", "TEXT", false, 0, null, 1));
        _columnsMessage.put("userFullName", new TableInfo.Column("userFullName", "TEXT", false, 0, null, 1));
        _columnsMessage.put("senderId", new TableInfo.Column("senderId", "TEXT", false, 0, null, 1));
        _columnsMessage.put("senderPhotoUrl", new TableInfo.Column("senderPhotoUrl", "TEXT", false, 0, null, 1));
        _columnsMessage.put("creationTimestamp", new TableInfo.Column("creationTimestamp", "INTEGER", false, 0, null, 1));
        // read is NOT NULL, so inserts must always supply it.
        _columnsMessage.put("read", new TableInfo.Column("read", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessage = new HashSet<TableInfo.ForeignKey>(1);
        // Arguments are the parent table, ON DELETE action, ON UPDATE action, child columns and
        // parent columns; they must match the FOREIGN KEY clause in createAllTables exactly.
        _foreignKeysMessage.add(new TableInfo.ForeignKey("Room", "CASCADE", "CASCADE", Arrays.asList("room_id"), Arrays.asList("roomId")));
        final HashSet<TableInfo.Index> _indicesMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessage = new TableInfo("Message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
        final TableInfo _existingMessage = TableInfo.read(_db, "Message");
        if (! _infoMessage.equals(_existingMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "Message(com.landario.workplace.offline.message.Message).\n"
                  + " Expected:\n" + _infoMessage + "\n"
                  + " Found:\n" + _existingMessage);
        }
        // 7 columns; unReadCount and lastUpdate are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsRoom = new HashMap<String, TableInfo.Column>(7);
        _columnsRoom.put("roomId", new TableInfo.Column("roomId", "TEXT", true, 1, null, 1));
        _columnsRoom.put("roomName", new TableInfo.Column("roomName", "TEXT", false, 0, null, 1));
        _columnsRoom.put("photoUrl", new TableInfo.Column("photoUrl", "TEXT", false, 0, null, 1));
        _columnsRoom.put("userToConnect", new TableInfo.Column("userToConnect", "TEXT", false, 0, null, 1));
        _columnsRoom.put("lastMessage", new TableInfo.Column("lastMessage", "TEXT", false, 0, null, 1));
        _columnsRoom.put("unReadCount", new TableInfo.Column("unReadCount", "INTEGER", true, 0, null, 1));
        _columnsRoom.put("lastUpdate", new TableInfo.Column("lastUpdate", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRoom = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRoom = new HashSet<TableInfo.Index>(1);
        // Non-unique index on lastUpdate alone, matching the CREATE INDEX statement.
        _indicesRoom.add(new TableInfo.Index("index_Room_lastUpdate", false, Arrays.asList("lastUpdate")));
        final TableInfo _infoRoom = new TableInfo("Room", _columnsRoom, _foreignKeysRoom, _indicesRoom);
        final TableInfo _existingRoom = TableInfo.read(_db, "Room");
        if (! _infoRoom.equals(_existingRoom)) {
          return new RoomOpenHelper.ValidationResult(false, "Room(com.landario.workplace.offline.message.Room).\n"
                  + " Expected:\n" + _infoRoom + "\n"
                  + " Found:\n" + _existingRoom);
        }
        // Reached only when all five tables matched their expected definitions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "2e717838dc7dcf8fc6f6fbb8d0ca6d92", "51bc9e238cc80b3b8e249c11fc43404f");
    // Builds the SQLite helper configuration from Room's context and database name, with
    // RoomOpenHelper as callback, so that create, upgrade and open all pass through the delegate
    // above.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfig.name(configuration.name);
    _sqliteConfig.callback(_openCallback);
    // The factory comes from the configuration, so the SQLite implementation can be replaced
    // without changing this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig.build());
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views, so both maps are empty. The five table names are those
    // whose writes notify observers, so a new table must be added to this list as well as to the
    // schema.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ExchangeModel","CommunicationMessage","CommunityGroupPostModel","Message","Room");
  }

  @Override
  public void clearAllTables() {
    // Deleting every row and running VACUUM can block for a long time, so calling this on the main
    // thread is rejected.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // Below API 21 foreign keys are switched off instead of deferred while clearing.
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= 21;
    // On API 21 and later, foreign key checks are deferred inside the transaction; below that they
    // are switched off around it.
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // Set after beginTransaction because SQLite resets defer_foreign_keys when each
        // transaction ends; foreign key checks then wait until commit, when every table is already
        // empty.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // The five DELETE statements share one transaction, so either all tables are emptied or, on
      // an exception, none are.
      _db.execSQL("DELETE FROM `ExchangeModel`");
      _db.execSQL("DELETE FROM `CommunicationMessage`");
      _db.execSQL("DELETE FROM `CommunityGroupPostModel`");
      _db.execSQL("DELETE FROM `Message`");
      _db.execSQL("DELETE FROM `Room`");
      // Without this call endTransaction would roll back all five deletes.
      super.setTransactionSuccessful();
    } finally {
      // In finally so that the transaction is closed and foreign keys are turned back on even if a
      // delete throws.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A FULL checkpoint copies the write-ahead log into the main file; the cursor is closed at
      // once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped when the caller still holds an outer
      // transaction and endTransaction only closed a nested one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ExchangeDao.class, ExchangeDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CommunicationMessageDao.class, CommunicationMessageDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PostDao.class, CommunityGroupPostDaoImpl.getEmptyClassList());
    _typeConvertersMap.put(MessageDao.class, MessageDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(RoomDao.class, RoomDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Double-checked locking: the unsynchronized read returns the cached DAO quickly, and the second
   * null check inside the lock makes sure only one ExchangeDaoImpl is built even when threads
   * race.
   */
  @Override
  public ExchangeDao exchangeDao() {
    if (_exchangeDao != null) {
      return _exchangeDao;
    } else {
      synchronized(this) {
        if(_exchangeDao == null) {
          _exchangeDao = new ExchangeDaoImpl(this);
        }
        return _exchangeDao;
      }
    }
  }

  /**
   * Same lazy pattern; the lock is the database instance, so it serializes creation with the other
   * accessors as well.
   */
  @Override
  public CommunicationMessageDao communicationDao() {
    if (_communicationDao != null) {
      return _communicationDao;
    } else {
      synchronized(this) {
        if(_communicationDao == null) {
          _communicationDao = new CommunicationMessageDaoImpl(this);
        }
        return _communicationDao;
      }
    }
  }

  /**
   * Returns the post DAO, built from CommunityGroupPostDaoImpl on first call and cached in
   * _communityGroupPostDao afterwards.
   */
  @Override
  public PostDao communicationPostDao() {
    if (_communityGroupPostDao != null) {
      return _communityGroupPostDao;
    } else {
      synchronized(this) {
        if(_communityGroupPostDao == null) {
          _communityGroupPostDao = new CommunityGroupPostDaoImpl(this);
        }
        return _communityGroupPostDao;
      }
    }
  }

  /**
   * Caches one MessageDaoImpl per database instance; every caller receives the same object.
   */
  @Override
  public MessageDao communicationMessageDao() {
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDaoImpl(this);
        }
        return _messageDao;
      }
    }
  }

  /**
   * Builds RoomDaoImpl on first call; the unsynchronized read of the volatile field means later
   * calls never take the lock.
   */
  @Override
  public RoomDao communicationRoomDao() {
    if (_roomDao != null) {
      return _roomDao;
    } else {
      synchronized(this) {
        if(_roomDao == null) {
          _roomDao = new RoomDaoImpl(this);
        }
        return _roomDao;
      }
    }
  }
}
