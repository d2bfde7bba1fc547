/*
 * Back-link row model that carries the linked note, null by default.
 */
package com.pridedex.note.ui.info

import com.pridedex.note.models.Note

class NoteInfoBackLink : NoteInfo(NoteInfoType.BACK_LINK) {

    var note : Note? = null
}
