package com.pridedex.note.managers

import com.pridedex.note.data.buildNoteLinks
import com.pridedex.note.db.DBManager
import com.pridedex.note.helpers.CacheKey
import com.pridedex.note.settings.Settings

/**
 * Brings the local data up to the current localDataVersion. It runs at load, after the tables are
 * read and before the note links are.
 */
object MigrationManager {
    private const val currentDataVersion = 1

    fun migrate() {
        val preferences = Settings.shared.preferences
        if (preferences.getInt(CacheKey.localDataVersion, 0) >= currentDataVersion) return

        // Version 1: link rows for every stored note, built from its html.
        val db = DBManager.shared.db
        val linkDao = db.noteLinkDao()
        db.runInTransaction {
            db.noteDao().getHTMLCursor().use { cursor ->
                while (cursor.moveToNext()) {
                    val noteId = cursor.getString(0) ?: continue
                    val html = cursor.getString(1) ?: continue
                    linkDao.deleteAllByNoteId(noteId)
                    linkDao.insertAll(buildNoteLinks(noteId, html))
                }
            }
        }
        preferences.edit().putInt(CacheKey.localDataVersion, currentDataVersion).apply()
    }
}
