/*
 * Binds a saved-filter row with its title, icon, selection highlight and a drag handle that
 * appears only in arrange mode. The bound filter is kept in a public property so code holding the
 * view holder can read which filter the row shows.
 */
package com.pridedex.note.ui.sidebar

import android.view.View
import com.pridedex.note.databinding.RowSideBarFilterBinding
import com.pridedex.note.managers.FontManager
import com.pridedex.note.models.Filter
import com.pridedex.note.uiModels.SideBarRowData

class SideBarFilterViewHolder(val binding: RowSideBarFilterBinding) : SideBarViewHolder(binding.root) {

    /**
     * Replaced on every bind, with null if the row carries no filter.
     */
    var filter: Filter? = null

    override fun updateRowData(rowData: SideBarRowData, isArrangeMode: Boolean) {
        super.updateRowData(rowData, isArrangeMode)

        this.filter = rowData.filter

        // If the row has no filter, none of the child views or the selection state are touched on
        // this bind.
        filter?.let { filter ->
            binding.mainTextView.text = filter.title
            binding.iconImageView.setImageResource(filter.icon)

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
}
