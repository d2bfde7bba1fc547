/*
 * Binds one row of the tag list, highlighting search matches in the title and showing how many
 * notes carry the tag.
 */
package com.pridedex.note.ui.tags

import androidx.recyclerview.widget.RecyclerView
import com.pridedex.note.data.DataCache
import com.pridedex.note.data.getNotesCountOfTag
import com.pridedex.note.databinding.RowTagListBinding
import com.pridedex.note.helpers.getHighlightedSpannableString
import com.pridedex.note.models.Tag

class TagListsRowViewHolder(val binding: RowTagListBinding) : RecyclerView.ViewHolder(binding.root) {


    /**
     * Kept so the adapter's click listeners can report the tag this holder currently shows.
     */
    var tag: Tag? = null


    fun updateRowData(tag: Tag, regex: Regex?) {

        this.tag = tag

        binding.textView.text = tag.title.substring(1).getHighlightedSpannableString(regex)

        // The count is looked up in the data cache by full title on every bind; zero leaves the
        // label empty.
        val notesCount = DataCache.shared.getNotesCountOfTag(tag.title)

        if (notesCount > 0) {
            binding.notesCountTextView.text = notesCount.toString()
        }
        else {
            binding.notesCountTextView.text = ""
        }

    }


}
