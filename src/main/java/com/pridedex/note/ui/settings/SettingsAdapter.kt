/*
 * Shows the settings list in a RecyclerView from an ordered list of row types. Separators get a
 * plain separator holder and every other type gets a text-and-icon row. Taps are turned back into
 * a row type and passed to a weakly held listener.
 */
package com.pridedex.note.ui.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pridedex.note.databinding.RowSettingBinding
import com.pridedex.note.databinding.RowSettingsSeparatorBinding
import com.pridedex.note.helpers.ViewHelper
import java.lang.ref.WeakReference

class SettingsAdapter(context: Context) : RecyclerView.Adapter<SettingsViewHolder>() {

    /**
     * Held weakly, so once the listener has been collected, clicks are silently dropped.
     */
    var listener: WeakReference<SettingsRowListener>? = null

    private val inflater = LayoutInflater.from(context)

    private val rows = mutableListOf<SettingsRowType>()

    fun submitList(list: List<SettingsRowType>) {
        rows.clear()
        rows.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        val row = rows[position]
        // View type 0 means separator and 1 means any other row; onCreateViewHolder depends on
        // these same two numbers.
        return if (row == SettingsRowType.separator) 0 else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingsViewHolder {
        if (viewType == 0) {
            val binding = RowSettingsSeparatorBinding.inflate(inflater, parent, false)
            return SettingsSeparatorViewHolder(binding.root)
        }

        val binding = RowSettingBinding.inflate(inflater, parent, false)
        val holder = SettingsRowViewHolder(binding)
        binding.root.setOnClickListener {
            if (ViewHelper.isClickTooFast()) {
                return@setOnClickListener
            }
            // The row type is read when the tap happens rather than captured here, because a
            // recycled holder is rebound to other rows. Before its first bind the row type is
            // null, and the tap is ignored.
            val rowType = holder.currentRowType ?: return@setOnClickListener
            listener?.get()?.onSettingsRowClicked(rowType)
        }

        return holder
    }

    override fun onBindViewHolder(holder: SettingsViewHolder, position: Int) {
        if (holder is SettingsRowViewHolder) {
            val row = rows[position]
            holder.updateRowType(row)
        }
    }

    override fun getItemCount(): Int {
        return rows.size
    }
}
