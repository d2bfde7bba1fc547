/*
 * Base holder that remembers the last row data bound to it. Subclasses override updateRowData and
 * call super so that currentRowData stays set.
 */
package com.pridedex.note.ui.notebooks

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pridedex.note.uiModels.NotebooksListData

open class NotebooksListRowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var currentRowData: NotebooksListData? = null

    open fun updateRowData(rowData: NotebooksListData) {
        currentRowData = rowData
    }
}
