/*
 * Reads and deletes note revisions identified by noteId and revision number: listing returns
 * lightweight rows ordered by ascending revision, and the HTML bytes of one revision are fetched
 * separately.
 */
package com.pridedex.note.db

import androidx.room.Dao
import androidx.room.Query
import com.pridedex.note.models.NoteHistory
import com.pridedex.note.models.NoteHistoryLite

@Dao
abstract class NoteHistoryDao : BaseDao<NoteHistory> {

    @Query("SELECT noteId, revision, updatedAt FROM NoteHistory WHERE noteId = :noteId ORDER BY revision ASC")
    abstract fun getHistoriesByNoteId(noteId: String): List<NoteHistoryLite>

    /**
     * Null when that revision is absent or its htmlData is NULL.
     */
    @Query("SELECT htmlData FROM NoteHistory WHERE noteId = :noteId AND revision = :revision")
    abstract fun getHTMLData(noteId: String, revision: Int): ByteArray?

    @Query("DELETE FROM NoteHistory WHERE noteId = :noteId AND revision = :revision")
    abstract fun delete(noteId: String, revision: Int)

    @Query("DELETE FROM NoteHistory WHERE noteId = :noteId")
    abstract fun deleteByNoteId(noteId: String)

    @Query("DELETE FROM NoteHistory")
    abstract fun clearTable()
}
