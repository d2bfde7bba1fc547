/*
 * Tells the list differ to match rows by id and to rebind a matched row when any field differs.
 */
package com.pridedex.note.ui.widgets.configure

import androidx.recyclerview.widget.DiffUtil

object WidgetConfigurationItemDiffCallback : DiffUtil.ItemCallback<WidgetConfigurationItem>() {
    override fun areItemsTheSame(oldItem: WidgetConfigurationItem, newItem: WidgetConfigurationItem): Boolean = oldItem.id == newItem.id

    /**
     * Compares all three fields, the same as data-class equality.
     */
    override fun areContentsTheSame(oldItem: WidgetConfigurationItem, newItem: WidgetConfigurationItem): Boolean = oldItem.isSection == newItem.isSection && oldItem.id == newItem.id && oldItem.title == newItem.title
}
