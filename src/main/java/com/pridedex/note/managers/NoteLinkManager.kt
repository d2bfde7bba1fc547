package com.pridedex.note.managers

import com.pridedex.note.data.DataStore
import com.pridedex.note.db.DBManager
import com.pridedex.note.models.Note
import kotlin.text.Regex

val linkPattern = Regex("href=\"(upnote://\\S+)\"")

object NoteLinkManager {
    /**
     * The stored notes whose html links to this note, each once.
     */
    fun getNotesLinksToNoteId(noteId: String): List<Note> {
        return DBManager.shared.db.noteLinkDao().getLinksToNoteId(noteId)
            .map { it.noteId }.distinct()
            .mapNotNull { DataStore.shared.getNote(it) }
    }
}
