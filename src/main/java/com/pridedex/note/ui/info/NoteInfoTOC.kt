package com.pridedex.note.ui.info

/**
 * A heading of the note: level is its heading level, index its position in the editor's table
 * of contents (passed back to selectHeading).
 */
class NoteInfoTOC : NoteInfo(NoteInfoType.TABLE_OF_CONTENTS) {

    var level = 1
    var index = 0
}
