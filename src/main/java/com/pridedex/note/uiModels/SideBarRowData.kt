/*
 * Sidebar row whose type is fixed at construction, while its payload and state stay mutable.
 * sectionType defaults to BOOKMARKS, selected defaults to false, and notesCount and collapsed stay
 * null until they are set.
 */
package com.pridedex.note.uiModels

import com.pridedex.note.models.Filter
import com.pridedex.note.models.Note
import com.pridedex.note.models.Notebook
import com.pridedex.note.models.Tag

class SideBarRowData(val type: SideBarRowType) {
    var tag: Tag? = null
    var filter: Filter? = null
    var note: Note? = null
    var notesCount: Int? = null
    var selected = false
    var collapsed: Boolean? = null
    var sectionType = SideBarSectionType.BOOKMARKS
    var notebook: Notebook? = null
}
