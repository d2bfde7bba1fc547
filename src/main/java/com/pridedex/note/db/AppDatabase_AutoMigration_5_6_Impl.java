/*
 * Moves the schema from version 5 to 6 by adding a nullable childNotebooks text column to
 * Notebook; existing rows read NULL there.
 */
package com.pridedex.note.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class AppDatabase_AutoMigration_5_6_Impl extends Migration {
  public AppDatabase_AutoMigration_5_6_Impl() {
    super(5, 6);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase database) {
    database.execSQL("ALTER TABLE `Notebook` ADD COLUMN `childNotebooks` TEXT DEFAULT NULL");
  }
}
