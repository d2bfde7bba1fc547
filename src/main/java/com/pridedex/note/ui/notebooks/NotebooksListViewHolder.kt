/*
 * Binds one notebook row: cover icon, title, indentation by nesting depth, note count, lock icon,
 * and a selection marker that depends on the list mode. Cover images load asynchronously through
 * LoadFileManager. Each request gets its own observer from observerFor, which checks
 * boundCoverURL, the URL of the latest bind. It forwards to the shared observer only while they
 * still match, so results arriving after the row was rebound are dropped.
 */
package com.pridedex.note.ui.notebooks

import android.view.View
import android.widget.LinearLayout
import com.pridedex.note.R
import com.pridedex.note.data.DataCache
import com.pridedex.note.data.NotebookManager
import com.pridedex.note.data.getNotesInNotebookDict
import com.pridedex.note.databinding.RowNotebookListBinding
import com.pridedex.note.helpers.ImageHelper
import com.pridedex.note.helpers.ResourceHelper
import com.pridedex.note.managers.FontManager
import com.pridedex.note.managers.LoadFileManager
import com.pridedex.note.uiModels.NotebooksListData

class NotebooksListViewHolder(val binding: RowNotebookListBinding) :
    NotebooksListRowViewHolder(binding.root) {

    init {
        // Set once per holder, because updateRowData runs again on the same views for every
        // rebinding.
        FontManager.setNormalTypeface(binding.mainTextView)
    }

    override fun updateRowData(rowData: NotebooksListData) {
        super.updateRowData(rowData)
        // Rows without a notebook stop here after the base update, and keep whatever the previous
        // bind displayed.
        val notebook = rowData.notebook ?: return
        // Cancels any image request still aimed at this view before the new cover is chosen.
        ImageHelper.cancelLoading(binding.iconImageView)
        // Recorded before the load starts, so the per-request observer compares against this bind.
        // A null cover stores null, which makes every pending result for an older URL ignored.
        boundCoverURL = notebook.coverURL
        notebook.coverURL?.let {
            LoadFileManager.load(it, observerFor(it))
        } ?: run {
            // -1 marks no cached resource; the icon is then cleared so a recycled row does not
            // keep another notebook's cover.
            if (notebook.cachedCoverResId != -1) {
                binding.iconImageView.setImageResource(notebook.cachedCoverResId)
            } else {
                binding.iconImageView.setImageDrawable(null)
            }
        }
        binding.mainTextView.text = notebook.title
        // The indent grows by 20 units per nesting level and is converted to pixels by
        // ResourceHelper; for example, a level-2 notebook gets convertToPx(40) as its start
        // margin.
        val level = NotebookManager.getNestedLevel(notebook)
        (binding.nestedBlankLayout.layoutParams as LinearLayout.LayoutParams)
            .marginStart = ResourceHelper.convertToPx(20 * level)
        // A notebook missing from the cached dictionary counts as 0 notes.
        val notesNumber = DataCache.shared.getNotesInNotebookDict()[notebook.id]?.size ?: 0
        // The count shows only when it is positive and the notebook is unlocked, so a locked
        // notebook never displays its note count.
        if (notesNumber > 0 && !notebook.locked) {
            binding.notesNumberTextView.text = notesNumber.toString()
            binding.notesNumberTextView.visibility = View.VISIBLE
        } else {
            binding.notesNumberTextView.visibility = View.GONE
        }
        if (notebook.locked) {
            binding.lockImageView.visibility = View.VISIBLE
        } else {
            binding.lockImageView.visibility = View.GONE
        }
        when (rowData.mode) {
            NotebooksListMode.NONE -> {
                binding.selectedImageView.visibility = View.GONE
            }
            // In this mode only selected rows show a marker, the tick; unselected rows hide it.
            NotebooksListMode.SELECT_NOTEBOOKS -> {
                if (rowData.selected) {
                    binding.selectedImageView.visibility = View.VISIBLE
                    binding.selectedImageView.setImageResource(R.drawable.ic_tick)
                } else {
                    binding.selectedImageView.visibility = View.GONE
                }
            }
            // In this mode every row shows a box, checked or unchecked, so unselected rows are
            // marked too.
            NotebooksListMode.ADD_NOTES_TO_NOTEBOOKS -> {
                binding.selectedImageView.visibility = View.VISIBLE
                if (rowData.selected) {
                    binding.selectedImageView.setImageResource(R.drawable.ic_tickbox)
                } else {
                    binding.selectedImageView.setImageResource(R.drawable.ic_untick)
                }
            }
        }
    }

    private var boundCoverURL: String? = null

    /**
     * Example: a row bound to cover X is rebound to cover Y before X finishes. X's callbacks then
     * see boundCoverURL == Y and do nothing, so Y's image is not overwritten.
     */
    private fun observerFor(coverURL: String) = object : LoadFileManager.Observer {
        override fun success(downloadableURL: String) {
            if (boundCoverURL == coverURL) observer.success(downloadableURL)
        }

        override fun error(error: String) {
            if (boundCoverURL == coverURL) observer.error(error)
        }
    }

    /**
     * A single observer applies results for every bind; each bind passes it results only while
     * the holder still shows the cover that was requested.
     */
    private val observer: LoadFileManager.Observer = object : LoadFileManager.Observer {

        override fun success(downloadableURL: String) {
            ImageHelper.loadImage(binding.iconImageView, downloadableURL)
        }

        override fun error(error: String) {
            // On a failed load the pending image request is cancelled, and the icon keeps what it
            // already showed.
            ImageHelper.cancelLoading(binding.iconImageView)
        }

    }

}
