/*
 * Keeps the side-bar drawer list in sync with the data store: rows come from reloadData and go to
 * a SideBarAdapter, rebuilt when DataStore events, DataStore trackers or Settings trackers fire,
 * but only while visible is true. A row tap becomes a Navigation that is set on DataStore and
 * added to LinkHistory.sideBarHistory, and a long press opens a menu of hide, edit, delete and
 * rearrange actions. In arrange mode, which can only be turned on when sortSideBarMode is
 * "custom", an ItemTouchHelper lets rows of the same kind be dragged. When a drag ends, the new id
 * order is written back to the matching DataStore list. Observers are registered in onCreateView
 * and removed in onDestroyView, where binding is also nulled so that the view-touching handlers
 * return early.
 */
package com.pridedex.note.ui.sidebar

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.pridedex.note.R
import com.pridedex.note.application.App
import com.pridedex.note.data.DataStore
import com.pridedex.note.data.Navigation
import com.pridedex.note.data.NavigationMode
import com.pridedex.note.data.NotebookManager
import com.pridedex.note.data.deleteFilter
import com.pridedex.note.data.permanentlyDeleteNotebook
import com.pridedex.note.data.updateList
import com.pridedex.note.databinding.FragmentSideBarBinding
import com.pridedex.note.helpers.AlertHelper
import com.pridedex.note.helpers.DebouncedTask
import com.pridedex.note.helpers.ViewHelper
import com.pridedex.note.managers.EventCenter
import com.pridedex.note.managers.EventCenterListener
import com.pridedex.note.managers.FontManager
import com.pridedex.note.managers.FragmentType
import com.pridedex.note.managers.LinkHistory
import com.pridedex.note.managers.ThemeManager
import com.pridedex.note.models.Filter
import com.pridedex.note.models.Note
import com.pridedex.note.models.Notebook
import com.pridedex.note.models.Tag
import com.pridedex.note.settings.Settings
import com.pridedex.note.ui.base.BaseFragment
import com.pridedex.note.ui.base.EmbedActivity
import com.pridedex.note.ui.choice.Choice
import com.pridedex.note.ui.home.MainActivity
import com.pridedex.note.ui.home.noteDetail.NoteDetailFragmentEventCenter
import com.pridedex.note.ui.notebooks.NotebookDetailFragment
import com.pridedex.note.ui.tags.EditTagFragment
import com.pridedex.note.uiModels.SideBarRowType
import com.pridedex.note.uiModels.SideBarSectionType
import java.lang.ref.WeakReference

/**
 * Serves as the adapter's row listener, held there only weakly, and as an EventCenter listener for
 * the data-store change events.
 */
class SideBarFragment : BaseFragment(), SideBarRowListener, EventCenterListener {

