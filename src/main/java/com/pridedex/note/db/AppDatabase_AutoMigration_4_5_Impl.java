/*
 * Moves the schema from version 4 to 5 by rebuilding Note rather than altering it: rows are copied
 * into _new_Note, the old table is dropped, the copy is renamed to Note and its indexes are
 * recreated. The order matters, since dropping before copying would lose every row.
 */
package com.pridedex.note.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class AppDatabase_AutoMigration_4_5_Impl extends Migration {
  public AppDatabase_AutoMigration_4_5_Impl() {
    super(4, 5);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase database) {
    // The new table restates every column with its constraints; title uses the LOCALIZED
    // collation, which Android's SQLite orders by the device locale.
    database.execSQL("CREATE TABLE IF NOT EXISTS `_new_Note` (`id` TEXT NOT NULL, `html` TEXT NOT NULL, `text` TEXT NOT NULL, `firstImage` TEXT NOT NULL, `filesCount` INTEGER NOT NULL, `highlighted` INTEGER NOT NULL, `bookmarked` INTEGER NOT NULL, `pinned` INTEGER NOT NULL, `synced` INTEGER NOT NULL, `trashed` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `syncedAt` INTEGER, `revision` INTEGER NOT NULL, `shared` INTEGER, `shareId` TEXT, `shareHash` TEXT, `title` TEXT NOT NULL COLLATE LOCALIZED, `summary` TEXT NOT NULL, `hasTodo` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    // Both column lists match by position, so each row is copied unchanged; a NULL in a column now
    // declared NOT NULL would make this insert fail.
    database.execSQL("INSERT INTO `_new_Note` (`id`,`html`,`text`,`firstImage`,`filesCount`,`highlighted`,`bookmarked`,`pinned`,`synced`,`trashed`,`deleted`,`updatedAt`,`createdAt`,`syncedAt`,`revision`,`shared`,`shareId`,`shareHash`,`title`,`summary`,`hasTodo`) SELECT `id`,`html`,`text`,`firstImage`,`filesCount`,`highlighted`,`bookmarked`,`pinned`,`synced`,`trashed`,`deleted`,`updatedAt`,`createdAt`,`syncedAt`,`revision`,`shared`,`shareId`,`shareHash`,`title`,`summary`,`hasTodo` FROM `Note`");
    // Dropping Note also drops its indexes, which is why they are recreated below.
    database.execSQL("DROP TABLE `Note`");
    database.execSQL("ALTER TABLE `_new_Note` RENAME TO `Note`");
    // Indexes are created after the rename so they attach to the final Note table.
    database.execSQL("CREATE INDEX IF NOT EXISTS `index_Note_synced` ON `Note` (`synced`)");
    database.execSQL("CREATE INDEX IF NOT EXISTS `index_Note_deleted` ON `Note` (`deleted`)");
    database.execSQL("CREATE INDEX IF NOT EXISTS `index_Note_trashed` ON `Note` (`trashed`)");
    database.execSQL("CREATE INDEX IF NOT EXISTS `index_Note_updatedAt` ON `Note` (`updatedAt`)");
    database.execSQL("CREATE INDEX IF NOT EXISTS `index_Note_createdAt` ON `Note` (`createdAt`)");
    database.execSQL("CREATE INDEX IF NOT EXISTS `index_Note_hasTodo` ON `Note` (`hasTodo`)");
  }
}
