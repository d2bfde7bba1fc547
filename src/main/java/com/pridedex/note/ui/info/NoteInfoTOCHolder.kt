/*
 * Holder for table-of-contents entries: it shows the title in the normal typeface and pushes it
 * right by the entry's level.
 */
package com.pridedex.note.ui.info

import android.widget.LinearLayout
import com.pridedex.note.databinding.RowNoteInfoTableOfContentsBinding
import com.pridedex.note.helpers.ResourceHelper
import com.pridedex.note.managers.FontManager.Companion.setNormalTypeface

class NoteInfoTOCHolder(var binding: RowNoteInfoTableOfContentsBinding) : NoteInfoViewHolder(binding.root)
{

    init
    {
        setNormalTypeface(binding.textView)
    }

    override fun updateRowData(noteInfo: NoteInfo) {
        super.updateRowData(noteInfo)
        (noteInfo as? NoteInfoTOC) ?: return

        binding.textView.text = noteInfo.title
        // Rows that are not NoteInfoTOC have already returned, after the base call stored them.
        val level = noteInfo.level

        val params = binding.blankLayout.layoutParams as LinearLayout.LayoutParams
        // The indent grows by 20 per level before ResourceHelper converts it to pixels; for
        // example, level 2 gives convertToPx(40), and level 0 gives no indent.
        params.marginStart = ResourceHelper.convertToPx(level * 20)
        // Setting layoutParams again makes the view apply the changed margin.
        binding.blankLayout.layoutParams = params
    }
}
