/*
 * Base notebook grid holder: updateItemData stores the bound item in currentItemData, and the grid
 * subclass that overrides it calls super first.
 */
package com.pridedex.note.ui.notebooks

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pridedex.note.uiModels.NotebooksGridItemData

open class NotebooksGridWrapperViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    /**** public properties ****/

    var currentItemData: NotebooksGridItemData? = null

    /**** public methods ****/

    open fun updateItemData(itemData: NotebooksGridItemData) {
        this.currentItemData = itemData
    }
}