    /**
     * Non-null only between onCreateView and onDestroyView. Handlers that touch views take a local
     * copy and return when it is null.
     */
    private var binding: FragmentSideBarBinding? = null
    /**
     * Every list rebuild started by refreshView goes through this one task instead of running
     * inline.
     */
    private val updateUITask = DebouncedTask(300, true)
    private lateinit var adapter: SideBarAdapter
    /**
     * toggleArrangeMode copies this into the adapter and the binding. While it is true,
     * getMovementFlags allows dragging and long presses show no menu.
     */
    var isArrangeMode = false
    /**
     * Assigned in onCreateView, so a drag-handle touch before that would throw on the
     * uninitialized property.
     */
    lateinit var itemTouchHelper: ItemTouchHelper
    lateinit var touchCallback: ItemTouchHelper.Callback
    /**
     * The setter acts only on a real change. Becoming true refreshes the list, which catches up on
     * changes skipped while hidden. Becoming false leaves arrange mode.
     */
    var visible = false
        set(value) {
            val oldValue = field
            field = value
            // Setting true twice in a row refreshes only once, because the second assignment finds
            // oldValue equal to value.
            if (oldValue != value) {
                if (value) {
                    refreshView()
                } else {
                    if (isArrangeMode) {
                        // If sortSideBarMode is no longer "custom", toggleArrangeMode returns
                        // before flipping, so isArrangeMode stays true after the drawer hides.
                        toggleArrangeMode()
                    }
                }
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentSideBarBinding.inflate(inflater, container, false)

        FontManager.setBoldTypeface(binding!!.doneTextView)

        // The host activity must be an AppCompatActivity; the cast throws if it is null or of
        // another type.
        adapter = SideBarAdapter(activity as AppCompatActivity)
        // Copies the fragment's flag so that a recreated view starts in the same arrange state.
        adapter.isArrangeMode = isArrangeMode
        // A weak reference keeps the adapter from holding this fragment alive.
        adapter.rowListener = WeakReference<SideBarRowListener>(this)
        binding!!.sideBarRecyclerView.setHasFixedSize(true)
        binding!!.sideBarRecyclerView.adapter = adapter

        // The adapter must exist before this call, because the queued block submits rows to it.
        refreshView()
        observeDataStore()
        observeSettings()

        // touchCallback has to be assigned before the ItemTouchHelper below is built from it, or
        // the lateinit read throws.
        setupTouchCallback()
        itemTouchHelper = ItemTouchHelper(touchCallback)
        itemTouchHelper.attachToRecyclerView(binding!!.sideBarRecyclerView)

        binding!!.doneTextView.setOnClickListener {
            // Drops taps that come too quickly after the previous click, so one burst toggles
            // arrange mode only once.
            if (ViewHelper.isClickTooFast()) {
                return@setOnClickListener
            }
            toggleArrangeMode()
        }

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
        // Both helpers remove observers registered with this fragment as owner, plus the
        // EventCenter listener, so no callbacks reach a fragment whose view is gone.
        clearObservers()
        clearSettingsObservers()
    }

    /**
     * Returns immediately while hidden. Changes made in that time are not lost, because the
     * visible setter refreshes when it becomes true.
     */
    fun refreshView() {
        if (!this.visible) {
            return
        }

        // The block reads adapter, not binding, so it does not depend on the view still being
        // attached when it runs.
        updateUITask.queue {
            val rows = reloadData()
            adapter.submitList(rows)
        }
    }

    /**
     * Works in two phases. If the store is not loaded yet, it only watches isLoadedTracker. Once
     * loading finishes, it calls itself again and the else branch registers the real listeners.
     */
    private fun observeDataStore() {
        val dataStore = DataStore.shared
        if (!dataStore.isLoaded) {
            // wait until the store is loaded, then register the real observers
            dataStore.isLoadedTracker.observe(this) { _, _ ->
                if (dataStore.isLoaded) {
                    refreshView()
                    // The load watcher is removed before re-entering, so later isLoadedTracker
                    // changes cannot register the listeners a second time.
                    dataStore.isLoadedTracker.removeObserversWithOwner(this)
                    observeDataStore()
                }
            }
        }
        else {
            // These six names must match the ones checked in onEvent. A name added here but not
            // there triggers no refresh.
            val eventNames = arrayListOf(
                "dataStoreNotesChanged",
                "dataStoreNotebooksChanged",
                "dataStoreOrganizersChanged",
                "dataStoreListsChanged",
                "dataStoreFiltersChanged",
                "dataStoreTagsChanged"
            )

            for (eventName in eventNames) {
                EventCenter.shared.addEventListener(eventName, this)
            }

            // Each tracker observer uses this fragment as owner, which is what lets clearObservers
            // remove it again.
            dataStore.collapsedNotebookIdsTracker.observe(this) { _, _ ->
                this.refreshView()
            }

            dataStore.allNotesCollapsedTracker.observe(this) { _, _ ->
                this.refreshView()
            }

            dataStore.navigationTracker.observe(this) { _, _ ->
                this.refreshView()
            }
        }
    }

    private fun clearObservers() {
        val dataStore = DataStore.shared
        // isLoadedTracker is included because the load watcher may still be registered if the
        // store never finished loading while the view existed.
        val trackers = listOf(
            dataStore.isLoadedTracker,
            dataStore.collapsedNotebookIdsTracker,
            dataStore.allNotesCollapsedTracker,
            dataStore.navigationTracker,
        )

        for (tracker in trackers) {
            tracker.removeObserversWithOwner(this)
        }

        EventCenter.shared.removeListener(this)
    }

    private fun observeSettings() {
        val settings = Settings.shared
        // Turning note counts on or off changes the row contents, so the list is rebuilt.
        settings.showNotesNumberTracker.observe(this) { _, _ ->
            refreshView()
        }

        settings.fontKeyTracker.observe(this) { _, _ ->
            handleFontKeyChanged()
        }
    }

    private fun clearSettingsObservers() {
        val settings = Settings.shared
        val trackers = listOf(
            settings.showNotesNumberTracker,
            settings.fontKeyTracker,
        )

        for (tracker in trackers) {
            tracker.removeObserversWithOwner(this)
        }
    }

    // Theme
    override fun handleThemeChanged() {
        // Sets the activity theme before reading ThemeManager colors. It then clears the laid-out
        // rows and reassigns the same adapter, so every row is laid out again with the new theme.
        val binding = this.binding ?: return

        val activity = this.requireActivity()
        activity.setTheme(ThemeManager.theme())

        binding.root.setBackgroundColor(ThemeManager.themeColors.colorCellBackground)
        binding.sideBarRecyclerView.layoutManager?.removeAllViews()
        binding.sideBarRecyclerView.adapter = adapter

        // The background is cleared first and then reset from the resource, so the drawable is
        // loaded again under the new theme.
        binding.doneTextView.background = null
        binding.doneTextView.setBackgroundResource(R.drawable.bottom_app_bar_bg)
        binding.doneTextView.setTextColor(ThemeManager.themeColors.colorPrimary)
    }

    private fun handleFontKeyChanged() {
        val binding = this.binding ?: return

        // Same relayout trick as handleThemeChanged, so the rows pick up the new font.
        binding.sideBarRecyclerView.layoutManager?.removeAllViews()
        binding.sideBarRecyclerView.adapter = adapter
        FontManager.setBoldTypeface(binding.doneTextView)
    }

    private fun toggleArrangeMode() {
        val binding = this.binding ?: return

        // Arrange mode only exists for the custom sort order. In any other mode this call changes
        // nothing.
        if (Settings.shared.sortSideBarMode != "custom") {
            return
        }

        isArrangeMode = !isArrangeMode
        adapter.isArrangeMode = isArrangeMode
        binding.isArrangeMode = isArrangeMode
        // Rebuilds at once, skipping the visible check and updateUITask, so the drag handles
        // appear or vanish immediately.
        val rows = reloadData()
        adapter.submitList(rows)
    }

    // Actions
    private fun removeFilter(filter: Filter) {
        DataStore.shared.deleteFilter(filter)
    }

    private fun removeBookmarkedNote(note: Note) {
        // The edit is made on a copy, and only the saved copy carries bookmarked = false and
        // synced = false. The id is also taken out of "bookmarkedNotes", the same list that
        // onDragCompleted rewrites for note rows.
        val editedNote = note.copy()
        editedNote.bookmarked = false
        editedNote.synced = false
        DataStore.shared.saveNoteArray(listOf(editedNote))
        DataStore.shared.removeFromListContent("bookmarkedNotes", arrayListOf(note.id))
    }

    private fun removeNotebook(notebook: Notebook) {
        NotebookManager.deActivateNotebook(notebook)
    }

    private fun removeTag(tag: Tag) {
        // Unlike removeBookmarkedNote, this changes the passed tag object itself before saving it.
        tag.inactive = true
        tag.synced = false
        DataStore.shared.saveTagArray(listOf(tag))
    }

    private fun showRenameTagScreen(tag: Tag) {
        val activity = this.activity
        if (activity is MainActivity) {
            // Only a MainActivity host can show the embedded editor; any other host makes this a
            // no-op.
            val bundle = EditTagFragment.newBundle(tag.id)
            activity.showEmbeddedFragment(FragmentType.EDIT_TAG, bundle)
        }
    }

    private fun promptDeleteTag(tag: Tag) {
        // The "{tag}" placeholder in the title string is replaced with the tag's title.
        val messageTitle = getString(R.string.delete_tag_alert_title).replace("{tag}", tag.title)
        // Deletion is handed to whatever NoteDetailFragmentEventCenter.listener refers to. If it
        // is unset or its referent has been collected, confirming does nothing.
        AlertDialog.Builder(requireContext(), R.style.UpNoteAlertTheme)
            .setTitle(messageTitle)
            .setMessage(R.string.delete_tag_alert_description)
            .setPositiveButton(R.string.delete) { _, _ ->
                NoteDetailFragmentEventCenter.listener?.get()?.deleteTag(tag)
            }
            .setNegativeButton(R.string.cancel) { _, _ -> }
            .show()
    }

    private fun showTagsList() {
        val activity = this.activity
        if (activity is MainActivity) {
            activity.showEmbeddedFragment(FragmentType.TAGS_LIST)
        }
    }

    private fun showEditNotebookScreen(notebook: Notebook) {
        val mode = NotebookDetailFragment.Mode.EDIT
        val notebookId = notebook.id
        val bundle = NotebookDetailFragment.newBundle(mode, notebookId)

        val activity = this.activity
        if (activity is MainActivity) {
            // The drawer starts closing first, and the editor is shown 200 ms later from a post on
            // this view. If the view is null at that point, nothing is posted and the editor never
            // opens.
            activity.hideDrawer()
            this.view?.postDelayed({
                activity.showEmbeddedFragment(FragmentType.NOTEBOOK_DETAIL, bundle)
            }, 200)
        }
    }

    private fun promptDeleteNotebook(notebook: Notebook) {
        // A null negative listener makes Cancel simply dismiss the dialog. Only the positive
        // button calls permanentlyDeleteNotebook.
        AlertDialog.Builder(requireContext(), R.style.UpNoteAlertTheme)
            .setTitle(getString(R.string.delete) + " \"${notebook.title}\"?")
            .setMessage(R.string.all_notes_will_be_moved_to_trash)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.delete) { _, _ ->
                DataStore.shared.permanentlyDeleteNotebook(notebook)
            }
            .show()
    }

