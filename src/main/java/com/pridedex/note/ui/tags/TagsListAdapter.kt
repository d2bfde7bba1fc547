/*
 * Feeds a RecyclerView of tags. submitList replaces the whole list and the search text, and the
 * searchText setter turns that text into a regex. Each bind passes the regex to the row holder for
 * highlighting. Taps and long presses on a row go to the optional listener with that row's tag.
 */
package com.pridedex.note.ui.tags

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pridedex.note.databinding.RowTagListBinding
import com.pridedex.note.managers.SearchManager
import com.pridedex.note.models.Tag

class TagsListAdapter(val context: Context) : RecyclerView.Adapter<TagListsRowViewHolder>() {


    val currentList: ArrayList<Tag> = arrayListOf()

    private val inflater = LayoutInflater.from(context)

    var listener: TagsListAdapterRowListener? = null

    var matchAnyTermRegex: Regex? = null


    /**
     * Setting the text rebuilds matchAnyTermRegex from its search terms, so the regex always
     * matches the latest text.
     */
    var searchText: String = ""
        set(value) {

            field = value

            val searchTerms = SearchManager.getSearchTerms(value)

            matchAnyTermRegex = SearchManager.getMatchAnyTermRegex(searchTerms)

        }


    fun submitList(list: List<Tag>, search: String) {

        currentList.clear()

        currentList.addAll(list)

        // Rows are rebound on a later layout pass, so the regex set on the next line is the one
        // they highlight with.
        notifyDataSetChanged()

        this.searchText = search

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagListsRowViewHolder {

        val binding = RowTagListBinding.inflate(inflater, parent, false)

        val viewHolder = TagListsRowViewHolder(binding)

        // The listener reads the holder's tag at click time rather than capturing one, so a
        // recycled holder reports the tag it is bound to now.
        binding.root.setOnClickListener {
            viewHolder.tag?.let{ tag -> listener?.onRowClicked(tag) }
        }

        binding.root.setOnLongClickListener {
            viewHolder.tag?.let{ tag -> listener?.onRowLongClicked(tag) }
            // Returning true consumes the long press, so no ordinary click follows.
            true
        }

        return viewHolder

    }


    override fun onBindViewHolder(holder: TagListsRowViewHolder, position: Int) {

        val tag = currentList[position]

        holder.updateRowData(tag, matchAnyTermRegex)

    }


    override fun getItemCount(): Int {
        return currentList.size
    }


}
