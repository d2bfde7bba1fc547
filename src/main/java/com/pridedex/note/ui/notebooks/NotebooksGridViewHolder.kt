/*
 * Binds one notebook grid cell: cover image, title, lock icon or notes count, and a stacked-layers
 * look when the cached notebook tree has entries for the notebook. Fonts and dark-mode layer
 * drawables are set once in init when the holder is created. updateItemData resets and refills the
 * per-item views on each bind.
 */
package com.pridedex.note.ui.notebooks

import android.view.View
import com.pridedex.note.R
import com.pridedex.note.data.DataCache
import com.pridedex.note.data.DataStore
import com.pridedex.note.data.getCachedNotebookTree
import com.pridedex.note.data.getNotesCountForNotebook
import com.pridedex.note.databinding.ItemNotebookGridBinding
import com.pridedex.note.helpers.ImageHelper
import com.pridedex.note.managers.FontManager
import com.pridedex.note.managers.LoadFileManager
import com.pridedex.note.managers.ThemeManager
import com.pridedex.note.models.Notebook
import com.pridedex.note.uiModels.NotebooksGridItemData

class NotebooksGridViewHolder(val binding: ItemNotebookGridBinding): NotebooksGridWrapperViewHolder(itemView = binding.root) {

    /**** private properties ****/

    private val observer = object : LoadFileManager.Observer {
        override fun success(downloadableURL: String) {
            ImageHelper.loadImage(
                binding.coverImageView,
                downloadableURL
            )
        }
        override fun error(error: String) {
            ImageHelper.cancelLoading(binding.coverImageView)
        }
    }

    /**** public methods ****/

    override fun updateItemData(itemData: NotebooksGridItemData) {
        // Records the item first, so currentItemData is set even when the notebook is null and the
        // rest is skipped.
        super.updateItemData(itemData)
        val notebook = itemData.notebook ?: return
        // Clears the previous cover so a recycled cell shows nothing while the new cover loads.
        binding.coverImageView.setImageDrawable(null)
        ImageHelper.cancelLoading(binding.coverImageView)
        val coverURL = notebook.coverURL
        if (coverURL != null) {
            LoadFileManager.load(
                urlString = coverURL,
                observer = observer
            )
        } else if (notebook.cachedCoverResId != -1) {
            // -1 means the notebook names no cover.
            binding.coverImageView.setImageResource(notebook.cachedCoverResId)
        }
        binding.notebookTitleTextView.text = notebook.title
        // Locked notebooks show the lock icon and hide their notes count entirely.
        if (notebook.locked) {
            binding.lockImageView.visibility = View.VISIBLE
            binding.notesNumberTextView.visibility = View.GONE
        } else {
            binding.lockImageView.visibility = View.GONE
            val count = DataStore.shared.getNotesCountForNotebook(notebookId = notebook.id)
            // A zero count hides the label; e.g. a count of 3 shows "3".
            if (count > 0) {
                binding.notesNumberTextView.text = count.toString()
                binding.notesNumberTextView.visibility = View.VISIBLE
            } else {
                binding.notesNumberTextView.visibility = View.GONE
            }
        }
        // Lookup by notebook id; a missing entry and an empty entry both mean no stack.
        val notebookTree = DataCache.shared.getCachedNotebookTree()[notebook.id]
        if (notebookTree.isNullOrEmpty().not()) {
            binding.folderCircleImageView.visibility = View.VISIBLE
            binding.notebooksLayer.visibility = View.VISIBLE
        } else {
            binding.folderCircleImageView.visibility = View.GONE
            // INVISIBLE keeps the layers' space in the layout, unlike the GONE folder circle.
            binding.notebooksLayer.visibility = View.INVISIBLE
        }
    }

    /**** init block ****/

    init {

        val tvArray = arrayOf(
            binding.notebookTitleTextView,
            binding.notesNumberTextView
        )
        FontManager.setNormalTypeface(*tvArray)

        // Checked only at creation, so existing holders keep their layer drawables until new
        // holders are made.
        if (ThemeManager.displayDarkMode()) {
            binding.layerLeftImageView.setImageResource(R.drawable.ic_layer_left_dark)
            binding.layerCenterImageView.setImageResource(R.drawable.ic_layer_center_dark)
            binding.layerRightImageView.setImageResource(R.drawable.ic_layer_right_dark)
        }
    }
}
