/*
 * Two Room Migration objects, each a run of CREATE TABLE statements executed on the database
 * passed to migrate, for the steps from 8 to 9 and from 9 to 10.
 */
package com.pridedex.note.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/*
 * The steps after the generated ones (1 to 8), which DBManager adds: they create the tables that
 * version 10 has and version 8 lacks. IF NOT EXISTS keeps a database that has one already intact.
 */

val MIGRATION_8_9 = object : Migration(8, 9) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `Organizer` (`id` TEXT NOT NULL, `noteId` TEXT NOT NULL, `notebookId` TEXT NOT NULL, `synced` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `syncedAt` INTEGER, PRIMARY KEY(`id`))")
        // Only syncedAt may be NULL in ListMeta; content, synced, deleted and updatedAt are NOT
        // NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ListMeta` (`id` TEXT NOT NULL, `content` TEXT NOT NULL, `synced` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `syncedAt` INTEGER, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `Filter` (`id` TEXT NOT NULL, `revision` INTEGER NOT NULL, `inactive` INTEGER NOT NULL, `syncedAt` INTEGER, `synced` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `filterType` TEXT NOT NULL, `words` TEXT, PRIMARY KEY(`id`))")
    }
}

/**
 * Room chains migrations by version, so a database below 9 runs MIGRATION_8_9 before this one.
 */
val MIGRATION_9_10 = object : Migration(9, 10) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted NoteLink row; every other
        // column may be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `NoteLink` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `noteId` TEXT, `toNoteId` TEXT, `notebookId` TEXT, `fileId` TEXT, `tagId` TEXT)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `FileMeta` (`id` TEXT NOT NULL, `name` TEXT, `downloadURL` TEXT, `synced` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `syncedAt` INTEGER, PRIMARY KEY(`id`))")
    }
}
