/*
 * Maps Subscription objects to the `Subscription` table and back using the RoomDatabase passed in.
 * The constructor prepares an insert adapter, delete and update adapters keyed on `id`, and two
 * shared DELETE statements. Every write follows the same order: begin a transaction, run the
 * statement, mark success, end the transaction in finally, so a thrown exception leaves the table
 * unchanged. getAll rebuilds each row into a new Subscription; isLifeTime is held as NULL, 1 or 0.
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

import com.pridedex.note.models.Subscription;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements SubscriptionDao on the `Subscription` table in the way of the other DAO implementations: each write runs
 * in its own transaction, and reads map each row field by field.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SubscriptionDao_Impl extends SubscriptionDao {
  // The database all adapters and statements below run against, and whose transactions every write
  // uses.
  private final RoomDatabase __db;

  // Insert adapter whose OR IGNORE clause makes a constraint-breaking row a silent no-op instead
  // of an exception.
  private final EntityInsertionAdapter<Subscription> __insertionAdapterOfSubscription;

  // Delete adapter that identifies the target row only by `id`.
  private final EntityDeletionOrUpdateAdapter<Subscription> __deletionAdapterOfSubscription;

  // Update adapter that overwrites all five columns of the row whose `id` equals the object's id.
  private final EntityDeletionOrUpdateAdapter<Subscription> __updateAdapterOfSubscription;

  // Shared statement behind deleteById. Each acquire must be paired with a release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Shared statement behind clearTable, with the same acquire/release pairing.
  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public SubscriptionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubscription = new EntityInsertionAdapter<Subscription>(__db) {
      @Override
      public String createQuery() {
        // Placeholder order sets the bind indexes 1 to 5 used in bind below. Any change to the
        // column list must be mirrored there and in the update.
        return "INSERT OR IGNORE INTO `Subscription` (`id`,`platform`,`isLifeTime`,`expirationDate`,`androidOrderId`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Subscription value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.platform == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.platform);
        }
        // A null isLifeTime is stored as NULL, true as 1 and false as 0. getAll turns any non-zero
        // value back into true.
        final Integer _tmpIsLifeTime = value.isLifeTime == null ? null : (value.isLifeTime ? 1 : 0);
        if (_tmpIsLifeTime == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmpIsLifeTime);
        }
        // expirationDate is bound as a raw long, so its stored number round-trips unchanged
        // through getAll.
        if (value.expirationDate == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.expirationDate);
        }
        if (value.androidOrderId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.androidOrderId);
        }
      }
    };
    this.__deletionAdapterOfSubscription = new EntityDeletionOrUpdateAdapter<Subscription>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Subscription` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Subscription value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
      }
    };
    this.__updateAdapterOfSubscription = new EntityDeletionOrUpdateAdapter<Subscription>(__db) {
      @Override
      public String createQuery() {
        // The sixth placeholder repeats the id to select the row. OR ABORT turns a constraint
        // violation into an exception that rolls back the surrounding transaction.
        return "UPDATE OR ABORT `Subscription` SET `id` = ?,`platform` = ?,`isLifeTime` = ?,`expirationDate` = ?,`androidOrderId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Subscription value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.platform == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.platform);
        }
        final Integer _tmpIsLifeTime = value.isLifeTime == null ? null : (value.isLifeTime ? 1 : 0);
        if (_tmpIsLifeTime == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmpIsLifeTime);
        }
        if (value.expirationDate == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.expirationDate);
        }
        if (value.androidOrderId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.androidOrderId);
        }
        // WHERE value, taken from the same id as index 1. A null id matches no row, so the update
        // is a no-op.
        if (value.id == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.id);
        }
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM Subscription WHERE id = ?";
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM Subscription";
      }
    };
  }

  @Override
  public long insert(final Subscription obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfSubscription.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // One transaction for the whole list. Returned ids follow input order, with -1 for each ignored
  // element.
  @Override
  public List<Long> insertAll(final List<? extends Subscription> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfSubscription.insertAndReturnIdsList(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Subscription data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfSubscription.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<? extends Subscription> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfSubscription.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Subscription data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfSubscription.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<? extends Subscription> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfSubscription.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void save(final Subscription obj) {
    __db.beginTransaction();
    try {
      super.save(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveAll(final List<? extends Subscription> list) {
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
      // Returned to the shared slot even when the delete throws, so later calls are not blocked
      // from reusing it.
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
  public List<Subscription> getAll() {
    final String _sql = "SELECT * FROM Subscription";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // Column lookup by name happens once, and an absent column throws before any row is read.
      final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
      final int _cursorIndexOfIsLifeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "isLifeTime");
      final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationDate");
      final int _cursorIndexOfAndroidOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "androidOrderId");
      // Presized to the row count. An empty table returns an empty, non-null list.
      final List<Subscription> _result = new ArrayList<Subscription>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Subscription _item = new Subscription();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfPlatform)) {
          _item.platform = null;
        } else {
          _item.platform = _cursor.getString(_cursorIndexOfPlatform);
        }
        if (_cursor.isNull(_cursorIndexOfIsLifeTime)) {
          _item.isLifeTime = null;
        } else {
          // Non-zero means true: a stored 1 or 5 gives true and a stored 0 gives false.
          _item.isLifeTime = _cursor.getInt(_cursorIndexOfIsLifeTime) != 0;
        }
        if (_cursor.isNull(_cursorIndexOfExpirationDate)) {
          _item.expirationDate = null;
        } else {
          _item.expirationDate = _cursor.getLong(_cursorIndexOfExpirationDate);
        }
        if (_cursor.isNull(_cursorIndexOfAndroidOrderId)) {
          _item.androidOrderId = null;
        } else {
          _item.androidOrderId = _cursor.getString(_cursorIndexOfAndroidOrderId);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and pooled query are released even if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list, as every Subscription field is bound and read directly.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
