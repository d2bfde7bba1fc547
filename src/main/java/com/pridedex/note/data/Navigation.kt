/*
 * Holds where the user is in the note list: a mode plus optional note, notebook, filter and tag
 * ids, with an empty id meaning unset. isValid checks each set id against DataStore.shared, and
 * copy clones every field, elementId included.
 */
package com.pridedex.note.data

data class Navigation(
    var mode: NavigationMode, var noteId: String = "", var notebookId: String = "", var filterId: String = "", var tagId: String = ""
) {
    /**
     * Declared in the body, so the data class's generated equals, hashCode and toString ignore it.
     */
    var elementId: String = ""

    fun isValid(): Boolean {
        val data = DataStore.shared

        // Blank ids are skipped, so Navigation(ALL) is always valid.
        if (noteId.isNotBlank()) {
            if (data.getNote(noteId) == null) {
                return false
            }
        }
        if (notebookId.isNotBlank()) {
            if (data.notebooks[notebookId] == null) {
                return false
            }
        }
        if (filterId.isNotBlank()) {
            if (data.filters[filterId] == null) {
                return false
            }
        }
        if (tagId.isNotBlank()) {
            if (data.tags[tagId] == null) {
                return false
            }
        }
        return true
    }

    fun copy(): Navigation {
        val newObject = Navigation(mode)
        newObject.noteId = noteId
        newObject.notebookId = notebookId
        newObject.filterId = filterId
        newObject.tagId = tagId
        newObject.elementId = elementId
        return newObject
    }

    fun isEqualIgnoreNoteId(navigation: Navigation): Boolean {
        return (mode == navigation.mode && notebookId == navigation.notebookId && filterId == navigation.filterId && tagId == navigation.tagId)
    }
}
