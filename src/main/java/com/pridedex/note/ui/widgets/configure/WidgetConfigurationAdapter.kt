/*
 * Shows widget configuration entries in a RecyclerView as section header rows and tappable item
 * rows, and tracks one selected item id. Lists pass through an AsyncListDiffer using
 * WidgetConfigurationItemDiffCallback. Each bind compares the row's item id with
 * selectedWidgetItemId, so tapping an item row stores its id and redraws all rows.
 */
package com.pridedex.note.ui.widgets.configure

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import com.pridedex.note.databinding.RowWidgetBinding
import com.pridedex.note.databinding.RowWidgetSectionBinding

class WidgetConfigurationAdapter(context: Context) : RecyclerView.Adapter<WidgetItemViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    var selectedWidgetItemId: String? = null

    private val differ: AsyncListDiffer<WidgetConfigurationItem> =
        AsyncListDiffer(this, WidgetConfigurationItemDiffCallback)

    fun submitList(list: List<WidgetConfigurationItem>) {
        // Every new list, search results included, clears the selection, so Done reports null
        // until an item is tapped again.
        selectedWidgetItemId = null
        differ.submitList(list)
    }

    /**
     * Type 0 is a section row and 1 an item row; onCreateViewHolder branches on the same two
     * numbers.
     */
    override fun getItemViewType(position: Int): Int = if (differ.currentList[position].isSection) {
        0
    } else {
        1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WidgetItemViewHolder = if (viewType == 0) {
        SectionWidgetItemViewHolder(RowWidgetSectionBinding.inflate(inflater, parent, false))
    } else {
        val viewHolder = RowWidgetItemViewHolder(RowWidgetBinding.inflate(inflater, parent, false))
        viewHolder.itemView.setOnClickListener {
            selectedWidgetItemId = viewHolder.widgetConfigurationItem?.id
            // A full rebind is used because both the previously selected row and the newly
            // selected row change their selected state.
            notifyDataSetChanged()
        }
        viewHolder
    }

    override fun onBindViewHolder(holder: WidgetItemViewHolder, position: Int) {
        val configurationItem = differ.currentList[position]
        holder.updateWidgetConfigurationItem(configurationItem, selectedWidgetItemId == configurationItem.id)
    }

    override fun getItemCount(): Int = differ.currentList.size
}
