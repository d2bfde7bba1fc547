/*
 * Shows one level of the notebook tree as a wrapping grid of covers, and routes the grid's clicks
 * to navigation, editing and deletion. onCreateView reads PARENT_NOTEBOOK_ID, inflates the
 * binding, wires the header buttons and the Flexbox layout in setup, and subscribes to notebook
 * and organizer change events. onDestroyView unsubscribes and drops the binding, so each view
 * method returns early once the binding is null. reloadView rebuilds the whole item list from
 * DataCache and DataStore and hands it to the ListAdapter, which diffs it. The adapter reports
 * clicks back through NotebooksGridItemClickListener, and a folder click pushes another instance
 * of this fragment one level deeper.
 */
package com.pridedex.note.ui.notebooks

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.pridedex.note.R
import com.pridedex.note.data.DataCache
import com.pridedex.note.data.DataStore
import com.pridedex.note.data.Navigation
import com.pridedex.note.data.NavigationMode
import com.pridedex.note.data.NotebookManager
import com.pridedex.note.data.getAllNotebooks
import com.pridedex.note.data.getCachedNotebookTree
import com.pridedex.note.data.permanentlyDeleteNotebook
import com.pridedex.note.databinding.FragmentNotebooksGridBinding
import com.pridedex.note.databinding.ItemNotebookGridBinding
import com.pridedex.note.databinding.ItemNotebookGridEmptyBinding
import com.pridedex.note.helpers.AlertHelper
import com.pridedex.note.helpers.ViewHelper
import com.pridedex.note.managers.EventCenter
import com.pridedex.note.managers.EventCenterListener
import com.pridedex.note.managers.FontManager
import com.pridedex.note.managers.ThemeManager
import com.pridedex.note.ui.base.BaseFragment
import com.pridedex.note.ui.choice.Choice
import com.pridedex.note.uiModels.NotebooksGridItemData
import com.pridedex.note.uiModels.NotebooksGridItemDataDiffCallback
import com.pridedex.note.uiModels.NotebooksGridItemType

/**
 * All notebooks of one level (the top level when no PARENT_NOTEBOOK_ID is given) as a grid of
 * covers. A click opens the notebook, the folder icon opens its sub-notebooks, a long press offers
 * edit and delete.
 */
class NotebooksGridFragment : BaseFragment(), NotebooksGridItemClickListener, EventCenterListener {

    companion object {
        /**
         * Without a parent id the key is left out, so onCreateView reads null and the fragment
         * shows the top level.
         */
        fun newBundle(parentNotebookId: String?): Bundle {
            val bundle = Bundle()
            parentNotebookId?.let { bundle.putString("PARENT_NOTEBOOK_ID", it) }
            return bundle
        }
    }

