/*
 * Moves the schema from version 6 to 7 by adding a nullable isTemplate integer column to Note;
 * existing rows read NULL there.
 */
package com.pridedex.note.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class AppDatabase_AutoMigration_6_7_Impl extends Migration {
  public AppDatabase_AutoMigration_6_7_Impl() {
    super(6, 7);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase database) {
    database.execSQL("ALTER TABLE `Note` ADD COLUMN `isTemplate` INTEGER DEFAULT NULL");
  }
}
