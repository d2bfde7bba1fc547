/*
 * Mutable notes list row whose type defaults to NOTE. The note and the notebook may each be left
 * null.
 */
package com.pridedex.note.uiModels

import com.pridedex.note.models.Note
import com.pridedex.note.models.Notebook

class NotesListRowData {
    var type = NotesListRowType.NOTE
    var note: Note? = null
    var notebook: Notebook? = null
}
