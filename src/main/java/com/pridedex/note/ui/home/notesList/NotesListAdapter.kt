/*
 * Feeds a RecyclerView of mixed rows (notes, notebooks, separators and an upgrade banner) from
 * currentList and picks each row's layout by its type's enum ordinal. submitList replaces every
 * row, rebuilds the search-term regex when the current filter matches words, and clears the cached
 * highlighted titles and summaries. Taps, long presses, drag-handle touches and banner buttons go
 * to a weakly held listener, so the adapter does not keep that listener alive. Stable ids come
 * from note and notebook ids, and onItemMoved keeps currentList in step with drag reordering.
 */
package com.pridedex.note.ui.home.notesList

import android.content.Context
import android.text.Spannable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pridedex.note.data.DataStore
import com.pridedex.note.data.getCurrentFilter
import com.pridedex.note.databinding.BannerUpgradeBinding
import com.pridedex.note.databinding.RowNoteListBinding
import com.pridedex.note.databinding.RowNotebookInfoBinding
import com.pridedex.note.databinding.RowSeparatorNoteListBinding
import com.pridedex.note.helpers.IDGenerator
import com.pridedex.note.helpers.ViewHelper
import com.pridedex.note.managers.SearchManager
import com.pridedex.note.uiModels.NotesListMode
import com.pridedex.note.uiModels.NotesListRowData
import com.pridedex.note.uiModels.NotesListRowType
import java.lang.ref.WeakReference
import kotlin.text.Regex

