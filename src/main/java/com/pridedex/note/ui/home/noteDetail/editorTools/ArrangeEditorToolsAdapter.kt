/*
 * Keeps an ordered, in-memory list of editor tool types and renders each as a row with an icon and
 * a description. The list is first filled from EditorToolsManager.getArrangedIcons() and can later
 * be replaced whole through submitList. Pressing a row's drag handle reports that row to
 * rowListener so a drag can begin, and onItemMoved then reorders the list step by step while the
 * row is dragged.
 */
package com.pridedex.note.ui.home.noteDetail.editorTools

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pridedex.note.databinding.ItemArrangeEditorToolBinding
import com.pridedex.note.uiModels.EditorToolsManager
import com.pridedex.note.uiModels.EditorToolsType
import java.lang.ref.WeakReference

class ArrangeEditorToolsAdapter(context: Context) :
    RecyclerView.Adapter<ArrangeEditorToolsViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * The fragment reads this list once a drag ends to save the new order, so every move must be
     * applied here as well as to the views.
     */
    val currentList: ArrayList<EditorToolsType> = arrayListOf()

    init {
        currentList.addAll(EditorToolsManager.getArrangedIcons())
    }

    /**
     * Held weakly so that the adapter does not keep the listener alive by itself.
     */
    var rowListener: WeakReference<ArrangeEditorToolsRowListener>? = null

    fun submitList(list: List<EditorToolsType>) {
        currentList.clear()
        currentList.addAll(list)
        notifyDataSetChanged();
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArrangeEditorToolsViewHolder {
        val binding = ItemArrangeEditorToolBinding.inflate(inflater, parent, false)

        val holder = ArrangeEditorToolsViewHolder(binding)
        // Returning true consumes every touch on the handle, but only ACTION_DOWN asks the
        // listener to start the drag.
        binding.dragHandleImageView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                rowListener?.get()?.onItemDragged(holder)
            }
            true
        }

        return holder
    }

    override fun onBindViewHolder(holder: ArrangeEditorToolsViewHolder, position: Int) {
        val type = currentList[position]
        holder.binding.iconImageView.setImageResource(EditorToolsManager.getIcon(type))
        holder.binding.mainTextView.setText(EditorToolsManager.getDescription(type))
    }

    override fun getItemCount(): Int {
        return currentList.size
    }

    fun onItemMoved(
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ) {
        // Moves are applied only between holders of the same class.
        if (viewHolder.javaClass == target.javaClass) {
            val fromPosition = viewHolder.bindingAdapterPosition
            val toPosition = target.bindingAdapterPosition
            // For example, with [A, B, C, D] and a move from 1 to 3, B is removed to give [A, C,
            // D] and is then inserted at 3, giving [A, C, D, B].
            val movedIcon = currentList.removeAt(fromPosition)
            currentList.add(toPosition, movedIcon)
            notifyItemMoved(fromPosition, toPosition)
        }
    }
}
