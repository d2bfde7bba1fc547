/*
 * Cover picker adapter: submitList replaces the whole list and redraws every cell, and view types
 * are NotebookCoverItemType ordinals. Each NORMAL cell reports clicks and long presses for its
 * bound cover to a weakly held listener. Selection is drawn from selectedCoverId at bind time.
 */
package com.pridedex.note.ui.notebooks

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pridedex.note.databinding.ItemNotebookCoverBinding
import com.pridedex.note.databinding.ItemNotebookCoverEmptyBinding
import com.pridedex.note.uiModels.NotebookCoverItemData
import com.pridedex.note.uiModels.NotebookCoverItemType
import java.lang.ref.WeakReference

class NotebookCoversAdapter(context: Context): RecyclerView.Adapter<NotebookCoverItemViewHolder>() {

    /**** public properties ****/

    val currentList = ArrayList<NotebookCoverItemData>()
    /**
     * Held weakly; once the listener is gone, clicks are silently ignored.
     */
    var listener: WeakReference<NotebookCoversAdapterListener>? = null
    /**
     * Only read in onBindViewHolder, so a change shows after the next submitList or other rebind.
     */
    var selectedCoverId: String? = null

    /**** private properties ****/

    private val inflater = LayoutInflater.from(context)

    /**** public methods ****/

    fun submitList(list: List<NotebookCoverItemData>)
    {
        currentList.clear()
        currentList.addAll(list)
        // Full redraw with no diffing; the items were copied, so later changes to the caller's
        // list do not reach the adapter.
        notifyDataSetChanged()
    }

    /**** overridden methods ****/

    override fun getItemViewType(position: Int): Int {
        val itemData = currentList[position]
        // The enum ordinal doubles as the view type and is matched back in onCreateViewHolder.
        return itemData.type.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotebookCoverItemViewHolder {
        return when (viewType) {
            NotebookCoverItemType.EMPTY.ordinal -> {
                val binding = ItemNotebookCoverEmptyBinding
                    .inflate(
                        inflater,
                        parent,
                        false
                    )
                // Empty cells get no click handlers.
                NotebookCoverEmptyViewHolder(binding.root)
            }
            NotebookCoverItemType.NORMAL.ordinal -> {
                val binding = ItemNotebookCoverBinding
                    .inflate(
                        inflater,
                        parent,
                        false
                    )
                val vh = NotebookCoverViewHolder(binding)
                // Set once per holder and reads currentCoverData at click time, so the handler
                // follows whatever item the recycled holder now shows; an unbound holder ignores
                // the click.
                binding.root.setOnClickListener { _ ->
                    val clickedData = vh.currentCoverData ?: return@setOnClickListener
                    listener?.get()?.onCoverClicked(clickedData.coverId)
                }
                binding.root.setOnLongClickListener { _ ->
                    val clickedData = vh.currentCoverData ?: return@setOnLongClickListener false
                    // Only covers with a URL report long presses, e.g. a cover shown from a
                    // bundled drawable does not.
                    if (clickedData.coverURL != null) {
                        listener?.get()?.onCoverLongClicked(clickedData.coverId)
                    }
                    // Consumed only when reported, so no click follows a reported long press.
                    return@setOnLongClickListener clickedData.coverURL != null
                }
                vh
            }
            else -> throw Exception("Wrong view type")
        }
    }

    override fun onBindViewHolder(holder: NotebookCoverItemViewHolder, position: Int) {
        val itemData = currentList[position]
        holder.updateItemData(itemData, selectedCoverId)
    }

    override fun getItemCount(): Int {
        return currentList.size
    }

}
