/*
 * Reacts to changes of the store's loaded flag by checking store.isLoaded itself instead of its
 * arguments, and only then sets up the fragment's screen before switching it over to observing
 * notes.
 */
package com.pridedex.note.ui.home.notesList

import com.pridedex.note.data.DataStore

class NotesListFragmentLoadObserver(
    private val store: DataStore,
    private val fragment: NotesListFragment
) : Function2<Boolean, Boolean, Unit> {
    override fun invoke(isLoaded: Boolean, wasLoaded: Boolean) {
        if (store.isLoaded) {
            fragment.updateFlagSecure()
            fragment.showLockScreenIfNeeded()

            fragment.oldNavigation = DataStore.shared.navigation
            fragment.reloadViews()

            store.isLoadedTracker.removeObserversWithOwner(fragment)
            fragment.observeNotes()
        }
    }
}
