/*
 * Callback the adapter calls with the row whose view was tapped.
 */
package com.pridedex.note.ui.info

interface NoteInfoAdapterListener {

    fun onNoteInfoClicked(noteInfo: NoteInfo)
}
