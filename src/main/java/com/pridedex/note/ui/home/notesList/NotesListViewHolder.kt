/*
 * Base holder for notes list rows; its updateRowData does nothing unless a subclass overrides it
 * to bind the row.
 */
package com.pridedex.note.ui.home.notesList

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pridedex.note.uiModels.NotesListRowData

open class NotesListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    open fun updateRowData(rowData: NotesListRowData, adapter: NotesListAdapter) {
    }
}
