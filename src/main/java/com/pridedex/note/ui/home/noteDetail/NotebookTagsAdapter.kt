/*
 * RecyclerView adapter that shows a row of notebook tags and reports taps to a weakly held
 * listener. Rows come from submitList, which replaces the whole list and redraws everything. In
 * template mode the adapter ignores that list and shows a single row titled with the templates
 * string. That row's holder carries no notebook, so tapping it reports nothing.
 */
package com.pridedex.note.ui.home.noteDetail

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pridedex.note.R
import com.pridedex.note.application.App
import com.pridedex.note.databinding.ItemNotebookTagBinding
import com.pridedex.note.helpers.ViewHelper
import com.pridedex.note.models.Notebook
import java.lang.ref.WeakReference

class NotebookTagsAdapter(
    context: Context,
) : RecyclerView.Adapter<NotebookTagsViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val currentList = ArrayList<Notebook>()

    var listener: WeakReference<NotebookTagsListener>? = null

    var isTemplate: Boolean = false
        set(value) {
            // Clears the list only when the mode actually flips, so setting the same value keeps
            // the current tags.
            val isChange = field != value
            field = value
            if (isChange) {
                submitList(emptyList())
            }
        }

    fun submitList(list: List<Notebook>) {
        currentList.clear()
        currentList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotebookTagsViewHolder {
        val binding = ItemNotebookTagBinding.inflate(inflater, parent, false)
        val holder = NotebookTagsViewHolder(binding)
        // Set once per holder; the notebook is read at tap time, so a recycled holder reports the
        // notebook it was bound to last.
        binding.root.setOnClickListener {
            if (ViewHelper.isClickTooFast()) return@setOnClickListener
            val notebook = holder.currentNotebook ?: return@setOnClickListener
            listener?.get()?.onNotebookTagClick(notebook, binding.root)
        }
        return holder
    }

    override fun onBindViewHolder(holder: NotebookTagsViewHolder, position: Int) {
        if (isTemplate) {
            holder.updateView(null)
            holder.setTitle(App.shared.getString(R.string.templates))
        } else {
            val notebook: Notebook = currentList[position]
            holder.updateView(notebook)
        }
    }

    override fun getItemCount(): Int {
        return if (isTemplate) {
            1
        } else {
            currentList.size
        }
    }

}
