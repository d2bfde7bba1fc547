/*
 * Maps rows of the SQLite table Note to and from the NoteContent and Note model objects through
 * Android Room. The constructor builds fixed statement objects once, and the DAO methods below
 * reuse them. Writes bind object fields to numbered placeholders, each in its own transaction.
 * Reads walk a Cursor and copy each column back into a fresh object. Nullable Boolean fields are
 * stored as NULL, 0 or 1, and read back as null, false or true.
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

import com.pridedex.note.models.Note;
import com.pridedex.note.models.NoteContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Concrete DAO backed by a single RoomDatabase. Every statement and adapter field is created in
 * the constructor, so an instance is ready as soon as it is built and holds no other mutable
 * state.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NoteDao_Impl extends NoteDao {
  // Database that owns every connection, transaction and query used here. All adapters and shared
  // statements are bound to this same instance.
  private final RoomDatabase __db;

  // Insert statement for full NoteContent rows. It is reused across calls, so its bind order must
  // keep matching its column list.
  private final EntityInsertionAdapter<NoteContent> __insertionAdapterOfNoteContent;

  // Delete statement that keys on the id column alone and reads no other field of the object.
  private final EntityDeletionOrUpdateAdapter<NoteContent> __deletionAdapterOfNoteContent;

  // Full-row update for NoteContent, including the html and text columns.
  private final EntityDeletionOrUpdateAdapter<NoteContent> __updateAdapterOfNoteContent;

  // Update statement fed by a Note object, which writes every column except html and text.
  private final EntityDeletionOrUpdateAdapter<Note> __updateAdapterOfNoteAsNoteContent;

  // Reusable compiled statement for deleteById. It is acquired and released on each call, never
  // held between calls.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Reusable compiled statement for clearTable, handled the same way as the deleteById statement.
  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  // Only builds the statement objects and runs no SQL, so it is cheap. The database is touched
  // when a DAO method first uses one of them.
  public NoteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // bind is called once per object written, with the placeholders numbered 1 to 22 in the same
    // order as the column list in createQuery.
    this.__insertionAdapterOfNoteContent = new EntityInsertionAdapter<NoteContent>(__db) {
      @Override
      public String createQuery() {
        // With OR IGNORE, a row that clashes with an existing key or constraint is skipped
        // silently instead of raising an error, so inserting an existing id leaves the stored row
        // unchanged.
        return "INSERT OR IGNORE INTO `Note` (`html`,`text`,`id`,`firstImage`,`filesCount`,`highlighted`,`bookmarked`,`pinned`,`synced`,`trashed`,`deleted`,`updatedAt`,`createdAt`,`syncedAt`,`revision`,`shared`,`shareId`,`shareHash`,`isTemplate`,`title`,`summary`,`hasTodo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NoteContent value) {
        // html and text are read through getters while the remaining fields are read directly.
        // Each null value is bound as SQL NULL rather than skipped, so the placeholder count stays
        // at 22.
        if (value.getHtml() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getHtml());
        }
        if (value.getText() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getText());
        }
        // The id goes to slot 3 because the column list puts html and text first. A null id is
        // bound as NULL and lands in the row as given.
        if (value.id == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.id);
        }
        if (value.firstImage == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.firstImage);
        }
        // filesCount is an Integer that is unboxed and widened to long for bindLong. The null
        // check must come first, or unboxing a null would throw.
        if (value.filesCount == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.filesCount);
        }
        final Integer _tmp;
        // Three-state mapping: null is bound as NULL, true as 1 and false as 0. For example,
        // highlighted = Boolean.FALSE binds 0 at slot 6. The same pattern repeats for bookmarked,
        // pinned, synced, trashed, deleted, shared and isTemplate.
        _tmp = value.highlighted == null ? null : (value.highlighted ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        final Integer _tmp_1;
        _tmp_1 = value.bookmarked == null ? null : (value.bookmarked ? 1 : 0);
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
        final Integer _tmp_2;
        _tmp_2 = value.pinned == null ? null : (value.pinned ? 1 : 0);
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_2);
        }
        final Integer _tmp_3;
        _tmp_3 = value.synced == null ? null : (value.synced ? 1 : 0);
        if (_tmp_3 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_3);
        }
        final Integer _tmp_4;
        _tmp_4 = value.trashed == null ? null : (value.trashed ? 1 : 0);
        if (_tmp_4 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_4);
        }
        final Integer _tmp_5;
        _tmp_5 = value.deleted == null ? null : (value.deleted ? 1 : 0);
        if (_tmp_5 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_5);
        }
        // The updatedAt, createdAt and syncedAt values are bound as 64-bit integers without
        // conversion, so whatever unit the caller uses is stored unchanged.
        if (value.updatedAt == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.updatedAt);
        }
        if (value.createdAt == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.createdAt);
        }
        if (value.syncedAt == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.syncedAt);
        }
        if (value.revision == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.revision);
        }
        final Integer _tmp_6;
        // shared uses the same NULL/0/1 mapping as the earlier flags, but at slot 16, between
        // revision and shareId.
        _tmp_6 = value.shared == null ? null : (value.shared ? 1 : 0);
        if (_tmp_6 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_6);
        }
        if (value.shareId == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.shareId);
        }
        if (value.shareHash == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.shareHash);
        }
        final Integer _tmp_7;
        _tmp_7 = value.isTemplate == null ? null : (value.isTemplate ? 1 : 0);
        if (_tmp_7 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_7);
        }
        if (value.title == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.title);
        }
        if (value.summary == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.summary);
        }
        // hasTodo is a primitive boolean with no null case, so slot 22 always receives 0 or 1.
        final int _tmp_8;
        _tmp_8 = value.hasTodo ? 1 : 0;
        stmt.bindLong(22, _tmp_8);
      }
    };
    // Built on EntityDeletionOrUpdateAdapter, whose handle and handleMultiple run this statement
    // once per object.
    this.__deletionAdapterOfNoteContent = new EntityDeletionOrUpdateAdapter<NoteContent>(__db) {
      @Override
      public String createQuery() {
        // Only the id placeholder is used. Two NoteContent objects with the same id delete the
        // same row.
        return "DELETE FROM `Note` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NoteContent value) {
        // A null id is bound as NULL, and in SQL `id = NULL` is never true, so such an object
        // deletes nothing.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
      }
    };
    // Rewrites every column of the row whose id matches. Slots 1 to 22 follow the same order as
    // the insert, and slot 23 feeds the WHERE clause.
    this.__updateAdapterOfNoteContent = new EntityDeletionOrUpdateAdapter<NoteContent>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure stop this statement with an exception. The enclosing
        // DAO method then skips setTransactionSuccessful, so the transaction rolls back.
        return "UPDATE OR ABORT `Note` SET `html` = ?,`text` = ?,`id` = ?,`firstImage` = ?,`filesCount` = ?,`highlighted` = ?,`bookmarked` = ?,`pinned` = ?,`synced` = ?,`trashed` = ?,`deleted` = ?,`updatedAt` = ?,`createdAt` = ?,`syncedAt` = ?,`revision` = ?,`shared` = ?,`shareId` = ?,`shareHash` = ?,`isTemplate` = ?,`title` = ?,`summary` = ?,`hasTodo` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NoteContent value) {
        // Slots 1 to 22 repeat the insert adapter's bindings exactly. Any column added to the SET
        // list must be bound here in the same position.
        if (value.getHtml() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getHtml());
        }
        if (value.getText() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getText());
        }
        if (value.id == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.id);
        }
        if (value.firstImage == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.firstImage);
        }
        if (value.filesCount == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.filesCount);
        }
        final Integer _tmp;
        _tmp = value.highlighted == null ? null : (value.highlighted ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        final Integer _tmp_1;
        _tmp_1 = value.bookmarked == null ? null : (value.bookmarked ? 1 : 0);
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
        final Integer _tmp_2;
        _tmp_2 = value.pinned == null ? null : (value.pinned ? 1 : 0);
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_2);
        }
        final Integer _tmp_3;
        _tmp_3 = value.synced == null ? null : (value.synced ? 1 : 0);
        if (_tmp_3 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_3);
        }
        final Integer _tmp_4;
        _tmp_4 = value.trashed == null ? null : (value.trashed ? 1 : 0);
        if (_tmp_4 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_4);
        }
        final Integer _tmp_5;
        _tmp_5 = value.deleted == null ? null : (value.deleted ? 1 : 0);
        if (_tmp_5 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_5);
        }
        if (value.updatedAt == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.updatedAt);
        }
        if (value.createdAt == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.createdAt);
        }
        if (value.syncedAt == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.syncedAt);
        }
        if (value.revision == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.revision);
        }
        final Integer _tmp_6;
        _tmp_6 = value.shared == null ? null : (value.shared ? 1 : 0);
        if (_tmp_6 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_6);
        }
        if (value.shareId == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.shareId);
        }
        if (value.shareHash == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.shareHash);
        }
        final Integer _tmp_7;
        _tmp_7 = value.isTemplate == null ? null : (value.isTemplate ? 1 : 0);
        if (_tmp_7 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_7);
        }
        if (value.title == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.title);
        }
        if (value.summary == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.summary);
        }
        final int _tmp_8;
        _tmp_8 = value.hasTodo ? 1 : 0;
        stmt.bindLong(22, _tmp_8);
        // The id is bound a second time, at slot 23, for the WHERE clause. For example, id "a"
        // sets id = "a" where id = "a", so the key stays the same and the matching row is found.
        if (value.id == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.id);
        }
      }
    };
    // Same as the full update, but the input is a Note and the html and text columns are left out
    // of the SET list, so they keep whatever value is stored.
    this.__updateAdapterOfNoteAsNoteContent = new EntityDeletionOrUpdateAdapter<Note>(__db) {
      @Override
      public String createQuery() {
        // 20 SET placeholders plus 1 WHERE placeholder gives 21 slots. An id with no matching row
        // updates nothing and raises no error.
        return "UPDATE OR ABORT `Note` SET `id` = ?,`firstImage` = ?,`filesCount` = ?,`highlighted` = ?,`bookmarked` = ?,`pinned` = ?,`synced` = ?,`trashed` = ?,`deleted` = ?,`updatedAt` = ?,`createdAt` = ?,`syncedAt` = ?,`revision` = ?,`shared` = ?,`shareId` = ?,`shareHash` = ?,`isTemplate` = ?,`title` = ?,`summary` = ?,`hasTodo` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Note value) {
        // Slot numbers here are two lower than in the NoteContent adapters because html and text
        // are missing. For example, highlighted is slot 4 here but slot 6 there.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.firstImage == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.firstImage);
        }
        if (value.filesCount == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.filesCount);
        }
        final Integer _tmp;
        _tmp = value.highlighted == null ? null : (value.highlighted ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        final Integer _tmp_1;
        _tmp_1 = value.bookmarked == null ? null : (value.bookmarked ? 1 : 0);
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        final Integer _tmp_2;
        _tmp_2 = value.pinned == null ? null : (value.pinned ? 1 : 0);
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_2);
        }
        final Integer _tmp_3;
        _tmp_3 = value.synced == null ? null : (value.synced ? 1 : 0);
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_3);
        }
        final Integer _tmp_4;
        _tmp_4 = value.trashed == null ? null : (value.trashed ? 1 : 0);
        if (_tmp_4 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_4);
        }
        final Integer _tmp_5;
        _tmp_5 = value.deleted == null ? null : (value.deleted ? 1 : 0);
        if (_tmp_5 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_5);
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
        if (value.revision == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.revision);
        }
        final Integer _tmp_6;
        _tmp_6 = value.shared == null ? null : (value.shared ? 1 : 0);
        if (_tmp_6 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_6);
        }
        if (value.shareId == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.shareId);
        }
        if (value.shareHash == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.shareHash);
        }
        final Integer _tmp_7;
        _tmp_7 = value.isTemplate == null ? null : (value.isTemplate ? 1 : 0);
        if (_tmp_7 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_7);
        }
        if (value.title == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.title);
        }
        if (value.summary == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.summary);
        }
        final int _tmp_8;
        _tmp_8 = value.hasTodo ? 1 : 0;
        stmt.bindLong(20, _tmp_8);
        // The WHERE id is slot 21 here, against slot 23 in the full update.
        if (value.id == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.id);
        }
      }
    };
    // A SharedSQLiteStatement compiles its query once and lends the statement out through
    // acquire/release, so repeated deletes reuse the same compiled object.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Single-parameter delete, matching rows by id alone.
        final String _query = "DELETE FROM Note WHERE id = ?";
        return _query;
      }
    };
    // Unlike the shared statement above, this one has no parameters and removes every row of Note.
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Note";
        return _query;
      }
    };
  }

  // Inserts one row inside its own transaction and returns its row id. Because the insert uses OR
  // IGNORE, a skipped row yields -1 rather than an exception.
  @Override
  public long insert(final NoteContent obj) {
    // Blocking DAO calls are rejected while a suspending Room transaction is active, so this call
    // cannot interleave with one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId binds obj, executes the statement and returns the new rowid, or -1 when
      // the row was ignored.
      long _result = __insertionAdapterOfNoteContent.insertAndReturnId(obj);
      // Marks the transaction for commit. If the insert throws, this line is skipped and
      // endTransaction in the finally block rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts the objects in list order within one transaction, so either every non-ignored row is
  // stored or, on an exception, none are.
  @Override
  public List<Long> insertAll(final List<? extends NoteContent> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The returned list has one id per input element in the same order, with -1 for each element
      // skipped by OR IGNORE. For example, [new, existing] could give [12, -1].
      List<Long> _result = __insertionAdapterOfNoteContent.insertAndReturnIdsList(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row whose id equals data.id. A missing row or a null id deletes nothing.
  @Override
  public void delete(final NoteContent data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of affected rows, but that count is discarded, so callers cannot
      // tell whether anything was deleted.
      __deletionAdapterOfNoteContent.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes each element by id inside one transaction. An exception partway through rolls back the
  // deletes already done in this call.
  @Override
  public void deleteAll(final List<? extends NoteContent> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete statement once per list element, so duplicate ids just hit
      // zero rows on their second pass.
      __deletionAdapterOfNoteContent.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Full-row update by id in its own transaction. The html and text columns are overwritten too,
  // including with NULL when the getters return null.
  @Override
  public void update(final NoteContent data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A constraint violation aborts here. The exception skips setTransactionSuccessful and
      // propagates after the rollback.
      __updateAdapterOfNoteContent.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Applies the full update to every element in one transaction. Any failure rolls back all of
  // them.
  @Override
  public void updateAll(final List<? extends NoteContent> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Elements whose id matches no row are silently no-ops.
      __updateAdapterOfNoteContent.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates every column except html and text from a Note, which suits a caller that holds only
  // metadata and must not clear the stored content.
  @Override
  public void updatePartial(final Note data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the 21-slot adapter. Passing a Note whose id is absent from the table changes
      // nothing.
      __updateAdapterOfNoteAsNoteContent.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Partial update for many Notes in one transaction, leaving html and text of each matched row
  // intact.
  @Override
  public void updateAllNotes(final List<? extends Note> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfNoteAsNoteContent.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the inherited save logic inside a transaction. The insert, update or delete methods it
  // may call open their own transactions, which nest inside this one.
  @Override
  public void save(final NoteContent obj) {
    __db.beginTransaction();
    try {
      // With nested transactions, an inner call that throws prevents the outer commit, so all of
      // super.save's writes succeed or fail together.
      super.save(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same wrapping as save, applied to super.saveAll, so the whole list is written atomically.
  @Override
  public void saveAll(final List<? extends NoteContent> list) {
    __db.beginTransaction();
    try {
      super.saveAll(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same wrapping for super.saveAllNotes, which takes Note objects rather than NoteContent.
  @Override
  public void saveAllNotes(final List<? extends Note> list) {
    __db.beginTransaction();
    try {
      super.saveAllNotes(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes by id through the shared statement in its own transaction. A null id binds NULL and,
  // since `id = NULL` is never true, deletes nothing.
  @Override
  public void deleteById(final String id) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement. It must go back through release, which the
    // finally block does.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      // Binding happens before the transaction starts, since it only fills the placeholder and
      // touches no table data.
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the affected-row count, but that count is not kept.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after endTransaction and even when the delete throws, so the
      // next caller can reuse it.
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  // Removes all rows of Note in one transaction, with the same acquire, execute and release order
  // as deleteById.
  @Override
  public void clearTable() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
    __db.beginTransaction();
    try {
      // An empty table is not an error. The statement simply affects zero rows.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearTable.release(_stmt);
    }
  }

  // Looks up one note by id and returns a NoteContent with all 22 columns filled, or null when no
  // row matches.
  @Override
  public NoteContent getById(final String id) {
    final String _sql = "SELECT * FROM Note WHERE id=?";
    // Takes a pooled query object sized for one argument. It is returned to the pool by release in
    // the finally block, so it must not be used after this method returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    // false asks DBUtil not to copy the cursor first, and null means no cancellation signal, so
    // rows are read straight from the live cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name because SELECT * gives no fixed order. A missing
      // column makes getColumnIndexOrThrow throw before any row is read.
      final int _cursorIndexOfHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "html");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFirstImage = CursorUtil.getColumnIndexOrThrow(_cursor, "firstImage");
      final int _cursorIndexOfFilesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "filesCount");
      final int _cursorIndexOfHighlighted = CursorUtil.getColumnIndexOrThrow(_cursor, "highlighted");
      final int _cursorIndexOfBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarked");
      final int _cursorIndexOfPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "pinned");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
      final int _cursorIndexOfTrashed = CursorUtil.getColumnIndexOrThrow(_cursor, "trashed");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAt");
      final int _cursorIndexOfRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "revision");
      final int _cursorIndexOfShared = CursorUtil.getColumnIndexOrThrow(_cursor, "shared");
      final int _cursorIndexOfShareId = CursorUtil.getColumnIndexOrThrow(_cursor, "shareId");
      final int _cursorIndexOfShareHash = CursorUtil.getColumnIndexOrThrow(_cursor, "shareHash");
      final int _cursorIndexOfIsTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "isTemplate");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
      final int _cursorIndexOfHasTodo = CursorUtil.getColumnIndexOrThrow(_cursor, "hasTodo");
      final NoteContent _result;
      // Only the first row is read. With no row at all, the result stays null.
      if (_cursor.moveToFirst()) {
        _result = new NoteContent();
        final String _tmpHtml;
        if (_cursor.isNull(_cursorIndexOfHtml)) {
          _tmpHtml = null;
        } else {
          _tmpHtml = _cursor.getString(_cursorIndexOfHtml);
        }
        // html and text are copied through setters and all other fields by direct assignment,
        // mirroring how the write adapters read them.
        _result.setHtml(_tmpHtml);
        final String _tmpText;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(_cursorIndexOfText);
        }
        _result.setText(_tmpText);
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfFirstImage)) {
          _result.firstImage = null;
        } else {
          _result.firstImage = _cursor.getString(_cursorIndexOfFirstImage);
        }
        if (_cursor.isNull(_cursorIndexOfFilesCount)) {
          _result.filesCount = null;
        } else {
          // filesCount and revision are read with getInt, so a stored value outside the int range
          // would not come back intact.
          _result.filesCount = _cursor.getInt(_cursorIndexOfFilesCount);
        }
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfHighlighted)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfHighlighted);
        }
        // Stored 0 becomes false, NULL becomes null, and any other integer becomes true. For
        // example, 1 or 2 both read as true.
        _result.highlighted = _tmp == null ? null : _tmp != 0;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfBookmarked)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfBookmarked);
        }
        _result.bookmarked = _tmp_1 == null ? null : _tmp_1 != 0;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfPinned)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfPinned);
        }
        _result.pinned = _tmp_2 == null ? null : _tmp_2 != 0;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfSynced)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfSynced);
        }
        _result.synced = _tmp_3 == null ? null : _tmp_3 != 0;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfTrashed)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfTrashed);
        }
        _result.trashed = _tmp_4 == null ? null : _tmp_4 != 0;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfDeleted)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfDeleted);
        }
        _result.deleted = _tmp_5 == null ? null : _tmp_5 != 0;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _result.updatedAt = null;
        } else {
          // Timestamps come back through getLong, preserving the 64-bit values the adapters wrote.
          _result.updatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _result.createdAt = null;
        } else {
          _result.createdAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        if (_cursor.isNull(_cursorIndexOfSyncedAt)) {
          _result.syncedAt = null;
        } else {
          _result.syncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
        }
        if (_cursor.isNull(_cursorIndexOfRevision)) {
          _result.revision = null;
        } else {
          _result.revision = _cursor.getInt(_cursorIndexOfRevision);
        }
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfShared)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfShared);
        }
        _result.shared = _tmp_6 == null ? null : _tmp_6 != 0;
        if (_cursor.isNull(_cursorIndexOfShareId)) {
          _result.shareId = null;
        } else {
          _result.shareId = _cursor.getString(_cursorIndexOfShareId);
        }
        if (_cursor.isNull(_cursorIndexOfShareHash)) {
          _result.shareHash = null;
        } else {
          _result.shareHash = _cursor.getString(_cursorIndexOfShareHash);
        }
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfIsTemplate)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfIsTemplate);
        }
        _result.isTemplate = _tmp_7 == null ? null : _tmp_7 != 0;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _result.title = null;
        } else {
          _result.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _result.summary = null;
        } else {
          _result.summary = _cursor.getString(_cursorIndexOfSummary);
        }
        // hasTodo is read without a null check, since the field is a primitive boolean. Any
        // nonzero value gives true.
        _result.hasTodo = _cursor.getInt(_cursorIndexOfHasTodo) != 0;
      } else {
        // No matching row is reported as null rather than by an exception, so callers must check
        // for it.
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the statement keeps the pooled query from being reused
      // while rows are still being read.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns full NoteContent rows whose updatedAt falls inside a fixed numeric window. Each row is
  // mapped the same way as in getById, but into a list.
  @Override
  public List<NoteContent> getPotentiallyIncompletedContent() {
    // Both bounds are strict, so a row whose updatedAt equals either constant is excluded. Rows
    // with a NULL updatedAt never satisfy the comparison and are excluded too.
    final String _sql = "SELECT * FROM Note WHERE updatedAt > 1663511460000 AND updatedAt < 1663866000000";
    // Zero arguments, because the bounds are written into the SQL text rather than bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "html");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFirstImage = CursorUtil.getColumnIndexOrThrow(_cursor, "firstImage");
      final int _cursorIndexOfFilesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "filesCount");
      final int _cursorIndexOfHighlighted = CursorUtil.getColumnIndexOrThrow(_cursor, "highlighted");
      final int _cursorIndexOfBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarked");
      final int _cursorIndexOfPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "pinned");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
      final int _cursorIndexOfTrashed = CursorUtil.getColumnIndexOrThrow(_cursor, "trashed");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAt");
      final int _cursorIndexOfRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "revision");
      final int _cursorIndexOfShared = CursorUtil.getColumnIndexOrThrow(_cursor, "shared");
      final int _cursorIndexOfShareId = CursorUtil.getColumnIndexOrThrow(_cursor, "shareId");
      final int _cursorIndexOfShareHash = CursorUtil.getColumnIndexOrThrow(_cursor, "shareHash");
      final int _cursorIndexOfIsTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "isTemplate");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
      final int _cursorIndexOfHasTodo = CursorUtil.getColumnIndexOrThrow(_cursor, "hasTodo");
      // The list is pre-sized to the cursor's row count. An empty result gives an empty list,
      // never null.
      final List<NoteContent> _result = new ArrayList<NoteContent>(_cursor.getCount());
      // moveToNext starts before the first row, so every row, including the first, is visited once
      // in cursor order.
      while (_cursor.moveToNext()) {
        final NoteContent _item;
        _item = new NoteContent();
        final String _tmpHtml;
        if (_cursor.isNull(_cursorIndexOfHtml)) {
          _tmpHtml = null;
        } else {
          _tmpHtml = _cursor.getString(_cursorIndexOfHtml);
        }
        _item.setHtml(_tmpHtml);
        final String _tmpText;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(_cursorIndexOfText);
        }
        _item.setText(_tmpText);
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfFirstImage)) {
          _item.firstImage = null;
        } else {
          _item.firstImage = _cursor.getString(_cursorIndexOfFirstImage);
        }
        if (_cursor.isNull(_cursorIndexOfFilesCount)) {
          _item.filesCount = null;
        } else {
          _item.filesCount = _cursor.getInt(_cursorIndexOfFilesCount);
        }
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfHighlighted)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfHighlighted);
        }
        _item.highlighted = _tmp == null ? null : _tmp != 0;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfBookmarked)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfBookmarked);
        }
        _item.bookmarked = _tmp_1 == null ? null : _tmp_1 != 0;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfPinned)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfPinned);
        }
        _item.pinned = _tmp_2 == null ? null : _tmp_2 != 0;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfSynced)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfSynced);
        }
        _item.synced = _tmp_3 == null ? null : _tmp_3 != 0;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfTrashed)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfTrashed);
        }
        _item.trashed = _tmp_4 == null ? null : _tmp_4 != 0;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfDeleted)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfDeleted);
        }
        _item.deleted = _tmp_5 == null ? null : _tmp_5 != 0;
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
        if (_cursor.isNull(_cursorIndexOfRevision)) {
          _item.revision = null;
        } else {
          _item.revision = _cursor.getInt(_cursorIndexOfRevision);
        }
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfShared)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfShared);
        }
        _item.shared = _tmp_6 == null ? null : _tmp_6 != 0;
        if (_cursor.isNull(_cursorIndexOfShareId)) {
          _item.shareId = null;
        } else {
          _item.shareId = _cursor.getString(_cursorIndexOfShareId);
        }
        if (_cursor.isNull(_cursorIndexOfShareHash)) {
          _item.shareHash = null;
        } else {
          _item.shareHash = _cursor.getString(_cursorIndexOfShareHash);
        }
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfIsTemplate)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfIsTemplate);
        }
        _item.isTemplate = _tmp_7 == null ? null : _tmp_7 != 0;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _item.summary = null;
        } else {
          _item.summary = _cursor.getString(_cursorIndexOfSummary);
        }
        _item.hasTodo = _cursor.getInt(_cursorIndexOfHasTodo) != 0;
        // Each row gets its own new object, so the list elements share no state.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns full NoteContent rows whose synced column is 0, mapped column by column into a list.
  @Override
  public List<NoteContent> getUnSyncedNoteContents() {
    // Only rows storing exactly 0 match. A NULL synced, the value written for a null Boolean, is
    // not returned, and neither is 1.
    final String _sql = "SELECT * FROM Note WHERE synced = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "html");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFirstImage = CursorUtil.getColumnIndexOrThrow(_cursor, "firstImage");
      final int _cursorIndexOfFilesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "filesCount");
      final int _cursorIndexOfHighlighted = CursorUtil.getColumnIndexOrThrow(_cursor, "highlighted");
      final int _cursorIndexOfBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarked");
      final int _cursorIndexOfPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "pinned");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
      final int _cursorIndexOfTrashed = CursorUtil.getColumnIndexOrThrow(_cursor, "trashed");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAt");
      final int _cursorIndexOfRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "revision");
      final int _cursorIndexOfShared = CursorUtil.getColumnIndexOrThrow(_cursor, "shared");
      final int _cursorIndexOfShareId = CursorUtil.getColumnIndexOrThrow(_cursor, "shareId");
      final int _cursorIndexOfShareHash = CursorUtil.getColumnIndexOrThrow(_cursor, "shareHash");
      final int _cursorIndexOfIsTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "isTemplate");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
      final int _cursorIndexOfHasTodo = CursorUtil.getColumnIndexOrThrow(_cursor, "hasTodo");
      // An empty table or no matches yields an empty list.
      final List<NoteContent> _result = new ArrayList<NoteContent>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NoteContent _item;
        _item = new NoteContent();
        final String _tmpHtml;
        if (_cursor.isNull(_cursorIndexOfHtml)) {
          _tmpHtml = null;
        } else {
          _tmpHtml = _cursor.getString(_cursorIndexOfHtml);
        }
        _item.setHtml(_tmpHtml);
        final String _tmpText;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(_cursorIndexOfText);
        }
        _item.setText(_tmpText);
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfFirstImage)) {
          _item.firstImage = null;
        } else {
          _item.firstImage = _cursor.getString(_cursorIndexOfFirstImage);
        }
        if (_cursor.isNull(_cursorIndexOfFilesCount)) {
          _item.filesCount = null;
        } else {
          _item.filesCount = _cursor.getInt(_cursorIndexOfFilesCount);
        }
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfHighlighted)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfHighlighted);
        }
        _item.highlighted = _tmp == null ? null : _tmp != 0;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfBookmarked)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfBookmarked);
        }
        _item.bookmarked = _tmp_1 == null ? null : _tmp_1 != 0;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfPinned)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfPinned);
        }
        _item.pinned = _tmp_2 == null ? null : _tmp_2 != 0;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfSynced)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfSynced);
        }
        _item.synced = _tmp_3 == null ? null : _tmp_3 != 0;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfTrashed)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfTrashed);
        }
        _item.trashed = _tmp_4 == null ? null : _tmp_4 != 0;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfDeleted)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfDeleted);
        }
        _item.deleted = _tmp_5 == null ? null : _tmp_5 != 0;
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
        if (_cursor.isNull(_cursorIndexOfRevision)) {
          _item.revision = null;
        } else {
          _item.revision = _cursor.getInt(_cursorIndexOfRevision);
        }
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfShared)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfShared);
        }
        _item.shared = _tmp_6 == null ? null : _tmp_6 != 0;
        if (_cursor.isNull(_cursorIndexOfShareId)) {
          _item.shareId = null;
        } else {
          _item.shareId = _cursor.getString(_cursorIndexOfShareId);
        }
        if (_cursor.isNull(_cursorIndexOfShareHash)) {
          _item.shareHash = null;
        } else {
          _item.shareHash = _cursor.getString(_cursorIndexOfShareHash);
        }
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfIsTemplate)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfIsTemplate);
        }
        _item.isTemplate = _tmp_7 == null ? null : _tmp_7 != 0;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _item.summary = null;
        } else {
          _item.summary = _cursor.getString(_cursorIndexOfSummary);
        }
        _item.hasTodo = _cursor.getInt(_cursorIndexOfHasTodo) != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row as a Note, reading the 20 columns other than html and text, so large content
  // columns are never loaded.
  @Override
  public List<Note> getAll() {
    // The explicit column list fixes the order of the result columns. That order is what allows
    // the hard-coded indices below.
    final String _sql = "SELECT `id`, `firstImage`, `filesCount`, `highlighted`, `bookmarked`, `pinned`, `synced`, `trashed`, `deleted`, `updatedAt`, `createdAt`, `syncedAt`, `revision`, `shared`, `shareId`, `shareHash`, `isTemplate`, `title`, `summary`, `hasTodo` FROM (SELECT * FROM Note)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Positions 0 to 19 follow the SELECT list exactly. Reordering or adding a column in the SQL
      // without updating these numbers would read the wrong fields.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfFirstImage = 1;
      final int _cursorIndexOfFilesCount = 2;
      final int _cursorIndexOfHighlighted = 3;
      final int _cursorIndexOfBookmarked = 4;
      final int _cursorIndexOfPinned = 5;
      final int _cursorIndexOfSynced = 6;
      final int _cursorIndexOfTrashed = 7;
      final int _cursorIndexOfDeleted = 8;
      final int _cursorIndexOfUpdatedAt = 9;
      final int _cursorIndexOfCreatedAt = 10;
      final int _cursorIndexOfSyncedAt = 11;
      final int _cursorIndexOfRevision = 12;
      final int _cursorIndexOfShared = 13;
      final int _cursorIndexOfShareId = 14;
      final int _cursorIndexOfShareHash = 15;
      final int _cursorIndexOfIsTemplate = 16;
      final int _cursorIndexOfTitle = 17;
      final int _cursorIndexOfSummary = 18;
      final int _cursorIndexOfHasTodo = 19;
      final List<Note> _result = new ArrayList<Note>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Note _item;
        // Note objects are filled with the same null and Boolean rules as the NoteContent readers,
        // minus html and text.
        _item = new Note();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfFirstImage)) {
          _item.firstImage = null;
        } else {
          _item.firstImage = _cursor.getString(_cursorIndexOfFirstImage);
        }
        if (_cursor.isNull(_cursorIndexOfFilesCount)) {
          _item.filesCount = null;
        } else {
          _item.filesCount = _cursor.getInt(_cursorIndexOfFilesCount);
        }
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfHighlighted)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfHighlighted);
        }
        _item.highlighted = _tmp == null ? null : _tmp != 0;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfBookmarked)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfBookmarked);
        }
        _item.bookmarked = _tmp_1 == null ? null : _tmp_1 != 0;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfPinned)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfPinned);
        }
        _item.pinned = _tmp_2 == null ? null : _tmp_2 != 0;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfSynced)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfSynced);
        }
        _item.synced = _tmp_3 == null ? null : _tmp_3 != 0;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfTrashed)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfTrashed);
        }
        _item.trashed = _tmp_4 == null ? null : _tmp_4 != 0;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfDeleted)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfDeleted);
        }
        _item.deleted = _tmp_5 == null ? null : _tmp_5 != 0;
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
        if (_cursor.isNull(_cursorIndexOfRevision)) {
          _item.revision = null;
        } else {
          _item.revision = _cursor.getInt(_cursorIndexOfRevision);
        }
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfShared)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfShared);
        }
        _item.shared = _tmp_6 == null ? null : _tmp_6 != 0;
        if (_cursor.isNull(_cursorIndexOfShareId)) {
          _item.shareId = null;
        } else {
          _item.shareId = _cursor.getString(_cursorIndexOfShareId);
        }
        if (_cursor.isNull(_cursorIndexOfShareHash)) {
          _item.shareHash = null;
        } else {
          _item.shareHash = _cursor.getString(_cursorIndexOfShareHash);
        }
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfIsTemplate)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfIsTemplate);
        }
        _item.isTemplate = _tmp_7 == null ? null : _tmp_7 != 0;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _item.summary = null;
        } else {
          _item.summary = _cursor.getString(_cursorIndexOfSummary);
        }
        // hasTodo sits at position 19, the last selected column.
        _item.hasTodo = _cursor.getInt(_cursorIndexOfHasTodo) != 0;
        _result.add(_item);
      }
      // Rows come back in whatever order SQLite scans them, since the query has no ORDER BY.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns a live cursor over the id and text of every row. The caller owns the cursor and must
  // close it.
  @Override
  public Cursor getTextCursor() {
    final String _sql = "SELECT id, text FROM Note";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // __db.query runs the statement directly. No column mapping happens here, so callers read
    // columns by position or name themselves.
    final Cursor _result = __db.query(_statement);
    return _result;
  }

  // Same as getTextCursor but adds title as a third column. The caller must close the cursor.
  @Override
  public Cursor getTextAndTitleCursor() {
    final String _sql = "SELECT id, text, title FROM Note";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _result = __db.query(_statement);
    return _result;
  }

  // Returns id and html only for rows whose deleted column is 0. The caller closes the cursor.
  @Override
  public Cursor getHTMLCursor() {
    // Rows with deleted = NULL are excluded along with deleted = 1, since NULL = 0 is not true in
    // SQL.
    final String _sql = "SELECT id, html FROM Note WHERE deleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _result = __db.query(_statement);
    return _result;
  }

  // Every field conversion here is written inline, such as the Boolean-to-integer mapping, so no
  // separate type converter classes are needed and the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
