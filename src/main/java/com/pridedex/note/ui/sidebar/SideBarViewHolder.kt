/*
 * Base holder for sidebar rows that remembers the last bound row data; subclasses call
 * super.updateRowData first so that record stays current.
 */
package com.pridedex.note.ui.sidebar

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pridedex.note.uiModels.SideBarRowData

open class SideBarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


    var currentRowData: SideBarRowData? = null


    open fun updateRowData(rowData: SideBarRowData, isArrangeMode: Boolean) {

        currentRowData = rowData

    }


}
