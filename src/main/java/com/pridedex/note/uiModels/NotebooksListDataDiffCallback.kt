/*
 * Tells DiffUtil when notebook list rows are the same item and when they need rebinding.
 */
package com.pridedex.note.uiModels

import androidx.recyclerview.widget.DiffUtil

object NotebooksListDataDiffCallback: DiffUtil.ItemCallback<NotebooksListData>() {
    override fun areItemsTheSame(oldItem: NotebooksListData, newItem: NotebooksListData): Boolean {
        // Rows match by notebook id, so two rows that both have null notebooks count as the same
        // item.
        return oldItem.notebook?.id == newItem.notebook?.id
    }

    override fun areContentsTheSame(oldItem: NotebooksListData, newItem: NotebooksListData): Boolean {
        // A change in selection or mode on its own forces a rebind, even when the notebook is
        // unchanged.
        if (oldItem.selected != newItem.selected) return false
        if (oldItem.mode != newItem.mode) return false

        val oldNotebook = oldItem.notebook
        val newNotebook = newItem.notebook

        return if (oldNotebook != null && newNotebook != null) {
            NotebookDiffCallback.areContentsTheSame(oldNotebook, newNotebook)
        } else {
            oldNotebook == newNotebook // if both are null are the same
        }
    }
}
