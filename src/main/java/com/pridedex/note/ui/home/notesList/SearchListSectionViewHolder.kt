/*
 * Binds a section header row by setting its bold title text.
 */
package com.pridedex.note.ui.home.notesList

import com.pridedex.note.databinding.RowSearchSectionBinding
import com.pridedex.note.managers.FontManager
import com.pridedex.note.uiModels.SearchListRowData

class SearchListSectionViewHolder(val binding: RowSearchSectionBinding) : SearchListViewHolder(binding.root) {
    init {
        FontManager.setBoldTypeface(binding.sectionTextView)
    }

    override fun updateRowData(rowData: SearchListRowData, adapter: SearchListAdapter) {
        super.updateRowData(rowData, adapter)

        // A null sectionTitle leaves the text from the holder's previous binding in place.
        rowData.sectionTitle?.let { sectionTitle ->
            binding.sectionTextView.text = sectionTitle
        }
    }
}
