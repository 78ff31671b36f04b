/*
 * Implements MessageDao on a Room database with SQL against the Message table. Writes go through
 * one insertion adapter that maps each Message field to a statement slot. Reads map cursor columns
 * back through the nine-argument Message constructor. Each write runs in its own transaction,
 * which commits only if setTransactionSuccessful is reached. Timestamps pass through DateConverter
 * in both directions, and ordering by creationTimestamp sorts on the stored Long.
 */
package com.landario.workplace.offline.message;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.daltenex.android.sqlite.converter.DateConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds one database reference shared by the insertion adapter, the shared delete statement and
 * every query for the lifetime of the instance.
 */
@SuppressWarnings("unchecked")
public final class MessageDaoImpl implements MessageDao {
  private final RoomDatabase database;

  /**
   * Shared by insert and insertAll, so both use the same column order and replace rule.
   */
  private final EntityInsertionAdapter<Message> insertionAdapter;

  /**
   * Compiled once and handed out per call through acquire and release, so each use must release it
   * afterwards.
   */
  private final SharedSQLiteStatement deleteByRoomStatement;

  public MessageDaoImpl(final RoomDatabase database) {
    this.database = database;
    // Binds a Message to the nine placeholders in column order, from 1 messageId through 9 read.
    // Reordering either the SQL columns or these binds would put values in the wrong columns.
    this.insertionAdapter = new EntityInsertionAdapter<Message>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert that clashes on a unique or primary key overwrite the
        // existing row instead of failing.
        return "INSERT OR REPLACE INTO `Message` (`messageId`,`room_id`,`message`,`userToConnect`,`userFullName`,`senderId`,`senderPhotoUrl`,`creationTimestamp`,`read`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        // Each nullable string binds SQL NULL explicitly when absent, rather than passing null to
        // bindString, which Android's SQLite binding rejects.
        if (value.getMessageId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMessageId());
        }
        if (value.getRoom() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRoom());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMessage());
        }
        if (value.getUserToConnect() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserToConnect());
        }
        if (value.getUserFullName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserFullName());
        }
        if (value.getSenderId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSenderId());
        }
        if (value.getSenderPhotoUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSenderPhotoUrl());
        }
        // The date is stored as whatever Long DateConverter returns; a null result binds NULL.
        final Long _tmp;
        _tmp = DateConverter.dateToTimestamp(value.getCreationTimestamp());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp);
        }
        final int _tmp_1;
        // The boolean is stored as an integer: 1 for read, 0 for unread.
        _tmp_1 = value.isRead() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
      }
    };
    // Matches rows by room_id, the column name that Message maps its room field to.
    this.deleteByRoomStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "Delete FROM message where room_id=?";
        return _query;
      }
    };
    new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Message";
        return _query;
      }
    };
  }

  /**
   * Runs the single insert in its own transaction. If the adapter throws, setTransactionSuccessful
   * is skipped and endTransaction rolls the write back.
   */
  @Override
  public void insert(final Message message) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.insertionAdapter.insert(message);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Inserts the whole list in one transaction, so a failure on any element rolls back every row
   * from this call. The cast selects the adapter's Iterable overload.
   */
  @Override
  public void insertAll(final List<Message> messages) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.insertionAdapter.insert((Iterable<? extends Message>)messages);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Returns the newest message in a room by creationTimestamp, or null when the room has no rows.
   * A null roomId binds NULL, and room_id=NULL is never true in SQL, so that case also returns
   * null.
   */
  @Override
  public Message findLatestByRoom(final String roomId) {
    final String _sql = "Select * from Message where room_id=? ORDER BY creationTimestamp DESC limit 1";
    // Borrows a pooled query with one argument slot; the finally block must release it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (roomId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, roomId);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // Column positions are looked up by name once per call; a missing column throws instead of
      // reading the wrong field.
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
      final int _cursorIndexOfRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "room_id");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfUserToConnect = CursorUtil.getColumnIndexOrThrow(_cursor, "userToConnect");
      final int _cursorIndexOfUserFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "userFullName");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
      final int _cursorIndexOfSenderPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "senderPhotoUrl");
      final int _cursorIndexOfCreationTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "creationTimestamp");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
      // Stays null unless moveToFirst finds a row; LIMIT 1 means at most one row can be there.
      Message _result = null;
      if(_cursor.moveToFirst()) {
        final String _tmpMessageId;
        if (_cursor.isNull(_cursorIndexOfMessageId)) {
          _tmpMessageId = null;
        } else {
          _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
        }
        final String _tmpRoom;
        if (_cursor.isNull(_cursorIndexOfRoom)) {
          _tmpRoom = null;
        } else {
          _tmpRoom = _cursor.getString(_cursorIndexOfRoom);
        }
        final String _tmpMessage;
        if (_cursor.isNull(_cursorIndexOfMessage)) {
          _tmpMessage = null;
        } else {
          _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        }
        final String _tmpUserToConnect;
        if (_cursor.isNull(_cursorIndexOfUserToConnect)) {
          _tmpUserToConnect = null;
        } else {
          _tmpUserToConnect = _cursor.getString(_cursorIndexOfUserToConnect);
        }
        final String _tmpUserFullName;
        if (_cursor.isNull(_cursorIndexOfUserFullName)) {
          _tmpUserFullName = null;
        } else {
          _tmpUserFullName = _cursor.getString(_cursorIndexOfUserFullName);
        }
        final String _tmpSenderId;
        if (_cursor.isNull(_cursorIndexOfSenderId)) {
          _tmpSenderId = null;
        } else {
          _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
        }
        final String _tmpSenderPhotoUrl;
        if (_cursor.isNull(_cursorIndexOfSenderPhotoUrl)) {
          _tmpSenderPhotoUrl = null;
        } else {
          _tmpSenderPhotoUrl = _cursor.getString(_cursorIndexOfSenderPhotoUrl);
        }
        final Date _tmpCreationTimestamp;
        final Long _tmp;
        // Checking isNull first is needed because getLong cannot signal NULL. A missing timestamp
        // reaches DateConverter as null instead of a number.
        if (_cursor.isNull(_cursorIndexOfCreationTimestamp)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreationTimestamp);
        }
        _tmpCreationTimestamp = DateConverter.fromTimestamp(_tmp);
        final boolean _tmpRead;
        final int _tmp_1;
        // Any non-zero integer reads as true, matching the 1/0 written by bind.
        _tmp_1 = _cursor.getInt(_cursorIndexOfRead);
        _tmpRead = _tmp_1 != 0;
        _result = new Message(_tmpMessageId,_tmpRoom,_tmpMessage,_tmpUserToConnect,_tmpUserFullName,_tmpSenderId,_tmpSenderPhotoUrl,_tmpCreationTimestamp,_tmpRead);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the pooled statement even if mapping throws. This query is
      // one-shot, so releasing it here is final.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Binds the room, then deletes inside a transaction. The shared statement goes back to its pool
   * in finally whether or not the delete succeeds. A null roomId binds NULL and deletes nothing,
   * since room_id=NULL never matches.
   */
  @Override
  public void deleteByRoom(final String roomId) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.deleteByRoomStatement.acquire();
    if (roomId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, roomId);
    }
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.deleteByRoomStatement.release(_stmt);
    }
  }

  /**
   * Returns LiveData whose query re-runs whenever a write invalidates the Message table, emitting
   * the room's messages newest first. The false flag means the query is not wrapped in a
   * transaction.
   */
  @Override
  public LiveData<List<Message>> observeByRoom(final String room) {
    final String _sql = "Select * from Message where room_id=? ORDER BY creationTimestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (room == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, room);
    }
    return database.getInvalidationTracker().createLiveData(new String[]{"Message"},false,new Callable<List<Message>>() {
      // The bound statement must outlive this method because each re-run reuses it, so it is
      // released only when the callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<Message> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
          final int _cursorIndexOfRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "room_id");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfUserToConnect = CursorUtil.getColumnIndexOrThrow(_cursor, "userToConnect");
          final int _cursorIndexOfUserFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "userFullName");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
          final int _cursorIndexOfSenderPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "senderPhotoUrl");
          final int _cursorIndexOfCreationTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "creationTimestamp");
          final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
          // Pre-sized to the row count. moveToNext starts before the first row, so the loop visits
          // every row, and an empty result yields an empty list.
          final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Message _item;
            final String _tmpMessageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            final String _tmpRoom;
            if (_cursor.isNull(_cursorIndexOfRoom)) {
              _tmpRoom = null;
            } else {
              _tmpRoom = _cursor.getString(_cursorIndexOfRoom);
            }
            final String _tmpMessage;
            if (_cursor.isNull(_cursorIndexOfMessage)) {
              _tmpMessage = null;
            } else {
              _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            }
            final String _tmpUserToConnect;
            if (_cursor.isNull(_cursorIndexOfUserToConnect)) {
              _tmpUserToConnect = null;
            } else {
              _tmpUserToConnect = _cursor.getString(_cursorIndexOfUserToConnect);
            }
            final String _tmpUserFullName;
            if (_cursor.isNull(_cursorIndexOfUserFullName)) {
              _tmpUserFullName = null;
            } else {
              _tmpUserFullName = _cursor.getString(_cursorIndexOfUserFullName);
            }
            final String _tmpSenderId;
            if (_cursor.isNull(_cursorIndexOfSenderId)) {
              _tmpSenderId = null;
            } else {
              _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
            }
            final String _tmpSenderPhotoUrl;
            if (_cursor.isNull(_cursorIndexOfSenderPhotoUrl)) {
              _tmpSenderPhotoUrl = null;
            } else {
              _tmpSenderPhotoUrl = _cursor.getString(_cursorIndexOfSenderPhotoUrl);
            }
            final Date _tmpCreationTimestamp;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreationTimestamp)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreationTimestamp);
            }
            _tmpCreationTimestamp = DateConverter.fromTimestamp(_tmp);
            final boolean _tmpRead;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfRead);
            _tmpRead = _tmp_1 != 0;
            _item = new Message(_tmpMessageId,_tmpRoom,_tmpMessage,_tmpUserToConnect,_tmpUserFullName,_tmpSenderId,_tmpSenderPhotoUrl,_tmpCreationTimestamp,_tmpRead);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement stays bound for the next re-run.
          _cursor.close();
        }
      }
    });
  }

  /**
   * Registers no type converters through this hook; DateConverter is called directly inside the
   * mapping code.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
