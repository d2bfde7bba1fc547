/*
 * Callbacks for keyboard-committed content URIs and pasted link text, either nullable.
 */
package com.pridedex.note.ui.home.noteDetail

import android.net.Uri

interface KeyboardInputConnectionListener {

    fun onKeyboardCommitContent(uri: Uri?)
    fun onKeyboardPasteUpNoteLink(text: CharSequence?)
}
