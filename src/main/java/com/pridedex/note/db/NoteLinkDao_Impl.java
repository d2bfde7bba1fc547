/*
 * Moves NoteLink rows between SQLite and NoteLink objects for a Room database. Writes go through
 * insert, delete and update adapters and through shared delete statements, all built once in the
 * constructor and reused. Reads bind a key, walk a cursor and copy each row into a fresh NoteLink
 * in a new list. Every write runs in its own transaction that is marked successful only after the
 * statement returns, so an exception rolls it back. Every insert, update, delete and query method
 * first asserts that it is not inside a suspending transaction, then blocks the calling thread.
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

import com.pridedex.note.models.NoteLink;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NoteLinkDao_Impl extends NoteLinkDao {
  // The database that every adapter, statement and query here runs against. It also supplies the
  // begin, mark-successful and end calls that wrap each write.
  private final RoomDatabase __db;

  // Insert adapter whose statement skips a row that breaks a constraint instead of failing the
  // call.
  private final EntityInsertionAdapter<NoteLink> __insertionAdapterOfNoteLink;

  // Deletes by id alone, so the other fields of the passed NoteLink play no part in choosing the
  // row.
  private final EntityDeletionOrUpdateAdapter<NoteLink> __deletionAdapterOfNoteLink;

  // Rewrites all six columns of the row whose id equals the object's id.
  private final EntityDeletionOrUpdateAdapter<NoteLink> __updateAdapterOfNoteLink;

  // Shared statement that deletes every link of one note. It is acquired, bound and released on
  // each call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllByNoteId;

  // Shared statement with no parameters that removes every link carrying a file id.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllWithFileId;

  // Shared statement with no parameters that empties the NoteLink table.
  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public NoteLinkDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Each adapter and statement below only supplies its SQL and bindings. The shared statement
    // compiles that SQL when it is first acquired and reuses it after that.
    this.__insertionAdapterOfNoteLink = new EntityInsertionAdapter<NoteLink>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL for the insert, while any other id is written as
        // given. With OR IGNORE, a row that clashes with a constraint is skipped, and the returned
        // row id is then -1.
        return "INSERT OR IGNORE INTO `NoteLink` (`id`,`noteId`,`toNoteId`,`notebookId`,`fileId`,`tagId`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NoteLink value) {
        // Parameters are bound by position, in the column order of the query. A null String field
        // is bound as SQL NULL, because bindString does not accept null.
        stmt.bindLong(1, value.id);
        if (value.noteId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.noteId);
        }
        if (value.toNoteId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.toNoteId);
        }
        if (value.notebookId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.notebookId);
        }
        if (value.fileId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.fileId);
        }
        // The object's tagTitle field is stored in the tagId column.
        if (value.tagTitle == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.tagTitle);
        }
      }
    };
    this.__deletionAdapterOfNoteLink = new EntityDeletionOrUpdateAdapter<NoteLink>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `NoteLink` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NoteLink value) {
        // Only the primary key is bound. A NoteLink whose id matches no row deletes nothing and
        // raises no error.
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfNoteLink = new EntityDeletionOrUpdateAdapter<NoteLink>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation abort the statement and throw, so the surrounding
        // transaction is not marked successful.
        return "UPDATE OR ABORT `NoteLink` SET `id` = ?,`noteId` = ?,`toNoteId` = ?,`notebookId` = ?,`fileId` = ?,`tagId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NoteLink value) {
        stmt.bindLong(1, value.id);
        if (value.noteId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.noteId);
        }
        if (value.toNoteId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.toNoteId);
        }
        if (value.notebookId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.notebookId);
        }
        if (value.fileId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.fileId);
        }
        if (value.tagTitle == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.tagTitle);
        }
        // Parameter 7 is the WHERE key. It holds the same id as parameter 1, so the row keeps its
        // id while its other columns change.
        stmt.bindLong(7, value.id);
      }
    };
    this.__preparedStmtOfDeleteAllByNoteId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A null noteId becomes `noteId = NULL`, which SQL never treats as true, so that call
        // deletes no rows.
        final String _query = "DELETE FROM NoteLink WHERE noteId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllWithFileId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches rows by the file id column alone, whatever note or notebook they belong to.
        final String _query = "DELETE FROM NoteLink WHERE fileId IS NOT NULL";
        return _query;
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM NoteLink";
        return _query;
      }
    };
  }

  @Override
  public long insert(final NoteLink obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id, or -1 when OR IGNORE skipped the row.
      long _result = __insertionAdapterOfNoteLink.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final List<? extends NoteLink> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one id per input item, in input order. For two links where the second clashes, the
      // result is the first row's id followed by -1.
      List<Long> _result = __insertionAdapterOfNoteLink.insertAndReturnIdsList(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final NoteLink data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of deleted rows is not returned to the caller.
      __deletionAdapterOfNoteLink.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<? extends NoteLink> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All deletes share one transaction, so an exception on any item also undoes the items
      // already deleted.
      __deletionAdapterOfNoteLink.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final NoteLink data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // When the id matches no row, no row changes. A constraint failure throws and rolls the
      // update back.
      __updateAdapterOfNoteLink.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<? extends NoteLink> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each item is updated in turn inside one transaction, so a failure on a later item also
      // undoes the earlier ones.
      __updateAdapterOfNoteLink.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void save(final NoteLink obj) {
    __db.beginTransaction();
    try {
      // Whatever writes the parent save makes run inside this transaction, so they commit together
      // or not at all.
      super.save(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveAll(final List<? extends NoteLink> list) {
    __db.beginTransaction();
    try {
      // Same as save, but every item handled by the parent saveAll shares one transaction.
      super.saveAll(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllByNoteId(final String noteId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction starts. Passing null binds SQL
    // NULL, and that matches no row.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllByNoteId.acquire();
    int _argIndex = 1;
    if (noteId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, noteId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally, after the transaction ends, so the shared statement becomes free
      // again even when the delete throws.
      __preparedStmtOfDeleteAllByNoteId.release(_stmt);
    }
  }

  @Override
  public void deleteAllWithFileId() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllWithFileId.acquire();
    __db.beginTransaction();
    try {
      // Deletes every row whose fileId is not NULL. Rows without a file id stay.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllWithFileId.release(_stmt);
    }
  }

  @Override
  public void clearTable() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
    __db.beginTransaction();
    try {
      // Removes every row but keeps the table itself.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearTable.release(_stmt);
    }
  }

  @Override
  public List<NoteLink> getAllByNoteId(final String noteId) {
    final String _sql = "SELECT * FROM NoteLink WHERE noteId = ?";
    // Takes a pooled query object sized for one argument. It goes back to the pool in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (noteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, noteId);
    }
    __db.assertNotSuspendingTransaction();
    // The query runs outside any transaction. The null argument means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. A missing column throws
      // here, before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteId");
      final int _cursorIndexOfToNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "toNoteId");
      final int _cursorIndexOfNotebookId = CursorUtil.getColumnIndexOrThrow(_cursor, "notebookId");
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
      final int _cursorIndexOfTagTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "tagId");
      // Capacity comes from the row count. With no matching rows the method returns an empty list,
      // never null.
      final List<NoteLink> _result = new ArrayList<NoteLink>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NoteLink _item;
        _item = new NoteLink();
        // The id column is read as an int.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfNoteId)) {
          _item.noteId = null;
        } else {
          _item.noteId = _cursor.getString(_cursorIndexOfNoteId);
        }
        if (_cursor.isNull(_cursorIndexOfToNoteId)) {
          _item.toNoteId = null;
        } else {
          _item.toNoteId = _cursor.getString(_cursorIndexOfToNoteId);
        }
        if (_cursor.isNull(_cursorIndexOfNotebookId)) {
          _item.notebookId = null;
        } else {
          _item.notebookId = _cursor.getString(_cursorIndexOfNotebookId);
        }
        if (_cursor.isNull(_cursorIndexOfFileId)) {
          _item.fileId = null;
        } else {
          _item.fileId = _cursor.getString(_cursorIndexOfFileId);
        }
        // The tagId column is copied into tagTitle, the same pairing used by the insert and update
        // bindings.
        if (_cursor.isNull(_cursorIndexOfTagTitle)) {
          _item.tagTitle = null;
        } else {
          _item.tagTitle = _cursor.getString(_cursorIndexOfTagTitle);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NoteLink> getAllByNotebookId(final String notebookId) {
    // Returns the links whose notebookId equals the argument. A null argument matches nothing and
    // gives an empty list.
    final String _sql = "SELECT * FROM NoteLink WHERE notebookId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (notebookId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, notebookId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteId");
      final int _cursorIndexOfToNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "toNoteId");
      final int _cursorIndexOfNotebookId = CursorUtil.getColumnIndexOrThrow(_cursor, "notebookId");
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
      final int _cursorIndexOfTagTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "tagId");
      final List<NoteLink> _result = new ArrayList<NoteLink>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NoteLink _item;
        _item = new NoteLink();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfNoteId)) {
          _item.noteId = null;
        } else {
          _item.noteId = _cursor.getString(_cursorIndexOfNoteId);
        }
        if (_cursor.isNull(_cursorIndexOfToNoteId)) {
          _item.toNoteId = null;
        } else {
          _item.toNoteId = _cursor.getString(_cursorIndexOfToNoteId);
        }
        if (_cursor.isNull(_cursorIndexOfNotebookId)) {
          _item.notebookId = null;
        } else {
          _item.notebookId = _cursor.getString(_cursorIndexOfNotebookId);
        }
        if (_cursor.isNull(_cursorIndexOfFileId)) {
          _item.fileId = null;
        } else {
          _item.fileId = _cursor.getString(_cursorIndexOfFileId);
        }
        if (_cursor.isNull(_cursorIndexOfTagTitle)) {
          _item.tagTitle = null;
        } else {
          _item.tagTitle = _cursor.getString(_cursorIndexOfTagTitle);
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
  public List<NoteLink> getLinksToNoteId(final String toNoteId) {
    // Finds links that point at the given note through toNoteId, the reverse of getAllByNoteId. A
    // null argument gives an empty list.
    final String _sql = "SELECT * FROM NoteLink WHERE toNoteId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (toNoteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, toNoteId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteId");
      final int _cursorIndexOfToNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "toNoteId");
      final int _cursorIndexOfNotebookId = CursorUtil.getColumnIndexOrThrow(_cursor, "notebookId");
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
      final int _cursorIndexOfTagTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "tagId");
      final List<NoteLink> _result = new ArrayList<NoteLink>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NoteLink _item;
        _item = new NoteLink();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfNoteId)) {
          _item.noteId = null;
        } else {
          _item.noteId = _cursor.getString(_cursorIndexOfNoteId);
        }
        if (_cursor.isNull(_cursorIndexOfToNoteId)) {
          _item.toNoteId = null;
        } else {
          _item.toNoteId = _cursor.getString(_cursorIndexOfToNoteId);
        }
        if (_cursor.isNull(_cursorIndexOfNotebookId)) {
          _item.notebookId = null;
        } else {
          _item.notebookId = _cursor.getString(_cursorIndexOfNotebookId);
        }
        if (_cursor.isNull(_cursorIndexOfFileId)) {
          _item.fileId = null;
        } else {
          _item.fileId = _cursor.getString(_cursorIndexOfFileId);
        }
        if (_cursor.isNull(_cursorIndexOfTagTitle)) {
          _item.tagTitle = null;
        } else {
          _item.tagTitle = _cursor.getString(_cursorIndexOfTagTitle);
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
  public List<NoteLink> getAllNonNullTags() {
    // Uses no arguments. It returns every row whose tagId column holds a value, whatever its note.
    final String _sql = "SELECT * FROM NoteLink WHERE tagId IS NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteId");
      final int _cursorIndexOfToNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "toNoteId");
      final int _cursorIndexOfNotebookId = CursorUtil.getColumnIndexOrThrow(_cursor, "notebookId");
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
      final int _cursorIndexOfTagTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "tagId");
      final List<NoteLink> _result = new ArrayList<NoteLink>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NoteLink _item;
        _item = new NoteLink();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfNoteId)) {
          _item.noteId = null;
        } else {
          _item.noteId = _cursor.getString(_cursorIndexOfNoteId);
        }
        if (_cursor.isNull(_cursorIndexOfToNoteId)) {
          _item.toNoteId = null;
        } else {
          _item.toNoteId = _cursor.getString(_cursorIndexOfToNoteId);
        }
        if (_cursor.isNull(_cursorIndexOfNotebookId)) {
          _item.notebookId = null;
        } else {
          _item.notebookId = _cursor.getString(_cursorIndexOfNotebookId);
        }
        if (_cursor.isNull(_cursorIndexOfFileId)) {
          _item.fileId = null;
        } else {
          _item.fileId = _cursor.getString(_cursorIndexOfFileId);
        }
        if (_cursor.isNull(_cursorIndexOfTagTitle)) {
          _item.tagTitle = null;
        } else {
          _item.tagTitle = _cursor.getString(_cursorIndexOfTagTitle);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns no converters, since each column here is read and written as a plain integer or
  // String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
