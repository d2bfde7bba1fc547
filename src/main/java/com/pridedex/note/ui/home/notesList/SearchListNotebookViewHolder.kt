/*
 * Binds a notebook row. The title is highlighted with the adapter's regex through
 * getHighlightedSpannableString. The icon comes from the cover URL through LoadFileManager or,
 * when there is no URL, from a cached drawable resource.
 */
package com.pridedex.note.ui.home.notesList

import com.pridedex.note.databinding.RowSearchNotebookBinding
import com.pridedex.note.helpers.ImageHelper
import com.pridedex.note.helpers.getHighlightedSpannableString
import com.pridedex.note.managers.FontManager
import com.pridedex.note.managers.LoadFileManager
import com.pridedex.note.uiModels.SearchListRowData

class SearchListNotebookViewHolder(val binding: RowSearchNotebookBinding) : SearchListViewHolder(binding.root) {
    init {
        FontManager.setNormalTypeface(binding.notebookTitleTextView)
    }

    override fun updateRowData(rowData: SearchListRowData, adapter: SearchListAdapter) {
        super.updateRowData(rowData, adapter)

        // A row without a notebook returns right after its row data is stored, leaving the views
        // as they were.
        val notebook = rowData.notebook ?: return

        notebook
            .title
            .getHighlightedSpannableString(adapter.matchAnyTermRegex).let { spannable ->
                binding.notebookTitleTextView.text = spannable
            }

        // Cancels any image load on the icon view before a new source is chosen, because the
        // holder is reused across rows.
        ImageHelper.cancelLoading(binding.iconImageView)
        notebook.coverURL?.let { coverURL ->
            LoadFileManager.load(coverURL, observer)
        } ?: run {
            // With coverURL null, a cachedCoverResId of -1 clears the icon; any other value, for
            // example a real drawable id, is set directly.
            notebook.cachedCoverResId.let { cachedCoverResId ->
                if (cachedCoverResId != -1) {
                    binding.iconImageView.setImageResource(cachedCoverResId)
                } else {
                    binding.iconImageView.setImageDrawable(null)
                }
            }
        }
    }

    /**
     * Shared by every bind of this holder and always targets its icon view.
     */
    private val observer = object : LoadFileManager.Observer {
        override fun success(downloadableURL: String) {
            ImageHelper.loadImage(binding.iconImageView, downloadableURL)
        }

        override fun error(error: String) {
            ImageHelper.cancelLoading(binding.iconImageView)
        }
    }
}
