/*
 * Stores and loads Organizer rows through the RoomDatabase given to the constructor. The
 * constructor builds every statement the class needs: one insert adapter, a delete adapter and an
 * update adapter that both match on `id`, and two reusable DELETE statements. Each write method
 * opens a transaction on that database, runs its statement, marks the transaction successful and
 * ends it in finally, so an exception rolls the work back. getAll turns every row back into an
 * Organizer. Nullable Booleans are stored as NULL, 1 or 0, and nullable Longs as NULL or the raw
 * number.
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

import com.pridedex.note.models.Organizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements OrganizerDao on the `Organizer` table in the way of the other DAO implementations: each write runs
 * in its own transaction, and reads map each row field by field.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OrganizerDao_Impl extends OrganizerDao {
  // The one database that owns all adapters and statements below. Its beginTransaction and
  // endTransaction surround every write, and getAll queries through it.
  private final RoomDatabase __db;

  // Insert adapter. Because of its OR IGNORE clause, a row that would break a constraint (for
  // example a duplicate in a unique column) is skipped without an error instead of aborting the
  // transaction.
  private final EntityInsertionAdapter<Organizer> __insertionAdapterOfOrganizer;

  // Delete adapter that matches rows by `id` only. Every other field of the object passed in is
  // ignored.
  private final EntityDeletionOrUpdateAdapter<Organizer> __deletionAdapterOfOrganizer;

  // Update adapter that rewrites all eight columns of the row whose `id` equals the object's id.
  private final EntityDeletionOrUpdateAdapter<Organizer> __updateAdapterOfOrganizer;

  // Shared compiled statement for deleteById. Each acquire must be followed by release so later
  // calls can reuse the statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Shared statement for clearTable, taken and returned in the same acquire/release pairing.
  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  // Only builds the adapters and statements. Each createQuery below supplies the SQL text when the
  // library compiles that statement.
  public OrganizerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOrganizer = new EntityInsertionAdapter<Organizer>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes bind indexes 1 to 8 in bind below. Adding or reordering a
        // column means changing both together.
        return "INSERT OR IGNORE INTO `Organizer` (`id`,`noteId`,`notebookId`,`synced`,`deleted`,`updatedAt`,`createdAt`,`syncedAt`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Organizer value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.noteId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.noteId);
        }
        if (value.notebookId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.notebookId);
        }
        // Three-state Boolean: null stays NULL, true becomes 1 and false becomes 0. This matches
        // getAll, which reads any non-zero value as true.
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
        // Timestamps are bound as raw longs with no conversion, so getAll returns exactly the
        // stored number.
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
    this.__deletionAdapterOfOrganizer = new EntityDeletionOrUpdateAdapter<Organizer>(__db) {
      @Override
      public String createQuery() {
        // With a null id the WHERE clause compares against NULL, which is never true in SQL, so no
        // row is deleted.
        return "DELETE FROM `Organizer` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Organizer value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
      }
    };
    this.__updateAdapterOfOrganizer = new EntityDeletionOrUpdateAdapter<Organizer>(__db) {
      @Override
      public String createQuery() {
        // The final placeholder repeats the id to find the row; because SET writes the same id
        // back, this update never changes the key. OR ABORT makes a constraint violation throw,
        // which skips setTransactionSuccessful, so the caller's transaction is rolled back.
        return "UPDATE OR ABORT `Organizer` SET `id` = ?,`noteId` = ?,`notebookId` = ?,`synced` = ?,`deleted` = ?,`updatedAt` = ?,`createdAt` = ?,`syncedAt` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Organizer value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.noteId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.noteId);
        }
        if (value.notebookId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.notebookId);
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
        // Index 9 is the WHERE value, taken from the same field as index 1. An object with a null
        // id matches no row, so nothing changes.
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
        return "DELETE FROM Organizer WHERE id = ?";
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM Organizer";
      }
    };
  }

  @Override
  public long insert(final Organizer obj) {
    // Fails at once if a suspending transaction is active on this thread, before any blocking
    // transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfOrganizer.insertAndReturnId(obj);
      // Reached only when the insert did not throw. Without this call, endTransaction would roll
      // the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final List<? extends Organizer> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfOrganizer.insertAndReturnIdsList(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Organizer data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfOrganizer.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<? extends Organizer> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfOrganizer.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Organizer data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfOrganizer.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<? extends Organizer> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfOrganizer.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void save(final Organizer obj) {
    __db.beginTransaction();
    try {
      super.save(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveAll(final List<? extends Organizer> list) {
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
      // Released after endTransaction, on success and on failure alike, so the shared statement is
      // free for the next caller.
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
  public List<Organizer> getAll() {
    final String _sql = "SELECT * FROM Organizer";
    // Acquired with zero arguments because the SQL has no placeholders. The pooled query object
    // goes back in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. A missing column throws here
      // instead of letting rows be read at the wrong positions.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteId");
      final int _cursorIndexOfNotebookId = CursorUtil.getColumnIndexOrThrow(_cursor, "notebookId");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAt");
      // Sized from the row count so the list never grows. An empty table yields an empty list, not
      // null.
      final List<Organizer> _result = new ArrayList<Organizer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Organizer _item = new Organizer();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfNoteId)) {
          _item.noteId = null;
        } else {
          _item.noteId = _cursor.getString(_cursorIndexOfNoteId);
        }
        if (_cursor.isNull(_cursorIndexOfNotebookId)) {
          _item.notebookId = null;
        } else {
          _item.notebookId = _cursor.getString(_cursorIndexOfNotebookId);
        }
        if (_cursor.isNull(_cursorIndexOfSynced)) {
          _item.synced = null;
        } else {
          // Any non-zero integer reads as true, so a stored 2 gives true and 0 gives false.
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
      // Closes the cursor and returns the query to its pool even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list. Every Organizer column is bound and read directly as a string or
  // integer, with no converter involved.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
