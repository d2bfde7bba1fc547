/*
 * Base row model; its type selects the row's holder, and both texts start empty.
 */
package com.pridedex.note.ui.info

open class NoteInfo(var type: NoteInfoType) {

    var title = ""
    var subtitle = ""

}
