/*
 * Holds the binding of one arrange row so the adapter can set its icon and text, and sets the text
 * to the normal typeface once, when the holder is created.
 */
package com.pridedex.note.ui.home.noteDetail.editorTools

import androidx.recyclerview.widget.RecyclerView
import com.pridedex.note.databinding.ItemArrangeEditorToolBinding
import com.pridedex.note.managers.FontManager

class ArrangeEditorToolsViewHolder (val binding: ItemArrangeEditorToolBinding):
    RecyclerView.ViewHolder(binding.root) {
    init {
        FontManager.setNormalTypeface(binding.mainTextView)
    }
}
