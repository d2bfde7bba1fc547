/*
 * Base holder that records the bound row in currentRowData, which the adapter's click listener
 * reads at tap time.
 */
package com.pridedex.note.ui.home.notesList

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pridedex.note.uiModels.SearchListRowData

open class SearchListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var currentRowData: SearchListRowData? = null

    /**
     * Subclasses call this first so that currentRowData matches what they display.
     */
    open fun updateRowData(rowData: SearchListRowData, adapter: SearchListAdapter) {
        currentRowData = rowData
    }
}
