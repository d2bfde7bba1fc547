/*
 * Moves the schema from version 3 to 4 by adding three nullable sharing columns to Note.
 */
package com.pridedex.note.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class AppDatabase_AutoMigration_3_4_Impl extends Migration {
  public AppDatabase_AutoMigration_3_4_Impl() {
    super(3, 4);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase database) {
    // SQLite adds one column per ALTER TABLE, so each column gets its own statement; existing rows
    // read NULL in all three.
    database.execSQL("ALTER TABLE `Note` ADD COLUMN `shared` INTEGER DEFAULT NULL");
    database.execSQL("ALTER TABLE `Note` ADD COLUMN `shareId` TEXT DEFAULT NULL");
    database.execSQL("ALTER TABLE `Note` ADD COLUMN `shareHash` TEXT DEFAULT NULL");
  }
}