    private fun showCreateFilterScreen() {
        // The drawer closes first, and the filters screen opens 200 ms later, using the same
        // posting as showEditNotebookScreen.
        val activity = this.activity ?: return
        if (activity is MainActivity) {
            activity.hideDrawer()
            this.view?.postDelayed({
                activity.showEmbeddedFragment(FragmentType.FILTERS)
            }, 200)
        }
    }

    // <SideBarRowListener>
    override fun onSideBarSectionTitleClicked(sectionType: SideBarSectionType) {
        // BOOKMARKS, TEMPLATES and TRASH each build a Navigation and record it in history.
        // NOTEBOOKS and TAGS instead open a screen and stretch the drawer-hide delay to 1000 ms.
        // Any other section only hides the drawer after 100 ms.
        var navigation: Navigation? = null
        // delay before hiding the drawer
        var delay = 100L

        when (sectionType) {
            SideBarSectionType.BOOKMARKS -> {
                navigation = Navigation(NavigationMode.BOOKMARKED)
                LinkHistory.sideBarHistory.add(navigation)
            }
            SideBarSectionType.TEMPLATES -> {
                navigation = Navigation(NavigationMode.TEMPLATES)
                LinkHistory.sideBarHistory.add(navigation)
            }
            SideBarSectionType.TRASH -> {
                navigation = Navigation(NavigationMode.TRASHED)
                LinkHistory.sideBarHistory.add(navigation)
            }
            SideBarSectionType.NOTEBOOKS -> {
                // The intent is built on the application context App.shared. EmbedActivity
                // receives the "FRAGMENT_TYPE" extra as a plain string.
                val intent = Intent(App.shared, EmbedActivity::class.java)
                intent.putExtra("FRAGMENT_TYPE", "NOTEBOOKS_GRID")
                startActivity(intent)
                delay = 1000L
            }
            SideBarSectionType.TAGS -> {
                showTagsList()
                delay = 1000L
            }
            else -> {}
        }

        if (navigation != null) {
            DataStore.shared.setNavigation(navigation)
        }

        // The hide is posted on this view. With a null view, or a host that is not a MainActivity,
        // the drawer stays open.
        val activity = this.activity
        if (activity is MainActivity) {
            this.view?.postDelayed({
                activity.hideDrawer()
            }, delay)
        }
    }

