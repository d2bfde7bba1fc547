/*
 * Completion callback for a swipe refresh: it stops the spinner and may show the passcode alert,
 * whatever hasError says.
 */
package com.pridedex.note.ui.home.notesList

import com.pridedex.note.databinding.FragmentNotesListBinding

class NotesListFragmentRefreshCompletion(
    private val bind: FragmentNotesListBinding,
    private val fragment: NotesListFragment
) : Function1<Boolean, Unit> {
    override fun invoke(hasError: Boolean) {
        bind.swipeRefreshLayout.isRefreshing = false
        fragment.showPasscodeAlertIfNeeded()
    }
}
