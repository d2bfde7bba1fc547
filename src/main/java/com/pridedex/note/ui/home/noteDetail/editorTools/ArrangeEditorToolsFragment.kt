/*
 * Shows a screen where the user reorders the editor tools by dragging rows. setup builds the
 * adapter, loads the saved order and attaches an ItemTouchHelper whose callback turns off
 * long-press and swipe. Because of that, a drag begins only when the adapter reports a handle
 * press through onItemDragged. Each step of a drag reorders the adapter's list, and when the drag
 * ends the tool ids are written to DataStore under "editorFormats". Reset stores an empty list and
 * then reloads the rows.
 */
package com.pridedex.note.ui.home.noteDetail.editorTools

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.pridedex.note.data.DataStore
import com.pridedex.note.data.updateList
import com.pridedex.note.databinding.FragmentArrangeEditorToolsBinding
import com.pridedex.note.helpers.ViewHelper
import com.pridedex.note.managers.FontManager
import com.pridedex.note.ui.base.BaseFragment
import com.pridedex.note.uiModels.EditorToolsManager
import java.lang.ref.WeakReference

class ArrangeEditorToolsFragment : BaseFragment(), ArrangeEditorToolsRowListener {

    /**
     * Set to null in onDestroyView so the fragment does not hold the view hierarchy after its view
     * is gone.
     */
    private var binding: FragmentArrangeEditorToolsBinding? = null
    lateinit var itemTouchHelper: ItemTouchHelper
    lateinit var touchCallback: ItemTouchHelper.Callback
    lateinit var adapter: ArrangeEditorToolsAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentArrangeEditorToolsBinding.inflate(inflater, container, false)
        setup()
        // binding was assigned just above, so the non-null assertion holds here.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun setup() {
        binding?.apply {
            FontManager.setBoldTypeface(titleTextView, doneTextView, resetTextView)

            // Setup Recycler View
            arrangeEditorToolsRecyclerView.setHasFixedSize(true)
            adapter = ArrangeEditorToolsAdapter(requireContext())
            // The fragment acts as the row listener, so handle presses reach onItemDragged.
            adapter.rowListener = WeakReference(this@ArrangeEditorToolsFragment)
            // Replaces the list the adapter loaded in its init with the current arranged order
            // before the adapter is attached.
            refresh()
            arrangeEditorToolsRecyclerView.adapter = adapter

            // Setup ItemTouchHelper
            setupTouchCallback()
            itemTouchHelper = ItemTouchHelper(touchCallback)
            itemTouchHelper.attachToRecyclerView(arrangeEditorToolsRecyclerView)

            // Setup Events
            doneTextView.setOnClickListener {
                // Taps that come too quickly after an earlier one are dropped.
                if (ViewHelper.isClickTooFast()) {
                    return@setOnClickListener
                }

                back()
            }
            resetTextView.setOnClickListener {
                if (ViewHelper.isClickTooFast()) {
                    return@setOnClickListener
                }

                resetEditorIconsList()
            }

        }
    }

    private fun refresh() {
        adapter.submitList(EditorToolsManager.getArrangedIcons())
    }

    private fun resetEditorIconsList() {
        // An empty list is stored and then the rows are reloaded. What
        // EditorToolsManager.getArrangedIcons() returns for an empty stored list decides the order
        // shown afterwards.
        DataStore.shared.updateList("editorFormats", arrayListOf())
        refresh()
    }

    private fun setupTouchCallback() {
        touchCallback = object : ItemTouchHelper.Callback() {
            // With long-press off, startDrag in onItemDragged is the only way a drag begins.
            override fun isLongPressDragEnabled(): Boolean {
                return false
            }

            override fun isItemViewSwipeEnabled(): Boolean {
                return false
            }

            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                // Only vertical drags are allowed, and a swipe flag of 0 turns swiping off.
                val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
                return makeMovementFlags(dragFlags, 0)
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // Returning true tells ItemTouchHelper that the move was handled.
                adapter.onItemMoved(viewHolder, target)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }

            override fun clearView(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ) {
                super.clearView(recyclerView, viewHolder)
                // clearView runs once the drag interaction is over, so the order is saved once per
                // drag rather than at every step.
                onDragCompleted(viewHolder)
            }
        }
    }

    /**
     * Called from the adapter's handle touch on ACTION_DOWN.
     */
    override fun onItemDragged(viewHolder: RecyclerView.ViewHolder) {
        itemTouchHelper.startDrag(viewHolder)
    }

    fun onDragCompleted(viewHolder: RecyclerView.ViewHolder) {
        // The ids are taken in the list's current row order, which already reflects every move
        // made during the drag.
        val list = adapter.currentList.map { it.id }
        DataStore.shared.updateList("editorFormats", list)
    }

}
