/*
 * Binds one cover cell: it remembers the bound item, then shows either a cover fetched through
 * LoadFileManager or a bundled drawable, and toggles a selection mark. Fetch callbacks are wrapped
 * per item, so a result arriving after the holder was rebound to another item is dropped instead
 * of drawn over it.
 */
package com.pridedex.note.ui.notebooks

import android.view.View
import com.pridedex.note.databinding.ItemNotebookCoverBinding
import com.pridedex.note.helpers.ImageHelper
import com.pridedex.note.managers.LoadFileManager
import com.pridedex.note.uiModels.NotebookCoverItemData

class NotebookCoverViewHolder(val binding: ItemNotebookCoverBinding): NotebookCoverItemViewHolder(itemView = binding.root) {

    /**** public properties ****/

    var currentCoverData: NotebookCoverItemData? = null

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

    /**
     * Compares by identity, not equality: a callback passes through only while this exact item
     * object is still the bound one, e.g. after rebinding from item A to B, A's late success is
     * ignored.
     */
    private fun observerFor(itemData: NotebookCoverItemData) = object : LoadFileManager.Observer {
        override fun success(downloadableURL: String) {
            if (currentCoverData !== itemData) return
            observer.success(downloadableURL)
        }
        override fun error(error: String) {
            if (currentCoverData !== itemData) return
            observer.error(error)
        }
    }

    /**** public methods ****/

    override fun updateItemData(itemData: NotebookCoverItemData, selectedCoverId: String?) {
        currentCoverData = itemData
        // Stops any load still running for the previous item before starting a new one.
        ImageHelper.cancelLoading(binding.coverImageView)
        if (itemData.coverURL != null) {
            LoadFileManager.load(
                urlString = itemData.coverURL,
                observer = observerFor(itemData)
            )
        } else {
            binding.coverImageView.setImageResource(itemData.coverRes)
        }
        // A null selectedCoverId marks no cell.
        if (itemData.coverId == selectedCoverId) {
            binding.selectedImageView.visibility = View.VISIBLE
        } else {
            binding.selectedImageView.visibility = View.GONE
        }
    }

}
