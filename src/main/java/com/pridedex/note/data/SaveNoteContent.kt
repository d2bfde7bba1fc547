/*
 * Callback that saves non-null note content to the server under the notes namespace; null is
 * ignored.
 */
package com.pridedex.note.data

import com.pridedex.note.firebase.FirebaseManager
import com.pridedex.note.helpers.Namespace
import com.pridedex.note.models.NoteContent

internal object SaveNoteContent: (NoteContent?) -> Unit {
    override fun invoke(content: NoteContent?) {
        content?.let { FirebaseManager.saveToServer(Namespace.notes, it) }
    }
}
