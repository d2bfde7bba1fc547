package com.pridedex.note.uiModels

import com.pridedex.note.models.Notebook

/**
 * Notebook rows and grid items show the title, the cover, the lock and the number of notes and
 * child notebooks, so a change in any of these redraws the row.
 */
object NotebookDiffCallback {
    fun areContentsTheSame(oldItem: Notebook, newItem: Notebook): Boolean {
        return oldItem.title == newItem.title
                && oldItem.cover == newItem.cover
                && oldItem.locked == newItem.locked
                && oldItem.notes == newItem.notes
                && oldItem.childNotebooks == newItem.childNotebooks
    }
}
