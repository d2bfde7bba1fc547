/*
 * Stores Notebook objects in a SQLite table through Room and reads them back. The constructor
 * builds an insert adapter, an update adapter, a delete-by-entity adapter and two shared
 * statements, all tied to the same RoomDatabase. Every write method runs inside a
 * begin/setTransactionSuccessful/end transaction, so an exception skips the success mark and the
 * work is rolled back. Boolean flags are stored as 1/0 integers and null stays SQL NULL. The notes
 * and childNotebooks lists pass through one ArrayListConverter as strings in both directions.
 * getAll rebuilds a Notebook from every row.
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

import com.pridedex.note.models.Notebook;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Supplies the SQL and column binding behind NotebookDao's abstract operations, while save and
 * saveAll reuse the superclass logic wrapped in a transaction.
 */
@SuppressWarnings("unchecked")
public final class NotebookDao_Impl extends NotebookDao {
  /**
   * Every adapter and statement below is built against this database, and every transaction in
   * this class is opened on it.
   */
  private final RoomDatabase __db;

  /**
   * Writes with INSERT OR IGNORE, so a row that breaks a table constraint is skipped instead of
   * throwing; the returned row id is then -1.
   */
  private final EntityInsertionAdapter<Notebook> __insertionAdapterOfNotebook;

  /**
   * A single instance serves both list columns, in bind when writing and in getAll when reading,
   * so its string format must round-trip through fromList and toList.
   */
  private final ArrayListConverter __arrayListConverter = new ArrayListConverter();

  /**
   * Matches rows by id alone; every other field of the passed Notebook is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<Notebook> __deletionAdapterOfNotebook;

  /**
   * Rewrites all sixteen columns of the row whose id equals the object's id; OR ABORT makes a
   * constraint violation fail the statement.
   */
  private final EntityDeletionOrUpdateAdapter<Notebook> __updateAdapterOfNotebook;

