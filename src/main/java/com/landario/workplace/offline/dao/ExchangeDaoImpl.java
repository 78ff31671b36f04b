/*
 * Persists ExchangeModel rows in a Room-managed SQLite table named ExchangeModel. The constructor
 * builds one statement object per query. insert and insertAll bind the 17 model values to a
 * positional INSERT, while deleteById and clear reuse pooled delete statements. Each public method
 * first checks that it is not inside a suspending transaction, then opens its own transaction and
 * commits only when the write returns without an exception, so a failure leaves the table
 * unchanged. The two inserts handle conflicts differently: a single insert skips a conflicting
 * row, while a list insert aborts and rolls back the whole list.
 */
package com.landario.workplace.offline.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.landario.workplace.model.response.Exchange.ExchangeModel;

import java.util.Collections;
import java.util.List;

public final class ExchangeDaoImpl extends ExchangeDao {
    /**
     * Database that owns all the statements below and supplies the transaction each write runs in;
     * every adapter and shared statement is built against this same instance.
     */
    private final RoomDatabase __db;

    /**
     * Conflict-skipping insert statement used by insert; a row that would break a table constraint
     * is left out silently instead of raising an error.
     */
    private final EntityInsertionAdapter<ExchangeModel> __insertionAdapterOfExchangeModel;

    /**
     * Conflict-aborting insert statement used by insertAll; a conflicting row throws, and that is
     * what lets insertAll roll back the whole batch.
     */
    private final EntityInsertionAdapter<ExchangeModel> __insertionAdapterOfExchangeModel_1;

    /**
     * Pooled statement behind deleteById; it must be released after every acquire so that later
     * calls can reuse the compiled query.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    /**
     * Pooled statement behind clear, held for reuse in the same way as the delete-by-id statement.
     */
    private final SharedSQLiteStatement __preparedStmtOfClear;

