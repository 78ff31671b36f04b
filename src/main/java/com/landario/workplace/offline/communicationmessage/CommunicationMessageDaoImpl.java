/*
 * Implements the cached-message DAO on a Room database. Twenty values from each
 * CommunicationMessage are written to the twenty columns of the CommunicationMessage table, and
 * each row is read back into a new CommunicationMessage. The constructor builds the insert
 * adapters and a shared delete statement once, and insert, insertAll, getAll and deleteAll reuse
 * them against the same database handle. Each write runs in its own transaction, which commits
 * only when the statement finishes without throwing. getAll reads without opening a transaction,
 * and nullable Boolean fields go to storage as 1, 0 or NULL and come back as true, false or null.
 */
package com.landario.workplace.offline.communicationmessage;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.landario.workplace.model.response.communicationmessage.CommunicationMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Final implementation of CommunicationMessageDao in which every method acts on the database
 * passed to the constructor and on statement objects built from that same database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CommunicationMessageDaoImpl extends CommunicationMessageDao {
    // This handle is shared by every method and by all of the adapters for transactions and
    // queries. It is assigned once in the constructor and never replaced.
    private final RoomDatabase __db;

    // This adapter serves insert() only and binds one entity per call into its OR IGNORE
    // statement.
    private final EntityInsertionAdapter<CommunicationMessage> __insertionAdapterOfCommunicationMessage;

    // This adapter serves insertAll() only. Its binding matches the insert() adapter, but its
    // statement uses OR ABORT, so a row that breaks a table constraint throws instead of being
    // skipped.
    private final EntityInsertionAdapter<CommunicationMessage> __upsertionAdapterOfCommunicationMessage;

    // Compiled statement that deletes every row. deleteAll() acquires it and releases it on each
    // call, so repeated calls can reuse the compiled form.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    // Only builds the adapter and statement objects, and no SQL is executed until one of the DAO
    // methods below runs.
    public CommunicationMessageDaoImpl(RoomDatabase database) {
        this.__db = database;
        // bind() fills the twenty placeholders of createQuery() in the same order as its column
        // list. A column added to or moved in one must change in the other at the same position,
        // or values will land in the wrong columns.
        this.__insertionAdapterOfCommunicationMessage = new EntityInsertionAdapter<CommunicationMessage>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, CommunicationMessage entity) {
                // A missing value binds as SQL NULL. The Integer id is unboxed only in the else
                // branch, so an entity without an id does not throw a NullPointerException here.
                if (entity.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.id);
                }
                // companyId is numeric and binds through bindLong, with its int value widened to
                // long.
                if (entity.getCompanyId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.getCompanyId());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getTitle());
                }
                if (entity.getDescription() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getDescription());
                }
                if (entity.getPhoto() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getPhoto());
                }
                if (entity.getLink() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getLink());
                }
                // isNotification is stored as text rather than converted to 0 or 1 like the two
                // Boolean fields below, so whatever string the entity holds is written unchanged.
                if (entity.getIsNotification() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getIsNotification());
                }
                // lastModifierUserId is written as a string, while creatorUserId at position 9 is
                // written as a number, so the two user ids have different SQL types in the table.
                if (entity.getLastModifierUserId() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getLastModifierUserId());
                }
                if (entity.getCreatorUserId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, entity.getCreatorUserId());
                }
                // Three-way mapping for the isGroupMessage column: true binds 1, false binds 0 and
                // null binds NULL. For example, a message whose getGroupMessage() is false stores
                // 0, and getAll reads that 0 back as false.
                Integer _groupMessage;
                if (entity.getGroupMessage() == null) {
                    _groupMessage = null;
                } else {
                    _groupMessage = entity.getGroupMessage() ? 1 : 0;
                }
                if (_groupMessage == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, _groupMessage);
                }
                if (entity.getCompanyName() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getCompanyName());
                }
                if (entity.getNetworkName() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getNetworkName());
                }
                // The same true/false/null to 1/0/NULL mapping applies to the isTitleShow column
                // at position 13.
                Integer _titleShow;
                if (entity.getTitleShow() == null) {
                    _titleShow = null;
                } else {
                    _titleShow = entity.getTitleShow() ? 1 : 0;
                }
                if (_titleShow == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, _titleShow);
                }
                if (entity.getPhotoUrl() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getPhotoUrl());
                }
                // The four time strings at positions 15 to 18 are copied without parsing. Only the
                // two timestamps at positions 19 and 20 are numeric.
                if (entity.getCreationTime() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getCreationTime());
                }
                if (entity.getLastModificationTime() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getLastModificationTime());
                }
                if (entity.getCreationTimeAsDateTime() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getCreationTimeAsDateTime());
                }
                if (entity.getLastModificationTimeAsDateTime() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.getLastModificationTimeAsDateTime());
                }
                // The timestamps are Long values and bind through bindLong with no narrowing, so
                // the full 64-bit value reaches the column.
                if (entity.getCreationTimestamp() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindLong(19, entity.getCreationTimestamp());
                }
                if (entity.getLastModificationTimestamp() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindLong(20, entity.getLastModificationTimestamp());
                }
            }

            @Override
            public String createQuery() {
                // With OR IGNORE, a row that conflicts with a table constraint leaves the table
                // unchanged and is reported as not inserted instead of raising an error.
                return "INSERT OR IGNORE INTO `CommunicationMessage` (`id`,`companyId`,`title`,`description`,`photo`,`link`,`isNotification`,`lastModifierUserId`,`creatorUserId`,`isGroupMessage`,`companyName`,`networkName`,`isTitleShow`,`photoUrl`,`creationTime`,`lastModificationTime`,`creationTimeAsDateTime`,`lastModificationTimeAsDateTime`,`creationTimestamp`,`lastModificationTimestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // This adapter binds exactly like the one above, and only the conflict clause in
        // createQuery() differs. Both bind() bodies have to stay in step with the shared column
        // list.
        this.__upsertionAdapterOfCommunicationMessage = new EntityInsertionAdapter<CommunicationMessage>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, CommunicationMessage entity) {
                if (entity.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.id);
                }
                if (entity.getCompanyId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.getCompanyId());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getTitle());
                }
                if (entity.getDescription() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getDescription());
                }
                if (entity.getPhoto() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getPhoto());
                }
                if (entity.getLink() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getLink());
                }
                if (entity.getIsNotification() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getIsNotification());
                }
                if (entity.getLastModifierUserId() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getLastModifierUserId());
                }
                if (entity.getCreatorUserId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, entity.getCreatorUserId());
                }
                Integer _groupMessage;
                if (entity.getGroupMessage() == null) {
                    _groupMessage = null;
                } else {
                    _groupMessage = entity.getGroupMessage() ? 1 : 0;
                }
                if (_groupMessage == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, _groupMessage);
                }
                if (entity.getCompanyName() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getCompanyName());
                }
                if (entity.getNetworkName() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getNetworkName());
                }
                Integer _titleShow;
                if (entity.getTitleShow() == null) {
                    _titleShow = null;
                } else {
                    _titleShow = entity.getTitleShow() ? 1 : 0;
                }
                if (_titleShow == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, _titleShow);
                }
                if (entity.getPhotoUrl() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getPhotoUrl());
                }
                if (entity.getCreationTime() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getCreationTime());
                }
                if (entity.getLastModificationTime() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getLastModificationTime());
                }
                if (entity.getCreationTimeAsDateTime() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getCreationTimeAsDateTime());
                }
                if (entity.getLastModificationTimeAsDateTime() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.getLastModificationTimeAsDateTime());
                }
                if (entity.getCreationTimestamp() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindLong(19, entity.getCreationTimestamp());
                }
                if (entity.getLastModificationTimestamp() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindLong(20, entity.getLastModificationTimestamp());
                }
            }

            @Override
            public String createQuery() {
                // With OR ABORT, a conflicting row stops the statement with an exception, and
                // insertAll turns that exception into a rollback of every row it has inserted so
                // far.
                return "INSERT OR ABORT INTO `CommunicationMessage` (`id`,`companyId`,`title`,`description`,`photo`,`link`,`isNotification`,`lastModifierUserId`,`creatorUserId`,`isGroupMessage`,`companyName`,`networkName`,`isTitleShow`,`photoUrl`,`creationTime`,`lastModificationTime`,`creationTimeAsDateTime`,`lastModificationTimeAsDateTime`,`creationTimestamp`,`lastModificationTimestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // The delete and update adapters are created but never kept or used.
        new EntityDeletionOrUpdateAdapter<CommunicationMessage>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, CommunicationMessage entity) {
                if (entity.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.id);
                }
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `CommunicationMessage` WHERE `id` = ?";
            }
        };
        new EntityDeletionOrUpdateAdapter<CommunicationMessage>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, CommunicationMessage entity) {
                if (entity.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.id);
                }
                if (entity.getCompanyId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.getCompanyId());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getTitle());
                }
                if (entity.getDescription() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getDescription());
                }
                if (entity.getPhoto() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getPhoto());
                }
                if (entity.getLink() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getLink());
                }
                if (entity.getIsNotification() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getIsNotification());
                }
                if (entity.getLastModifierUserId() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getLastModifierUserId());
                }
                if (entity.getCreatorUserId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, entity.getCreatorUserId());
                }
                Integer _groupMessage;
                if (entity.getGroupMessage() == null) {
                    _groupMessage = null;
                } else {
                    _groupMessage = entity.getGroupMessage() ? 1 : 0;
                }
                if (_groupMessage == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, _groupMessage);
                }
                if (entity.getCompanyName() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getCompanyName());
                }
                if (entity.getNetworkName() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getNetworkName());
                }
                Integer _titleShow;
                if (entity.getTitleShow() == null) {
                    _titleShow = null;
                } else {
                    _titleShow = entity.getTitleShow() ? 1 : 0;
                }
                if (_titleShow == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, _titleShow);
                }
                if (entity.getPhotoUrl() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getPhotoUrl());
                }
                if (entity.getCreationTime() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getCreationTime());
                }
                if (entity.getLastModificationTime() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getLastModificationTime());
                }
                if (entity.getCreationTimeAsDateTime() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getCreationTimeAsDateTime());
                }
                if (entity.getLastModificationTimeAsDateTime() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.getLastModificationTimeAsDateTime());
                }
                if (entity.getCreationTimestamp() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindLong(19, entity.getCreationTimestamp());
                }
                if (entity.getLastModificationTimestamp() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindLong(20, entity.getLastModificationTimestamp());
                }
                if (entity.id == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindLong(21, entity.id);
                }
            }

            @Override
            public String createQuery() {
                return "UPDATE OR IGNORE `CommunicationMessage` SET `id` = ?,`companyId` = ?,`title` = ?,`description` = ?,`photo` = ?,`link` = ?,`isNotification` = ?,`lastModifierUserId` = ?,`creatorUserId` = ?,`isGroupMessage` = ?,`companyName` = ?,`networkName` = ?,`isTitleShow` = ?,`photoUrl` = ?,`creationTime` = ?,`lastModificationTime` = ?,`creationTimeAsDateTime` = ?,`lastModificationTimeAsDateTime` = ?,`creationTimestamp` = ?,`lastModificationTimestamp` = ? WHERE `id` = ?";
            }
        };
        // The statement takes no arguments, so deleteAll can execute it as soon as it is acquired,
        // with nothing to bind.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "Delete from CommunicationMessage";
            }
        };
    }

    // Returns an empty list because every type mapping in this class, including Boolean to 0 or 1,
    // is done inline in bind() and getAll().
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public List<CommunicationMessage> getAll() {

        Cursor _result;
        // Pooled query object with zero bound arguments. It has to go back to the pool, which the
        // finally block does with release().
        RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("Select * from CommunicationMessage", 0);
        // Room rejects this blocking call when it is made inside a suspending transaction, and the
        // check throws before any query runs.
        __db.assertNotSuspendingTransaction();
        // Passing false tells DBUtil not to copy the cursor into memory, and the null cancellation
        // signal means the read cannot be cancelled midway.
        _result = DBUtil.query(__db, _sql, false, null);
        try {
            // Because the query selects with *, column positions are looked up once by name
            // instead of assumed. If a column is missing, getColumnIndexOrThrow throws here before
            // any row is read, so the caller never gets a partial list.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_result, "id");
            int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_result, "companyId");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_result, "title");
            int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_result, "description");
            int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_result, "photo");
            int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_result, "link");
            int _cursorIndexOfIsNotification = CursorUtil.getColumnIndexOrThrow(_result, "isNotification");
            int _cursorIndexOfLastModifierUserId = CursorUtil.getColumnIndexOrThrow(_result, "lastModifierUserId");
            int _cursorIndexOfCreatorUserId = CursorUtil.getColumnIndexOrThrow(_result, "creatorUserId");
            int _cursorIndexOfGroupMessage = CursorUtil.getColumnIndexOrThrow(_result, "isGroupMessage");
            int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_result, "companyName");
            int _cursorIndexOfNetworkName = CursorUtil.getColumnIndexOrThrow(_result, "networkName");
            int _cursorIndexOfTitleShow = CursorUtil.getColumnIndexOrThrow(_result, "isTitleShow");
            int _cursorIndexOfPhotoUrl = CursorUtil.getColumnIndexOrThrow(_result, "photoUrl");
            int _cursorIndexOfCreationTime = CursorUtil.getColumnIndexOrThrow(_result, "creationTime");
            int _cursorIndexOfLastModificationTime = CursorUtil.getColumnIndexOrThrow(_result, "lastModificationTime");
            int _cursorIndexOfCreationTimeAsDateTime = CursorUtil.getColumnIndexOrThrow(_result, "creationTimeAsDateTime");
            int _cursorIndexOfLastModificationTimeAsDateTime = CursorUtil.getColumnIndexOrThrow(_result, "lastModificationTimeAsDateTime");
            int _cursorIndexOfCreationTimestamp = CursorUtil.getColumnIndexOrThrow(_result, "creationTimestamp");
            int _cursorIndexOfLastModificationTimestamp = CursorUtil.getColumnIndexOrThrow(_result, "lastModificationTimestamp");
            // The list is sized from the cursor's row count. An empty table gives an empty list,
            // never null.
            List<CommunicationMessage> _items = new ArrayList<CommunicationMessage>(_result.getCount());
            while (_result.moveToNext()) {
                final CommunicationMessage _item;
                Boolean _groupMessage;
                Boolean _titleShow;
                String _photoUrl;
                // Each row gets a new object. id is assigned straight to the field, while every
                // other column goes through its setter.
                _item = new CommunicationMessage();
                Integer _companyId;
                // Each column is tested with isNull before it is read, so a NULL in the table
                // stays null in the entity instead of becoming whatever getInt would return for
                // it.
                if (_result.isNull(_cursorIndexOfId)) {
                    _item.id = null;
                } else {
                    // id, companyId and creatorUserId are read with getInt to match their Integer
                    // fields.
                    _item.id = _result.getInt(_cursorIndexOfId);
                }
                if (_result.isNull(_cursorIndexOfCompanyId)) {
                    _companyId = null;
                } else {
                    _companyId = _result.getInt(_cursorIndexOfCompanyId);
                }
                _item.setCompanyId(_companyId);
                String _title;
                if (_result.isNull(_cursorIndexOfTitle)) {
                    _title = null;
                } else {
                    _title = _result.getString(_cursorIndexOfTitle);
                }
                _item.setTitle(_title);
                String _description;
                if (_result.isNull(_cursorIndexOfDescription)) {
                    _description = null;
                } else {
                    _description = _result.getString(_cursorIndexOfDescription);
                }
                _item.setDescription(_description);
                String _photo;
                if (_result.isNull(_cursorIndexOfPhoto)) {
                    _photo = null;
                } else {
                    _photo = _result.getString(_cursorIndexOfPhoto);
                }
                _item.setPhoto(_photo);
                String _link;
                if (_result.isNull(_cursorIndexOfLink)) {
                    _link = null;
                } else {
                    _link = _result.getString(_cursorIndexOfLink);
                }
                _item.setLink(_link);
                String _isNotification;
                if (_result.isNull(_cursorIndexOfIsNotification)) {
                    _isNotification = null;
                } else {
                    _isNotification = _result.getString(_cursorIndexOfIsNotification);
                }
                _item.setIsNotification(_isNotification);
                String _lastModifierUserId;
                if (_result.isNull(_cursorIndexOfLastModifierUserId)) {
                    _lastModifierUserId = null;
                } else {
                    _lastModifierUserId = _result.getString(_cursorIndexOfLastModifierUserId);
                }
                _item.setLastModifierUserId(_lastModifierUserId);
                Integer _creatorUserId;
                if (_result.isNull(_cursorIndexOfCreatorUserId)) {
                    _creatorUserId = null;
                } else {
                    _creatorUserId = _result.getInt(_cursorIndexOfCreatorUserId);
                }
                _item.setCreatorUserId(_creatorUserId);
                Integer _groupMessageValue;
                // Reverses the write mapping: NULL stays null, 0 becomes false and any other
                // integer becomes true, so a stored 2 reads back as true and is written as 1 on
                // the next insert.
                if (_result.isNull(_cursorIndexOfGroupMessage)) {
                    _groupMessageValue = null;
                } else {
                    _groupMessageValue = _result.getInt(_cursorIndexOfGroupMessage);
                }
                if (_groupMessageValue == null) {
                    _groupMessage = null;
                } else {
                    _groupMessage = _groupMessageValue != 0;
                }
                _item.setGroupMessage(_groupMessage);
                String _companyName;
                if (_result.isNull(_cursorIndexOfCompanyName)) {
                    _companyName = null;
                } else {
                    _companyName = _result.getString(_cursorIndexOfCompanyName);
                }
                _item.setCompanyName(_companyName);
                String _networkName;
                if (_result.isNull(_cursorIndexOfNetworkName)) {
                    _networkName = null;
                } else {
                    _networkName = _result.getString(_cursorIndexOfNetworkName);
                }
                _item.setNetworkName(_networkName);
                Integer _titleShowValue;
                // The same NULL, zero and non-zero rule applies to isTitleShow.
                if (_result.isNull(_cursorIndexOfTitleShow)) {
                    _titleShowValue = null;
                } else {
                    _titleShowValue = _result.getInt(_cursorIndexOfTitleShow);
                }
                if (_titleShowValue == null) {
                    _titleShow = null;
                } else {
                    _titleShow = _titleShowValue != 0;
                }
                _item.setTitleShow(_titleShow);
                if (_result.isNull(_cursorIndexOfPhotoUrl)) {
                    _photoUrl = null;
                } else {
                    _photoUrl = _result.getString(_cursorIndexOfPhotoUrl);
                }
                _item.setPhotoUrl(_photoUrl);
                String _creationTime;
                if (_result.isNull(_cursorIndexOfCreationTime)) {
                    _creationTime = null;
                } else {
                    _creationTime = _result.getString(_cursorIndexOfCreationTime);
                }
                _item.setCreationTime(_creationTime);
                String _lastModificationTime;
                if (_result.isNull(_cursorIndexOfLastModificationTime)) {
                    _lastModificationTime = null;
                } else {
                    _lastModificationTime = _result.getString(_cursorIndexOfLastModificationTime);
                }
                _item.setLastModificationTime(_lastModificationTime);
                String _creationTimeAsDateTime;
                if (_result.isNull(_cursorIndexOfCreationTimeAsDateTime)) {
                    _creationTimeAsDateTime = null;
                } else {
                    _creationTimeAsDateTime = _result.getString(_cursorIndexOfCreationTimeAsDateTime);
                }
                _item.setCreationTimeAsDateTime(_creationTimeAsDateTime);
                String _lastModificationTimeAsDateTime;
                if (_result.isNull(_cursorIndexOfLastModificationTimeAsDateTime)) {
                    _lastModificationTimeAsDateTime = null;
                } else {
                    _lastModificationTimeAsDateTime = _result.getString(_cursorIndexOfLastModificationTimeAsDateTime);
                }
                _item.setLastModificationTimeAsDateTime(_lastModificationTimeAsDateTime);
                // Both timestamps are read with getLong into Long fields, so values beyond the int
                // range survive the round trip unchanged.
                Long _creationTimestamp;
                if (_result.isNull(_cursorIndexOfCreationTimestamp)) {
                    _creationTimestamp = null;
                } else {
                    _creationTimestamp = _result.getLong(_cursorIndexOfCreationTimestamp);
                }
                _item.setCreationTimestamp(_creationTimestamp);
                Long _lastModificationTimestamp;
                if (_result.isNull(_cursorIndexOfLastModificationTimestamp)) {
                    _lastModificationTimestamp = null;
                } else {
                    _lastModificationTimestamp = _result.getLong(_cursorIndexOfLastModificationTimestamp);
                }
                _item.setLastModificationTimestamp(_lastModificationTimestamp);
                _items.add(_item);
            }
            // The list is fully built before the finally block closes the cursor, so no returned
            // entity depends on the cursor after it is closed.
            return _items;
        } finally {
            // The cursor is closed first, and then the query object goes back to the pool. Both
            // steps run even when a column lookup or a row read throws.
            _result.close();
            _sql.release();
        }
    }

    @Override
    public long insert(CommunicationMessage item) {
        // The check runs before beginTransaction, so a rejected call leaves no transaction open.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // insertAndReturnId returns the new rowid, or -1 when OR IGNORE skipped a conflicting
            // row. That lets callers tell a skipped insert from a stored one without catching an
            // exception.
            long _result = __insertionAdapterOfCommunicationMessage.insertAndReturnId(item);
            // Only this mark lets endTransaction commit. If the insert throws, the mark is never
            // reached and the transaction is rolled back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // This always runs, so the transaction opened above is closed on both the success path
            // and the exception path.
            __db.endTransaction();
        }
    }

    @Override
    public long[] insertAll(List<CommunicationMessage> items) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All items are inserted in one transaction, and the array holds one rowid per list
            // item in list order. An empty list returns an empty array. If any row aborts,
            // setTransactionSuccessful is skipped and endTransaction undoes the rows this call had
            // already inserted.
            long[] _result = __upsertionAdapterOfCommunicationMessage.insertAndReturnIdsArray(items);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction begins and released after it ends,
        // inside finally, so it goes back for reuse even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // The count of deleted rows returned by executeUpdateDelete is discarded, so callers
            // cannot tell how many rows were removed. An empty table is not an error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // The release comes after endTransaction, so the shared statement is never handed back
            // while its delete is still part of an open transaction.
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }
}
