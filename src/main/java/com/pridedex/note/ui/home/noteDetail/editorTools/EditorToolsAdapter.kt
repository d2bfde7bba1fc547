/*
 * Shows the editor tool icons and, after them, one extra edit cell. Icon cells are bound with
 * their tool type and currentFormats. Clicks on either kind of cell are forwarded to the weakly
 * held listener. Stable ids come from each tool's ordinal, and the edit cell uses the fixed id
 * 1000.
 */
package com.pridedex.note.ui.home.noteDetail.editorTools

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pridedex.note.databinding.ItemEditorToolEditBinding
import com.pridedex.note.databinding.ItemEditorToolIconBinding
import com.pridedex.note.helpers.ViewHelper
import com.pridedex.note.uiModels.EditorToolsType
import java.lang.ref.WeakReference
import org.json.JSONObject

class EditorToolsAdapter (context: Context) : RecyclerView.Adapter<EditorToolsViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val tools: ArrayList<EditorToolsType> = arrayListOf()

    /**
     * Passed to each icon holder when it is bound, so a new value appears only after the rows are
     * bound again.
     */
    var currentFormats: JSONObject? = null
    var listener: WeakReference<EditorToolsItemListener>? = null

    init {
        // Stable ids require getItemId to give each row an id that does not change.
        setHasStableIds(true)
    }

    fun submitList(list: ArrayList<EditorToolsType>) {
        tools.clear()
        tools.addAll(list)
        notifyDataSetChanged();
    }

    // Icon cells (0) come first, followed by a single edit cell (1)
    override fun getItemViewType(position: Int): Int {
        if (position < tools.size) {
            return 0
        }

        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EditorToolsViewHolder {
        when (viewType) {
            1 -> {
                val binding = ItemEditorToolEditBinding.inflate(inflater, parent, false)
                binding.root.setOnClickListener {
                    if (ViewHelper.isClickTooFast()) {
                        return@setOnClickListener
                    }

                    listener?.get()?.onEditTextViewClicked()
                }

                return EditorToolsEditViewHolder(binding)
            }

            0 -> {
                val binding = ItemEditorToolIconBinding.inflate(inflater, parent, false)

                val holder = EditorToolsIconViewHolder(binding)
                binding.root.setOnClickListener {
                    // A click on a holder whose currentType is still null is ignored.
                    holder.currentType?.let {
                        listener?.get()?.onIconTypeClicked(it, binding.root)
                    }
                }
                return holder
            }

            else -> {
                // getItemViewType returns only 0 or 1, so this branch cannot be reached through
                // it.
                throw Exception("Wrong View Type")
            }
        }
    }

    override fun onBindViewHolder(holder: EditorToolsViewHolder, position: Int) {
        // The edit cell sits at position tools.size and is not bound; its content is fixed when it
        // is created.
        if (position < tools.size) {
            when (holder) {
                is EditorToolsIconViewHolder -> {
                    holder.updateEditorType(tools[position], currentFormats)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // The extra 1 is the edit cell, so an empty list still shows one cell.
        return tools.size + 1
    }

    override fun getItemId(position: Int): Long {
        if (position < tools.size) {
            return tools[position].ordinal.toLong()
        }
        // With 5 tools, positions 0 to 4 use ordinals and position 5 gets 1000. This cannot clash
        // with an ordinal while the enum has at most 1000 constants.
        return 1000
    }

}
