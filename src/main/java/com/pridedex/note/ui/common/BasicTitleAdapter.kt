/*
 * Shows a list of tappable title rows built from BasicTitleInfo items. submitList swaps in a new
 * list and redraws every row. Each holder gets a click listener once, when it is created, and
 * onBindViewHolder stores the current item in that holder.
 */
package com.pridedex.note.ui.common

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pridedex.note.databinding.RowBasicTitleBinding
import com.pridedex.note.managers.FontManager

class BasicTitleAdapter(context: Context)
    : RecyclerView.Adapter<BasicTitleViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val titleInfoList = arrayListOf<BasicTitleInfo>()

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: Collection<BasicTitleInfo>) {
        titleInfoList.clear()
        titleInfoList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BasicTitleViewHolder {
        val binding = RowBasicTitleBinding.inflate(inflater, parent, false)
        val holder = BasicTitleViewHolder(binding)
        binding.root.setOnClickListener {
            // The item is read when the tap happens, so a recycled row runs the action of what it
            // shows now, and a row not yet bound does nothing.
            val info = holder.currentInfo ?: return@setOnClickListener
            info.action.invoke()
        }
        FontManager.setNormalTypeface(binding.titleTextView)
        return holder
    }

    override fun getItemCount(): Int {
        return titleInfoList.count()
    }

    override fun onBindViewHolder(holder: BasicTitleViewHolder, position: Int) {
        val info = titleInfoList[position]
        holder.update(info)
    }
}
