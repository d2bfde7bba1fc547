/*
 * Section header row model; it starts with visible false and sectionType DATE.
 */
package com.pridedex.note.ui.info

class NoteInfoSection : NoteInfo(NoteInfoType.SECTION) {

    var visible = false
    var sectionType = NoteInfoSectionType.DATE
}