  /**
   * Shared statements are acquired and released around each call so one compiled statement can be
   * reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  /**
   * All five objects only prepare SQL here; nothing reaches the database until one of the DAO
   * methods runs.
   */
  public NotebookDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotebook = new EntityInsertionAdapter<Notebook>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes parameter indices 1 to 16, so bind must use the same order
        // or values land in the wrong columns.
        return "INSERT OR IGNORE INTO `Notebook` (`id`,`title`,`highlighted`,`inactive`,`synced`,`deleted`,`locked`,`cover`,`notes`,`parent`,`revision`,`activatedAt`,`updatedAt`,`createdAt`,`syncedAt`,`childNotebooks`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Notebook value) {
        // Each nullable field is checked first because a null is written with bindNull and must
        // never be passed to bindString or bindLong.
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
        // Flags are encoded as integers: TRUE becomes 1, FALSE becomes 0 and null stays NULL,
        // giving three storable states per flag.
        final Integer _tmp;
        if (value.highlighted == null) {
          _tmp = null;
        } else {
          _tmp = value.highlighted ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        final Integer _tmp_1;
        if (value.inactive == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.inactive ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.synced == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.synced ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_2);
        }
        final Integer _tmp_3;
        if (value.deleted == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.deleted ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_3);
        }
        final Integer _tmp_4;
        if (value.locked == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.locked ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_4);
        }
        if (value.cover == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.cover);
        }
        final String _tmp_5;
        // The notes list is turned into one string; a null result from the converter is stored as
        // NULL.
        _tmp_5 = __arrayListConverter.fromList(value.notes);
        if (_tmp_5 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_5);
        }
        if (value.parent == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.parent);
        }
        // revision, activatedAt, updatedAt, createdAt and syncedAt are all bound as SQLite
        // integers through bindLong.
        if (value.revision == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.revision);
        }
        if (value.activatedAt == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.activatedAt);
        }
        if (value.updatedAt == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.updatedAt);
        }
        if (value.createdAt == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.createdAt);
        }
        if (value.syncedAt == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.syncedAt);
        }
        final String _tmp_6;
        // childNotebooks uses the same converter as notes, so both list columns share one text
        // format.
        _tmp_6 = __arrayListConverter.fromList(value.childNotebooks);
        if (_tmp_6 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_6);
        }
      }
    };
    this.__deletionAdapterOfNotebook = new EntityDeletionOrUpdateAdapter<Notebook>(__db) {
      @Override
      public String createQuery() {
        // If id is null the clause becomes id = NULL, which SQL never treats as true, so no row is
        // deleted.
        return "DELETE FROM `Notebook` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Notebook value) {
        // Only parameter 1 exists in this statement, so only the id is bound.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
      }
    };
    this.__updateAdapterOfNotebook = new EntityDeletionOrUpdateAdapter<Notebook>(__db) {
      @Override
      public String createQuery() {
        // Parameters 1 to 16 are the new values and parameter 17 is the id in WHERE; id is also
        // written back to itself in the SET part.
        return "UPDATE OR ABORT `Notebook` SET `id` = ?,`title` = ?,`highlighted` = ?,`inactive` = ?,`synced` = ?,`deleted` = ?,`locked` = ?,`cover` = ?,`notes` = ?,`parent` = ?,`revision` = ?,`activatedAt` = ?,`updatedAt` = ?,`createdAt` = ?,`syncedAt` = ?,`childNotebooks` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Notebook value) {
        // Indices 1 to 16 follow the same order as the insert binding, so the two methods must
        // change together.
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
        final Integer _tmp;
        if (value.highlighted == null) {
          _tmp = null;
        } else {
          _tmp = value.highlighted ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        final Integer _tmp_1;
        if (value.inactive == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.inactive ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.synced == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.synced ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_2);
        }
        final Integer _tmp_3;
        if (value.deleted == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.deleted ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_3);
        }
        final Integer _tmp_4;
        if (value.locked == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.locked ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_4);
        }
        if (value.cover == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.cover);
        }
        final String _tmp_5;
        _tmp_5 = __arrayListConverter.fromList(value.notes);
        if (_tmp_5 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_5);
        }
        if (value.parent == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.parent);
        }
        if (value.revision == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.revision);
        }
        if (value.activatedAt == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.activatedAt);
        }
        if (value.updatedAt == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.updatedAt);
        }
        if (value.createdAt == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.createdAt);
        }
        if (value.syncedAt == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.syncedAt);
        }
        final String _tmp_6;
        _tmp_6 = __arrayListConverter.fromList(value.childNotebooks);
        if (_tmp_6 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_6);
        }
        // The id is bound a second time for the WHERE clause; a null id matches no row and nothing
        // is updated.
        if (value.id == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.id);
        }
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Does the same as the delete adapter but takes a bare id, so the caller needs no Notebook
        // object.
        final String _query = "DELETE FROM Notebook WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it removes every row in the table.
        final String _query = "DELETE FROM Notebook";
        return _query;
      }
    };
  }

  /**
   * The converter is created directly as a field, so no converter classes have to be supplied from
   * outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final Notebook obj) {
    // Room's guard against running this blocking call while a suspending transaction is active.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id, or -1 when OR IGNORE skipped the row.
      final long _result = __insertionAdapterOfNotebook.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final List<? extends Notebook> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The ids come back in the same order as the input list; since all inserts share one
      // transaction, an exception partway rolls back the earlier ones too.
      final List<Long> _result = __insertionAdapterOfNotebook.insertAndReturnIdsList(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Notebook data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter reports how many rows it deleted, but that count is discarded here.
      __deletionAdapterOfNotebook.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<? extends Notebook> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds and runs the delete once per list element inside the single transaction, so the list
      // is removed completely or not at all.
      __deletionAdapterOfNotebook.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Notebook data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An object whose id matches no row changes nothing and raises no error.
      __updateAdapterOfNotebook.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<? extends Notebook> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element is updated by its own id in one shared transaction; an aborting constraint on
      // any element rolls back the whole batch.
      __updateAdapterOfNotebook.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void save(final Notebook obj) {
    // Unlike the other writes, there is no assertNotSuspendingTransaction check. Any calls
    // super.save makes into this DAO nest inside this transaction and commit or roll back
    // together.
    __db.beginTransaction();
    try {
      super.save(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveAll(final List<? extends Notebook> list) {
    __db.beginTransaction();
    try {
      // The superclass routine sees the list inside one transaction, so it commits as a unit.
      super.saveAll(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final String id) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement if it is free, and otherwise creates a new
    // one; release in finally returns it for reuse.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // A null id binds NULL, and id = NULL matches nothing, so the call deletes no rows.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    // Binding happens before the transaction starts; only the execution has to run inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released only after the transaction ends, so a failed execute still hands
      // it back.
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void clearTable() {
    __db.assertNotSuspendingTransaction();
    // No arguments are bound because the statement clears the whole table.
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
  public List<Notebook> getAll() {
    // SQLite table names are case-insensitive, so NOTEBOOK reads the same table the writes use as
    // Notebook.
    final String _sql = "SELECT * FROM NOTEBOOK";
    // The second argument is the number of bind parameters, which is zero for this query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and the null means there is no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once before the loop; a missing column throws here instead
      // of failing silently on each row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfHighlighted = CursorUtil.getColumnIndexOrThrow(_cursor, "highlighted");
      final int _cursorIndexOfInactive = CursorUtil.getColumnIndexOrThrow(_cursor, "inactive");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
      final int _cursorIndexOfRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "revision");
      final int _cursorIndexOfActivatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "activatedAt");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAt");
      final int _cursorIndexOfChildNotebooks = CursorUtil.getColumnIndexOrThrow(_cursor, "childNotebooks");
      // The list is sized to the row count up front so it does not have to grow while rows are
      // added.
      final List<Notebook> _result = new ArrayList<Notebook>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Notebook _item;
        // Each row gets a fresh Notebook filled field by field, so no state is shared between
        // returned items.
        _item = new Notebook();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.id = _tmpId;
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.title = _tmpTitle;
        final Boolean _tmpHighlighted;
        final Integer _tmp;
        // The integer is turned back into a Boolean: NULL gives null, 0 gives false and any other
        // value, such as 2, gives true.
        if (_cursor.isNull(_cursorIndexOfHighlighted)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfHighlighted);
        }
        if (_tmp == null) {
          _tmpHighlighted = null;
        } else {
          _tmpHighlighted = _tmp != 0;
        }
        _item.highlighted = _tmpHighlighted;
        final Boolean _tmpInactive;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfInactive)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfInactive);
        }
        if (_tmp_1 == null) {
          _tmpInactive = null;
        } else {
          _tmpInactive = _tmp_1 != 0;
        }
        _item.inactive = _tmpInactive;
        final Boolean _tmpSynced;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfSynced)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfSynced);
        }
        if (_tmp_2 == null) {
          _tmpSynced = null;
        } else {
          _tmpSynced = _tmp_2 != 0;
        }
        _item.synced = _tmpSynced;
        final Boolean _tmpDeleted;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDeleted)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfDeleted);
        }
        if (_tmp_3 == null) {
          _tmpDeleted = null;
        } else {
          _tmpDeleted = _tmp_3 != 0;
        }
        _item.deleted = _tmpDeleted;
        final Boolean _tmpLocked;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfLocked)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfLocked);
        }
        if (_tmp_4 == null) {
          _tmpLocked = null;
        } else {
          _tmpLocked = _tmp_4 != 0;
        }
        _item.locked = _tmpLocked;
        final String _tmpCover;
        if (_cursor.isNull(_cursorIndexOfCover)) {
          _tmpCover = null;
        } else {
          _tmpCover = _cursor.getString(_cursorIndexOfCover);
        }
        _item.cover = _tmpCover;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfNotes);
        }
        // The stored string, possibly null, goes back through the same converter that wrote it;
        // what a null yields depends on toList.
        _item.notes = __arrayListConverter.toList(_tmp_5);
        final String _tmpParent;
        if (_cursor.isNull(_cursorIndexOfParent)) {
          _tmpParent = null;
        } else {
          _tmpParent = _cursor.getString(_cursorIndexOfParent);
        }
        _item.parent = _tmpParent;
        final Integer _tmpRevision;
        if (_cursor.isNull(_cursorIndexOfRevision)) {
          _tmpRevision = null;
        } else {
          // revision is read as a 32-bit int even though it was written with bindLong.
          _tmpRevision = _cursor.getInt(_cursorIndexOfRevision);
        }
        _item.revision = _tmpRevision;
        final Long _tmpActivatedAt;
        if (_cursor.isNull(_cursorIndexOfActivatedAt)) {
          _tmpActivatedAt = null;
        } else {
          // Timestamps are read as longs, matching how they were bound, and a NULL column stays
          // null.
          _tmpActivatedAt = _cursor.getLong(_cursorIndexOfActivatedAt);
        }
        _item.activatedAt = _tmpActivatedAt;
        final Long _tmpUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        _item.updatedAt = _tmpUpdatedAt;
        final Long _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _item.createdAt = _tmpCreatedAt;
        final Long _tmpSyncedAt;
        if (_cursor.isNull(_cursorIndexOfSyncedAt)) {
          _tmpSyncedAt = null;
        } else {
          _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
        }
        _item.syncedAt = _tmpSyncedAt;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfChildNotebooks)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfChildNotebooks);
        }
        // childNotebooks is rebuilt the same way as notes, through the same converter instance.
        _item.childNotebooks = __arrayListConverter.toList(_tmp_6);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query object released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
