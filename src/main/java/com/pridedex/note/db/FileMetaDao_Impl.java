/*
 * Stores and loads FileMeta records in the `FileMeta` SQLite table through Room. The constructor
 * builds reusable insert, delete and update adapters plus two shared raw statements, and every
 * write method wraps one of them in a begin/mark-successful/end transaction on the same database.
 * Reads look up the column positions by name once, then copy each cursor row into a new FileMeta.
 * Nullable Boolean flags are kept as 1, 0 or NULL, and nullable strings and Long values keep NULL,
 * so all three states of each field survive a write followed by a read.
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

import com.pridedex.note.models.FileMeta;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements FileMetaDao on the `FileMeta` table in the way of the other DAO implementations: each write runs
 * in its own transaction, and reads map each row field by field.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FileMetaDao_Impl extends FileMetaDao {
  // The database that every adapter, shared statement and transaction in this class is bound to.
  private final RoomDatabase __db;

  // Used by insert and insertAll. Its SQL uses INSERT OR IGNORE, so a row that breaks a table
  // constraint is skipped rather than raising an error.
  private final EntityInsertionAdapter<FileMeta> __insertionAdapterOfFileMeta;

  // Used by delete and deleteAll. It matches rows on `id` alone, so the other fields of the passed
  // object have no effect.
  private final EntityDeletionOrUpdateAdapter<FileMeta> __deletionAdapterOfFileMeta;

  // Used by update and updateAll. It rewrites all eight columns of the row whose `id` equals the
  // object's id.
  private final EntityDeletionOrUpdateAdapter<FileMeta> __updateAdapterOfFileMeta;

  // A pooled statement for deleteById. It is acquired and bound on each call, then released in a
  // finally block so the next call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // A pooled statement for clearTable, with the same acquire/release cycle as the deleteById
  // statement.
  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  // Only builds the adapter and statement objects and stores the database. No SQL runs against the
  // table until one of the methods below is called.
  public FileMetaDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFileMeta = new EntityInsertionAdapter<FileMeta>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes in bind below: id is 1 and so on up to
        // syncedAt at 8. A column added here needs a matching bind at the next index.
        return "INSERT OR IGNORE INTO `FileMeta` (`id`,`name`,`downloadURL`,`synced`,`deleted`,`updatedAt`,`createdAt`,`syncedAt`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileMeta value) {
        // Each nullable field is tested first so that a missing value is stored as SQL NULL and
        // not as a default.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.downloadURL == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.downloadURL);
        }
        // A Boolean becomes an Integer in three steps: true gives 1, false gives 0, and null stays
        // null and is bound as NULL. Reads turn this back with `!= 0`.
        final Integer _tmpSynced = value.synced == null ? null : (value.synced ? 1 : 0);
        if (_tmpSynced == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmpSynced);
        }
        final Integer _tmpDeleted = value.deleted == null ? null : (value.deleted ? 1 : 0);
        if (_tmpDeleted == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmpDeleted);
        }
        if (value.updatedAt == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.updatedAt);
        }
        if (value.createdAt == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.createdAt);
        }
        if (value.syncedAt == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.syncedAt);
        }
      }
    };
    this.__deletionAdapterOfFileMeta = new EntityDeletionOrUpdateAdapter<FileMeta>(__db) {
      @Override
      public String createQuery() {
        // A FileMeta with a null id binds NULL here. Because `id = NULL` is never true in SQL,
        // that delete removes nothing.
        return "DELETE FROM `FileMeta` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileMeta value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
      }
    };
    this.__updateAdapterOfFileMeta = new EntityDeletionOrUpdateAdapter<FileMeta>(__db) {
      @Override
      public String createQuery() {
        // There are nine placeholders: eight for the SET list in insert order and a ninth for the
        // WHERE key. UPDATE OR ABORT makes a constraint violation fail the statement, and the
        // enclosing transaction then rolls back.
        return "UPDATE OR ABORT `FileMeta` SET `id` = ?,`name` = ?,`downloadURL` = ?,`synced` = ?,`deleted` = ?,`updatedAt` = ?,`createdAt` = ?,`syncedAt` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileMeta value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.downloadURL == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.downloadURL);
        }
        final Integer _tmpSynced = value.synced == null ? null : (value.synced ? 1 : 0);
        if (_tmpSynced == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmpSynced);
        }
        final Integer _tmpDeleted = value.deleted == null ? null : (value.deleted ? 1 : 0);
        if (_tmpDeleted == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmpDeleted);
        }
        if (value.updatedAt == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.updatedAt);
        }
        if (value.createdAt == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.createdAt);
        }
        if (value.syncedAt == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.syncedAt);
        }
        // The id is bound a second time as the WHERE key. The row updated is therefore the one
        // whose stored id equals the object's current id, and `id` is rewritten to that same
        // value. An object whose id matches no row changes nothing.
        if (value.id == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.id);
        }
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes rows by key without needing a FileMeta object. It uses the same WHERE clause as
        // the deletion adapter.
        return "DELETE FROM FileMeta WHERE id = ?";
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so every row in the table is removed.
        return "DELETE FROM FileMeta";
      }
    };
  }

  // The transaction is committed only if setTransactionSuccessful runs. An exception skips that
  // call, and endTransaction in the finally block then rolls the insert back. The returned value
  // is the new row id, or -1 when OR IGNORE skipped the row.
  @Override
  public long insert(final FileMeta obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfFileMeta.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Every object in the list is inserted inside one transaction, so an exception part way through
  // leaves none of them written. The returned ids follow the list order, and any skipped row gives
  // -1 at its position.
  @Override
  public List<Long> insertAll(final List<? extends FileMeta> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfFileMeta.insertAndReturnIdsList(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // The row is matched by data.id only. The assertion rejects calls made while a suspending Room
  // transaction is open on this thread, before a blocking transaction is started.
  @Override
  public void delete(final FileMeta data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfFileMeta.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // All deletes share one transaction, so a failure on any element rolls back the deletes already
  // made for earlier elements.
  @Override
  public void deleteAll(final List<? extends FileMeta> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfFileMeta.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites every column of the row keyed by data.id. Fields that are null in the object
  // overwrite the stored values with NULL.
  @Override
  public void update(final FileMeta data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFileMeta.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Applies the single-row update to each element inside one transaction, so the whole list
  // commits or none of it does.
  @Override
  public void updateAll(final List<? extends FileMeta> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFileMeta.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps the superclass's save logic in a transaction on __db. Any writes it makes on that
  // database commit together, or all roll back if it throws.
  @Override
  public void save(final FileMeta obj) {
    __db.beginTransaction();
    try {
      super.save(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same wrapping as save, applied to the superclass's list version, so the whole batch commits or
  // rolls back as one unit.
  @Override
  public void saveAll(final List<? extends FileMeta> list) {
    __db.beginTransaction();
    try {
      super.saveAll(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The key is bound before the transaction opens. The statement is released after endTransaction,
  // inside the finally block, so it goes back to the pool even when the delete throws. A null id
  // binds NULL and deletes nothing.
  @Override
  public void deleteById(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    if (id == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  // Removes all rows in one transaction. The pooled statement is returned in the finally block
  // even on failure.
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

  // Returns every row, mapped field by field. An empty table gives an empty list, not null. The
  // query object comes from a pool, and the finally block closes the cursor and releases the
  // query.
  @Override
  public List<FileMeta> getAll() {
    final String _sql = "SELECT * FROM FileMeta";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column position is looked up by name once, before the loop, so the method does not
      // depend on the column order that `SELECT *` yields. A missing column throws here, before
      // any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDownloadURL = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadURL");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAt");
      // The list capacity is set to the cursor's row count, which avoids growing the list during
      // the loop.
      final List<FileMeta> _result = new ArrayList<FileMeta>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FileMeta _item = new FileMeta();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfDownloadURL)) {
          _item.downloadURL = null;
        } else {
          _item.downloadURL = _cursor.getString(_cursorIndexOfDownloadURL);
        }
        if (_cursor.isNull(_cursorIndexOfSynced)) {
          _item.synced = null;
        } else {
          // Any stored value other than 0 reads as true. For example, a stored 1 or 2 gives true,
          // a stored 0 gives false, and NULL was already handled above as null.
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
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _item.createdAt = null;
        } else {
          _item.createdAt = _cursor.getLong(_cursorIndexOfCreatedAt);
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
      _cursor.close();
      _statement.release();
    }
  }

  // Returns null when no row matches. If the cursor holds rows, only the first one is mapped.
  @Override
  public FileMeta getById(final String id) {
    final String _sql = "SELECT * FROM FileMeta Where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL. `id = NULL` never matches, so the method then returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDownloadURL = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadURL");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAt");
      final FileMeta _result;
      // moveToFirst returns false on an empty result, which chooses the null branch below.
      if (_cursor.moveToFirst()) {
        final FileMeta _item = new FileMeta();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfDownloadURL)) {
          _item.downloadURL = null;
        } else {
          _item.downloadURL = _cursor.getString(_cursorIndexOfDownloadURL);
        }
        if (_cursor.isNull(_cursorIndexOfSynced)) {
          _item.synced = null;
        } else {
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
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _item.createdAt = null;
        } else {
          _item.createdAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        if (_cursor.isNull(_cursorIndexOfSyncedAt)) {
          _item.syncedAt = null;
        } else {
          _item.syncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
        }
        _result = _item;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Selects rows whose stored flag is exactly 1. Rows with NULL are excluded, and so are rows with
  // another nonzero value, even though such rows would read back as synced = true.
  @Override
  public List<FileMeta> getAllSynced() {
    final String _sql = "SELECT * FROM FileMeta Where synced = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDownloadURL = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadURL");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAt");
      final List<FileMeta> _result = new ArrayList<FileMeta>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FileMeta _item = new FileMeta();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfDownloadURL)) {
          _item.downloadURL = null;
        } else {
          _item.downloadURL = _cursor.getString(_cursorIndexOfDownloadURL);
        }
        if (_cursor.isNull(_cursorIndexOfSynced)) {
          _item.synced = null;
        } else {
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
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _item.createdAt = null;
        } else {
          _item.createdAt = _cursor.getLong(_cursorIndexOfCreatedAt);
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
      _cursor.close();
      _statement.release();
    }
  }

  // Selects rows whose flag is exactly 0. A row with synced NULL appears in neither this list nor
  // getAllSynced.
  @Override
  public List<FileMeta> getAllUnSynced() {
    final String _sql = "SELECT * FROM FileMeta Where synced = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDownloadURL = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadURL");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAt");
      final List<FileMeta> _result = new ArrayList<FileMeta>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FileMeta _item = new FileMeta();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfDownloadURL)) {
          _item.downloadURL = null;
        } else {
          _item.downloadURL = _cursor.getString(_cursorIndexOfDownloadURL);
        }
        if (_cursor.isNull(_cursorIndexOfSynced)) {
          _item.synced = null;
        } else {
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
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _item.createdAt = null;
        } else {
          _item.createdAt = _cursor.getLong(_cursorIndexOfCreatedAt);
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
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every field is bound and read with the built-in string, long and
  // int calls above, so no type converter class is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
