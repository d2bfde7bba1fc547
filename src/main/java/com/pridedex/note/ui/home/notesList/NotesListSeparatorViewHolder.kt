package com.pridedex.note.ui.home.notesList

import com.pridedex.note.databinding.RowSeparatorNoteListBinding
import com.pridedex.note.managers.ThemeManager
import com.pridedex.note.uiModels.NotesListRowData

/**
 * The line between notebooks and notes, and between pinned notes and the others.
 */
class NotesListSeparatorViewHolder(val binding: RowSeparatorNoteListBinding) :
    NotesListViewHolder(binding.root) {
    override fun updateRowData(rowData: NotesListRowData, adapter: NotesListAdapter) {
        binding.root.setBackgroundColor(ThemeManager.themeColors.colorPinSeparator)
    }
}
