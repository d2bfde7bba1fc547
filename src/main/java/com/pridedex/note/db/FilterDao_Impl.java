/*
 * Implements FilterDao on Room for the Filter table, binding each Filter field to a column by
 * position. The constructor builds reusable insert, delete and update adapters plus two shared
 * DELETE statements, all bound to one RoomDatabase. Each write runs inside a transaction that
 * commits only when setTransactionSuccessful is reached before endTransaction; otherwise it rolls
 * back. save and saveAll run the parent's logic inside one transaction, so whatever it writes
 * commits or rolls back as a unit. getAll reads every row through a cursor and rebuilds Filter
 * objects, turning stored integers back into Booleans.
 */
package com.pridedex.note.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pridedex.note.models.Filter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FilterDao_Impl extends FilterDao {
  // Database that every adapter and statement here is bound to; also supplies the transaction
  // calls each method makes.
  private final RoomDatabase __db;

  // Its INSERT OR IGNORE means a row whose id already exists is skipped, not replaced and not
  // reported as an error.
  private final EntityInsertionAdapter<Filter> __insertionAdapterOfFilter;

  // Deletes by id only, so the other fields of the passed Filter play no part in which row is
  // removed.
  private final EntityDeletionOrUpdateAdapter<Filter> __deletionAdapterOfFilter;

  // Overwrites every column of the row matching the entity's id.
  private final EntityDeletionOrUpdateAdapter<Filter> __updateAdapterOfFilter;

  // Compiled once and reused; each acquire must be matched by a release so the statement can be
  // handed out again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public FilterDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFilter = new EntityInsertionAdapter<Filter>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Placeholder order must match bind indexes 1 to 9 below; moving a column in one but not
        // the other writes values into the wrong columns.
        return "INSERT OR IGNORE INTO `Filter` (`id`,`revision`,`inactive`,`syncedAt`,`synced`,`deleted`,`updatedAt`,`filterType`,`words`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final Filter entity) {
        if (entity.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.id);
        }
        if (entity.revision == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.revision);
        }
        // Booleans are stored as integers: true becomes 1, false 0, and a null Boolean stays SQL
        // NULL instead of becoming 0.
        final Integer _tmp;
        if (entity.inactive == null) {
          _tmp = null;
        } else {
          _tmp = entity.inactive ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }
        if (entity.syncedAt == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.syncedAt);
        }
        final Integer _tmp_1;
        if (entity.synced == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.synced ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp_1);
        }
        final Integer _tmp_2;
        if (entity.deleted == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = entity.deleted ? 1 : 0;
        }
        if (_tmp_2 == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp_2);
        }
        if (entity.updatedAt == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.updatedAt);
        }
        if (entity.filterType == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.filterType);
        }
        if (entity.words == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.words);
        }
      }
    };
    this.__deletionAdapterOfFilter = new EntityDeletionOrUpdateAdapter<Filter>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `Filter` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final Filter entity) {
        if (entity.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.id);
        }
      }
    };
    this.__updateAdapterOfFilter = new EntityDeletionOrUpdateAdapter<Filter>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // UPDATE OR ABORT undoes just this statement on a constraint violation and throws, which
        // then rolls back the surrounding transaction.
        return "UPDATE OR ABORT `Filter` SET `id` = ?,`revision` = ?,`inactive` = ?,`syncedAt` = ?,`synced` = ?,`deleted` = ?,`updatedAt` = ?,`filterType` = ?,`words` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final Filter entity) {
        if (entity.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.id);
        }
        if (entity.revision == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.revision);
        }
        final Integer _tmp;
        if (entity.inactive == null) {
          _tmp = null;
        } else {
          _tmp = entity.inactive ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }
        if (entity.syncedAt == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.syncedAt);
        }
        final Integer _tmp_1;
        if (entity.synced == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.synced ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp_1);
        }
        final Integer _tmp_2;
        if (entity.deleted == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = entity.deleted ? 1 : 0;
        }
        if (_tmp_2 == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp_2);
        }
        if (entity.updatedAt == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.updatedAt);
        }
        if (entity.filterType == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.filterType);
        }
        if (entity.words == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.words);
        }
        // Parameter 10 is the WHERE id, bound from the same field as the SET id, so the key never
        // changes and a Filter whose id has no row updates nothing.
        if (entity.id == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.id);
        }
      }
    };
    // Same effect as the deletion adapter, but takes a bare id so callers need no Filter object.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM Filter WHERE id = ?";
        return _query;
      }
    };
    // No WHERE clause, so every row is removed and nothing is bound.
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM Filter";
        return _query;
      }
    };
  }

  @Override
  public long insert(final Filter item) {
    // Fails fast when called inside a suspending transaction, where this blocking call is not
    // allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new rowid, or -1 when OR IGNORE skipped the row because its id already exists.
      final long _result = __insertionAdapterOfFilter.insertAndReturnId(item);
      // Without this call endTransaction rolls back, so an exception from the insert leaves the
      // table untouched.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final List<? extends Filter> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One id per item in list order, with -1 for each skipped duplicate; inserting [a, b] where
      // b's id already exists yields [rowid of a, -1].
      final List<Long> _result = __insertionAdapterOfFilter.insertAndReturnIdsList(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Filter data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count from handle is discarded, so deleting a Filter with no matching row
      // is silent.
      __deletionAdapterOfFilter.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<? extends Filter> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every item shares one transaction, so an exception on any item undoes the deletes already
      // made for the others.
      __deletionAdapterOfFilter.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Filter data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFilter.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<? extends Filter> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every item shares one transaction; an ABORT on any item throws out of handleMultiple and
      // the finally rolls the whole batch back.
      __updateAdapterOfFilter.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void save(final Filter data) {
    // Begin and end calls made by whatever the parent's save invokes join this outer transaction,
    // so nothing is committed until this one ends successfully.
    __db.beginTransaction();
    try {
      super.save(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveAll(final List<? extends Filter> data) {
    __db.beginTransaction();
    try {
      // Wraps the whole list in one transaction, so a failure partway through leaves none of the
      // list saved.
      super.saveAll(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final String id) {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after endTransaction, so it returns
    // to the pool even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // A null id binds NULL, and since id = NULL is never true in SQL, this deletes nothing.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      // The affected-row count is ignored, so deleting an id that is not present is silent.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void clearTable() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearTable.release(_stmt);
    }
  }

  @Override
  public List<Filter> getAll() {
    final String _sql = "SELECT * FROM Filter";
    // Zero arguments because the query has no placeholders; the pooled query object is released in
    // finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false skips copying the cursor into memory, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws here
      // instead of yielding partly filled Filters.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "revision");
      final int _cursorIndexOfInactive = CursorUtil.getColumnIndexOrThrow(_cursor, "inactive");
      final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAt");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfFilterType = CursorUtil.getColumnIndexOrThrow(_cursor, "filterType");
      final int _cursorIndexOfWords = CursorUtil.getColumnIndexOrThrow(_cursor, "words");
      // Capacity is the row count, so the list does not grow while filling; an empty table gives
      // an empty list, not null.
      final List<Filter> _result = new ArrayList<Filter>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Filter _item;
        _item = new Filter();
        // Each column is checked for NULL first, since getString, getInt and getLong are not
        // defined to return null for a NULL value.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfRevision)) {
          _item.revision = null;
        } else {
          _item.revision = _cursor.getInt(_cursorIndexOfRevision);
        }
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfInactive)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfInactive);
        }
        final Boolean _tmp_1;
        if (_tmp == null) {
          _tmp_1 = null;
        } else {
          // Any nonzero integer reads as true, so stored 2 gives true and 0 gives false; NULL was
          // already kept as a null Boolean above.
          _tmp_1 = _tmp != 0;
        }
        _item.inactive = _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSyncedAt)) {
          _item.syncedAt = null;
        } else {
          _item.syncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
        }
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfSynced)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfSynced);
        }
        final Boolean _tmp_3;
        if (_tmp_2 == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _tmp_2 != 0;
        }
        _item.synced = _tmp_3;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfDeleted)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfDeleted);
        }
        final Boolean _tmp_5;
        if (_tmp_4 == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _tmp_4 != 0;
        }
        _item.deleted = _tmp_5;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _item.updatedAt = null;
        } else {
          _item.updatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        if (_cursor.isNull(_cursorIndexOfFilterType)) {
          _item.filterType = null;
        } else {
          _item.filterType = _cursor.getString(_cursorIndexOfFilterType);
        }
        if (_cursor.isNull(_cursorIndexOfWords)) {
          _item.words = null;
        } else {
          _item.words = _cursor.getString(_cursorIndexOfWords);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both the cursor and the pooled query are freed in finally, so an exception while mapping a
      // row still releases them.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Returns an empty list because every Filter field is a string, number or Boolean handled
    // directly above.
    return Collections.emptyList();
  }
}
