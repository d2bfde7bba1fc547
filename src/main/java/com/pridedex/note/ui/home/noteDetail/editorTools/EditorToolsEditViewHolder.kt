/*
 * Holds the binding of the single edit cell shown after the tool icons, and sets its text to the
 * normal typeface once, at creation.
 */
package com.pridedex.note.ui.home.noteDetail.editorTools

import com.pridedex.note.databinding.ItemEditorToolEditBinding
import com.pridedex.note.managers.FontManager

class EditorToolsEditViewHolder (val binding: ItemEditorToolEditBinding) :
    EditorToolsViewHolder(binding.root) {
    init {
        FontManager.setNormalTypeface(binding.editTextView)
    }

}
