/*
 * Base holder that stores its last bound row so the adapter's tap listener can report it;
 * subclasses that call super keep it current.
 */
package com.pridedex.note.ui.info

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class NoteInfoViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView)
{
    var currentNoteInfo : NoteInfo? = null

    open fun updateRowData(noteInfo : NoteInfo)
    {
        currentNoteInfo = noteInfo
    }
}
