/*
 * Backs a RecyclerView of provider rows: submitList replaces the stored items and redraws every
 * row. onCreateViewHolder sets fonts and one click handler per holder, and onBindViewHolder passes
 * the item at each position to the holder.
 */
package com.pridedex.note.ui.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pridedex.note.databinding.RowAccountTypeBinding
import com.pridedex.note.managers.FontManager
import java.lang.ref.WeakReference

class ProviderInfoAdapter(context: Context) :
    RecyclerView.Adapter<ProviderInfoViewHolder>() {

    /**
     * Held weakly, so the adapter does not keep the listener alive; once it is collected, taps are
     * dropped.
     */
    var providerInfoClickListener: WeakReference<ProviderInfoClickListener>? = null
    private val inflater = LayoutInflater.from(context)
    private val providerData = ArrayList<ProviderInfo>()

    fun submitList(list: Collection<ProviderInfo>) {
        // Copying into an owned list means later changes to the caller's collection appear only
        // after the next submitList.
        providerData.clear()
        providerData.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProviderInfoViewHolder {
        val binding = RowAccountTypeBinding.inflate(inflater, parent, false)
        val holder = ProviderInfoViewHolder(binding)
        // Attached once per holder and reading currentProvider at tap time, so it reports
        // whichever item the recycled holder last bound.
        holder.binding.root.setOnClickListener {
            val provider = holder.currentProvider ?: return@setOnClickListener
            providerInfoClickListener?.get()?.onProviderInfoClick(provider)
        }
        FontManager.setBoldTypeface(binding.titleTextView)
        FontManager.setNormalTypeface(binding.subtitleTextView)
        return holder
    }

    override fun getItemCount(): Int {
        return providerData.size
    }

    override fun onBindViewHolder(holder: ProviderInfoViewHolder, position: Int) {
        holder.updateProvider(providerData[position])
    }

}
