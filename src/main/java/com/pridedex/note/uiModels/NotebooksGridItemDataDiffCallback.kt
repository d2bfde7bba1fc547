/*
 * Tells DiffUtil which notebook grid cells are the same item and when a cell must be rebound.
 * Cells of different types never match, and any two EMPTY cells count as the same item with the
 * same contents. NOTEBOOK cells match by notebook id, and their contents are compared through
 * NotebookDiffCallback.
 */
package com.pridedex.note.uiModels

import androidx.recyclerview.widget.DiffUtil

object NotebooksGridItemDataDiffCallback: DiffUtil.ItemCallback<NotebooksGridItemData>() {
    override fun areItemsTheSame(oldItem: NotebooksGridItemData, newItem: NotebooksGridItemData): Boolean {
        if (oldItem.type != newItem.type) return false
        if (oldItem.type == NotebooksGridItemType.EMPTY) return true

        return oldItem.notebook?.id == newItem.notebook?.id
    }

    override fun areContentsTheSame(oldItem: NotebooksGridItemData, newItem: NotebooksGridItemData): Boolean {
        if (oldItem.type != newItem.type) return false
        if (oldItem.type == NotebooksGridItemType.EMPTY) return true

        // Throws NullPointerException if a NOTEBOOK cell has a null notebook.
        return NotebookDiffCallback.areContentsTheSame(oldItem.notebook!!, newItem.notebook!!)
    }
}
