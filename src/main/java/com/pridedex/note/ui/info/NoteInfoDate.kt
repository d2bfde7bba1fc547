/*
 * Date row model; isCreated decides whether its holder shows the edit icon.
 */
package com.pridedex.note.ui.info

class NoteInfoDate : NoteInfo(NoteInfoType.DATE) {

    var isCreated = false
}
