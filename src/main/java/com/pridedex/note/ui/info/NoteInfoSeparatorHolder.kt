/*
 * Holder for divider rows; a hidden line uses INVISIBLE, so the row keeps its height.
 */
package com.pridedex.note.ui.info

import android.view.View
import com.pridedex.note.databinding.RowNoteInfoSeparatorBinding

class NoteInfoSeparatorHolder(var binding: RowNoteInfoSeparatorBinding) : NoteInfoViewHolder(binding.root)
{
    /**
     * There is no base call, so currentNoteInfo stays null and taps on a divider never reach the
     * listener.
     */
    override fun updateRowData(noteInfo: NoteInfo) {
        (noteInfo as? NoteInfoSeparator) ?: return

        if(noteInfo.visible)
            binding.noteInfoSeparatorView.visibility = View.VISIBLE
        else
            binding.noteInfoSeparatorView.visibility = View.INVISIBLE

    }
}
