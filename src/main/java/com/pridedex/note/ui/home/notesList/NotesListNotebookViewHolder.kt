/*
 * Binds one notebook row: its title, its cover icon, a drag handle in arrange mode, and either a
 * lock icon or the notebook's note count. The cover is loaded from a URL through LoadFileManager,
 * or taken from a cached drawable resource id when no URL is set.
 */
package com.pridedex.note.ui.home.notesList

import android.view.View
import com.pridedex.note.data.DataCache
import com.pridedex.note.data.getNotesInNotebookDict
import com.pridedex.note.databinding.RowNotebookInfoBinding
import com.pridedex.note.helpers.ImageHelper
import com.pridedex.note.managers.LoadFileManager
import com.pridedex.note.models.Notebook
import com.pridedex.note.uiModels.NotesListMode
import com.pridedex.note.uiModels.NotesListRowData

class NotesListNotebookViewHolder(val binding: RowNotebookInfoBinding) :
    NotesListViewHolder(binding.root) {

    /**
     * This is the notebook currently bound, so that late image loads can tell whether the row has
     * since been rebound.
     */
    var currentNotebook: Notebook? = null

    private val observer: LoadFileManager.Observer = object : LoadFileManager.Observer {
        override fun success(downloadableURL: String) {
            ImageHelper.loadImage(binding.iconImageView, downloadableURL)
        }

        override fun error(error: String) {
            ImageHelper.cancelLoading(binding.iconImageView)
        }
    }

    override fun updateRowData(rowData: NotesListRowData, adapter: NotesListAdapter) {
        currentNotebook = rowData.notebook

        currentNotebook?.run {
            binding.mainTextView.text = title

            // image

            ImageHelper.cancelLoading(binding.iconImageView)

            val iconURL = coverURL

            if (iconURL != null) {
                val notebook = this
                // The holder can be rebound before the load finishes, so the callback forwards to
                // observer only while currentNotebook is still this same instance (identity, not
                // equality); a late result never replaces another notebook's icon.
                LoadFileManager.load(iconURL, object : LoadFileManager.Observer {
                    override fun success(downloadableURL: String) {
                        if (currentNotebook === notebook) observer.success(downloadableURL)
                    }

                    override fun error(error: String) {
                        if (currentNotebook === notebook) observer.error(error)
                    }
                })
            } else {
                val resId = cachedCoverResId
                // A resId of -1 means there is no cached cover and the icon is cleared; an
                // exception from setImageResource is only printed.
                if (resId != -1) {
                    try {
                        binding.iconImageView.setImageResource(resId)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    binding.iconImageView.setImageDrawable(null)
                }
            }

            // drag handle

            if (adapter.notesListMode === NotesListMode.ARRANGE) {
                binding.dragHandleImageView.visibility = View.VISIBLE
            } else {
                binding.dragHandleImageView.visibility = View.GONE
            }

            // lock image

            if (locked) {
                binding.lockImageView.visibility = View.VISIBLE
                binding.notesNumberTextView.visibility = View.GONE
            } else {
                binding.lockImageView.visibility = View.GONE

                // notes number

                val size = DataCache.shared.getNotesInNotebookDict()[id]?.size

                // The count comes from the cache's notebook-to-notes map; a missing entry or a
                // size of zero hides the number.
                if (size != null && size > 0) {
                    binding.notesNumberTextView.text = size.toString()
                    binding.notesNumberTextView.visibility = View.VISIBLE
                } else {
                    binding.notesNumberTextView.visibility = View.GONE
                }
            }
        }
    }
}