class NotesListAdapter(context: Context, val multiSelectedNoteIds: HashSet<String>) :
    RecyclerView.Adapter<NotesListViewHolder>() {
    private val inflater: LayoutInflater
    val currentList: ArrayList<NotesListRowData> = ArrayList()
    /**
     * Every callback checks both the reference and its target, so after the listener is collected
     * all row events are silently dropped.
     */
    var notesListRowListener: WeakReference<NotesListRowListener>? = null
    private val idGenerator = IDGenerator()
    var notesListMode: NotesListMode = NotesListMode.NORMAL
    /**
     * Cleared on every submitList so spans built for an earlier filter are not shown against new
     * rows.
     */
    var highlightedTitles: HashMap<String, Spannable> = HashMap()
    var highlightedSummaries: HashMap<String, Spannable> = HashMap()
    var isFilterWords = false
    /**
     * Null unless the current filter is a word filter whose words are non-null.
     */
    var matchAnyTermRegex: Regex? = null

    init {
        this.inflater = LayoutInflater.from(context)
        // RecyclerView refuses to change this once observers are registered, so it is set here
        // before the adapter can be attached.
        setHasStableIds(true)
    }

    /**
     * Copies into the same ArrayList instance instead of replacing it, so later changes to the
     * caller's list do not alter the adapter's rows.
     */
    private fun refreshCurrentList(list: ArrayList<NotesListRowData>) {
        this.currentList.clear()
        this.currentList.addAll(list)
    }

    fun submitList(list: ArrayList<NotesListRowData>) {
        val currentFilter = DataStore.shared.getCurrentFilter()
        this.isFilterWords =
            currentFilter != null && currentFilter.filterType == "filterTypeWords"
        // Reset first so a regex from an earlier word filter does not survive a switch to another
        // filter type.
        this.matchAnyTermRegex = null
        if (this.isFilterWords) {
            val current = currentFilter?.words
            if (current != null) {
                val highLightTerms = SearchManager.getSearchTerms(current)
                this.matchAnyTermRegex = SearchManager.getMatchAnyTermRegex(highLightTerms)
            }
        }
        this.highlightedTitles.clear()
        this.highlightedSummaries.clear()
        refreshCurrentList(list)
        // A full refresh is needed because the highlight caches were just emptied and every row
        // may need new spans.
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // onCreateViewHolder compares against these same ordinals, so a new row type needs a
        // branch there or creation throws.
        return currentList[position].type.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotesListViewHolder {
        if (viewType == NotesListRowType.NOTE.ordinal) {
            val binding = RowNoteListBinding.inflate(
                inflater, parent, false
            )
            val holder = NotesListNoteViewHolder(binding)
            // A drag starts as soon as the handle is pressed, with no long press needed, and
            // returning true consumes the whole gesture so the row's click and long-click do not
            // fire from the handle.
            binding.dragHandleImageView.setOnTouchListener { v: View, event: MotionEvent ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    if (notesListRowListener != null) {
                        val listener = notesListRowListener!!.get()
                        if (listener != null) {
                            listener.onDragHandleTouchedDown(holder)
                        }
                    }
                } else if (event.action == MotionEvent.ACTION_UP) {
                    // Reports a click on release so accessibility services see the consumed touch
                    // as a click.
                    v.performClick()
                }
                true
            }
            binding.root.setOnClickListener { v: View? ->
                if (ViewHelper.isClickTooFast()) {
                    return@setOnClickListener
                }

                if (notesListRowListener != null) {
                    val listener = notesListRowListener!!.get()
                    listener?.onNoteRowClickListener(holder)
                }
            }
            binding.root.setOnLongClickListener { v: View? ->
                if (notesListRowListener != null) {
                    val listener = notesListRowListener!!.get()
                    listener?.onNoteRowLongClickListener(holder)
                }
                // Returning true marks the long press as handled, so no click follows it.
                true
            }

            return holder
        } else if (viewType == NotesListRowType.NOTEBOOK.ordinal) {
            val binding = RowNotebookInfoBinding.inflate(
                inflater, parent, false
            )
            val holder = NotesListNotebookViewHolder(binding)
            // Notebook rows pass their own holder to the same listener methods as note rows, so
            // the listener receives either holder kind.
            binding.dragHandleImageView.setOnTouchListener { v: View, event: MotionEvent ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    if (notesListRowListener != null) {
                        val listener = notesListRowListener!!.get()
                        if (listener != null) {
                            listener.onDragHandleTouchedDown(holder)
                        }
                    }
                } else if (event.action == MotionEvent.ACTION_UP) {
                    v.performClick()
                }
                true
            }
            binding.root.setOnClickListener { v: View? ->
                if (ViewHelper.isClickTooFast()) {
                    return@setOnClickListener
                }

                if (notesListRowListener != null) {
                    val listener = notesListRowListener!!.get()
                    listener?.onNoteRowClickListener(holder)
                }
            }
            binding.root.setOnLongClickListener { v: View? ->
                if (notesListRowListener != null) {
                    val listener = notesListRowListener!!.get()
                    listener?.onNoteRowLongClickListener(holder)
                }
                true
            }
            return holder
        } else if (viewType == NotesListRowType.SEPARATOR.ordinal) {
            val binding = RowSeparatorNoteListBinding.inflate(
                inflater, parent, false
            )
            // Separators get no listeners, so they react to neither taps nor drags.
            return NotesListSeparatorViewHolder(binding)
        } else if (viewType == NotesListRowType.BANNER_UPGRADE.ordinal) {
            val binding = BannerUpgradeBinding.inflate(
                inflater, parent, false
            )

            // Banner buttons carry no holder, and only the action itself is reported.
            binding.viewPremiumTextView.setOnClickListener { v: View? ->
                if (ViewHelper.isClickTooFast()) {
                    return@setOnClickListener
                }

                if (notesListRowListener != null) {
                    val listener = notesListRowListener!!.get()
                    listener?.onBannerViewUpgrade()
                }
            }
            binding.closeImageView.setOnClickListener { v: View? ->
                if (ViewHelper.isClickTooFast()) {
                    return@setOnClickListener
                }

                if (notesListRowListener != null) {
                    val listener = notesListRowListener!!.get()
                    listener?.onBannerViewClose()
                }
            }
            return NotesListBannerUpgradeViewHolder(binding)
        } else {
            throw Exception("Wrong View Type")
        }
    }

    override fun onBindViewHolder(holder: NotesListViewHolder, position: Int) {
        // Passing the adapter gives the holder its mode, search regex and highlight caches while
        // binding.
        holder.updateRowData(currentList[position], this)
    }

    override fun getItemCount(): Int {
        return currentList.size
    }

    /**
     * Note and notebook rows turn their string ids into Long ids through idGenerator. Other rows
     * use their type's ordinal, so a row whose type has ordinal 3 gets id 3 at every position. The
     * !! assumes note and notebook rows always carry their object.
     */
    override fun getItemId(position: Int): Long {
        val data = currentList[position]
        when (data.type) {
            NotesListRowType.NOTE -> {
                return idGenerator.getLongId(data.note!!.id)
            }

            NotesListRowType.NOTEBOOK -> {
                return idGenerator.getLongId(data.notebook!!.id)
            }

            else -> return data.type.ordinal.toLong()
        }
    }

    /**
     * Only note-to-note or notebook-to-notebook moves are applied. Any other pair, such as a note
     * dropped onto a separator, leaves the list unchanged. Moving from 2 to 5 removes index 2,
     * which shifts rows 3 to 5 left, and then inserts at 5, which matches notifyItemMoved(2, 5).
     */
    fun onItemMoved(viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) {
        if (viewHolder is NotesListNoteViewHolder && target is NotesListNoteViewHolder ||
            viewHolder is NotesListNotebookViewHolder && target is NotesListNotebookViewHolder
        ) {
            val fromPosition = viewHolder.bindingAdapterPosition
            val toPosition = target.bindingAdapterPosition
            val fromData = currentList.removeAt(fromPosition)
            currentList.add(toPosition, fromData)
            notifyItemMoved(fromPosition, toPosition)
        }
    }
}
