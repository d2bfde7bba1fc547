/*
 * Binds the "all notes" row of the side bar. It shows a count badge when the row data carries a
 * positive count and a right or down arrow when a collapsed state is present, and it bolds the
 * title when the row is selected. Tapping the arrow only flips the all-notes collapsed flag in
 * `DataStore.shared`. The row changes on screen only when `updateRowData` runs again with rebuilt
 * row data.
 */
package com.pridedex.note.ui.sidebar

import android.view.View
import com.pridedex.note.R
import com.pridedex.note.data.DataStore
import com.pridedex.note.data.toggleAllNotesCollapsed
import com.pridedex.note.databinding.RowSideBarAllNotesBinding
import com.pridedex.note.managers.FontManager
import com.pridedex.note.uiModels.SideBarRowData

class SideBarAllNotesViewHolder(val binding: RowSideBarAllNotesBinding) :
    SideBarViewHolder(binding.root) {

    /**
     * A single listener is kept per holder and reattached on every bind, so rebinding does not
     * create new listener objects.
     */
    private val arrowClickListener = View.OnClickListener {
        DataStore.shared.toggleAllNotesCollapsed()
    }

    init {
        // The count text always uses the normal typeface, so it is set once here and no bind path
        // changes it.
        FontManager.setNormalTypeface(binding.notesNumberTextView)
    }

    override fun updateRowData(rowData: SideBarRowData, isArrangeMode: Boolean) {
        super.updateRowData(rowData, isArrangeMode)

        // A null count (number display turned off in `reloadData`) and a zero count both hide the
        // badge, so "0" is never shown.
        rowData.notesCount?.let { notesCount ->
            if (notesCount > 0) {
                binding.notesNumberTextView.text = notesCount.toString()
                binding.notesNumberTextView.visibility = View.VISIBLE
            } else {
                binding.notesNumberTextView.visibility = View.GONE
            }
        } ?: run {
            binding.notesNumberTextView.visibility = View.GONE
        }

        // `collapsed` is null when there is nothing to collapse, since `reloadData` sets it only
        // when filters exist; the arrow is then hidden. A right arrow means collapsed and a down
        // arrow means expanded.
        rowData.collapsed?.let { collapsed ->
            if (collapsed) {
                binding.arrowImageView.setImageResource(R.drawable.ic_right_arrow)
            } else {
                binding.arrowImageView.setImageResource(R.drawable.ic_down_arrow)
            }
            binding.arrowImageView.visibility = View.VISIBLE
            binding.arrowImageView.setOnClickListener(arrowClickListener)
        } ?: run {
            binding.arrowImageView.visibility = View.GONE
        }

        binding.root.isSelected = rowData.selected

        if (rowData.selected) {
            FontManager.setBoldTypeface(binding.mainTextView)
        } else {
            FontManager.setNormalTypeface(binding.mainTextView)
        }
    }
}
