/*
 * View holder for section header rows: it sets a bold typeface once when created and shows only
 * the title, without using the selected flag itself.
 */
package com.pridedex.note.ui.widgets.configure

import com.pridedex.note.databinding.RowWidgetSectionBinding
import com.pridedex.note.managers.FontManager

class SectionWidgetItemViewHolder (private val binding: RowWidgetSectionBinding): WidgetItemViewHolder (binding.root) {

    init {
        FontManager.setBoldTypeface(binding.textView)
    }

    override fun updateWidgetConfigurationItem(item: WidgetConfigurationItem, selected: Boolean) {
        super.updateWidgetConfigurationItem(item, selected)

        binding.textView.text = item.title
    }
}
