/*
 * Divider row model; visible decides whether its line is drawn.
 */
package com.pridedex.note.ui.info

class NoteInfoSeparator(var visible: Boolean) : NoteInfo(NoteInfoType.SEPARATOR) {
}
