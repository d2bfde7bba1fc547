/*
 * Shared weak handle to the note fragment; check both levels for null.
 */
package com.pridedex.note.ui.home.noteDetail

import java.lang.ref.WeakReference

object NoteDetailFragmentEventCenter {

    var listener: WeakReference<NoteDetailFragment>? = null
}
