/*
 * Feeds the side bar RecyclerView from currentList, a private copy of the rows the caller submits,
 * picking a row layout and holder from each row's type. Clicks, long clicks, section title,
 * section arrow, new-notebook taps and drag-handle touches are all forwarded to rowListener, which
 * is held weakly so the adapter does not keep it alive. Stable ids let the view keep rows apart
 * across full refreshes, and onItemMoved reorders currentList during drags so positions match what
 * is shown. isArrangeMode is passed to every bind; changing it rebinds nothing until a later
 * notify.
 */
package com.pridedex.note.ui.sidebar

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.pridedex.note.databinding.RowSideBarAllNotesBinding
import com.pridedex.note.databinding.RowSideBarFilterBinding
import com.pridedex.note.databinding.RowSideBarNoteBinding
import com.pridedex.note.databinding.RowSideBarNotebookBinding
import com.pridedex.note.databinding.RowSideBarSectionBinding
import com.pridedex.note.databinding.RowSideBarTagBinding
import com.pridedex.note.helpers.IDGenerator
import com.pridedex.note.helpers.ViewHelper
import com.pridedex.note.uiModels.SideBarRowData
import com.pridedex.note.uiModels.SideBarRowType
import com.pridedex.note.uiModels.SideBarSectionType

import java.lang.ref.WeakReference

class SideBarAdapter(val context: Context) : RecyclerView.Adapter<SideBarViewHolder>() {
    /**
     * Inflates from the context passed in, so rows take that context's theme.
     */
    private val inflater = LayoutInflater.from(context)
    var rowListener: WeakReference<SideBarRowListener>? = null
    var isArrangeMode = false
    val currentList = ArrayList<SideBarRowData>()
    private val idGenerator = IDGenerator()

    init {
        // Must be set before the adapter has observers, which is why it is in init; getItemId
        // supplies the ids.
        this.setHasStableIds(true)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: ArrayList<SideBarRowData>) {
        // Copying into currentList means later changes to the caller's list do not affect the
        // adapter until the next submitList.
        this.currentList.clear()
        this.currentList.addAll(list)

        this.notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        val data = currentList[position]
        // The row type's ordinal is the view type, and onCreateViewHolder compares against the
        // same ordinals.
        return data.type.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SideBarViewHolder {
        var holder: SideBarViewHolder
        var dragHandleImageView: ImageView? = null

        if (viewType == SideBarRowType.ALL_NOTES.ordinal) {
            val binding = RowSideBarAllNotesBinding.inflate(inflater, parent, false)
            holder = SideBarAllNotesViewHolder(binding)
        } else if (viewType == SideBarRowType.SECTION.ordinal) {
            val binding = RowSideBarSectionBinding.inflate(inflater, parent, false)
            holder = SideBarSectionViewHolder(binding)

            binding.sectionTextView.setOnClickListener {
                if (ViewHelper.isClickTooFast()) {
                    return@setOnClickListener
                }

                // The holder is read when clicked, not when created, so a recycled holder reports
                // the row it currently shows.
                val data = holder.currentRowData ?: return@setOnClickListener
                rowListener?.get()?.onSideBarSectionTitleClicked(data.sectionType)
            }

            binding.newNotebookButton.setOnClickListener {
                if (ViewHelper.isClickTooFast()) {
                    return@setOnClickListener
                }

                rowListener?.get()?.onSideBarNewNotebookClicked()
            }

            binding.arrowImageView.setOnClickListener {
                if (ViewHelper.isClickTooFast()) {
                    return@setOnClickListener
                }

                val data = holder.currentRowData ?: return@setOnClickListener
                rowListener?.get()?.onSideBarSectionArrowClicked(data.sectionType)
            }
        } else if (viewType == SideBarRowType.FILTER.ordinal) {
            val binding = RowSideBarFilterBinding.inflate(inflater, parent, false)
            holder = SideBarFilterViewHolder(binding)
            dragHandleImageView = binding.dragHandleImageView
        } else if (viewType == SideBarRowType.NOTE.ordinal) {
            val binding = RowSideBarNoteBinding.inflate(inflater, parent, false)
            holder = SideBarNoteViewHolder(binding)
            dragHandleImageView = binding.dragHandleImageView
        } else if (viewType == SideBarRowType.TAG.ordinal) {
            val binding = RowSideBarTagBinding.inflate(inflater, parent, false)
            // Only tag rows get a section type here.
            holder = SideBarTagViewHolder(binding, SideBarSectionType.TAGS)
            dragHandleImageView = binding.dragHandleImageView
        } else if (viewType == SideBarRowType.NOTEBOOK.ordinal) {
            val binding = RowSideBarNotebookBinding.inflate(inflater, parent, false)
            holder = SideBarNotebookViewHolder(binding)
            dragHandleImageView = binding.dragHandleImageView
        } else {
            // Any view type not matched above is rejected.
            throw Exception("Wrong View Type")
        }

        // ALL_NOTES and SECTION rows have no drag handle, so the null-safe call skips them.
        dragHandleImageView?.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                rowListener?.get()?.onSideBarDragHandleTouchedDown(holder)
            }

            // Returning true consumes every touch on the handle, yet only ACTION_DOWN reaches the
            // listener, so one drag starts per press.
            true
        }

        holder.itemView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) {
                return@setOnClickListener
            }

            rowListener?.get()?.onSideBarRowClicked(holder)
        }

        holder.itemView.setOnLongClickListener {
            rowListener?.get()?.onSideBarRowLongClicked(holder)

            // Returning true consumes the long press so no normal click follows it.
            true
        }

        return holder
    }

    override fun onBindViewHolder(holder: SideBarViewHolder, position: Int) {
        val data = currentList[position]

        holder.updateRowData(data, isArrangeMode)
    }

    override fun getItemCount(): Int {
        return this.currentList.size
    }

    override fun getItemId(position: Int): Long {
        val data = currentList[position]

        return when (data.type) {
            // These row kinds take their id from the object's own id through idGenerator; a null
            // object or id throws.
            SideBarRowType.NOTE -> this.idGenerator.getLongId(data.note!!.id!!)
            SideBarRowType.TAG -> this.idGenerator.getLongId(data.tag!!.id!!)
            SideBarRowType.NOTEBOOK -> this.idGenerator.getLongId(data.notebook!!.id!!)
            SideBarRowType.FILTER -> this.idGenerator.getLongId(data.filter!!.id!!)
            else -> (data.type.ordinal + data.sectionType.ordinal).toLong()
        }
    }

    fun onItemMoved(viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) {
        // A move between holders of different classes is ignored, so rows only reorder among the
        // same kind of row.
        if (viewHolder.javaClass != target.javaClass) {
            return
        }

        val fromPosition = viewHolder.bindingAdapterPosition
        val toPosition = target.bindingAdapterPosition

        // Remove then insert leaves the item at toPosition; moving from 2 to 5 shifts items 3 to 5
        // up one and puts the item at index 5, which matches notifyItemMoved.
        val data = currentList.removeAt(fromPosition)
        currentList.add(toPosition, data)

        notifyItemMoved(fromPosition, toPosition)
    }
}