    override fun onSideBarNewNotebookClicked() {
        val activity = this.activity
        if (activity is MainActivity) {
            val mode = NotebookDetailFragment.Mode.CREATE
            val bundle = NotebookDetailFragment.newBundle(mode)

            // The notebook editor opens first, and the drawer is hidden a second later behind it.
            activity.showEmbeddedFragment(FragmentType.NOTEBOOK_DETAIL, bundle)
            this.view?.postDelayed({
                activity.hideDrawer()
            }, 1000)
        }
    }

    override fun onSideBarSectionArrowClicked(sectionType: SideBarSectionType) {
        // Each arrow flips one collapse flag in preferences. The default is false, so the first
        // tap on a never-touched section stores true. Sections other than the three listed only
        // trigger a refresh.
        val preference = Settings.shared.preferences
        when (sectionType) {
            SideBarSectionType.BOOKMARKS -> {
                val collapsed = preference.getBoolean("sideBarBookmarksCollapsed", false)
                preference
                    .edit()
                    .putBoolean("sideBarBookmarksCollapsed", !collapsed)
                    .apply()
            }
            SideBarSectionType.NOTEBOOKS -> {
                val collapsed = preference.getBoolean("sideBarNotebooksCollapsed", false)
                preference
                    .edit()
                    .putBoolean("sideBarNotebooksCollapsed", !collapsed)
                    .apply()
            }
            SideBarSectionType.TAGS -> {
                val collapsed = preference.getBoolean("sideBarTagsCollapsed", false)
                preference
                    .edit()
                    .putBoolean("sideBarTagsCollapsed", !collapsed)
                    .apply()
            }
            else -> {}
        }
        // The refresh runs after apply() has updated the in-memory preferences, so the rebuilt
        // rows can read the new flag.
        this.refreshView()
    }

