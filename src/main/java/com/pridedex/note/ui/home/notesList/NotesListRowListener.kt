/*
 * Callbacks that rows send to their host: note taps, long presses, drag-handle presses and upgrade
 * banner actions.
 */
package com.pridedex.note.ui.home.notesList

interface NotesListRowListener {
    fun onNoteRowClickListener(viewHolder: NotesListViewHolder)
    fun onNoteRowLongClickListener(viewHolder: NotesListViewHolder)
    fun onDragHandleTouchedDown(viewHolder: NotesListViewHolder)

    fun onBannerViewUpgrade()
    fun onBannerViewClose()
}
