/*
 * List adapter for notebook rows, backed by an AsyncListDiffer with NotebooksListDataDiffCallback,
 * so submitted lists are diffed and only changed rows update. Rows without a notebook use the
 * top-row layout. Every row forwards taps with its bound row data to a weakly held listener.
 */
package com.pridedex.note.ui.notebooks

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import com.pridedex.note.databinding.RowNotebookListBinding
import com.pridedex.note.databinding.RowTopNotebookListBinding
import com.pridedex.note.helpers.ViewHelper
import com.pridedex.note.uiModels.NotebooksListData
import com.pridedex.note.uiModels.NotebooksListDataDiffCallback
import java.lang.ref.WeakReference

class NotebooksListAdapter(context: Context): RecyclerView.Adapter<NotebooksListRowViewHolder>() {

    /**** public properties ****/

    var rowClickListener: WeakReference<NotebooksListRowClickListener>? = null

    /**** private properties ****/

    private val inflater = LayoutInflater.from(context)
    /**
     * Every position lookup below reads differ.currentList, so a newly submitted list shows only
     * once its diff has finished.
     */
    private val differ = AsyncListDiffer(
        this,
        NotebooksListDataDiffCallback
    )

    /**** public methods ****/

    fun submitList(list: List<NotebooksListData>)
    {
        differ.submitList(list)
    }

    /**** overridden methods ****/

    override fun getItemViewType(position: Int): Int {
        val row = differ.currentList[position]
        return if (row.notebook == null) {
            NotebooksListRowType.TOP_NOTEBOOK.ordinal
        } else {
            NotebooksListRowType.NORMAL_NOTEBOOK.ordinal
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotebooksListRowViewHolder {
        val vh: NotebooksListRowViewHolder
        val v: View
        if (viewType == NotebooksListRowType.TOP_NOTEBOOK.ordinal) {
            val binding = RowTopNotebookListBinding.inflate(inflater, parent, false)
            vh = NotebooksListTopViewHolder(binding)
            v = binding.root
        } else {
            val binding = RowNotebookListBinding.inflate(inflater, parent, false)
            vh = NotebooksListViewHolder(binding)
            v = binding.root
        }
        v.setOnClickListener {
            // Drops taps that isClickTooFast rejects, before any row data is read.
            if (ViewHelper.isClickTooFast()) return@setOnClickListener
            // Read at click time, so the one handler follows rebinding; an unbound row ignores the
            // tap.
            val rowData = vh.currentRowData ?: return@setOnClickListener
            rowClickListener?.get()?.onRowClicked(rowData)
        }
        return vh
    }

    override fun onBindViewHolder(holder: NotebooksListRowViewHolder, position: Int) {
        val rowData = differ.currentList[position]
        holder.updateRowData(rowData)
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

}
