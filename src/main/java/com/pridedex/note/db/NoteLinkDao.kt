/*
 * Queries NoteLink rows from either end: by source noteId, by notebookId, or by toNoteId for
 * incoming links, with bulk deletes per note, for file links, or for the whole table.
 */
package com.pridedex.note.db

import androidx.room.Dao
import androidx.room.Query
import com.pridedex.note.models.NoteLink

@Dao
abstract class NoteLinkDao : BaseDao<NoteLink> {

    @Query("SELECT * FROM NoteLink WHERE noteId = :noteId")
    abstract fun getAllByNoteId(noteId: String): List<NoteLink>

    @Query("SELECT * FROM NoteLink WHERE notebookId = :notebookId")
    abstract fun getAllByNotebookId(notebookId: String): List<NoteLink>

    @Query("SELECT * FROM NoteLink WHERE toNoteId = :toNoteId")
    abstract fun getLinksToNoteId(toNoteId: String): List<NoteLink>

    @Query("SELECT * FROM NoteLink WHERE tagId IS NOT NULL")
    abstract fun getAllNonNullTags(): List<NoteLink>

    @Query("DELETE FROM NoteLink WHERE noteId = :noteId")
    abstract fun deleteAllByNoteId(noteId: String)

    /**
     * Clears every row that has a file reference, whatever its noteId.
     */
    @Query("DELETE FROM NoteLink WHERE fileId IS NOT NULL")
    abstract fun deleteAllWithFileId()

    @Query("DELETE FROM NoteLink")
    abstract fun clearTable()

}
