/*
 * Stores and reads ListMeta rows in SQLite through the RoomDatabase given to the constructor. The
 * constructor builds three entity adapters (insert, delete by id, whole-row update) and two
 * reusable statements (delete by an id value, delete every row). Each public write wraps one of
 * these in beginTransaction, setTransactionSuccessful and endTransaction, so an exception skips
 * the success mark and the write rolls back. save and saveAll wrap the parent class's own logic in
 * the same kind of transaction. getAll reads the whole table back into new ListMeta objects.
 */
package com.pridedex.note.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pridedex.note.models.ListMeta;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements ListMetaDao on the `ListMeta` table in the way of the other DAO implementations: each write runs
 * in its own transaction, and reads map each row field by field.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ListMetaDao_Impl extends ListMetaDao {
  // Database handle passed to every adapter and statement below; all transactions begin and end on
  // it.
  private final RoomDatabase __db;

  // Insert adapter, built once and reused by insert and insertAll.
  private final EntityInsertionAdapter<ListMeta> __insertionAdapterOfListMeta;

  // Deletes the row whose id equals the entity's id; used by delete and deleteAll.
  private final EntityDeletionOrUpdateAdapter<ListMeta> __deletionAdapterOfListMeta;

  // Rewrites every column of the row whose id matches the entity's id; used by update and
  // updateAll.
  private final EntityDeletionOrUpdateAdapter<ListMeta> __updateAdapterOfListMeta;

  // Statement for deleteById; Room reuses one compiled statement between calls while it isn't
  // already held.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public ListMetaDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfListMeta = new EntityInsertionAdapter<ListMeta>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE means a row that breaks a constraint, such as an id already in the table, is
        // skipped instead of throwing, and the stored row stays as it was.
        return "INSERT OR IGNORE INTO `ListMeta` (`id`,`content`,`synced`,`deleted`,`updatedAt`,`syncedAt`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ListMeta value) {
        // Parameter indexes 1 to 6 follow the column list in the query above, so a new column
        // needs its bind at the matching position.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.content == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.content);
        }
        // A Boolean is stored as 1 or 0, and a null Boolean becomes SQL NULL rather than 0, so the
        // three cases stay apart.
        final Integer _tmpSynced = value.synced == null ? null : (value.synced ? 1 : 0);
        if (_tmpSynced == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmpSynced);
        }
        final Integer _tmpDeleted = value.deleted == null ? null : (value.deleted ? 1 : 0);
        if (_tmpDeleted == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmpDeleted);
        }
        if (value.updatedAt == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.updatedAt);
        }
        if (value.syncedAt == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.syncedAt);
        }
      }
    };
    this.__deletionAdapterOfListMeta = new EntityDeletionOrUpdateAdapter<ListMeta>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ListMeta` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ListMeta value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
      }
    };
    this.__updateAdapterOfListMeta = new EntityDeletionOrUpdateAdapter<ListMeta>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure throw, so the caller never reaches
        // setTransactionSuccessful and the whole update or updateAll batch rolls back.
        return "UPDATE OR ABORT `ListMeta` SET `id` = ?,`content` = ?,`synced` = ?,`deleted` = ?,`updatedAt` = ?,`syncedAt` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ListMeta value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.content == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.content);
        }
        final Integer _tmpSynced = value.synced == null ? null : (value.synced ? 1 : 0);
        if (_tmpSynced == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmpSynced);
        }
        final Integer _tmpDeleted = value.deleted == null ? null : (value.deleted ? 1 : 0);
        if (_tmpDeleted == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmpDeleted);
        }
        if (value.updatedAt == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.updatedAt);
        }
        if (value.syncedAt == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.syncedAt);
        }
        // Parameter 7 is the WHERE id, bound from the same field as parameter 1, so the row keeps
        // its id; an entity whose id isn't in the table changes nothing and raises no error.
        if (value.id == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.id);
        }
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM ListMeta WHERE id = ?";
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: every row goes, whatever its synced or deleted flags.
        return "DELETE FROM ListMeta";
      }
    };
  }

  @Override
  public long insert(final ListMeta obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id, or -1 when OR IGNORE skipped the row.
      final long _result = __insertionAdapterOfListMeta.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final List<? extends ListMeta> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One id per input item in the same order, with -1 for each skipped item; all the inserts
      // share this one transaction.
      final List<Long> _result = __insertionAdapterOfListMeta.insertAndReturnIdsList(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ListMeta data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An entity whose id isn't stored deletes nothing, with no error.
      __deletionAdapterOfListMeta.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<? extends ListMeta> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete once per list item inside this one transaction, so either every delete
      // commits or, on an exception, none does.
      __deletionAdapterOfListMeta.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ListMeta data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfListMeta.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<? extends ListMeta> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Items are updated in turn; an abort on any one also rolls back the ones before it.
      __updateAdapterOfListMeta.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Whatever reads and writes the parent's save makes share this one transaction, so they commit
  // together or roll back together if it throws.
  @Override
  public void save(final ListMeta obj) {
    __db.beginTransaction();
    try {
      super.save(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The parent's saveAll runs wholly inside one transaction, so a failure partway rolls back the
  // items already written.
  @Override
  public void saveAll(final List<? extends ListMeta> list) {
    __db.beginTransaction();
    try {
      super.saveAll(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    // A null id binds SQL NULL, and since id = NULL is never true in SQL, the call then deletes
    // nothing.
    if (id == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, id);
    }
    // The parameter is bound before the transaction starts; the finally block ends the transaction
    // first and then hands the statement back for reuse, even on failure.
    __db.beginTransaction();
    try {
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

  // Returns an empty list, never null, when the table has no rows.
  @Override
  public List<ListMeta> getAll() {
    final String _sql = "SELECT * FROM ListMeta";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name once, before the loop, so the column order of SELECT * doesn't
      // matter; a missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAt");
      // Sized from getCount so the list doesn't regrow while filling.
      final List<ListMeta> _result = new ArrayList<ListMeta>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ListMeta _item = new ListMeta();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _item.content = null;
        } else {
          _item.content = _cursor.getString(_cursorIndexOfContent);
        }
        if (_cursor.isNull(_cursorIndexOfSynced)) {
          _item.synced = null;
        } else {
          // Any nonzero stored value reads back as true, e.g. 2 gives true and 0 gives false; NULL
          // stays null.
          _item.synced = _cursor.getInt(_cursorIndexOfSynced) != 0;
        }
        if (_cursor.isNull(_cursorIndexOfDeleted)) {
          _item.deleted = null;
        } else {
          _item.deleted = _cursor.getInt(_cursorIndexOfDeleted) != 0;
        }
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _item.updatedAt = null;
        } else {
          _item.updatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        if (_cursor.isNull(_cursorIndexOfSyncedAt)) {
          _item.syncedAt = null;
        } else {
          _item.syncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on both return and exception: the cursor is closed and the pooled query handed back.
      _cursor.close();
      _statement.release();
    }
  }

  // Empty list: none of these columns needs a TypeConverter, since Boolean, String and Long bind
  // directly.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
