package com.pridedex.note.managers

import com.pridedex.note.data.DataCache
import com.pridedex.note.data.DataStore
import com.pridedex.note.data.Navigation
import com.pridedex.note.data.NavigationMode

object LockManager {
    /**
     * The last navigation that needed no unlock, where a cancelled unlock goes back to.
     */
    var lastUnlockedNavigation: Navigation = Navigation(NavigationMode.ALL)

    fun observeNavigation() {
        DataStore.shared.navigationTracker.observeForever { newValue, _ ->
            if (newValue != null && !needsUnlock(newValue)) {
                lastUnlockedNavigation = newValue
            }
        }
    }

    /**
     * A locked notebook, or a note in one, needs the passcode.
     */
    private fun needsUnlock(navigation: Navigation): Boolean {
        if (navigation.mode == NavigationMode.NOTEBOOKS
            && DataStore.shared.notebooks[navigation.notebookId]?.locked == true) {
            return true
        }
        return navigation.noteId.isNotBlank() && DataCache.shared.lockedNoteIds!!.contains(navigation.noteId)
    }
}
