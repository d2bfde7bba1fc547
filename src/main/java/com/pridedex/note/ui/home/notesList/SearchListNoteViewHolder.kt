/*
 * Binds a note row of the search list. The title and summary come from SearchManager, with matches
 * highlighted using the adapter's regex, snippets and highlight maps. The timestamp, first image,
 * pin icon and selected state follow. The image URL is resolved through LoadFileManager, and the
 * observer passes the result to ImageHelper for this holder's image view. Because holders are
 * recycled, each bind first cancels any image load on the view before deciding whether to start
 * another.
 */
package com.pridedex.note.ui.home.notesList

import android.view.View
import com.pridedex.note.data.DataStore
import com.pridedex.note.databinding.RowNoteListBinding
import com.pridedex.note.helpers.ImageHelper
import com.pridedex.note.managers.FontManager
import com.pridedex.note.managers.LoadFileManager
import com.pridedex.note.managers.SearchManager
import com.pridedex.note.uiModels.SearchListRowData

class SearchListNoteViewHolder(val binding: RowNoteListBinding) : SearchListViewHolder(binding.root) {
    init {
        FontManager.setBoldTypeface(binding.noteTitleTextView)
        // Typefaces are set once per holder rather than on every bind.
        FontManager.setNormalTypeface(binding.noteSummaryTextView, binding.noteTimestampTextView)
    }

    override fun updateRowData(rowData: SearchListRowData, adapter: SearchListAdapter) {
        super.updateRowData(rowData, adapter)

        // A row without a note blanks the title and summary, clears the selection and returns.
        val note = rowData.note ?: run {
            binding.noteTitleTextView.text = ""
            binding.noteSummaryTextView.text = ""
            binding.root.isSelected = false

            return@updateRowData
        }

        // title
        SearchManager.getHighlightedTitle(note, adapter.matchAnyTermRegex, adapter.highlightedTitles).let { spannable ->
            binding.noteTitleTextView.text = spannable
        }

        // summary
        SearchManager.getHighlightedSummary(
            note,
            adapter.matchAnyTermRegex,
            adapter.searchTextSnippets,
            adapter.highlightedSummaries
        ).let { spannable ->
            binding.noteSummaryTextView.text = spannable
            // Forces a redraw of the summary after the new spannable is set.
            binding.noteSummaryTextView.invalidate()
        }

        binding.noteTimestampTextView.text = note.timestamp

        ImageHelper.cancelLoading(binding.noteImageView)
        // When firstImage is empty, the image view is GONE and takes no space; otherwise it is
        // shown and its URL is resolved through LoadFileManager.
        if (note.firstImage != "") {
            binding.noteImageView.visibility = View.VISIBLE
            LoadFileManager.load(note.firstImage, observer)
        } else {
            binding.noteImageView.visibility = View.GONE
        }

        // pin
        if (note.pinned) {
            binding.pinImageView.visibility = View.VISIBLE;
        } else {
            binding.pinImageView.visibility = View.GONE;
        }

        // Selection is recomputed on every bind by comparing with the note id in DataStore
        // navigation, so a recycled row never keeps an old highlight.
        binding.root.isSelected = DataStore.shared.navigation.noteId == note.id
    }

    /**
     * Initialized during construction, before any bind can run, and reused for every row this
     * holder shows; success always loads into this holder's image view.
     */
    private val observer = object : LoadFileManager.Observer {
        override fun success(downloadableURL: String) {
            ImageHelper.loadImage(binding.noteImageView, downloadableURL)
        }

        override fun error(error: String) {
            ImageHelper.cancelLoading(binding.noteImageView)
        }
    }
}
