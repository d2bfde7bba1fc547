/*
 * Holder for back-link rows: it sets the normal typeface once at creation, then each bind shows
 * only the row's title, whatever the row's subclass.
 */
package com.pridedex.note.ui.info

import com.pridedex.note.databinding.RowNoteInfoBackLinkBinding
import com.pridedex.note.managers.FontManager.Companion.setNormalTypeface

class NoteInfoBackLinkHolder(var binding: RowNoteInfoBackLinkBinding) : NoteInfoViewHolder(binding.root)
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
