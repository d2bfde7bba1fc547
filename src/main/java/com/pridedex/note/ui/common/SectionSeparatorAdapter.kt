/*
 * Supplies a data-free separator row inflated from its layout.
 */
package com.pridedex.note.ui.common

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pridedex.note.databinding.RowSectionSeparatorBinding

class SectionSeparatorAdapter(context: Context)
    : RecyclerView.Adapter<SectionSeparatorViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionSeparatorViewHolder {
        val binding = RowSectionSeparatorBinding.inflate(inflater, parent, false)
        return SectionSeparatorViewHolder(binding.root)
    }

    override fun getItemCount(): Int {
        // Always one item, so the separator appears exactly once wherever this adapter is used.
        return 1
    }

    /**
     * There is nothing to bind, because the row's look comes entirely from the inflated layout.
     */
    override fun onBindViewHolder(holder: SectionSeparatorViewHolder, position: Int) {
        // do nothing
    }
}