    private var binding: FragmentNotebooksGridBinding? = null
    private var parentNotebookId: String? = null
    /**
     * Created once per fragment instance and attached to each new RecyclerView in setup, so it can
     * outlive a destroyed view.
     */
    private val adapter = NotebooksGridAdapter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        parentNotebookId = arguments?.getString("PARENT_NOTEBOOK_ID")
        binding = FragmentNotebooksGridBinding.inflate(inflater, container, false)
        setup()
        // Both events lead to reloadView through onEvent, which does not look at the event name.
        EventCenter.shared.addEventListener("dataStoreNotebooksChanged", this)
        EventCenter.shared.addEventListener("dataStoreOrganizersChanged", this)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener is removed before the binding is dropped, so no event reaches a view that
        // is gone.
        EventCenter.shared.removeListener(this)
        binding = null
    }

    private fun setup() {
        val binding = this.binding ?: return
        FontManager.setBoldTypeface(binding.titleTextView)

        binding.backImageView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) return@setOnClickListener
            back()
        }
        binding.addImageView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) return@setOnClickListener
            // The new notebook is created under the notebook this grid shows, or at the top level
            // when parentNotebookId is null.
            val fragment = NotebookDetailFragment()
            fragment.arguments = NotebookDetailFragment.newBundle(
                NotebookDetailFragment.Mode.CREATE,
                currentParentNotebookId = parentNotebookId
            )
            showEmbedDetailFragment(fragment)
        }
        binding.searchImageView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) return@setOnClickListener
            // Search opens the list form of the notebooks in NotebooksListMode.NONE rather than
            // filtering this grid.
            val fragment = NotebooksListFragment()
            fragment.arguments = NotebooksListFragment.newBundle(NotebooksListMode.NONE)
            showEmbedDetailFragment(fragment)
        }

        // Rows wrap, and SPACE_BETWEEN spreads each row's cells across the width; the padding
        // cells added in reloadView depend on this setting.
        val layoutManager = FlexboxLayoutManager(context)
        layoutManager.flexWrap = FlexWrap.WRAP
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.justifyContent = JustifyContent.SPACE_BETWEEN
        binding.notebooksGridRecyclerView.layoutManager = layoutManager
        // With no item animator, changes from submitList show at once, without change animations.
        binding.notebooksGridRecyclerView.itemAnimator = null
        binding.notebooksGridRecyclerView.adapter = adapter

        reloadView()
    }

    private fun reloadView() {
        val binding = this.binding ?: return
        val parentId = parentNotebookId
        // parent only supplies the title; an unknown id falls back to the plural title while the
        // cells come from the cached tree.
        val parent = parentId?.let { DataStore.shared.notebooks[it] }
        binding.titleTextView.text = parent?.title ?: getString(R.string.notebooks_plural)

        val notebooks = if (parentId == null) {
            DataCache.shared.getAllNotebooks().filter { NotebookManager.isTopNotebook(it) }
        } else {
            // An id missing from the cached tree gives a grid that holds only the padding cells.
            DataCache.shared.getCachedNotebookTree()[parentId]?.toList() ?: emptyList()
        }
        val items = ArrayList<NotebooksGridItemData>()
        for (notebook in notebooks) {
            items.add(NotebooksGridItemData().apply {
                this.notebook = notebook
                this.type = NotebooksGridItemType.NOTEBOOK
            })
        }
        // Empty cells pad the last row, so SPACE_BETWEEN does not spread a short row apart.
        repeat(5) {
            // For three notebooks the list holds eight items: the three notebooks, then five items
            // built with no notebook and no type set.
            items.add(NotebooksGridItemData())
        }
        // submitList diffs against the previous list with NotebooksGridItemDataDiffCallback, so
        // only changed cells rebind.
        adapter.submitList(items)
    }

    private fun promptDeleteNotebook(itemData: NotebooksGridItemData) {
        val notebook = itemData.notebook ?: return
        AlertDialog.Builder(requireContext(), R.style.UpNoteAlertTheme)
            .setTitle("${getString(R.string.delete)} ${notebook.title}?")
            .setMessage(R.string.all_notes_will_be_moved_to_trash)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.delete) { _, _ ->
                val dataStore = DataStore.shared
                // The delete happens only when the user confirms; the cancel button has no action.
                dataStore.permanentlyDeleteNotebook(notebook)
                // If the current navigation points at the deleted notebook, it falls back to ALL
                // so it does not keep an id that is gone.
                if (dataStore.navigation.notebookId == notebook.id) {
                    dataStore.navigation = Navigation(mode = NavigationMode.ALL)
                }
                // The grid is reloaded here directly, without waiting for a change event.
                reloadView()
            }
            .show()
    }

    /** NotebooksGridItemClickListener */

    override fun onNotebookClick(itemData: NotebooksGridItemData) {
        val notebook = itemData.notebook ?: return
        // activateNotebook makes this notebook the navigation target, and then the embedded grid
        // is dismissed.
        NotebookManager.activateNotebook(notebook)
        dismissEmbeddedFragment()
    }

    override fun onNotebookFolderIconClick(itemData: NotebooksGridItemData) {
        val notebook = itemData.notebook ?: return
        // The new grid shows the clicked notebook's children, so a nested tree is walked one
        // fragment per level.
        val fragment = NotebooksGridFragment()
        fragment.arguments = newBundle(notebook.id)
        showEmbedDetailFragment(fragment)
    }

    override fun onNotebookLongPress(itemData: NotebooksGridItemData) {
        val notebook = itemData.notebook ?: return
        val choices = arrayListOf<Choice>()
        // Edit opens the detail screen in EDIT mode for this notebook's id; delete asks first, in
        // promptDeleteNotebook.
        choices.add(Choice(title = getString(R.string.edit_notebook), action = {
            val fragment = NotebookDetailFragment()
            fragment.arguments = NotebookDetailFragment.newBundle(NotebookDetailFragment.Mode.EDIT, notebook.id)
            showEmbedDetailFragment(fragment)
        }))
        choices.add(Choice(
            title = getString(R.string.delete_notebook),
            color = ThemeManager.themeColors.colorSignOut,
            action = { promptDeleteNotebook(itemData) }
        ))
        // The cancel choice carries no action.
        choices.add(Choice(getString(R.string.cancel)))
        AlertHelper.showAlertWithChoices(requireContext(), choices)
    }

    /** EventCenterListener */

    override fun onEvent(name: String, eventSource: Any?, userInfo: Map<String, Any?>?) {
        // Every subscribed event rebuilds the grid; after onDestroyView, reloadView does nothing
        // because the binding is null.
        reloadView()
    }
}

/**
 * Has two view types, empty cells and notebook cells; click listeners are attached once per holder
 * when it is created, not on each bind.
 */
private class NotebooksGridAdapter(
    private val listener: NotebooksGridItemClickListener
) : ListAdapter<NotebooksGridItemData, NotebooksGridWrapperViewHolder>(NotebooksGridItemDataDiffCallback) {

    /**
     * The enum ordinal is the view type, so onCreateViewHolder maps it back by comparing it with
     * EMPTY.ordinal.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).type.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotebooksGridWrapperViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Empty cells get no listeners, so padding cells cannot be clicked or long pressed.
        if (viewType == NotebooksGridItemType.EMPTY.ordinal) {
            return NotebooksGridEmptyViewHolder(ItemNotebookGridEmptyBinding.inflate(inflater, parent, false).root)
        }
        val vh = NotebooksGridViewHolder(ItemNotebookGridBinding.inflate(inflater, parent, false))
        // Listeners read the holder's item at click time, so recycled holders stay correct.
        vh.binding.root.setOnClickListener {
            if (ViewHelper.isClickTooFast()) return@setOnClickListener
            vh.currentItemData?.let { listener.onNotebookClick(it) }
        }
        vh.binding.folderCircleImageView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) return@setOnClickListener
            vh.currentItemData?.let { listener.onNotebookFolderIconClick(it) }
        }
        vh.binding.root.setOnLongClickListener {
            // Returning false when the holder has no item leaves the long press unconsumed.
            val itemData = vh.currentItemData ?: return@setOnLongClickListener false
            listener.onNotebookLongPress(itemData)
            true
        }
        return vh
    }

    /**
     * Both holder kinds take their item through updateItemData.
     */
    override fun onBindViewHolder(holder: NotebooksGridWrapperViewHolder, position: Int) {
        holder.updateItemData(getItem(position))
    }
}
