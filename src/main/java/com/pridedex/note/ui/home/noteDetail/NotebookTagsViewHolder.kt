/*
 * View holder for one notebook tag row; it remembers its bound notebook for click handling and
 * applies the normal typeface once when created.
 */
package com.pridedex.note.ui.home.noteDetail

import androidx.recyclerview.widget.RecyclerView
import com.pridedex.note.databinding.ItemNotebookTagBinding
import com.pridedex.note.managers.FontManager
import com.pridedex.note.models.Notebook

class NotebookTagsViewHolder(val binding: ItemNotebookTagBinding) : RecyclerView.ViewHolder(binding.root) {

    var currentNotebook: Notebook? = null


    init {
        FontManager.setNormalTypeface(binding.notebookTagTextView)
    }

    /**
     * Null clears the notebook but keeps the old title, so callers set the title themselves.
     */
    fun updateView(notebook: Notebook?) {
        currentNotebook = notebook
        notebook?.let {
            setTitle(it.title)
        }
    }

    fun setTitle(title: String) {
        binding.notebookTagTextView.text = title
    }

}
