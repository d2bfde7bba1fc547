/*
 * Holds one process-wide Room database file named database, built on first access to shared, with
 * two migrations and queries allowed on the main thread.
 */
package com.pridedex.note.db

import androidx.room.Room
import com.pridedex.note.application.App

class DBManager {
    companion object {
        val shared: DBManager = DBManager()
    }

    val db: AppDatabase = Room.databaseBuilder(
        App.shared,
        AppDatabase::class.java,
        "database"
    )
        .addMigrations(MIGRATION_8_9, MIGRATION_9_10)
        .allowMainThreadQueries().build()
}
