package com.pridedex.note.ui.home.notesList

import android.view.View
import com.pridedex.note.R
import com.pridedex.note.databinding.FragmentNotesListBinding

/**
 * Only the current sync flag is read; the earlier one is ignored here.
 */
class NotesListFragmentSyncObserver(
    private val bind: FragmentNotesListBinding,
    private val fragment: NotesListFragment
) : Function2<Boolean, Boolean, Unit> {
    override fun invoke(isSynchronizing: Boolean, wasSynchronizing: Boolean){
        // if is synchronizing
        // show toast
        if (isSynchronizing) {
            bind.toastTextView.setText(R.string.synchronizing)
            bind.toastTextView.visibility = View.VISIBLE
        } else {
            bind.toastTextView.visibility = View.GONE
            // Views are reloaded only once syncing ends, not while it runs.
            fragment.reloadViews()
        }
    }
}