    /**
     * Only stores the database and builds statement objects; no SQL runs until a DAO method is
     * called.
     */
    public ExchangeDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfExchangeModel = new EntityInsertionAdapter<ExchangeModel>(__db) {
            @Override
            public String createQuery() {
                // The 17 placeholders follow the column list, so bind must use index 1 for id
                // through 17 for photoUrl in exactly this order; adding a column means changing
                // the list, the placeholder count and the bind indexes together.
                return "INSERT OR IGNORE INTO `ExchangeModel` (`id`,`communityUserId`,`displayName`,`email`,`mobilePhone`,`businessPhone`,`homePhone`,`pager`,`office`,`company`,`jobTitle`,`department`,`manager`,`managerEmail`,`hasReporters`,`contactPhoto`,`photoUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final ExchangeModel value) {
                // Each nullable string is written as SQL NULL instead of being passed to
                // bindString, since a null cannot be bound as a string; id is read as a field,
                // while the other values go through getters.
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }
                if (value.getCommunityUserId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getCommunityUserId());
                }
                if (value.getDisplayName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDisplayName());
                }
                if (value.getEmail() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getEmail());
                }
                if (value.getMobilePhone() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getMobilePhone());
                }
                if (value.getBusinessPhone() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getBusinessPhone());
                }
                if (value.getHomePhone() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getHomePhone());
                }
                if (value.getPager() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getPager());
                }
                if (value.getOffice() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getOffice());
                }
                if (value.getCompany() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getCompany());
                }
                if (value.getJobTitle() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getJobTitle());
                }
                if (value.getDepartment() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getDepartment());
                }
                if (value.getManager() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getManager());
                }
                if (value.getManagerEmail() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getManagerEmail());
                }
                // hasReporters is a three-state Boolean stored in an integer column: true binds 1,
                // false binds 0 and null binds NULL, so a missing value stays distinct from false
                // when it is read back.
                final Integer _tmp;
                if (value.getHasReporters() == null) {
                    _tmp = null;
                } else {
                    _tmp = (value.getHasReporters() ? 1 : 0);
                }
                if (_tmp == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindLong(15, _tmp);
                }
                if (value.getContactPhoto() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getContactPhoto());
                }
                if (value.getPhotoUrl() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getPhotoUrl());
                }
            }
        };
        this.__insertionAdapterOfExchangeModel_1 = new EntityInsertionAdapter<ExchangeModel>(__db) {
            @Override
            public String createQuery() {
                // Same columns and placeholder order as the conflict-skipping statement; only OR
                // ABORT differs, so a constraint conflict throws instead of being skipped.
                return "INSERT OR ABORT INTO `ExchangeModel` (`id`,`communityUserId`,`displayName`,`email`,`mobilePhone`,`businessPhone`,`homePhone`,`pager`,`office`,`company`,`jobTitle`,`department`,`manager`,`managerEmail`,`hasReporters`,`contactPhoto`,`photoUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final ExchangeModel value) {
                // Binds each value exactly as the first adapter does, so both insert paths store a
                // model in the same way.
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }
                if (value.getCommunityUserId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getCommunityUserId());
                }
                if (value.getDisplayName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDisplayName());
                }
                if (value.getEmail() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getEmail());
                }
                if (value.getMobilePhone() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getMobilePhone());
                }
                if (value.getBusinessPhone() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getBusinessPhone());
                }
                if (value.getHomePhone() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getHomePhone());
                }
                if (value.getPager() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getPager());
                }
                if (value.getOffice() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getOffice());
                }
                if (value.getCompany() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getCompany());
                }
                if (value.getJobTitle() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getJobTitle());
                }
                if (value.getDepartment() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getDepartment());
                }
                if (value.getManager() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getManager());
                }
                if (value.getManagerEmail() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getManagerEmail());
                }
                final Integer _tmp;
                if (value.getHasReporters() == null) {
                    _tmp = null;
                } else {
                    _tmp = (value.getHasReporters() ? 1 : 0);
                }
                if (_tmp == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindLong(15, _tmp);
                }
                if (value.getContactPhoto() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getContactPhoto());
                }
                if (value.getPhotoUrl() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getPhotoUrl());
                }
            }
        };
        // Deletion and update adapters are created but not kept or used by this DAO.
        new EntityDeletionOrUpdateAdapter<ExchangeModel>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `ExchangeModel` WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final ExchangeModel value) {
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }
            }
        };
        new EntityDeletionOrUpdateAdapter<ExchangeModel>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR IGNORE `ExchangeModel` SET `id` = ?,`communityUserId` = ?,`displayName` = ?,`email` = ?,`mobilePhone` = ?,`businessPhone` = ?,`homePhone` = ?,`pager` = ?,`office` = ?,`company` = ?,`jobTitle` = ?,`department` = ?,`manager` = ?,`managerEmail` = ?,`hasReporters` = ?,`contactPhoto` = ?,`photoUrl` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final ExchangeModel value) {
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }
                if (value.getCommunityUserId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getCommunityUserId());
                }
                if (value.getDisplayName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDisplayName());
                }
                if (value.getEmail() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getEmail());
                }
                if (value.getMobilePhone() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getMobilePhone());
                }
                if (value.getBusinessPhone() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getBusinessPhone());
                }
                if (value.getHomePhone() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getHomePhone());
                }
                if (value.getPager() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getPager());
                }
                if (value.getOffice() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getOffice());
                }
                if (value.getCompany() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getCompany());
                }
                if (value.getJobTitle() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getJobTitle());
                }
                if (value.getDepartment() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getDepartment());
                }
                if (value.getManager() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getManager());
                }
                if (value.getManagerEmail() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getManagerEmail());
                }
                final Integer _tmp;
                if (value.getHasReporters() == null) {
                    _tmp = null;
                } else {
                    _tmp = (value.getHasReporters() ? 1 : 0);
                }
                if (_tmp == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindLong(15, _tmp);
                }
                if (value.getContactPhoto() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getContactPhoto());
                }
                if (value.getPhotoUrl() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getPhotoUrl());
                }
                if (value.id == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.id);
                }
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // If id is null, the placeholder binds NULL, and id = NULL is never true in SQL,
                // so nothing is deleted.
                final String _query = "Delete from ExchangeModel WHERE id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Has no WHERE clause, so every row is removed; on an empty table the statement
                // succeeds and changes nothing.
                final String _query = "Delete from ExchangeModel ";
                return _query;
            }
        };
    }

    /**
     * Empty because each stored value is either a string or a Boolean mapped to an integer inline,
     * so no type converter classes are needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public long insert(final ExchangeModel entity) {
        // Room's guard against running this blocking write inside a suspending transaction; it
        // comes before beginTransaction, so nothing is left open when it throws.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Returns the new row id; because of OR IGNORE, a skipped conflicting row yields -1
            // instead of an exception, so callers must check for that value.
            long _result = this.__insertionAdapterOfExchangeModel.insertAndReturnId(entity);
            // Marks the transaction for commit only after the insert has returned; if the insert
            // throws, this line is skipped and endTransaction rolls the transaction back.
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            // Runs on success and on failure, so the transaction is always closed, and it commits
            // only if it was marked successful above.
            this.__db.endTransaction();
        }
    }

    @Override
    public long[] insertAll(final List<ExchangeModel> entity) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Returns one row id per list element, in list order; for example, three models give
            // an array of length three. The first conflicting model throws, so earlier rows of the
            // same list are rolled back too and no array is returned. An empty list gives an empty
            // array and writes nothing.
            long[] _result = this.__insertionAdapterOfExchangeModel_1.insertAndReturnIdsArray(entity);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteById(final String id) {
        this.__db.assertNotSuspendingTransaction();
        // Acquire returns the cached compiled statement, or a new one when the cached one is
        // already in use; binding happens before the transaction opens because it only fills the
        // placeholder.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteById.acquire();
        if (id == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, id);
        }
        // The delete runs in its own transaction, so it commits atomically and nests inside any
        // transaction the caller already has open on this thread.
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();

            // Released after endTransaction and inside finally, so the shared statement returns to
            // the pool even when the delete throws; without this, every later call would compile a
            // fresh statement.
            this.__preparedStmtOfDeleteById.release(_stmt);
        }
    }

    @Override
    public void clear() {
        this.__db.assertNotSuspendingTransaction();
        // Nothing to bind, because the clear query has no placeholder.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfClear.acquire();
        this.__db.beginTransaction();
        try {
            // Deletes all rows in one statement; the count of removed rows that
            // executeUpdateDelete returns is discarded.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();

            // Follows the same release rule as deleteById, so the pooled statement is returned
            // even when the delete fails.
            this.__preparedStmtOfClear.release(_stmt);
        }
    }
}
