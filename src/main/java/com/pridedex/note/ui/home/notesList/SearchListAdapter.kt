/*
 * Feeds a RecyclerView with a mixed list of section headers, notes and notebooks described by
 * SearchListRowData. submitList replaces the whole list and empties the two highlight maps.
 * getItemViewType turns each row's type into its enum ordinal, and onCreateViewHolder maps that
 * ordinal back to one of three holder classes. On bind, each holder gets the adapter itself and
 * reads the shared regex, snippets and highlight maps from it. Taps reach a weakly held listener
 * through the holder's currentRowData.
 */
package com.pridedex.note.ui.home.notesList

import android.annotation.SuppressLint
import android.content.Context
import android.text.Spannable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pridedex.note.databinding.RowNoteListBinding
import com.pridedex.note.databinding.RowSearchNotebookBinding
import com.pridedex.note.databinding.RowSearchSectionBinding
import com.pridedex.note.helpers.ViewHelper
import com.pridedex.note.uiModels.SearchListRowData
import com.pridedex.note.uiModels.SearchListRowType
import java.lang.ref.WeakReference

class SearchListAdapter(context: Context) : RecyclerView.Adapter<SearchListViewHolder>() {
    /**
     * Held weakly, so the adapter does not keep the listener alive; once it is collected, taps are
     * dropped without error.
     */
    var listener: WeakReference<SearchListAdapterListener?>? = null
    var searchTextSnippets: Map<String, String>? = null
    var matchAnyTermRegex: Regex? = null

    private val inflater = LayoutInflater.from(context)
    private val currentList = arrayListOf<SearchListRowData>()
    /**
     * Shared by every note row and handed to SearchManager together with the regex; submitList
     * empties both maps.
     */
    var highlightedTitles = hashMapOf<String, Spannable>()
    var highlightedSummaries = hashMapOf<String, Spannable>()

    override fun getItemCount(): Int {
        return currentList.size
    }

    override fun getItemViewType(position: Int): Int {
        val rowData = currentList[position]
        // The enum ordinal serves as the view type, and onCreateViewHolder compares against the
        // same ordinals, so the two stay consistent as long as both use SearchListRowType.
        return rowData.type.ordinal
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: Collection<SearchListRowData>) {
        // The highlight maps are emptied before the rows are swapped, so no entry from the
        // previous result list carries over; notifyDataSetChanged then rebinds every visible row.
        highlightedTitles.clear()
        highlightedSummaries.clear()
        currentList.clear()
        currentList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchListViewHolder {
        // Any view type other than the three ordinals throws.
        val holder = when (viewType) {
            SearchListRowType.SECTION.ordinal -> {
                val binding = RowSearchSectionBinding.inflate(inflater, parent, false)

                SearchListSectionViewHolder(binding)
            }

            SearchListRowType.NOTE.ordinal -> {
                val binding = RowNoteListBinding.inflate(inflater, parent, false)

                SearchListNoteViewHolder(binding)
            }

            SearchListRowType.NOTEBOOK.ordinal -> {
                val binding = RowSearchNotebookBinding.inflate(inflater, parent, false)

                SearchListNotebookViewHolder(binding)
            }

            else -> throw Exception("Wrong View type")
        }

        // The listener is attached once, when the holder is created, and holders are reused across
        // rows, so the row is read from currentRowData at tap time.
        holder.itemView.setOnClickListener {
            // Taps that ViewHelper.isClickTooFast() flags are ignored.
            if (ViewHelper.isClickTooFast()) {
                return@setOnClickListener
            }

            // Nothing happens if the holder has not been bound yet, no listener is set, or its
            // referent is gone.
            holder.currentRowData?.let { rowData ->
                listener?.let { listenerRef ->
                    listenerRef.get()?.onRowClicked(rowData)
                }
            }
        }

        return holder
    }

    override fun onBindViewHolder(holder: SearchListViewHolder, position: Int) {
        val rowData = currentList[position]
        // Passes the adapter so the holder can read the shared regex, snippets and highlight maps.
        holder.updateRowData(rowData, this)
    }
}
