/*
 * Callback for a tapped notebook tag, with the tapped row's view.
 */
package com.pridedex.note.ui.home.noteDetail

import android.view.View
import com.pridedex.note.models.Notebook

interface NotebookTagsListener {
    fun onNotebookTagClick(notebook: Notebook, itemView: View)
}
