/*
 * Holder for date rows that shows title and subtitle in the normal typeface, and the edit icon
 * only on rows flagged isCreated.
 */
package com.pridedex.note.ui.info

import android.view.View
import com.pridedex.note.databinding.RowNoteInfoDateBinding
import com.pridedex.note.managers.FontManager.Companion.setNormalTypeface

class NoteInfoDateHolder(var binding: RowNoteInfoDateBinding) : NoteInfoViewHolder(binding.root)
{
    init
    {
        setNormalTypeface(binding.titleTextView, binding.subtitleTextView)
    }

    override fun updateRowData(noteInfo: NoteInfo) {
        super.updateRowData(noteInfo)
        (noteInfo as? NoteInfoDate) ?: return

        // The cast check above returns early for other row types, but only after the base call has
        // already stored the row for taps.
        binding.titleTextView.text = noteInfo.title
        binding.subtitleTextView.text = noteInfo.subtitle

        // GONE rather than INVISIBLE, so a hidden icon takes no space in the row.
        if(noteInfo.isCreated)
            binding.editImageView.visibility = View.VISIBLE
        else
            binding.editImageView.visibility = View.GONE
    }
}
