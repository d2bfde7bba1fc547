/*
 * Base row holder that keeps the bound item, so the adapter's click handler can read its id;
 * overrides receive the selected flag for styling.
 */
package com.pridedex.note.ui.widgets.configure

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class WidgetItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var widgetConfigurationItem: WidgetConfigurationItem? = null

    open fun updateWidgetConfigurationItem(item: WidgetConfigurationItem, selected: Boolean) {
        this.widgetConfigurationItem = item
    }
}
