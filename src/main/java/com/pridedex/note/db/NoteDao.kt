/*
 * Stores notes in the Note table, where NoteContent is a full row and other Note values carry only
 * some of its columns. Full rows are saved by insert-then-update, partial ones go straight to
 * updates mapped onto NoteContent's columns, getByIds batches lookups in one transaction, and
 * cursor queries stream chosen columns.
 */
package com.pridedex.note.db

import android.database.Cursor
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Update
import com.pridedex.note.models.Note
import com.pridedex.note.models.NoteContent

@Dao
abstract class NoteDao : BaseDao<NoteContent> {

    /**
     * Returns one result per id in iteration order, with null where no row exists; the single
     * transaction keeps all reads consistent.
     */
    fun getByIds(ids: Collection<String>): ArrayList<NoteContent?> {
        val results = ArrayList<NoteContent?>()
        DBManager.shared.db.runInTransaction(Runnable {
            for (id in ids)
                results.add(getById(id))
        })
        return results
    }

    // full contents are saved as rows, anything else only updates the columns it carries
    fun saveNote(obj: Note) {
        if (obj is NoteContent)
            save(obj)
        else
            updatePartial(obj)
    }

    /**
     * Each full content whose insert was ignored joins the partials. For example, three contents
     * where the second already exists produce one updateAllNotes call with the partials plus that
     * second row.
     */
    open fun saveAllNotes(list: List<Note>) {
        if (list.isEmpty())
            return
        val contents = ArrayList<NoteContent>()
        val partials = ArrayList<Note>()
        for (note in list) {
            if (note is NoteContent) {
                contents.add(note)
                continue
            }
            partials.add(note)
        }
        val insertIds = insertAll(contents)
        for (i in insertIds.indices) {
            if (insertIds[i] == -1L)
                partials.add(contents[i])
        }
        if (partials.isNotEmpty())
            updateAllNotes(partials)
    }

    @Query("SELECT * FROM Note WHERE html IS NULL")
    abstract fun getPotentiallyIncompletedContent(): List<NoteContent>

    @Query("SELECT * FROM Note WHERE synced = 0")
    abstract fun getUnSyncedNoteContents(): List<NoteContent>

    @Query("SELECT * FROM Note")
    abstract fun getAll(): List<Note>

    @Query("SELECT * FROM Note WHERE id = :id")
    abstract fun getById(id: String): NoteContent?

    @Update(entity = NoteContent::class)
    abstract fun updatePartial(data: Note)

    @Update(entity = NoteContent::class)
    abstract fun updateAllNotes(list: List<Note>)

    @Query("DELETE FROM Note WHERE id = :id")
    abstract fun deleteById(id: String)

    @Query("DELETE FROM Note")
    abstract fun clearTable()

    /**
     * The caller owns the returned Cursor and must close it.
     */
    @Query("SELECT id, text FROM Note")
    abstract fun getTextCursor(): Cursor

    @Query("SELECT id, title, text FROM Note")
    abstract fun getTextAndTitleCursor(): Cursor

    @Query("SELECT id, html FROM Note")
    abstract fun getHTMLCursor(): Cursor

}
