/*
 * Stores and reads NoteHistory rows, each one revision of a note's HTML held as a BLOB and picked
 * out by noteId together with revision. The constructor builds insert, delete and whole-row update
 * adapters keyed on that pair, plus three reusable statements that delete one revision, all
 * revisions of a note, or every row. Each write wraps its adapter or statement in a transaction on
 * the shared RoomDatabase, so an exception rolls it back; save and saveAll wrap the parent class's
 * logic the same way. The two reads split listing from content: getHistoriesByNoteId returns
 * revisions without their HTML, and getHTMLData fetches the bytes of one revision.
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

import com.pridedex.note.models.NoteHistory;
import com.pridedex.note.models.NoteHistoryLite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements NoteHistoryDao on the `NoteHistory` table in the way of the other DAO implementations: each write runs
 * in its own transaction, and reads map each row field by field.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NoteHistoryDao_Impl extends NoteHistoryDao {
  // Database handle passed to every adapter and statement below.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NoteHistory> __insertionAdapterOfNoteHistory;

  private final EntityDeletionOrUpdateAdapter<NoteHistory> __deletionAdapterOfNoteHistory;

  private final EntityDeletionOrUpdateAdapter<NoteHistory> __updateAdapterOfNoteHistory;

  // Statement for the delete(String, int) overload, separate from the entity delete adapter though
  // it runs the same WHERE.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Statement that removes every revision of one note.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByNoteId;

  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public NoteHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNoteHistory = new EntityInsertionAdapter<NoteHistory>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE: a row that breaks a constraint is skipped and the stored row kept as it was,
        // and insertAndReturnId then gives -1 for it.
        return "INSERT OR IGNORE INTO `NoteHistory` (`noteId`,`revision`,`updatedAt`,`htmlData`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NoteHistory value) {
        if (value.noteId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.noteId);
        }
        // revision and updatedAt are boxed, so either may be null; a null binds SQL NULL, not 0.
        if (value.revision == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.revision);
        }
        if (value.updatedAt == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.updatedAt);
        }
        if (value.htmlData == null) {
          stmt.bindNull(4);
        } else {
          // The HTML goes in as raw bytes, so no text encoding is applied here.
          stmt.bindBlob(4, value.htmlData);
        }
      }
    };
    this.__deletionAdapterOfNoteHistory = new EntityDeletionOrUpdateAdapter<NoteHistory>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on noteId and revision together; deleting one revision leaves the
        // note's other revisions in place.
        return "DELETE FROM `NoteHistory` WHERE `noteId` = ? AND `revision` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NoteHistory value) {
        if (value.noteId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.noteId);
        }
        if (value.revision == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.revision);
        }
      }
    };
    this.__updateAdapterOfNoteHistory = new EntityDeletionOrUpdateAdapter<NoteHistory>(__db) {
      @Override
      public String createQuery() {
        // Both key columns appear in SET and again in WHERE, so the row keeps its key; OR ABORT
        // makes a constraint failure throw, and the transaction then rolls back.
        return "UPDATE OR ABORT `NoteHistory` SET `noteId` = ?,`revision` = ?,`updatedAt` = ?,`htmlData` = ? WHERE `noteId` = ? AND `revision` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NoteHistory value) {
        if (value.noteId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.noteId);
        }
        if (value.revision == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.revision);
        }
        if (value.updatedAt == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.updatedAt);
        }
        if (value.htmlData == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindBlob(4, value.htmlData);
        }
        // Parameters 5 and 6 repeat 1 and 2 for the WHERE clause; an entity whose pair isn't
        // stored updates nothing, with no error.
        if (value.noteId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.noteId);
        }
        if (value.revision == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.revision);
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM NoteHistory WHERE noteId = ? AND revision = ?";
      }
    };
    this.__preparedStmtOfDeleteByNoteId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM NoteHistory WHERE noteId = ?";
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM NoteHistory";
      }
    };
  }

  @Override
  public long insert(final NoteHistory obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id, or -1 when OR IGNORE skipped the row.
      final long _result = __insertionAdapterOfNoteHistory.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final List<? extends NoteHistory> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One id per input item in order, -1 for each skipped one; all the inserts share this one
      // transaction.
      final List<Long> _result = __insertionAdapterOfNoteHistory.insertAndReturnIdsList(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final NoteHistory data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfNoteHistory.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<? extends NoteHistory> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One delete per item within this transaction, so all commit or, on an exception, none do.
      __deletionAdapterOfNoteHistory.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final NoteHistory data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfNoteHistory.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<? extends NoteHistory> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Items are updated in turn; an abort on one rolls back those before it.
      __updateAdapterOfNoteHistory.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Whatever the parent's save does runs in this one transaction and commits only if it returns
  // without throwing.
  @Override
  public void save(final NoteHistory obj) {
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
  public void saveAll(final List<? extends NoteHistory> list) {
    __db.beginTransaction();
    try {
      super.saveAll(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the same row as the entity delete, but from plain values; revision is a primitive int,
  // so it is always bound and never NULL.
  @Override
  public void delete(final String noteId, final int revision) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    // A null noteId binds SQL NULL, and noteId = NULL is never true, so nothing is deleted.
    if (noteId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, noteId);
    }
    _stmt.bindLong(2, revision);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // Ends the transaction first, then hands the statement back for reuse; both run even when
      // the delete throws.
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  // Removes every revision of the note, e.g. revisions 1, 2 and 3 all go; a note with none is left
  // as it is, without error.
  @Override
  public void deleteByNoteId(final String noteId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByNoteId.acquire();
    if (noteId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, noteId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByNoteId.release(_stmt);
    }
  }

  // Deletes every row of every note.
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
  public List<NoteHistoryLite> getHistoriesByNoteId(final String noteId) {
    // htmlData is left out of the SELECT so listing a note's revisions doesn't load each stored
    // HTML blob; rows come back by revision, e.g. stored 3, 1, 2 return as 1, 2, 3.
    final String _sql = "SELECT noteId, revision, updatedAt FROM NoteHistory WHERE noteId = ? ORDER BY revision ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (noteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, noteId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name once, before the loop; a missing column throws.
      final int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteId");
      final int _cursorIndexOfRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "revision");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      // An empty list, not null, when the note has no revisions or noteId is null.
      final List<NoteHistoryLite> _result = new ArrayList<NoteHistoryLite>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NoteHistoryLite _item = new NoteHistoryLite();
        if (_cursor.isNull(_cursorIndexOfNoteId)) {
          _item.noteId = null;
        } else {
          _item.noteId = _cursor.getString(_cursorIndexOfNoteId);
        }
        if (_cursor.isNull(_cursorIndexOfRevision)) {
          _item.revision = null;
        } else {
          // getInt narrows the stored integer to a Java int, matching the int revision that the
          // delete overload and getHTMLData take.
          _item.revision = _cursor.getInt(_cursorIndexOfRevision);
        }
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _item.updatedAt = null;
        } else {
          _item.updatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public byte[] getHTMLData(final String noteId, final int revision) {
    final String _sql = "SELECT htmlData FROM NoteHistory WHERE noteId = ? AND revision = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (noteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, noteId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, revision);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Null when that note has no such revision.
      final byte[] _result;
      // Only the first row is read; a row whose htmlData is NULL also gives null, so null alone
      // doesn't show whether the revision exists.
      if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
        _result = _cursor.getBlob(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on return and on exception: the cursor is closed and the pooled query released.
      _cursor.close();
      _statement.release();
    }
  }

  // Empty list: no column here needs a TypeConverter, with byte[] binding straight to a BLOB.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
