/*
 * Holder for tag rows: it sets the normal typeface once, then each bind shows the row's title and
 * does not check the row's subclass.
 */
package com.pridedex.note.ui.info

import com.pridedex.note.databinding.RowNoteInfoTagBinding
import com.pridedex.note.managers.FontManager.Companion.setNormalTypeface

class NoteInfoTagHolder(var binding: RowNoteInfoTagBinding) : NoteInfoViewHolder(binding.root)
{
    init
    {
        setNormalTypeface(binding.textView)
    }

    override fun updateRowData(noteInfo: NoteInfo) {
        super.updateRowData(noteInfo)

        binding.textView.text = noteInfo.title
    }


}
