/*
 * Binds a bookmarked-note row with its cached title and bookmark icon. Selection shows through
 * `isSelected` and a bold title, and the drag handle is visible only in arrange mode.
 */
package com.pridedex.note.ui.sidebar

import android.view.View
import com.pridedex.note.R
import com.pridedex.note.databinding.RowSideBarNoteBinding
import com.pridedex.note.managers.FontManager
import com.pridedex.note.uiModels.SideBarRowData

class SideBarNoteViewHolder(val binding: RowSideBarNoteBinding) : SideBarViewHolder(binding.root) {

    override fun updateRowData(rowData: SideBarRowData, isArrangeMode: Boolean) {
        super.updateRowData(rowData, isArrangeMode)

        // Title and icon are set only when a note is present, while selection and drag handle are
        // updated either way.
        rowData.note?.let { note ->
            binding.mainTextView.text = note.cachedTitle
            binding.iconImageView.setImageResource(R.drawable.ic_bookmark)
        }

        binding.root.isSelected = rowData.selected

        if (isArrangeMode) {
            binding.dragHandleImageView.visibility = View.VISIBLE
        } else {
            binding.dragHandleImageView.visibility = View.GONE
        }

        if (rowData.selected) {
            FontManager.setBoldTypeface(binding.mainTextView)
        } else {
            FontManager.setNormalTypeface(binding.mainTextView)
        }
    }
}
