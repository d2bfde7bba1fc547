/*
 * Binds a tag row in the sidebar: its title, its note count, its selection state and, in arrange
 * mode, a drag handle.
 */
package com.pridedex.note.ui.sidebar

import android.view.View
import com.pridedex.note.databinding.RowSideBarTagBinding
import com.pridedex.note.managers.FontManager
import com.pridedex.note.uiModels.SideBarRowData
import com.pridedex.note.uiModels.SideBarSectionType

class SideBarTagViewHolder(val binding: RowSideBarTagBinding, val sectionType: SideBarSectionType) : SideBarViewHolder(binding.root) {


        override fun updateRowData(rowData: SideBarRowData, isArrangeMode: Boolean) {

            super.updateRowData(rowData, isArrangeMode)

            // The title is shown without its first character; a row with no tag keeps whatever
            // text it had.
            rowData.tag?.let { binding.mainTextView.text = it.title.substring(1) }

            // A null or zero count blanks the label, so 3 shows "3" and 0 shows nothing.
            rowData.notesCount.let { if (it != null && it > 0) binding.notesNumberTextView.text = it.toString() else binding.notesNumberTextView.text = "" }

            // Setting isSelected lets selector drawables on the root react, and the bold typeface
            // below marks the same state in the text.
            binding.root.isSelected = rowData.selected

            if (isArrangeMode) {
                binding.dragHandleImageView.visibility = View.VISIBLE
            }
            else {
                binding.dragHandleImageView.visibility = View.GONE
            }

            if (rowData.selected) {
                FontManager.setBoldTypeface(binding.mainTextView)
            }
            else {
                FontManager.setNormalTypeface(binding.mainTextView)
            }

        }


    }
