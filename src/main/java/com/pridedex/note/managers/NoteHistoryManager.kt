package com.pridedex.note.managers

import com.pridedex.note.db.DBManager
import com.pridedex.note.helpers.CompressHelper
import com.pridedex.note.models.NoteHistory
import com.pridedex.note.settings.Settings

/**
 * Earlier versions of a note's html, stored compressed, one row per revision.
 */
object NoteHistoryManager {
    fun getHTML(noteId: String, revision: Int): String? {
        return CompressHelper.decompress(DBManager.shared.db.noteHistoryDao().getHTMLData(noteId, revision))
    }

    /**
     * Keeps at most Settings.maxVersionHistoryCount revisions per note; the oldest go first. -1
     * ("Unlimited") keeps them all.
     */
    fun addHistory(noteId: String, revision: Int, html: String, lastModified: Long) {
        val htmlData = CompressHelper.compress(html) ?: return
        val dao = DBManager.shared.db.noteHistoryDao()
        val history = NoteHistory()
        history.noteId = noteId
        history.revision = revision
        history.updatedAt = lastModified
        history.htmlData = htmlData
        dao.save(history)

        val histories = dao.getHistoriesByNoteId(noteId)
        val extra = histories.size - Settings.shared.maxVersionHistoryCount
        if (extra > 0 && Settings.shared.maxVersionHistoryCount != -1) {
            histories.take(extra).forEach { dao.delete(noteId, it.revision) }
        }
    }
}
