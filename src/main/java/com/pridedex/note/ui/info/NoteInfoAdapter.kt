/*
 * Shows NoteInfo rows in a RecyclerView and picks a holder class for each row by its type.
 * submitList copies the rows into currentList and redraws the whole list. getItemViewType turns
 * each row into its NoteInfoType ordinal, onCreateViewHolder turns that ordinal back into a
 * binding and holder, and onBindViewHolder passes the row to the holder. Taps go through the row
 * the holder last stored to the weakly held listener.
 */
package com.pridedex.note.ui.info

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pridedex.note.databinding.RowNoteInfoBackLinkBinding
import com.pridedex.note.databinding.RowNoteInfoDateBinding
import com.pridedex.note.databinding.RowNoteInfoSectionBinding
import com.pridedex.note.databinding.RowNoteInfoSeparatorBinding
import com.pridedex.note.databinding.RowNoteInfoTableOfContentsBinding
import com.pridedex.note.databinding.RowNoteInfoTagBinding
import com.pridedex.note.databinding.RowNoteInfoWordCountBinding
import java.lang.ref.WeakReference

class NoteInfoAdapter(context: Context) : RecyclerView.Adapter<NoteInfoViewHolder>()
{
    private val inflater = LayoutInflater.from(context)
    /**
     * The adapter's own copy of the rows; submitList replaces its contents and does not keep the
     * caller's list.
     */
    val currentList = arrayListOf<NoteInfo>()
    /**
     * Held weakly so the adapter does not keep the listener alive; once the listener is collected,
     * taps are silently dropped.
     */
    var listener : WeakReference<NoteInfoAdapterListener>? = null

    fun submitList(list : List<NoteInfo>)
    {
        currentList.clear()
        currentList.addAll(list)
        // Every row is redrawn, because old and new rows are never compared.
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {

        val item = currentList[position]
        // The ordinal serves as the view type, for example a DATE row gives 1, which
        // onCreateViewHolder turns back into a NoteInfoDateHolder.
        return item.type.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoteInfoViewHolder {
        val holder =
            if(viewType == NoteInfoType.SECTION.ordinal) {
                val binding = RowNoteInfoSectionBinding.inflate(inflater, parent,false)
                NoteInfoSectionHolder(binding)
            }
            else if(viewType == NoteInfoType.DATE.ordinal) {
                val binding = RowNoteInfoDateBinding.inflate(inflater, parent,false)
                NoteInfoDateHolder(binding)
            }
            else if(viewType == NoteInfoType.WORD_COUNT.ordinal) {
                val binding = RowNoteInfoWordCountBinding.inflate(inflater, parent,false)
                NoteInfoWordCountHolder(binding)
            }
            else if(viewType == NoteInfoType.TAG.ordinal) {
                val binding = RowNoteInfoTagBinding.inflate(inflater, parent,false)
                NoteInfoTagHolder(binding)
            }
            else if(viewType == NoteInfoType.BACK_LINK.ordinal) {
                val binding = RowNoteInfoBackLinkBinding.inflate(inflater, parent,false)
                NoteInfoBackLinkHolder(binding)
            }
            else if(viewType == NoteInfoType.TABLE_OF_CONTENTS.ordinal) {
                val binding = RowNoteInfoTableOfContentsBinding.inflate(inflater, parent,false)
                NoteInfoTOCHolder(binding)
            }
            else if(viewType == NoteInfoType.SEPARATOR.ordinal) {
                val binding = RowNoteInfoSeparatorBinding.inflate(inflater, parent,false)
                NoteInfoSeparatorHolder(binding)
            }
            else throw Exception("Wrong View Type")

        // Set once per holder, not on each bind; it reads currentNoteInfo at tap time, so a
        // recycled holder reports the row it shows now.
        holder.itemView.setOnClickListener {
            // A holder that has stored no row ignores the tap.
            val noteInfo = holder.currentNoteInfo ?: return@setOnClickListener
            listener?.get()?.onNoteInfoClicked(noteInfo)
        }

        return holder
    }

    override fun onBindViewHolder(holder: NoteInfoViewHolder, position: Int) {

        val item = currentList[position]
        // The holder stores the row for taps and fills its views.
        holder.updateRowData(item)

    }

    override fun getItemCount(): Int {

        return currentList.size
    }


}
