/*
 * Base holder for the cover picker grid; the adapter binds every cell through updateItemData,
 * whose default does nothing.
 */
package com.pridedex.note.ui.notebooks

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pridedex.note.uiModels.NotebookCoverItemData

open class NotebookCoverItemViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    /**** public methods ****/

    open fun updateItemData(itemData: NotebookCoverItemData, selectedCoverId: String?) {}
}
