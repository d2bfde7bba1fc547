/*
 * Base holder that remembers its last bound row type, which the adapter's click handler reads.
 */
package com.pridedex.note.ui.settings

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class SettingsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var currentRowType: SettingsRowType? = null

    open fun updateRowType(rowType: SettingsRowType) {
        this.currentRowType = rowType
    }
}