    override fun onSideBarRowClicked(viewHolder: SideBarViewHolder) {
        // Rows whose type needs a payload return as soon as that payload is null, before marking
        // the row selected or hiding the drawer.
        val rowData = viewHolder.currentRowData ?: return
        val navigation: Navigation?

        when (rowData.type) {
            SideBarRowType.ALL_NOTES -> {
                navigation = Navigation(NavigationMode.ALL)
                viewHolder.itemView.isSelected = true
            }
            SideBarRowType.FILTER -> {
                val filter = rowData.filter ?: return
                // Navigation takes its ids by position. For example, a filter with id "f1" gives
                // Navigation(FILTERS, "", "", "f1"), while a tag with id "t1" fills the fifth
                // slot: Navigation(TAGS, "", "", "", "t1").
                navigation = Navigation(NavigationMode.FILTERS, "", "", filter.id)
                viewHolder.itemView.isSelected = true
            }
            SideBarRowType.NOTE -> {
                val note = rowData.note ?: return
                navigation = Navigation(NavigationMode.BOOKMARKED, note.id)
                viewHolder.itemView.isSelected = true
            }
            SideBarRowType.NOTEBOOK -> {
                val notebook = rowData.notebook ?: return
                navigation = Navigation(NavigationMode.NOTEBOOKS, "", notebook.id)
                viewHolder.itemView.isSelected = true
            }
            SideBarRowType.TAG -> {
                val tag = rowData.tag ?: return
                navigation = Navigation(NavigationMode.TAGS, "", "", "", tag.id)
                viewHolder.itemView.isSelected = true
            }
            else -> {
                // Other row types produce no navigation, but the drawer below still closes.
                navigation = null
            }
        }

        // Unlike section titles, row clicks set the navigation before adding it to history, and
        // they hide the drawer right away with no delay.
        if (navigation != null) {
            DataStore.shared.setNavigation(navigation)
            LinkHistory.sideBarHistory.add(navigation)
        }

        val activity = this.activity
        if (activity is MainActivity) {
            activity.hideDrawer()
        }
    }

    /**
     * Long presses are ignored in arrange mode. Section rows return without a menu. Any other
     * unlisted type gets a menu holding only the rearrange choice, or an empty one when the sort
     * is not custom.
     */
    override fun onSideBarRowLongClicked(viewHolder: SideBarViewHolder) {
        if (isArrangeMode) {
            return
        }

        val choices = arrayListOf<Choice>()
        val rowData = viewHolder.currentRowData ?: return

        when (rowData.type) {
            SideBarRowType.ALL_NOTES -> {
                choices.add(Choice(
                    getString(R.string.create_filter),
                    R.drawable.ic_filter_menu_item,
                    action = { showCreateFilterScreen() }
                ))
            }
            SideBarRowType.FILTER -> {
                val filter = rowData.filter ?: return
                choices.add(Choice(
                    getString(R.string.delete_filter),
                    R.drawable.ic_filter_menu_item,
                    action = { removeFilter(filter) }
                ))
            }
            SideBarRowType.NOTE -> {
                val note = rowData.note ?: return
                choices.add(Choice(
                    getString(R.string.remove_from_quick_access),
                    R.drawable.ic_star,
                    action = { removeBookmarkedNote(note) }
                ))
            }
            SideBarRowType.NOTEBOOK -> {
                val notebook = rowData.notebook ?: return
                choices.add(Choice(
                    getString(R.string.remove_from_side_bar),
                    R.drawable.ic_hide,
                    action = { removeNotebook(notebook) }
                ))
                choices.add(Choice(
                    getString(R.string.edit_notebook),
                    R.drawable.ic_edit,
                    action = { showEditNotebookScreen(notebook) }
                ))

                // Locked notebooks can be hidden or edited from here but not deleted.
                if (!notebook.locked) {
                    choices.add(Choice(
                        getString(R.string.delete_notebook),
                        R.drawable.ic_trash,
                        false,
                        false,
                        ThemeManager.themeColors.colorSignOut,
                        action = { promptDeleteNotebook(notebook) }
                    ))
                }
            }
            SideBarRowType.TAG -> {
                val tag = rowData.tag ?: return
                choices.add(Choice(
                    getString(R.string.remove_from_side_bar),
                    R.drawable.ic_hide,
                    action = { removeTag(tag) }
                ))

                choices.add(Choice(
                    getString(R.string.rename),
                    R.drawable.ic_edit,
                    action = { showRenameTagScreen(tag) }
                ))

                choices.add(Choice(
                    getString(R.string.delete),
                    R.drawable.ic_trash,
                    false,
                    false,
                    ThemeManager.themeColors.colorSignOut,
                    action = { promptDeleteTag(tag) }
                ))
            }
            SideBarRowType.SECTION -> {
                return
            }
            else -> {}
        }

        // Rearrange is offered for every row type that reaches this point, but only under the
        // custom sort.
        if (Settings.shared.sortSideBarMode == "custom") {
            choices.add(Choice(
                getString(R.string.rearrange),
                R.drawable.ic_arrange,
                action = { toggleArrangeMode() }
            ))
        }

        AlertHelper.showAlertWithChoices(requireContext(), choices)
    }

