/*
 * Holder for the list's top row. It sets a bold face on its text once, when it is created, and on
 * each bind shows the check image only when the row is selected.
 */
package com.pridedex.note.ui.notebooks

import android.view.View
import com.pridedex.note.databinding.RowTopNotebookListBinding
import com.pridedex.note.managers.FontManager
import com.pridedex.note.uiModels.NotebooksListData

class NotebooksListTopViewHolder(val binding: RowTopNotebookListBinding) :
    NotebooksListRowViewHolder(binding.root) {

    init {
        FontManager.setBoldTypeface(binding.mainTextView)
    }

    override fun updateRowData(rowData: NotebooksListData) {
        super.updateRowData(rowData)
        // In SELECT_NOTEBOOKS the fragment marks this row selected exactly when no notebook id is
        // selected.
        if (rowData.selected) {
            binding.selectedImageView.visibility = View.VISIBLE
        } else {
            binding.selectedImageView.visibility = View.GONE
        }
    }
}
