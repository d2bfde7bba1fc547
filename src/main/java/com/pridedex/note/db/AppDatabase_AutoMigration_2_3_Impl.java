/*
 * Moves the schema from version 2 to 3 by adding a nullable androidOrderId column to Subscription.
 */
package com.pridedex.note.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class AppDatabase_AutoMigration_2_3_Impl extends Migration {
  public AppDatabase_AutoMigration_2_3_Impl() {
    super(2, 3);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase database) {
    // Existing rows read NULL in the new column.
    database.execSQL("ALTER TABLE `Subscription` ADD COLUMN `androidOrderId` TEXT DEFAULT NULL");
  }
}