    /**
     * Dragging starts only from the handle, because isLongPressDragEnabled returns false in the
     * callback.
     */
    override fun onSideBarDragHandleTouchedDown(viewHolder: SideBarViewHolder) {
        itemTouchHelper.startDrag(viewHolder)
    }
    // </SideBarRowListener>

    fun onDragCompleted(viewHolder: RecyclerView.ViewHolder) {
        val idList = arrayListOf<String>()
        val dataStore = DataStore.shared
        if (viewHolder is SideBarNoteViewHolder) {
            for (data in adapter.currentList) {
                val note = data.note ?: continue
                idList.add(note.id)
            }
            dataStore.updateList("bookmarkedNotes", idList)
        }
        else if (viewHolder is SideBarTagViewHolder) {
            for (data in adapter.currentList) {
                val tag = data.tag ?: continue
                idList.add(tag.id)
            }
            dataStore.updateList("activeTags", idList)
        }
        else if (viewHolder is SideBarNotebookViewHolder) {
            for (data in adapter.currentList) {
                val notebook = data.notebook ?: continue
                idList.add(notebook.id)
            }
            dataStore.updateList("activeNotebooks", idList)
        }
        else if (viewHolder is SideBarFilterViewHolder) {
            for (data in adapter.currentList) {
                val filter = data.filter ?: continue
                idList.add(filter.id)
            }
            dataStore.updateList("filters", idList)
        }
    }

    private fun setupTouchCallback() {
        touchCallback = object: ItemTouchHelper.Callback() {
            override fun isLongPressDragEnabled(): Boolean {
                return false
            }

            // Vertical drag flags are given only in arrange mode and only to note, notebook,
            // filter and tag holders. Swipe flags are always 0.
            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                if (isArrangeMode &&
                    (
                        viewHolder is SideBarNoteViewHolder
                                || viewHolder is SideBarNotebookViewHolder
                                || viewHolder is SideBarFilterViewHolder
                                || viewHolder is SideBarTagViewHolder
                            )
                ) {
                    return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
                }
                return 0
            }

            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                // The adapter reorders only when both holders share a class, so a notebook can
                // never land among tags. The method returns true either way.
                if (viewHolder.javaClass == target.javaClass) {
                    adapter.onItemMoved(viewHolder, target)
                }
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

            override fun isItemViewSwipeEnabled(): Boolean {
                return false
            }

            // Also stops a dragged row from dropping onto a row of a different kind.
            override fun canDropOver(recyclerView: RecyclerView, current: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                return current.javaClass == target.javaClass
            }

            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                // The new order is persisted once, when the helper finishes with the row, rather
                // than after each intermediate move.
                onDragCompleted(viewHolder)
            }
        }
    }

    // <EventCenterListener>
    override fun onEvent(name: String, eventSource: Any?, userInfo: Map<String, Any?>?) {
        // Only the six data-store events registered in observeDataStore rebuild the list; any
        // other name is ignored.
        if (name == "dataStoreNotesChanged"
                || name == "dataStoreListsChanged"
                || name == "dataStoreFiltersChanged"
                || name == "dataStoreNotebooksChanged"
                || name == "dataStoreOrganizersChanged"
                || name == "dataStoreTagsChanged") {
            this.refreshView()
        }
    }
    // </EventCenterListener>
}
