/*
 * View holder for a selectable picker row: it sets the normal typeface once when created, then on
 * each bind shows the item title and a tick that marks whether the row is selected.
 */
package com.pridedex.note.ui.widgets.configure

import android.view.View
import com.pridedex.note.databinding.RowWidgetBinding
import com.pridedex.note.managers.FontManager

class RowWidgetItemViewHolder (private val binding: RowWidgetBinding): WidgetItemViewHolder (binding.root) {

    init {
        FontManager.setNormalTypeface(binding.textView)
    }

    override fun updateWidgetConfigurationItem(item: WidgetConfigurationItem, selected: Boolean) {
        super.updateWidgetConfigurationItem(item, selected)

        binding.textView.text = item.title
        setSelected(selected)
    }

    /**
     * Public so the tick can be toggled without a full rebind; GONE also frees the tick's layout
     * space when the row is not selected.
     */
    fun setSelected(selected: Boolean) {
        if (selected) {
            binding.tickImageView.visibility = View.VISIBLE
        } else {
            binding.tickImageView.visibility = View.GONE
        }
    }
}
