/*
 * Row holder for the note info list that shows a NoteInfo's title and subtitle, both in the normal
 * typeface.
 */
package com.pridedex.note.ui.info

import com.pridedex.note.databinding.RowNoteInfoWordCountBinding
import com.pridedex.note.managers.FontManager

class NoteInfoWordCountHolder(
    var binding: RowNoteInfoWordCountBinding,
) : NoteInfoViewHolder(binding.root) {

    override fun updateRowData(noteInfo: NoteInfo) {
        super.updateRowData(noteInfo)
        binding.apply {
            titleTextView.text = noteInfo.title
            subtitleTextView.text = noteInfo.subtitle
        }
    }

    /**
     * The typeface is applied once per holder here, so each later updateRowData call only swaps
     * the text.
     */
    init {
        FontManager.setNormalTypeface(
            binding.titleTextView,
            binding.subtitleTextView,
        )
    }
}
