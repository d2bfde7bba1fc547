/*
 * Callback through which the arrange adapter reports a pressed drag handle.
 */
package com.pridedex.note.ui.home.noteDetail.editorTools

import androidx.recyclerview.widget.RecyclerView

interface ArrangeEditorToolsRowListener {
    fun onItemDragged(viewHolder: RecyclerView.ViewHolder)
}
