/*
 * Immutable snapshot of the notes list screen state, from which the derived flags are computed.
 * The new-note action is hidden while search is visible, in the trash, or in multi-selection;
 * arrange mode alone does not hide it.
 */
package com.pridedex.note.ui.home.notesList

import com.pridedex.note.data.NavigationMode
import com.pridedex.note.uiModels.NotesListMode

class NotesListViewState(
    val navigationMode: NavigationMode = NavigationMode.ALL,
    val isEmpty: Boolean = false,
    val listMode: NotesListMode = NotesListMode.NORMAL,
    val searchLayoutVisible: Boolean = false,
) {
    fun shouldShowNewNote(): Boolean {
        if (searchLayoutVisible) return false

        return !isTrash && !isMultiSelection
    }

    val isArrangeMode: Boolean
        get() = listMode == NotesListMode.ARRANGE

    val isTrash: Boolean
        get() = navigationMode == NavigationMode.TRASHED

    val isMultiSelection: Boolean
        get() = listMode == NotesListMode.MULTI_SELECTION
}
