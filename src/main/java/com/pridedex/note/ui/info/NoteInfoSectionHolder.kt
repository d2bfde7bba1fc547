/*
 * Holder for section headers: a bold title, with a down arrow when the section is marked visible
 * and a right arrow otherwise.
 */
package com.pridedex.note.ui.info

import com.pridedex.note.R
import com.pridedex.note.databinding.RowNoteInfoSectionBinding
import com.pridedex.note.managers.FontManager.Companion.setBoldTypeface

class NoteInfoSectionHolder(var binding: RowNoteInfoSectionBinding) : NoteInfoViewHolder(binding.root)
{
    init
    {
        setBoldTypeface(binding.textView)
    }

    override fun updateRowData(noteInfo: NoteInfo) {
        super.updateRowData(noteInfo)
        (noteInfo as? NoteInfoSection) ?: return

        binding.textView.text = noteInfo.title
        // Only the arrow follows the visible flag here; this holder hides or shows no other rows.
        if(noteInfo.visible)
            binding.imageView.setImageResource(R.drawable.ic_down_arrow)
        else
            binding.imageView.setImageResource(R.drawable.ic_right_arrow)

    }
}
