/*
 * Binds a notebook row. It sets the title and cover image, an expand arrow for notebooks with
 * children, indentation by nesting depth, a lock icon or count badge, and a title width limit. A
 * cover URL is loaded asynchronously through `LoadFileManager`, and a recycled holder may be
 * rebound before that load finishes. So `currentNotebook` records the latest bound notebook, and
 * load results are dropped when its cover URL no longer matches. Tapping the arrow toggles that
 * notebook id's collapse state in `DataStore`.
 */
package com.pridedex.note.ui.sidebar

import android.view.View
import android.widget.LinearLayout
import com.pridedex.note.R
import com.pridedex.note.data.DataCache
import com.pridedex.note.data.DataStore
import com.pridedex.note.data.NotebookManager
import com.pridedex.note.data.getActiveNotebookTree
import com.pridedex.note.data.toggleCollapseNotebook
import com.pridedex.note.databinding.RowSideBarNotebookBinding
import com.pridedex.note.helpers.ImageHelper
import com.pridedex.note.helpers.ResourceHelper
import com.pridedex.note.managers.FontManager
import com.pridedex.note.managers.LoadFileManager
import com.pridedex.note.models.Notebook
import com.pridedex.note.uiModels.SideBarRowData

class SideBarNotebookViewHolder(val binding: RowSideBarNotebookBinding) : SideBarViewHolder(binding.root) {

    /**
     * Set at the start of each bind and read later by the arrow listener and the cover-load
     * callbacks.
     */
    private var currentNotebook: Notebook? = null

    /**
     * Applies a cover-load outcome to the icon. It is reached only through the guarded wrapper
     * built in `updateRowData`.
     */
    private val observer = object : LoadFileManager.Observer {
        override fun success(downloadableURL: String) {
            ImageHelper.loadImage(binding.iconImageView, downloadableURL)
        }

        override fun error(error: String) {
            ImageHelper.cancelLoading(binding.iconImageView)
        }
    }

    private val arrowClickListener = View.OnClickListener {
        // Does nothing if no notebook is bound yet or the bound notebook has no id.
        currentNotebook?.id?.let { notebookId ->
            DataStore.shared.toggleCollapseNotebook(notebookId)
        }
    }

    init {
        FontManager.setNormalTypeface(binding.notesNumberTextView)

        // Attached only once because the listener looks up `currentNotebook` at click time.
        binding.arrowImageView.setOnClickListener(arrowClickListener)
    }

    override fun updateRowData(rowData: SideBarRowData, isArrangeMode: Boolean) {
        super.updateRowData(rowData, isArrangeMode)

        currentNotebook = rowData.notebook

        rowData.notebook?.let { notebook ->
            binding.mainTextView.text = notebook.title

            // Cancels any image load left over from a previous bind before a new load or local
            // resource is applied.
            ImageHelper.cancelLoading(binding.iconImageView)

            notebook.coverURL?.let { coverURL ->
                LoadFileManager.load(coverURL, object : LoadFileManager.Observer {
                    override fun success(downloadableURL: String) {
                        // The guard compares URLs, not notebooks. For example, a holder bound to
                        // notebook A (url1) is rebound to B (url2); when url1 finishes,
                        // `currentNotebook.coverURL` is url2, so the result is ignored.
                        if (currentNotebook?.coverURL == coverURL) observer.success(downloadableURL)
                    }

                    override fun error(error: String) {
                        if (currentNotebook?.coverURL == coverURL) observer.error(error)
                    }
                })
            } ?: run {
                // A value of -1 means there is no cached resource, and the drawable is cleared so
                // an old cover does not linger. If `setImageResource` throws, the trace is printed
                // and the icon is left as it was.
                if (notebook.cachedCoverResId != -1) {
                    try {
                        binding.iconImageView.setImageResource(notebook.cachedCoverResId)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                } else {
                    binding.iconImageView.setImageDrawable(null)
                }
            }

            if (isArrangeMode) {
                binding.dragHandleImageView.visibility = View.VISIBLE
            } else {
                binding.dragHandleImageView.visibility = View.GONE
            }

            var hasChildren = false
            // `getActiveNotebookTree` maps a notebook id to its children. A missing entry or an
            // empty list means no arrow, and arrange mode hides the arrow even for parent
            // notebooks.
            DataCache.shared.getActiveNotebookTree()[notebook.id]?.let { children ->
                if (children.isNotEmpty()) {
                    hasChildren = true

                    if (rowData.collapsed == true) {
                        binding.arrowImageView.setImageResource(R.drawable.ic_right_arrow)
                    } else {
                        binding.arrowImageView.setImageResource(R.drawable.ic_down_arrow)
                    }

                    if (isArrangeMode) {
                        binding.arrowImageView.visibility = View.GONE
                    } else {
                        binding.arrowImageView.visibility = View.VISIBLE
                    }
                }
            }
            if (hasChildren.not()) {
                binding.arrowImageView.visibility = View.GONE
            }

            // The indent is 20 units per nesting level, passed through `convertToPx`; at level 2,
            // for example, `convertToPx(40)` is applied as the start margin.
            val nestedLevel = NotebookManager.getNestedLevel(notebook)
            val layoutParams = binding.nestedBlankLayout.layoutParams as LinearLayout.LayoutParams
            val indentPx = ResourceHelper.convertToPx(nestedLevel * 20)
            layoutParams.marginStart = indentPx
            binding.nestedBlankLayout.setLayoutParams(layoutParams)

            // When the notebook is locked, the lock icon takes the badge's place and any count is
            // ignored.
            if (notebook.locked) {
                binding.lockImageView.visibility = View.VISIBLE
                binding.notesNumberTextView.visibility = View.GONE
            } else {
                binding.lockImageView.visibility = View.GONE

                rowData.notesCount?.let { notesCount ->
                    if (notesCount > 0) {
                        binding.notesNumberTextView.text = notesCount.toString()
                        binding.notesNumberTextView.visibility = View.VISIBLE
                    } else {
                        binding.notesNumberTextView.visibility = View.GONE
                    }
                } ?: run {
                    binding.notesNumberTextView.visibility = View.GONE
                }
            }

            // This step reads the visibilities set just above, so it must stay after the lock,
            // badge and arrow steps. The width is 162 units when neither lock nor badge shows and
            // 150 otherwise, plus 42 more when the arrow is hidden. For example, an unlocked
            // notebook with a zero count and no children gets 162 + 42 = 204.
            var maxWidth: Int
            if (binding.lockImageView.visibility == View.GONE &&
                    binding.notesNumberTextView.visibility == View.GONE) {
                // Enlarge width
                maxWidth = 162
            } else {
                maxWidth = 150
            }

            if (binding.arrowImageView.visibility == View.GONE) {
                maxWidth += 42
            }

            maxWidth = ResourceHelper.convertToPx(maxWidth)
            // The indent in pixels is subtracted, so each nesting level narrows the title by the
            // same amount it is shifted.
            binding.mainTextView.maxWidth = maxWidth - indentPx

            binding.root.isSelected = rowData.selected

            if (rowData.selected) {
                FontManager.setBoldTypeface(binding.mainTextView)
            } else {
                FontManager.setNormalTypeface(binding.mainTextView)
            }
        }
    }
}
