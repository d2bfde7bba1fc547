package com.pridedex.note.ui.info

/**
 * A tag of the note; tag is its full title, with the hash, which its link opens.
 */
class NoteInfoTag : NoteInfo(NoteInfoType.TAG) {

    var tag: String? = null
}
