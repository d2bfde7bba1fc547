/*
 * Binds one note row: title and summary, with search highlights when filtering by words, plus
 * timestamp, first image, pin icon, selected state, and the controls that depend on the adapter's
 * list mode and on the compact and timestamp settings. Holders are reused, so updateRowData sets
 * each visibility it controls in both branches rather than relying on the previous state. The
 * image is fetched through LoadFileManager, and the observer field hands the result to
 * ImageHelper.
 */
package com.pridedex.note.ui.home.notesList

import android.view.View
import com.pridedex.note.R
import com.pridedex.note.data.DataStore
import com.pridedex.note.data.getCurrentFilter
import com.pridedex.note.databinding.RowNoteListBinding
import com.pridedex.note.helpers.ImageHelper
import com.pridedex.note.managers.FontManager
import com.pridedex.note.managers.LoadFileManager
import com.pridedex.note.managers.SearchManager
import com.pridedex.note.managers.ThemeManager
import com.pridedex.note.settings.Settings
import com.pridedex.note.models.Note
import com.pridedex.note.uiModels.NotesListMode
import com.pridedex.note.uiModels.NotesListRowData

class NotesListNoteViewHolder(val binding: RowNoteListBinding) : NotesListViewHolder(binding.root) {
    var currentNote: Note? = null

    /**
     * One observer is shared by every load this holder starts: a success loads the resolved URL
     * into the image view, and an error cancels loading there.
     */
    private val observer: LoadFileManager.Observer = object : LoadFileManager.Observer {
        override fun success(downloadableURL: String) {
            ImageHelper.loadImage(binding.noteImageView, downloadableURL)
        }

        override fun error(error: String) {
            ImageHelper.cancelLoading(binding.noteImageView)
        }
    }

    /**
     * Fonts and the placeholder background don't depend on the row, so they are applied once when
     * the holder is created.
     */
    init {
        FontManager.setBoldTypeface(binding.noteTitleTextView)
        FontManager.setNormalTypeface(binding.noteSummaryTextView, binding.noteTimestampTextView)

        val themeColors = ThemeManager.themeColors
        binding.noteImageView.setBackgroundColor(themeColors.colorImagePlaceholder)
    }


    override fun updateRowData(rowData: NotesListRowData, adapter: NotesListAdapter) {
        // If the row has no note, the run block is skipped, but the mode and settings parts below
        // still update the row.
        currentNote = rowData.note

        currentNote?.run {
            // In word-filter mode, title and summary are highlighted only when the current filter
            // has words.
            if (adapter.isFilterWords) {
                val wordFilter = DataStore.shared.getCurrentFilter()

                // Highlighting needs both word-filter mode on the adapter and a current filter
                // with non-null words; otherwise the cached plain title and summary are shown, as
                // in normal mode.
                if (wordFilter?.words != null) {
                    // filter search
                    binding.noteTitleTextView.setText(
                        SearchManager.getHighlightedTitle(
                            this,
                            adapter.matchAnyTermRegex,
                            adapter.highlightedTitles
                        )
                    )

                    // Summary snippets come from the store's last word filter search result, which
                    // may be null.
                    binding.noteSummaryTextView.setText(
                        SearchManager.getHighlightedSummary(
                            this,
                            adapter.matchAnyTermRegex,
                            DataStore.shared.wordFilterSearchResult?.textSnippets,
                            adapter.highlightedSummaries
                        )
                    )
                } else {
                    binding.noteTitleTextView.text = cachedTitle
                    binding.noteSummaryTextView.text = cachedSummary
                }
            } else {
                // normal mode

                binding.noteTitleTextView.text = cachedTitle
                binding.noteSummaryTextView.text = cachedSummary
            }

            // image

            binding.noteTimestampTextView.text = timestamp

            // Any load already started on this reused image view is cancelled before a new one is
            // requested or the view is hidden.
            ImageHelper.cancelLoading(binding.noteImageView)
            // When firstImage is empty, the image view is hidden and nothing is loaded.
            if (firstImage != "") {
                binding.noteImageView.visibility = View.VISIBLE
                LoadFileManager.load(firstImage, observer)
            } else {
                binding.noteImageView.visibility = View.GONE
            }

            if (pinned) {
                binding.pinImageView.visibility = View.VISIBLE
            } else {
                binding.pinImageView.visibility = View.GONE
            }

            // selected

            val isSelected = DataStore.shared.navigation.noteId == id
            // The row is marked selected when its note id matches the store's navigation noteId,
            // the same id reloadData uses to set selectedPosition.
            binding.root.isSelected = isSelected
        }

        // Each listed mode sets both the selection icon and the drag handle; the else branch
        // leaves them as they were.
        when (adapter.notesListMode) {
            NotesListMode.NORMAL -> {
                //hide left icon and drag handle
                binding.selectedImageView.visibility = View.GONE
                binding.dragHandleImageView.visibility = View.GONE
            }

            NotesListMode.ARRANGE -> {
                // hide left icon and show drag handle
                binding.selectedImageView.visibility = View.GONE
                binding.dragHandleImageView.visibility = View.VISIBLE
            }

            NotesListMode.MULTI_SELECTION -> {
                // show left icon and hide drag handle

                binding.selectedImageView.visibility = View.VISIBLE
                binding.dragHandleImageView.visibility = View.GONE

                // update selection status

                val themeColors = ThemeManager.themeColors
                val colorPrimary = themeColors.colorPrimary
                val colorNoteTimestamp = themeColors.colorNoteTimestamp

                // The selected icon is tinted with the primary color when the note id is in the
                // adapter's multi-selection set; otherwise the unselected icon uses the timestamp
                // color, and a null note also shows as unselected.
                if (this.currentNote != null && adapter.multiSelectedNoteIds.contains(this.currentNote!!.id)) {
                    binding.selectedImageView.setImageResource(R.drawable.ic_selected)
                    binding.selectedImageView.setColorFilter(colorPrimary)
                } else {
                    binding.selectedImageView.setImageResource(R.drawable.ic_unselected)
                    binding.selectedImageView.setColorFilter(colorNoteTimestamp)
                }
            }

            else -> {}
        }

        // compact mode
        // hide summary & image

        if (Settings.shared.compactNotesList) {
            // Compact mode hides the summary and the whole image wrapper, whatever the image logic
            // above set.
            binding.noteSummaryTextView.visibility = View.GONE
            binding.imageWrapper.visibility = View.GONE
        } else {
            binding.noteSummaryTextView.visibility = View.VISIBLE
            binding.imageWrapper.visibility = View.VISIBLE
        }

        // hide note timestamp

        val displayTimestamp = Settings.shared.displayNoteTimestamp

        // The timestamp is hidden in compact mode or when the display setting is "none"; for
        // example, compact off with "none" still hides it.
        if (Settings.shared.compactNotesList || displayTimestamp == "none") {
            binding.noteTimestampTextView.visibility = View.GONE
        } else {
            binding.noteTimestampTextView.visibility = View.VISIBLE
        }
    }
}
