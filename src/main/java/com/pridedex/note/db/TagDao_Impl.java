/*
 * Reads and writes Tag rows in the given RoomDatabase. The constructor prepares one insert
 * adapter, delete and update adapters that match on `id`, and two shared DELETE statements. The
 * `notes` list is the one field that does not map straight to a column: the shared
 * ArrayListConverter turns it into a string with fromList when binding and back with toList when
 * reading. Every write runs its statement between beginTransaction and endTransaction, marking
 * success only after the statement returns, so an exception undoes it. getAll rebuilds each row
 * into a new Tag, with nullable Booleans stored as NULL, 1 or 0.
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

import com.pridedex.note.models.Tag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements TagDao on the `Tag` table in the way of the other DAO implementations: each write runs
 * in its own transaction, and reads map each row field by field.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TagDao_Impl extends TagDao {
  // The database shared by every adapter and statement in this class, and the owner of each
  // write's transaction.
  private final RoomDatabase __db;

  // Insert adapter with OR IGNORE, so a row breaking a constraint is skipped instead of throwing.
  private final EntityInsertionAdapter<Tag> __insertionAdapterOfTag;

  // One converter instance serves the insert and update bindings and getAll. Changing how it
  // encodes a list changes what is stored in the `notes` column and how existing rows read back.
  private final ArrayListConverter __arrayListConverter = new ArrayListConverter();

  // Delete adapter that matches only on `id`.
  private final EntityDeletionOrUpdateAdapter<Tag> __deletionAdapterOfTag;

  // Update adapter that rewrites all twelve columns of the row whose `id` equals the object's id.
  private final EntityDeletionOrUpdateAdapter<Tag> __updateAdapterOfTag;

  // Shared compiled statement for deleteById, always acquired and released in pairs.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Shared compiled statement for clearTable, used with the same pairing.
  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public TagDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTag = new EntityInsertionAdapter<Tag>(__db) {
      @Override
      public String createQuery() {
        // The twelve placeholders set bind indexes 1 to 12 in bind below. The update uses the same
        // order, plus the id at 13.
        return "INSERT OR IGNORE INTO `Tag` (`id`,`title`,`icon`,`notes`,`revision`,`inactive`,`synced`,`deleted`,`activatedAt`,`updatedAt`,`createdAt`,`syncedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tag value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.title);
        }
        if (value.icon == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.icon);
        }
        // The list is converted to a single string before binding. If fromList returns null, the
        // column is stored as NULL.
        final String _tmpNotes = __arrayListConverter.fromList(value.notes);
        if (_tmpNotes == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmpNotes);
        }
        // revision is a nullable integer bound as a long. getAll reads it back with getInt.
        if (value.revision == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.revision);
        }
        // Each of inactive, synced and deleted is a three-state Boolean: null becomes NULL, true
        // becomes 1 and false becomes 0.
        final Integer _tmpInactive = value.inactive == null ? null : (value.inactive ? 1 : 0);
        if (_tmpInactive == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmpInactive);
        }
        final Integer _tmpSynced = value.synced == null ? null : (value.synced ? 1 : 0);
        if (_tmpSynced == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmpSynced);
        }
        final Integer _tmpDeleted = value.deleted == null ? null : (value.deleted ? 1 : 0);
        if (_tmpDeleted == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmpDeleted);
        }
        // The four timestamps are bound as raw longs with no conversion, so they round-trip
        // unchanged.
        if (value.activatedAt == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.activatedAt);
        }
        if (value.updatedAt == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.updatedAt);
        }
        if (value.createdAt == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.createdAt);
        }
        if (value.syncedAt == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.syncedAt);
        }
      }
    };
    this.__deletionAdapterOfTag = new EntityDeletionOrUpdateAdapter<Tag>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Tag` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tag value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
      }
    };
    this.__updateAdapterOfTag = new EntityDeletionOrUpdateAdapter<Tag>(__db) {
      @Override
      public String createQuery() {
        // The thirteenth placeholder repeats the id to pick the row, so the key written by SET is
        // always the key matched. OR ABORT throws on a constraint violation, which rolls back the
        // caller's transaction.
        return "UPDATE OR ABORT `Tag` SET `id` = ?,`title` = ?,`icon` = ?,`notes` = ?,`revision` = ?,`inactive` = ?,`synced` = ?,`deleted` = ?,`activatedAt` = ?,`updatedAt` = ?,`createdAt` = ?,`syncedAt` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tag value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.title);
        }
        if (value.icon == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.icon);
        }
        // Same conversion as on insert, so updated and inserted rows use one encoding for `notes`.
        final String _tmpNotes = __arrayListConverter.fromList(value.notes);
        if (_tmpNotes == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmpNotes);
        }
        if (value.revision == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.revision);
        }
        final Integer _tmpInactive = value.inactive == null ? null : (value.inactive ? 1 : 0);
        if (_tmpInactive == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmpInactive);
        }
        final Integer _tmpSynced = value.synced == null ? null : (value.synced ? 1 : 0);
        if (_tmpSynced == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmpSynced);
        }
        final Integer _tmpDeleted = value.deleted == null ? null : (value.deleted ? 1 : 0);
        if (_tmpDeleted == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmpDeleted);
        }
        if (value.activatedAt == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.activatedAt);
        }
        if (value.updatedAt == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.updatedAt);
        }
        if (value.createdAt == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.createdAt);
        }
        if (value.syncedAt == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.syncedAt);
        }
        // WHERE value, bound from the same id as index 1. A null id matches nothing and leaves the
        // table as it was.
        if (value.id == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.id);
        }
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM Tag WHERE id = ?";
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM Tag";
      }
    };
  }

  @Override
  public long insert(final Tag obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfTag.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final List<? extends Tag> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfTag.insertAndReturnIdsList(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Tag data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTag.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<? extends Tag> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTag.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Tag data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTag.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<? extends Tag> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTag.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void save(final Tag obj) {
    __db.beginTransaction();
    try {
      super.save(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveAll(final List<? extends Tag> list) {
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
      // Released after the transaction ends, on both success and failure, so the next caller can
      // take the statement.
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
  public List<Tag> getAll() {
    final String _sql = "SELECT * FROM Tag";
    // No placeholders, so zero arguments. The pooled query is released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All twelve column positions are resolved by name before the loop, and a missing column
      // throws at once.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "revision");
      final int _cursorIndexOfInactive = CursorUtil.getColumnIndexOrThrow(_cursor, "inactive");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfActivatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "activatedAt");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAt");
      // Presized to the row count. An empty table returns an empty, non-null list.
      final List<Tag> _result = new ArrayList<Tag>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Tag _item = new Tag();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _item.icon = null;
        } else {
          _item.icon = _cursor.getString(_cursorIndexOfIcon);
        }
        // The raw column string is read first, with NULL read as null, and then handed to toList.
        // Whatever toList returns, including for null, is stored in notes as is.
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        _item.notes = __arrayListConverter.toList(_tmpNotes);
        if (_cursor.isNull(_cursorIndexOfRevision)) {
          _item.revision = null;
        } else {
          // revision is read with getInt into the nullable Integer, and is left null when the
          // column is NULL.
          _item.revision = _cursor.getInt(_cursorIndexOfRevision);
        }
        if (_cursor.isNull(_cursorIndexOfInactive)) {
          _item.inactive = null;
        } else {
          // Any non-zero value reads as true, so a stored 3 gives true and 0 gives false; the same
          // rule applies to synced and deleted below.
          _item.inactive = _cursor.getInt(_cursorIndexOfInactive) != 0;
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
        if (_cursor.isNull(_cursorIndexOfActivatedAt)) {
          _item.activatedAt = null;
        } else {
          // Timestamps are read back with getLong, matching the bindLong used on write.
          _item.activatedAt = _cursor.getLong(_cursorIndexOfActivatedAt);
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
      // The cursor is closed and the query returned to its pool even if a row fails to map.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list. The ArrayListConverter this class uses is created as its own field
  // rather than listed here.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
