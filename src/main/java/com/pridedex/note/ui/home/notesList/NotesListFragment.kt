/*
 * Shows the list of notes and notebooks for whatever the shared DataStore navigation points at,
 * and turns taps, long presses, drags and menu choices into edits of that store. Store trackers,
 * settings trackers and EventCenter events all end in reloadViews, which queues a rebuild on a
 * DebouncedTask, submits the rows to NotesListAdapter and then refreshes the title, the selection
 * count and the view state. Navigation changes go through handleNavigationChanged. It compares the
 * new navigation with oldNavigation to choose between a plain rebind and a full reload, and to
 * decide on the lock screen, the secure window flag and the note detail panel. The fragment and
 * its adapter share notesListMode and the multiSelectedNoteIds set. onCreateView registers every
 * observer and listener against this fragment, and onDestroyView removes them again.
 */
package com.pridedex.note.ui.home.notesList

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.google.firebase.auth.FirebaseAuth
import com.pridedex.note.R
import com.pridedex.note.application.App
import com.pridedex.note.data.DataStore
import com.pridedex.note.data.Navigation
import com.pridedex.note.data.NavigationMode
import com.pridedex.note.data.createNewNote
import com.pridedex.note.data.deleteFilter
import com.pridedex.note.data.duplicateNote
import com.pridedex.note.data.emptyTrash
import com.pridedex.note.data.getCurrentFilter
import com.pridedex.note.data.currentModeDisplayTitle
import com.pridedex.note.data.getCurrentNotebook
import com.pridedex.note.data.getCurrentTag
import com.pridedex.note.data.permanentlyDeleteNotebook
import com.pridedex.note.data.updateList
import com.pridedex.note.databinding.FragmentNotesListBinding
import com.pridedex.note.firebase.FirebaseManager
import com.pridedex.note.helpers.AlertHelper
import com.pridedex.note.helpers.ClipboardHelper
import com.pridedex.note.helpers.DebouncedTask
import com.pridedex.note.helpers.removeItemDecorations
import com.pridedex.note.helpers.setDivider
import com.pridedex.note.helpers.ToastHelper
import com.pridedex.note.helpers.ViewHelper
import com.pridedex.note.managers.EventCenter
import com.pridedex.note.managers.EventCenterListener
import com.pridedex.note.managers.FontManager
import com.pridedex.note.managers.FragmentType
import com.pridedex.note.managers.LinkManager
import com.pridedex.note.managers.LockManager
import com.pridedex.note.managers.ThemeColors
import com.pridedex.note.managers.ThemeManager
import com.pridedex.note.models.Filter
import com.pridedex.note.models.Note
import com.pridedex.note.models.Notebook
import com.pridedex.note.models.Tag
import com.pridedex.note.settings.Settings
import com.pridedex.note.ui.base.BaseFragment
import com.pridedex.note.ui.base.EmbedActivity
import com.pridedex.note.ui.choice.Choice
import com.pridedex.note.ui.choice.ChoiceManager
import com.pridedex.note.ui.home.MainActivity
import com.pridedex.note.ui.home.noteDetail.NoteDetailFragmentEventCenter
import com.pridedex.note.ui.lock.LockActivity
import com.pridedex.note.ui.notebooks.NotebookDetailFragment
import com.pridedex.note.ui.notebooks.NotebooksListFragment
import com.pridedex.note.ui.notebooks.NotebooksListMode
import com.pridedex.note.ui.selector.SelectorAdapter
import com.pridedex.note.ui.settings.GeneralSettingsFragment
import com.pridedex.note.ui.tags.EditTagFragment
import com.pridedex.note.uiModels.NotesListMode
import java.lang.ref.WeakReference
import java.util.UUID

/**
 * Acts as the adapter's row listener, which the adapter holds only weakly, and as an EventCenter
 * listener registered for the keys listed in onCreateView.
 */
class NotesListFragment: BaseFragment(), NotesListRowListener, EventCenterListener {

    /**
     * Request code passed to startActivityForResult when the lock screen opens; onActivityResult
     * only reacts to results that carry this same code.
     */
    private var UNLOCK_REQUEST = 0
    lateinit var adapter: NotesListAdapter
    /**
     * Non-null only between onCreateView and onDestroyView. Methods that touch views read it
     * through "?: return", so callbacks arriving after the view is gone do nothing.
     */
    private var binding: FragmentNotesListBinding? = null
    /**
     * Passed into NotesListViewState by updateViewState; only handleSearchLayoutWillShow and
     * handleSearchLayoutWillHide change it.
     */
    var searchLayoutVisible: Boolean = false
    /**
     * Kept so that clearUserObserver can remove the same listener instance that observeUser added.
     */
    private var authListener: FirebaseAuth.IdTokenListener? = null


    /**
     * reloadViews queues its rebuild here, so a burst of store events within the 300 window leads
     * to one rebuild instead of one per event.
     */
    private val updateNotesListTask = DebouncedTask(300, true)
    /**
     * The navigation that handleNavigationChanged handled last. It starts from the store's value
     * at construction and is compared field by field with each new navigation.
     */
    var oldNavigation: Navigation = DataStore.shared.navigation
    /**
     * Change it only through changeNotesListMode, which copies it into adapter.notesListMode so
     * the fragment and its rows agree on the mode.
     */
    var notesListMode: NotesListMode = NotesListMode.NORMAL
    /**
     * The same set instance is handed to NotesListAdapter, so the rows read the selection directly
     * from it. Changes made here only appear after a notifyDataSetChanged. As a set, it ignores
     * adding an id twice.
     */
    val multiSelectedNoteIds: HashSet<String> = HashSet()
    /**
     * RecyclerView.NO_POSITION is what scrollToVisiblePositionIfNeeded treats as nothing to scroll
     * to.
     */
    var selectedPosition: Int = RecyclerView.NO_POSITION

    /**
     * Built by setupTouchCallback. It must be assigned before setup constructs itemTouchHelper
     * from it, because reading an unset lateinit throws.
     */
    lateinit var touchCallback: ItemTouchHelper.Callback
    lateinit var itemTouchHelper: ItemTouchHelper
    /**
     * Current notes read by selectFirstNoteIfNeeded, addNewNote, selectAll and showMoreMenu. When
     * it is null, those paths skip their note-based work.
     */
    var cachedCurrentNotes: ArrayList<Note>? = null


    /**
     * Order matters: the binding is inflated first because setup and the observers read it and
     * return early while it is null. The store and settings observers are registered next, then
     * the EventCenter keys.
     */
    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentNotesListBinding.inflate(inflater, container, false)

        // setup fills in listeners, the adapter and the touch helper. It ends with reloadViews, so
        // the list is populated as soon as the view exists.
        setup()

        // Each observer is registered with this fragment as owner, which is what lets the clear
        // methods in onDestroyView remove them by owner.
        observeNotes()
        observeUser()
        observeSettings()

        // Keys delivered to onEvent. Only some of them trigger work there: data changes reload the
        // list, and the two deep-link keys open search or create a note.
        val observedKeys = arrayListOf(
            "dataStoreNotesChanged",
            "dataStoreNotebooksChanged",
            "dataStoreOrganizersChanged",
            "dataStoreListsChanged",
            "dataStoreTagsChanged",
            "dataStoreNewFileVersions",
            "dataStoreSearchForNotesStarted",
            "dataStoreSearchForNotesEnded",
            "deepLinkSearchNotes",
            "deepLinkCreateNewNote"
        )

        // One listener for every key; a single removeListener call in onDestroyView undoes all of
        // them.
        for (key in observedKeys) {
            EventCenter.shared.addEventListener(key, this)
        }

        // binding was assigned a few lines above, so the !! does not throw here.
        return binding!!.root
    }

    /**
     * Mirrors onCreateView. Nulling binding makes late callbacks, such as a queued rebuild or the
     * auth listener, find no views and return.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null

        // Removes the store trackers, including isLoadedTracker, which observeNotes may have
        // observed while the store was still loading.
        clearObservers()
        clearUserObserver()
        clearSettingsObservers()

        EventCenter.shared.removeListener(this)
    }

    /**
     * Only a cancelled result for UNLOCK_REQUEST acts. It sets navigation back to
     * LockManager.lastUnlockedNavigation, which leaves the locked notebook. Other results,
     * including a successful unlock, keep the current navigation.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_CANCELED && requestCode == UNLOCK_REQUEST) { // Unlock was cancelled
            DataStore.shared.navigation = LockManager.lastUnlockedNavigation
        }
    }

    /**
     * Wires every control. Each click handler first asks ViewHelper.isClickTooFast and drops the
     * tap if it answers true, so double taps do not open screens twice.
     */
    private fun setup() {
        // The local copy shadows the nullable property, so the closures below capture a non-null
        // binding.
        val binding = this.binding ?: return

        // Called before any adapter is attached to the RecyclerView. Its adapter check is
        // therefore false here, and only the typefaces are applied.
        handleFontKeyChanged()

        binding.viewState = NotesListViewState()
        binding.notebooksImageView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) {
                return@setOnClickListener
            }
            showNotebooksScreen()
        }
        // The activity is read once, here. The hamburger closure below uses this captured value,
        // not the fragment's activity at tap time.
        val activity = this.activity
        binding.hamburgerImageView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) {
                return@setOnClickListener
            }

            // Inside a nested notebook whose parent still exists, the button goes up one level
            // instead of opening the side bar. This matches the back icon that
            // refreshHamburgerImageView shows in the same case.
            if (navigateToParentNotebookIfPossible()) {
                return@setOnClickListener
            }

            if (activity is MainActivity) {
                activity.showSideBar()
            }
        }

        binding.notesListRecyclerView.setDivider(R.drawable.recycler_view_divider)

        // Item animations are switched off here and by the null itemAnimator, so submitted lists
        // and notifyDataSetChanged redraw without change animations.
        binding.notesListRecyclerView.setAnimation(null)
        // The adapter gets the very set that this fragment fills and clears, so selection state
        // never needs to be copied into it.
        this.adapter = NotesListAdapter(requireContext(), multiSelectedNoteIds)
        binding.notesListRecyclerView.setHasFixedSize(true)
        binding.notesListRecyclerView.adapter = adapter

        binding.notesListRecyclerView.itemAnimator = null

        // A weak reference, so the adapter does not keep the fragment alive through its listener.
        this.adapter.notesListRowListener = WeakReference(this)
        // Must run before the ItemTouchHelper constructor below, which reads touchCallback.
        setupTouchCallback()

        itemTouchHelper = ItemTouchHelper(touchCallback)
        itemTouchHelper.attachToRecyclerView(binding.notesListRecyclerView)

        binding.titleTextView.text = getString(R.string.all_notes)

        // refreshTitle replaces the placeholder title with the store's title for the current mode.
        refreshTitle()

        binding.searchImageView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) {
                return@setOnClickListener
            }
            showSearchLayout()
        }

        binding.doneTextView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) {
                return@setOnClickListener
            }
            toggleArrangeMode()
        }
        binding.moreImageView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) {
                return@setOnClickListener
            }
            showMoreMenu()
        }

        binding.multiDoneTextView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) {
                return@setOnClickListener
            }
            // Clearing here empties the selection even when changeNotesListMode returns early
            // because the mode is already NORMAL.
            multiSelectedNoteIds.clear()
            changeNotesListMode(NotesListMode.NORMAL)
        }
        binding.multiNotebookImageView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) {
                return@setOnClickListener
            }
            showAddToNotebooksScreen()
        }
        binding.multiTrashImageView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) {
                return@setOnClickListener
            }
            moveSelectedNotesToTrash()
        }
        binding.multiMoreImageView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) {
                return@setOnClickListener
            }
            showMultiMoreMenu()
        }

        // Starts a full sync through FirebaseManager. The completion object receives the binding
        // and this fragment.
        binding.swipeRefreshLayout.setOnRefreshListener {

            // 执行 [从云端同步]
            FirebaseManager.syncAll(completion = NotesListFragmentRefreshCompletion(binding, this))
        }

        binding.addNoteButton.setOnClickListener {
            if (ViewHelper.isClickTooFast()) {
                return@setOnClickListener
            }
            handleNewNoteButtonTapped()
        }

        binding.emptyTrashImageView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) {
                return@setOnClickListener
            }
            promptEmptyTrash()
        }

        // Sets the pull-to-refresh state, picks the hamburger or back icon, and queues the first
        // list rebuild.
        refreshSwipeRefreshLayout()
        refreshHamburgerImageView()
        reloadViews()
    }

    /**
     * Prompts only when all three hold: the user is premium, no passcode hash is stored yet, and
     * at least one notebook is locked. For example, a premium user with one locked notebook and a
     * blank hash sees the alert; its only button opens the create-passcode screen.
     */
    fun showPasscodeAlertIfNeeded() {
        if (!DataStore.shared.isPremium) { // 非高级用户
            return
        }
        if (Settings.shared.passcodeHash.isBlank().not()) { // 已设置过密码
            return
        }
        if (DataStore.shared.notebooks.values.any { it.locked }.not()) { // 没有添加的受保护笔记本
            return
        }

        AlertDialog.Builder(context, R.style.UpNoteAlertTheme)
            .setTitle(R.string.please_create_a_password_to_enable_lock_function)
            .setPositiveButton(R.string.continue_string) { _, _ ->   // 创建密码
                setupPasscode()
            }
            .show()
    }

    /**
     * Returns true only when the current notebook has a parent id that is still a key in
     * dataStore.notebooks. In that case navigation moves to the parent in NOTEBOOKS mode. For
     * example, inside notebook B with parent A it moves to A and returns true; if A was deleted,
     * it returns false and the hamburger opens the side bar instead.
     */
    fun navigateToParentNotebookIfPossible(): Boolean {
        val dataStore = DataStore.shared
        val notebook = dataStore.getCurrentNotebook() ?: return false

        if (notebook.parent != null && dataStore.notebooks.containsKey(notebook.parent)) {
            dataStore.navigation = Navigation(
                mode = NavigationMode.NOTEBOOKS,
                notebookId = notebook.parent
            )
            // Called right after navigation is replaced, so the pending debounced rebuild is not
            // left waiting.
            updateNotesListTask.flush()
            return true
        }
        return false
    }

    /**
     * Uses the same parent test as navigateToParentNotebookIfPossible, so the icon shows back
     * exactly when a tap would go up a level. It runs on setup and whenever the notebook id
     * changes.
     */
    private fun refreshHamburgerImageView() {
        val binding = this.binding ?: return
        val dataStore = DataStore.shared
        val notebook = dataStore.getCurrentNotebook()

        val imageResource = if(notebook?.parent != null && dataStore.notebooks.containsKey(notebook.parent)) {
            R.drawable.ic_back
        } else {
            R.drawable.ic_hamburger
        }

        binding.hamburgerImageView.setImageResource(imageResource)
    }

    /**
     * Reapplies the typefaces to the header texts. Rows are built by the adapter, so it must also
     * rebuild them.
     */
    private fun handleFontKeyChanged() {

        val binding = this.binding ?: return
        FontManager.setBoldTypeface(binding.titleTextView, binding.doneTextView, binding.multiDoneTextView)
        FontManager.setNormalTypeface(binding.emptyTextView)

        // 需要刷新RecyclerView
        if (binding.notesListRecyclerView.adapter != null) {
            // Removing all child views and setting the same adapter again makes the RecyclerView
            // create its rows anew with the new font. The non-null adapter check also keeps the
            // lateinit adapter from being read before setup assigns it.
            binding.notesListRecyclerView.layoutManager?.removeAllViews()
            binding.notesListRecyclerView.adapter = adapter
        }
    }

    /**
     * Does nothing when the list is empty. Otherwise, emptyTrash runs only after the user
     * confirms, because the action cannot be undone.
     */
    private fun promptEmptyTrash() {
        if (adapter.currentList.isEmpty()) {
            return
        }

        AlertDialog.Builder(requireContext(), R.style.UpNoteAlertTheme)
            .setMessage(R.string.empty_trash_cannot_be_undone)
            .setPositiveButton(R.string.empty) { _, _ ->
                DataStore.shared.emptyTrash()
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    // 下拉刷新
    private fun refreshSwipeRefreshLayout() {
        // Pull-to-refresh is switched off. The ID token listener in observeUser runs this again on
        // every token change.
        val binding = this.binding ?: return

        binding.swipeRefreshLayout.isEnabled = false
    }

    /**
     * 更新标题文字和左上角图标
     */
    private fun refreshTitle() {
        val binding = this.binding ?: return
        val dataStore = DataStore.shared
        var titleIconVisible = false
        var locked = false

        // Set title icon
        when (dataStore.navigation.mode) {
            NavigationMode.FILTERS -> {
                val filter = dataStore.filters[dataStore.navigation.filterId]
                if (filter != null) {
                    titleIconVisible = true
                    binding.filterIconImageView.setImageResource(filter.icon)
                }
            }

            NavigationMode.NOTEBOOKS -> {
                val notebook = dataStore.getCurrentNotebook()
                if (notebook != null) {
                    locked = notebook.locked
                }
            }

            else -> {

            }
        }

        // The text comes from the store for every mode, including the modes the when above leaves
        // untouched.
        binding.titleTextView.text = dataStore.currentModeDisplayTitle

        if (titleIconVisible) {
            binding.filterIconImageView.visibility = View.VISIBLE
        } else {
            binding.filterIconImageView.visibility = View.GONE
        }

        if (locked) {
            binding.notebookLockImageView.visibility = View.VISIBLE
        } else {
            binding.notebookLockImageView.visibility = View.GONE
        }
    }

    // 监听
    fun observeNotes() {

        val dataStore = DataStore.shared
        val binding = this.binding ?: return

        // When the store is not loaded at view creation, only the load tracker is observed:
        // NotesListFragmentLoadObserver sets the list up once it is loaded, removes that observer
        // and calls this again, so the observers below are attached once.
        if (dataStore.isLoaded == false) {
            val onLoaded = NotesListFragmentLoadObserver(dataStore, this)
            // The tracker passes possibly null new and old values; "== true" turns a null into
            // false before NotesListFragmentLoadObserver sees them.
            dataStore.isLoadedTracker.observe(this) { isLoaded, wasLoaded ->
                onLoaded(isLoaded == true, wasLoaded == true)
            }
            return
        }

        // The spinner mirrors the sign-in sync; NotesListFragmentSyncObserver shows the toast and
        // rebuilds the list once that sync finishes, not while it runs.
        val onSyncChanged = NotesListFragmentSyncObserver(binding, this)
        // The spinner follows the sync flag on every change, while the observer object acts only
        // on the transition out of syncing.
        dataStore.isSyncingAfterSignInTracker.observe(this) { isSyncing, wasSyncing ->
            binding.swipeRefreshLayout.isRefreshing = isSyncing == true
            onSyncChanged(isSyncing == true, wasSyncing == true)
        }

        // Both values are ignored. handleNavigationChanged reads the store itself and compares it
        // with oldNavigation.
        dataStore.navigationTracker.observe(this) { _, _ ->
            handleNavigationChanged()
        }

        // Any change of premium state queues a rebuild of the rows and the view state.
        dataStore.isPremiumTracker.observe(this) { _, _ ->
            reloadViews()
        }
    }

    /**
     * Has to list every tracker observed in observeNotes, since removal goes by owner, tracker by
     * tracker.
     */
    private fun clearObservers() {
        val dataStore = DataStore.shared
        arrayOf(
            dataStore.isLoadedTracker,
            dataStore.navigationTracker,
            dataStore.isSyncingAfterSignInTracker,
            dataStore.isPremiumTracker
        ).forEach {
            it.removeObserversWithOwner(this)
        }
    }

    // 用户登录状态改变时监听

    private fun observeUser() {
        // Fires whenever the Firebase ID token changes, for example on sign-in or sign-out, and
        // re-runs the pull-to-refresh setup.
        authListener = FirebaseAuth.IdTokenListener {
            refreshSwipeRefreshLayout()
        }
        // authListener was assigned just above, so the !! does not throw.
        FirebaseAuth.getInstance().addIdTokenListener(authListener!!)
    }

    /**
     * Removes the listener only if observeUser ran and stored one.
     */
    private fun clearUserObserver() {
        if (authListener != null) {
            FirebaseAuth.getInstance().removeIdTokenListener(authListener!!)
        }
    }

    /**
     * Five list-affecting settings rebuild the list. The passcode-on-launch setting updates the
     * secure window flag, and the font setting reapplies fonts.
     */
    private fun observeSettings() {
        val settings = Settings.shared
        arrayOf(
            settings.displayTimestampTracker,
            settings.compactNotesListTracker,
            settings.sortByTracker,
            settings.displayNestedItemsTracker,
            settings.showNotesFromNestedNotebooksTracker
        ).forEach {
            it.observe(this) { _, _ ->
                reloadViews()
            }
        }

        settings.showPasscodeOnLaunchTracker.observe(this) { _, _ ->
            updateFlagSecure()
        }

        settings.fontKeyTracker.observe(this) { _, _ ->
            handleFontKeyChanged()
        }
    }

    /**
     * Lists all seven trackers from observeSettings: the five list settings plus the passcode and
     * font trackers. Any tracker added there must be added here too.
     */
    private fun clearSettingsObservers() {
        val settings = Settings.shared
        arrayOf(
            settings.displayTimestampTracker,
            settings.compactNotesListTracker,
            settings.sortByTracker,
            settings.displayNestedItemsTracker,
            settings.showNotesFromNestedNotebooksTracker,
            settings.showPasscodeOnLaunchTracker,
            settings.fontKeyTracker
        ).forEach {
            it.removeObserversWithOwner(this)
        }
    }

    /**
     * Applies the new theme to the activity and rebuilds ThemeManager.themeColors from the themed
     * context. Every colored view is then repainted from those values, because the views do not
     * restyle themselves.
     */
    override fun handleThemeChanged() {
        val binding = this.binding ?: return

        requireActivity().setTheme(ThemeManager.theme())
        ThemeManager.themeColors = ThemeColors(requireContext())

        val colorAppBackground = ThemeManager.themeColors.colorAppBackground
        val colorNavTitle = ThemeManager.themeColors.colorNavTitle
        val colorNoteTimestamp = ThemeManager.themeColors.colorNoteTimestamp
        val colorIconGray = ThemeManager.themeColors.colorIconGray
        val colorScrollViewBackground = ThemeManager.themeColors.colorScrollViewBackground
        val colorPrimary = ThemeManager.themeColors.colorPrimary
        val colorEmptyNotes = ThemeManager.themeColors.colorEmptyNotes
        val colorNoteSummary = ThemeManager.themeColors.colorNoteSummary

        // 1. Background
        binding.rootFrameLayout.background = null
        binding.topAppBarLayout.background = null
        binding.bottomAppBar.background = null

        binding.rootFrameLayout.setBackgroundColor(colorAppBackground)
        binding.topAppBarLayout.setBackgroundResource(R.drawable.top_app_bar_bg)
        binding.bottomAppBar.setBackgroundResource(R.drawable.bottom_app_bar_bg)

        // 2. Text color
        binding.titleTextView.setTextColor(colorNavTitle)
        binding.notesListRecyclerView.setBackgroundColor(colorScrollViewBackground)

        // 3. Others
        arrayOf(
            binding.hamburgerImageView,
            binding.searchImageView,
            binding.notebooksImageView,
            binding.moreImageView
        ).forEach {
            it.setColorFilter(colorIconGray)
        }

        binding.titleTextView.setTextColor(colorNavTitle)
        binding.emptyTextView.setTextColor(colorNoteTimestamp)

        // Old dividers are removed before setDivider adds one, so repeated theme changes do not
        // stack dividers.
        binding.notesListRecyclerView.removeItemDecorations()

        binding.notesListRecyclerView.setDivider(R.drawable.recycler_view_divider)

        binding.notesListRecyclerView.background = null
        binding.notesListRecyclerView.setBackgroundColor(colorScrollViewBackground)

        // Same trick as for font changes: dropping all rows and setting the adapter again makes
        // every row rebind with the new colors.
        binding.notesListRecyclerView.layoutManager?.removeAllViews()
        binding.notesListRecyclerView.adapter = this.adapter

        binding.emptyImageView.setColorFilter(colorEmptyNotes)

        binding.multiNotesCountTextView.background = null
        binding.multiNotesCountTextView.setBackgroundResource(R.drawable.notes_count_bg)
        binding.multiNotesCountTextView.setTextColor(colorNoteSummary)

        binding.multiDoneTextView.setTextColor(colorPrimary)
        binding.addNoteButton.backgroundTintList = ColorStateList.valueOf(colorPrimary)
    }

    /**
     * Only MainActivity has a drawer, so in any other host this does nothing.
     */
    private fun hideDrawer() {
        val activity = this.activity
        if (activity is MainActivity) {
            activity.hideDrawer()
        }
    }

    // 开启手机加密机制-截屏和隐藏录屏
    fun updateFlagSecure() {
        // A locked current notebook always sets FLAG_SECURE, whatever the setting says. Otherwise
        // the flag follows showPasscodeOnLaunch. For example, an unlocked notebook with the
        // setting off clears the flag, and with the setting on sets it.
        val activity = activity ?: return
        val window = activity.window

        val showPasscodeOnLaunch = Settings.shared.showPasscodeOnLaunch
        val notebook = DataStore.shared.getCurrentNotebook()
        if (notebook != null && notebook.locked) {
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
            return
        }
        if (showPasscodeOnLaunch) {
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    /**
     * Opens the verify-passcode screen only for a locked current notebook.
     * LockActivity.isLockActive is set before launching, so further calls see true and open no
     * second lock screen; this method never sets it back to false.
     */
    fun showLockScreenIfNeeded() {
        val notebook = DataStore.shared.getCurrentNotebook()
        if (notebook != null && notebook.locked) {
            if (!LockActivity.isLockActive) {
                LockActivity.isLockActive = true
                val intent = Intent(requireActivity(), LockActivity::class.java).apply {
                    putExtra("LOCK_MODE", "VERIFY_PASS_CODE")
                }
                startActivityForResult(intent, UNLOCK_REQUEST)
            }
        }
    }

    /**
     * Launched without a result, so nothing here reacts to whether a passcode was created.
     */
    private fun setupPasscode() {
        val intent = Intent(requireActivity(), LockActivity::class.java).apply {
            putExtra("LOCK_MODE", "CREATE_PASS_CODE")
        }
        startActivity(intent)
    }

    /**
     * Scrolls only when selectedPosition lies outside the visible rows, and puts it at the top
     * with offset 0. For example, with rows 3 to 10 visible, position 15 scrolls so that 15 is
     * first, while position 5 leaves the list alone. Other layout managers are ignored.
     */
    private fun scrollToVisiblePositionIfNeeded() {
        val binding = this.binding ?: return
        if (selectedPosition == RecyclerView.NO_POSITION) {
            return
        }

        val linearLayoutManager = binding.notesListRecyclerView.layoutManager as? LinearLayoutManager ?: return
        val firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition()
        val lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition()

        if (selectedPosition < firstVisiblePosition || selectedPosition > lastVisiblePosition) {
            linearLayoutManager.scrollToPositionWithOffset(selectedPosition, 0)
        }
    }

    /**
     * Rebuilds the data-bound state from the navigation mode, list emptiness, list mode and search
     * visibility. It reads adapter.currentList, so in reloadViews it runs after submitList.
     */
    private fun updateViewState() {
        val binding = this.binding ?: return
        val dataStore = DataStore.shared
        binding.viewState = NotesListViewState(
            dataStore.navigation.mode,
            adapter.currentList.isEmpty(),
            notesListMode,
            searchLayoutVisible
        )
    }


    /**
     * Skipped entirely when the host is not MainActivity; the completion is then never invoked.
     * The queued block rebuilds the rows, submits them, then refreshes the title, the selection
     * count and the view state before calling the completion.
     */
    fun reloadViews(completion: (() -> Unit)? = null) {
        // Do not reload views when NotesListFragment is not top level
        if (activity !is MainActivity) {
            return
        }

        // debounce
        updateNotesListTask.queue {
            // selectFirstNoteIfNeeded runs after reloadData and before the submit. It may assign a
            // new navigation, which the navigation observer then handles.
            val notesListRowDatas = reloadData().also {
                selectFirstNoteIfNeeded()
            }

            // 刷新UI
            adapter.submitList(notesListRowDatas)

            refreshTitle()
            refreshMultiSelectionCount()
            updateViewState()

            completion?.invoke()
        }
    }

    private fun showSettings() {
        val activity = activity ?: return

        if (activity is MainActivity) {
            activity.showEmbeddedFragment(FragmentType.SETTINGS)
        }
    }

    private fun showAuthScreen() {
        val activity = activity ?: return
        if (activity is MainActivity) {
            activity.showEmbeddedFragment(FragmentType.AUTH)
        }
    }

    /**
     * 处理笔记的选择
     * @return 是否选择了第一个笔记
     */
    private fun selectFirstNoteIfNeeded(): Boolean {
        val dataStore = DataStore.shared
        val notes = cachedCurrentNotes

        if (notes != null
            && notes.isNotEmpty()
            && App.shared.isDoublePanel
            && dataStore.navigation.noteId.isBlank()
        ) {
            notes.firstOrNull()?.id?.let { firstNoteId ->
                dataStore.navigation = dataStore.navigation.copy(noteId = firstNoteId)
                return true
            }
        }

        return false
    }

    /**
     * Ignores a navigation equal to the last one handled. A change of notebook id runs the lock
     * check, the secure flag and the hamburger icon. If notebook, mode, filter and tag are all
     * unchanged, as when only noteId differs, the rows are just rebound so the selected row
     * updates. Any other change hides the drawer, returns to NORMAL mode and reloads, then scrolls
     * to selectedPosition.
     */
    private fun handleNavigationChanged() {
        val dataStore = DataStore.shared
        val newNavigation = dataStore.navigation
        if (oldNavigation == newNavigation) {
            return
        }

        // 访问新笔记本前进行密码验证
        if (oldNavigation.notebookId != newNavigation.notebookId) {
            showLockScreenIfNeeded()
            updateFlagSecure()
            refreshHamburgerImageView()
        }

        if (oldNavigation.notebookId == newNavigation.notebookId &&
            oldNavigation.mode == newNavigation.mode &&
            oldNavigation.filterId == newNavigation.filterId &&
            oldNavigation.tagId == newNavigation.tagId) {
            adapter.notifyDataSetChanged()
        } else {
            hideDrawer()
            changeNotesListMode(NotesListMode.NORMAL)

            reloadViews {
                scrollToVisiblePositionIfNeeded()
            }

        }

        // 笔记详情视图
        if (oldNavigation.noteId != newNavigation.noteId) {
            val activity = this.activity
            if (activity is MainActivity) {
                if (newNavigation.noteId.isNotBlank()) {
                    activity.showNoteDetailIfNeeded()
                } else if (oldNavigation.noteId.isNotBlank() && App.shared.isDoublePanel.not()) {
                    activity.hideNoteDetailIfNeeded()
                }
            }
        }

        // Assigned last so every comparison above uses the previous navigation. Because this keeps
        // the very instance the store holds, callers must assign a new Navigation rather than edit
        // the stored one in place.
        oldNavigation = newNavigation
    }

    private fun showSearchLayout() {
        val activity = activity
        if (activity is MainActivity) {
            activity.showSearchFragment()
        }
    }

    /**
     * Called by the host around showing the search screen; it updates only the view state, not the
     * rows.
     */
    fun handleSearchLayoutWillShow() {
        searchLayoutVisible = true
        updateViewState()
    }

    fun handleSearchLayoutWillHide() {
        searchLayoutVisible = false
        updateViewState()
    }

    private fun showPremiumScreen() {
        val activity = this.activity
        if (activity is MainActivity) {
            activity.showEmbeddedFragment(FragmentType.UPGRADE)
        }
    }

    /**
     * Both buttons lead somewhere. "Upgrade later" still creates the note through addNewNote, and
     * the positive button opens the upgrade screen.
     */
    private fun showPremiumAlert() {
        AlertDialog.Builder(requireContext(), R.style.UpNoteAlertTheme)
            .setTitle(R.string.continue_writing)
            .setMessage(R.string.you_have_reached_limit)
            .setNegativeButton(R.string.upgrade_later) { _, _ ->
                addNewNote()
            }
            .setPositiveButton(R.string.view_premium) { _, _ ->
                showPremiumScreen()
            }
            .show()
    }

    // 右下角新建按钮
    private fun handleNewNoteButtonTapped() {
        val dataStore = DataStore.shared
        // The limit counts live and trashed notes together. For example, 40 notes plus 11 trashed
        // gives 51, which is over 50, so a non-premium user gets the alert; exactly 50 in total
        // still creates the note. Premium users skip the check.
        if (!dataStore.isPremium && (dataStore.notes.count() + dataStore.trashedNotes.count()) > 50) {
            showPremiumAlert()
            return
        }

        addNewNote()
    }

    /**
     * Any other activity on top is finished first. A listed note that is empty with revision at
     * most 1 is reused instead of creating another blank note, unless LinkManager.newNoteType is
     * set. Both paths record the id in temporaryNewNoteIds.
     */
    private fun addNewNote() {
        val dataStore = DataStore.shared
        val activeActivity = App.shared.topActivity?.get()
        if (activeActivity != null && activeActivity != activity) {
            activeActivity.finish()
        }

        val notes = this.cachedCurrentNotes
        if (notes != null && LinkManager.newNoteType == null) {
            for (note in notes) {
                if (note.isEmpty && note.revision <= 1) {
                    // The edits go on the result of copy(), then the whole object is assigned.
                    // Editing the stored instance in place would leave handleNavigationChanged
                    // comparing oldNavigation with itself, and the change would be missed.
                    dataStore.navigation = dataStore.navigation.copy().apply {
                        this.noteId = note.id
                    }
                    dataStore.temporaryNewNoteIds.add(note.id)
                    // Returns before showNoteDetailIfNeeded; opening the detail is left to the
                    // navigation change handling.
                    return
                }
            }
        }

        // A random UUID string becomes the id. It is recorded as temporary before createNewNote
        // runs, then navigation points at it.
        val noteId = UUID.randomUUID().toString()
        dataStore.temporaryNewNoteIds.add(noteId)
        dataStore.createNewNote(noteId)
        dataStore.navigation = dataStore.navigation.copy().apply {
            this.noteId = noteId
        }

        val activity = this.activity
        if (activity is MainActivity) {
            activity.showNoteDetailIfNeeded()
        }
    }

    /**
     * Opens the notebooks grid in a separate EmbedActivity, not as an embedded fragment of
     * MainActivity.
     */
    private fun showNotebooksScreen() {
        val intent = Intent(requireActivity(), EmbedActivity::class.java).apply {
            putExtra("FRAGMENT_TYPE", "NOTEBOOKS_GRID")
        }
        startActivity(intent)
    }

    /**
     * A null notebook means CREATE mode and a given notebook means EDIT. parentNotebookId is
     * passed for creating a sub-notebook, such as "New notebook" inside the current notebook.
     */
    private fun showNotebookDetailScreen(notebook: Notebook? = null, parentNotebookId: String? = null) {
        val mode = if (notebook == null) {
            NotebookDetailFragment.Mode.CREATE
        } else {
            NotebookDetailFragment.Mode.EDIT
        }
        val bundle = NotebookDetailFragment.newBundle(mode, notebook?.id, parentNotebookId)
        val activity = activity ?: return

        if (activity is MainActivity) {
            activity.showEmbeddedFragment(FragmentType.NOTEBOOK_DETAIL, bundle)
        }
    }

    /**
     * Only acts in MULTI_SELECTION mode. The badge is hidden at zero and otherwise shows the
     * count; for example, three selected ids show "3".
     */
    private fun refreshMultiSelectionCount() {
        val binding = this.binding ?: return
        if (notesListMode != NotesListMode.MULTI_SELECTION) {
            return
        }

        if(multiSelectedNoteIds.isEmpty()) {
            binding.multiNotesCountTextView.visibility = View.GONE
        } else {
            binding.multiNotesCountTextView.visibility = View.VISIBLE
            binding.multiNotesCountTextView.text = multiSelectedNoteIds.count().toString()
        }
    }

    private fun promptMoveToTrash(notebook: Notebook) {
        // The title joins the localized delete word with the notebook title. Confirming calls
        // deleteNotebook.
        AlertDialog.Builder(requireContext(), R.style.UpNoteAlertTheme)
            .setTitle("${getString(R.string.delete)} ${notebook.title}?")
            .setMessage(R.string.all_notes_will_be_moved_to_trash)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.delete) { _, _ ->
                deleteNotebook(notebook)
            }
            .show()
    }

    private fun deleteNotebook(notebook: Notebook) {
        val dataStore = DataStore.shared
        dataStore.permanentlyDeleteNotebook(notebook)
        // Navigation moves to ALL so the list does not stay on the notebook that was just removed.
        dataStore.navigation = Navigation(mode = NavigationMode.ALL)
    }


    private fun showCreateFilterScreen() {
        val activity = activity ?: return
        if (activity is MainActivity) {
            activity.showEmbeddedFragment(FragmentType.FILTERS)
        }
    }

    /**
     * Does nothing if the current filter id no longer resolves. Navigation is not changed here.
     */
    private fun deleteCurrentFilter() {
        val dataStore = DataStore.shared
        val filterId = dataStore.navigation.filterId
        val filter = dataStore.filters[filterId]
        if (filter != null) {
            dataStore.deleteFilter(filter)
        }
    }


    /**
     * Anything other than MULTI_SELECTION, including ARRANGE, switches into multi-selection; only
     * MULTI_SELECTION itself goes back to NORMAL.
     */
    fun toggleMultiSelectionMode() {
        if (notesListMode != NotesListMode.MULTI_SELECTION) {
            changeNotesListMode(NotesListMode.MULTI_SELECTION)
        } else {
            changeNotesListMode(NotesListMode.NORMAL)
        }
    }

    /**
     * Same pattern for ARRANGE: from NORMAL or MULTI_SELECTION it enters ARRANGE, and from ARRANGE
     * it returns to NORMAL.
     */
    fun toggleArrangeMode() {
        if (notesListMode != NotesListMode.ARRANGE) {
            changeNotesListMode(NotesListMode.ARRANGE)
        } else {
            changeNotesListMode(NotesListMode.NORMAL)
        }
    }

    /**
     * 添加笔记到笔记本
     */
    private fun showAddNoteToNotebooks(note: Note) {
        // Reuses the multi-note notebooks picker with a list holding this single note's id.
        val noteIds = arrayListOf(note.id)
        val bundle = NotebooksListFragment.newBundle(NotebooksListMode.ADD_NOTES_TO_NOTEBOOKS, noteIds)

        val activity = activity ?: return
        if (activity is MainActivity) {
            activity.showEmbeddedFragment(FragmentType.ADD_TO_NOTEBOOKS, bundle)
        }
    }

    private fun showAddToNotebooksScreen() {
        // Copied into a new list, so later changes to the selection set do not change what the
        // picker received.
        val noteIds = ArrayList(multiSelectedNoteIds)
        val bundle = NotebooksListFragment.newBundle(NotebooksListMode.ADD_NOTES_TO_NOTEBOOKS, noteIds)

        val activity = activity ?: return
        if (activity is MainActivity) {
            activity.showEmbeddedFragment(FragmentType.ADD_TO_NOTEBOOKS, bundle)
        }
    }

    /**
     * In TRASHED mode the selected notes are marked deleted; in any other mode they are moved to
     * trash. Ids that no longer resolve to a note are skipped, and they are only cleared when the
     * mode change at the end empties the set.
     */
    private fun moveSelectedNotesToTrash() {

        val selectedNoteIds = multiSelectedNoteIds

        val notes = arrayListOf<Note>()

        // 筛选：选中笔记组中的笔记
        for (noteId in selectedNoteIds) {
            // The notes are collected into a separate list first, so the loop below can remove ids
            // from multiSelectedNoteIds without iterating over the set it changes.
            DataStore.shared.getNote(noteId)?.let { note ->
                notes.add(note)
            }
        }

        // 条件判断：当前导航模式是否是回收站
        val isInTrash = DataStore.shared.navigation.mode == NavigationMode.TRASHED

        // 循环：笔记对象集合组
        for (note in notes) {

            // 条件判断：是否在回收站
            if (isInTrash) {
                // 执行 [永久删除]
                deletePermanently(note)
            } else {
                // 执行 [移动到回收站]
                moveToTrash(note)
            }

            // 从选中笔记ID集合移除当前笔记
            this.multiSelectedNoteIds.remove(note.id)
        }


        // 更新title选中的笔记个数
        refreshMultiSelectionCount()

        // 退出多选模式
        toggleMultiSelectionMode()
    }

    /**
     * Replaces the {tag} placeholder in the localized title with the tag's title. The deletion
     * itself goes to the listener behind NoteDetailFragmentEventCenter; if that weak reference is
     * empty, confirming does nothing.
     */
    private fun promptDeleteTag(tag: Tag) {
        val message = getString(R.string.delete_tag_alert_title).replace("{tag}", tag.title)
        AlertDialog.Builder(requireContext(), R.style.UpNoteAlertTheme)
            .setTitle(message)
            .setMessage(R.string.delete_tag_alert_description)
            .setPositiveButton(R.string.delete) { _, _ ->
                NoteDetailFragmentEventCenter.listener?.get()?.deleteTag(tag)
            }
            .setNegativeButton(R.string.cancel) { _, _ ->  }
            .show()
    }

    /**
     * Opens the tag editor for this tag id; outside MainActivity nothing happens.
     */
    private fun showRenameTagScreen(tag: Tag) {
        val activity = activity
        if (activity is MainActivity) {
            val bundle = EditTagFragment.newBundle(tag.id)
            activity.showEmbeddedFragment(FragmentType.EDIT_TAG, bundle)
        }
    }

    /**
     * 更多菜单
     */
    private fun showMoreMenu() {
        // Mode-specific items come first. FILTERS offers copy link and delete; NOTEBOOKS offers
        // edit, new sub-notebook, copy link and delete; ALL offers new notebook and filter; TAGS
        // offers edit and delete. A separator follows only if any of these were added, then Sort
        // and, when notes are cached, Select. Settings comes last. For example, an empty trash
        // shows only Sort and Settings.
        val binding = this.binding ?: return
        val dataStore = DataStore.shared
        val navigation = dataStore.navigation

        val choices = arrayListOf<Choice>()

        val colorSignOut = ThemeManager.themeColors.colorSignOut

        // 导航模式
        when (navigation.mode) {

            NavigationMode.FILTERS -> {
                if (dataStore.getCurrentFilter() != null) {
                    // The filter is captured now, so the actions use the filter that was current
                    // when the menu opened.
                    val filter = dataStore.getCurrentFilter()!!

                    choices.add(
                        Choice(
                            getString(R.string.copy_link),
                            R.drawable.ic_link,
                            action = {
                                copyFilterLink(filter)
                            }
                        )
                    )

                    choices.add(
                        Choice(
                            getString(R.string.delete_filter),
                            R.drawable.ic_trash,
                            action = {
                                deleteCurrentFilter()
                            }
                        )
                    )
                }
            }

            NavigationMode.NOTEBOOKS -> {
                if (dataStore.getCurrentNotebook() != null) {
                    // Captured for the same reason: edit, new sub-notebook, copy link and delete
                    // all act on this notebook even if navigation changes while the menu is open.
                    val notebook = dataStore.getCurrentNotebook()!!

                    choices.add(
                        Choice(
                            getString(R.string.edit_notebook),
                            R.drawable.ic_edit,
                            action = {
                                showNotebookDetailScreen(notebook)
                            }
                        )
                    )

                    choices.add(
                        Choice(
                            getString(R.string.new_notebook),
                            R.drawable.ic_add,
                            action = {
                                showNotebookDetailScreen(parentNotebookId = notebook.id)
                            }
                        )
                    )

                    choices.add(
                        Choice(
                            getString(R.string.copy_link),
                            R.drawable.ic_link,
                            action = {
                                copyNotebookLink(notebook)
                            }
                        )
                    )

                    choices.add(
                        Choice(
                            getString(R.string.delete_notebook),
                            R.drawable.ic_trash,
                            color = colorSignOut,
                            action = {
                                promptMoveToTrash(notebook)
                            }
                        )
                    )
                }
            }

            NavigationMode.ALL -> {
                choices.add(
                    Choice(
                        getString(R.string.new_notebook),
                        R.drawable.ic_add_item,
                        action = {
                            showNotebookDetailScreen()
                        }
                    )
                )

                choices.add(
                    Choice(
                        getString(R.string.filter_notes),
                        R.drawable.ic_filter_menu_item,
                        action = {
                            showCreateFilterScreen()
                        }
                    )
                )
            }

            NavigationMode.TAGS -> {
                choices.add(
                    Choice(
                        getString(R.string.edit),
                        R.drawable.ic_edit,
                        action = {
                            dataStore.getCurrentTag()?.let { tag ->
                                showRenameTagScreen(tag)
                            }
                        }
                    )
                )

                choices.add(
                    Choice(
                        getString(R.string.delete),
                        R.drawable.ic_trash,
                        color = colorSignOut,
                        action = {
                            dataStore.getCurrentTag()?.let { tag ->
                                promptDeleteTag(tag)
                            }
                        }
                    )
                )

            }

            else -> {

            }
        }


        if (choices.isNotEmpty()) {
            choices.add(
                Choice(separator = true)
            )
        }

        choices.add(
            Choice(
                getString(R.string.sort_notes),
                R.drawable.ic_sort_notes,
                action = {
                    showSortNotesDialog()
                }
            )
        )

        // 条件判断： 当前的笔记数量不为空
        if (cachedCurrentNotes != null && cachedCurrentNotes!!.isNotEmpty()) {
            choices.add(
                Choice(
                    getString(R.string.select_notes),
                    R.drawable.ic_select,
                    action = {

                        // 切换多选模式
                        toggleMultiSelectionMode()
                    }
                )
            )

            // 分割线
            if (choices.isNotEmpty()) {
                choices.add(
                    Choice(separator = true)
                )
            }
        }

        choices.add(
            Choice(
                getString(R.string.settings),
                R.drawable.ic_settings,
                action = {
                    showSettings()
                }
            )
        )

        // In double-panel layouts the popup is centered on the button; otherwise it is aligned to
        // the right.
        ChoiceManager.showListPopupWindow(
            requireContext(),
            choices,
            binding.moreImageView,
            if (App.shared.isDoublePanel) ChoiceManager.PopupWindowAlignMode.CENTER else ChoiceManager.PopupWindowAlignMode.RIGHT)
    }

    /**
     * True only when every selected id that still resolves is pinned, while an empty set gives
     * false. For example, {a pinned, b unpinned} gives false. If no selected id resolves, the loop
     * finds nothing unpinned and returns true.
     */
    private fun isSelectedNotesPinned(): Boolean {
        if (multiSelectedNoteIds.isEmpty()) {
            return false
        }

        for (noteId in multiSelectedNoteIds) {
            val note = DataStore.shared.getNote(noteId) ?: continue
            if (note.pinned == false) {
                return false
            }
        }
        return true
    }

    /**
     * Same rule as isSelectedNotesPinned, applied to the bookmarked flag.
     */
    private fun isSelectedNotesBookmarked(): Boolean {
        if (multiSelectedNoteIds.isEmpty()) {
            return false
        }

        for (noteId in multiSelectedNoteIds) {
            val note = DataStore.shared.getNote(noteId) ?: continue
            if (note.bookmarked == false) {
                return false
            }
        }
        return true
    }

    /**
     * Select All is always offered. Outside the trash, the pin and quick-access labels depend on
     * whether all selected notes already have that state. In the trash, Restore and Delete
     * Permanently are offered instead.
     */
    private fun showMultiMoreMenu() {
        val binding = this.binding ?: return

        val choices = arrayListOf<Choice>()

        choices.add(Choice(
            getString(R.string.select_all),
            R.drawable.ic_all_notes,
            action = {
                selectAll()
            }
        ))

        val colorSignOut = ThemeManager.themeColors.colorSignOut
        if (DataStore.shared.navigation.mode != NavigationMode.TRASHED) {
            choices.add(
                Choice(
                    if (isSelectedNotesPinned()) getString(R.string.unpin_from_top) else getString(R.string.pin_to_top),
                    R.drawable.ic_pin,
                    action = {
                        togglePinAll()
                    }
                )
            )

            choices.add(
                Choice(
                    if (isSelectedNotesBookmarked()) getString(R.string.remove_from_quick_access) else getString(R.string.add_to_quick_access),
                    R.drawable.ic_star,
                    action = {
                        toggleBookmarkAll()
                    }
                )
            )

        } else {
            choices.add(
                Choice(
                    getString(R.string.restore),
                    R.drawable.ic_restore,
                    action = {
                        restoreAll()
                    }
                )
            )

            choices.add(
                Choice(
                    getString(R.string.delete_permanently),
                    R.drawable.ic_trash,
                    color = colorSignOut,

                    action = {
                        promptDeletePermanentlyAll()
                    }
                )
            )
        }

        ChoiceManager.showListPopupWindow(
            requireActivity(),
            choices,
            binding.multiMoreImageView,
            if (App.shared.isDoublePanel) ChoiceManager.PopupWindowAlignMode.CENTER else ChoiceManager.PopupWindowAlignMode.RIGHT
        )
    }

    /*
     * - NotesListMode.NORMAL: 正常
     * - NotesListMode.MULTI_SELECTION: 多选
     * - NotesListMode.ARRANGE: 排列
     */
    private fun changeNotesListMode(mode: NotesListMode) {
        if (mode == notesListMode) {
            return
        }

        notesListMode = mode
        adapter.notesListMode = mode

        updateViewState()

        multiSelectedNoteIds.clear()

        // 更新List页面标题
        refreshTitle()

        // 更新多选标题选中记录
        refreshMultiSelectionCount()

        adapter.notifyDataSetChanged()
    }

    /**
     * Adds every cached note id. Ids already selected are ignored by the set, and with no cached
     * notes nothing happens.
     */
    private fun selectAll() {
        val notes = this.cachedCurrentNotes ?: return
        for (note in notes) {
            multiSelectedNoteIds.add(note.id)
        }
        refreshMultiSelectionCount()
        refreshTitle()
        adapter.notifyDataSetChanged()
    }

    // Action Methods
    private fun togglePinAll() {
        // The target is the opposite of "all pinned". For example, with 2 of 3 selected notes
        // pinned, shouldPin is true and only the unpinned one is saved. Each note is saved on its
        // own and marked unsynced, and the mode stays in multi-selection.
        val shouldPin = !isSelectedNotesPinned()
        for (noteId in multiSelectedNoteIds) {
            DataStore.shared.getNote(noteId)?.let { note ->
                if (note.pinned != shouldPin) {
                    val updatedNote = note.copy().also {
                        it.pinned = shouldPin
                        it.synced = false
                    }
                    DataStore.shared.saveNoteArray(listOf(updatedNote))
                }
            }
        }
    }

    private fun toggleBookmarkAll() {
        // Same approach as togglePinAll, applied to the bookmark flag: only notes that differ from
        // the target are saved.
        val shouldBookmark = !isSelectedNotesBookmarked()
        for (noteId in multiSelectedNoteIds) {
            DataStore.shared.getNote(noteId)?.let { note ->
                if (note.bookmarked != shouldBookmark) {
                    val updatedNote = note.copy().also {
                        it.bookmarked = shouldBookmark
                        it.synced = false
                    }
                    DataStore.shared.saveNoteArray(listOf(updatedNote))
                }
            }
        }
    }

    /**
     * Clears the trashed flag on every selected note that resolves, then leaves multi-selection,
     * which also empties the selection.
     */
    private fun restoreAll() {
        for (noteId in multiSelectedNoteIds) {
            DataStore.shared.getNote(noteId)?.let { note ->
                val updatedNote = note.copy().also {
                    it.trashed = false
                    it.synced = false
                }
                DataStore.shared.saveNoteArray(listOf(updatedNote))
            }
        }
        // 退出多选模式
        toggleMultiSelectionMode()
    }

    private fun promptDeletePermanentlyAll() {
        // Not cancelable, so the dialog closes only through one of its two buttons.
        AlertDialog.Builder(requireContext(), R.style.UpNoteAlertTheme)
            .setTitle(R.string.delete_permanently)
            .setMessage(R.string.delete_selected_notes)
            .setCancelable(false)
            .setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .setPositiveButton(R.string.ok) { dialog, _ ->
                deletePermanentlyAll()
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Marks each resolving selected note as deleted and unsynced, then leaves multi-selection.
     */
    private fun deletePermanentlyAll() {
        for (noteId in multiSelectedNoteIds) {
            DataStore.shared.getNote(noteId)?.let { note ->
                val updatedNote = note.copy().also {
                    it.deleted = true
                    it.synced = false
                }
                DataStore.shared.saveNoteArray(listOf(updatedNote))
            }

        }
        // 退出多选模式
        toggleMultiSelectionMode()
    }

    /**
     * Flips the pinned flag of the note captured when the long press opened the menu, and saves it
     * as unsynced.
     */
    private fun togglePin(note: Note) {
        val updatedNote = note.copy().also {
            it.pinned = !note.pinned
            it.synced = false
        }
        DataStore.shared.saveNoteArray(listOf(updatedNote))
    }

    private fun toggleBookmark(note: Note) {
        val updatedNote = note.copy().also {
            it.bookmarked = !note.bookmarked
            it.synced = false
        }
        DataStore.shared.saveNoteArray(listOf(updatedNote))
    }

    /**
     * Sets trashed and clears synced; the note is saved through the same saveNoteArray path as
     * every other edit here.
     */
    private fun moveToTrash(note: Note) {
        val updatedNote = note.copy().also {
            it.trashed = true
            it.synced = false
        }
        DataStore.shared.saveNoteArray(listOf(updatedNote))
    }

    private fun restore(note: Note) {
        val updatedNote = note.copy().also {
            it.trashed = false
            it.synced = false
        }
        DataStore.shared.saveNoteArray(listOf(updatedNote))
    }

    /**
     * The single-note version of deletePermanentlyAll. It is reached from the long-press menu on
     * trashed notes and from moveSelectedNotesToTrash.
     */
    private fun deletePermanently(note: Note) {
        val updatedNote = note.copy().also {
            it.deleted = true
            it.synced = false
        }
        DataStore.shared.saveNoteArray(listOf(updatedNote))
    }

    /**
     * After duplicating, shows an inline toast view and hides it again after 1000 ms through
     * postDelayed on the root view.
     */
    private fun duplicateNote(note: Note) {
        val binding = this.binding ?: return
        DataStore.shared.duplicateNote(note)

        binding.toastTextView.setText(R.string.duplicated_successfully)
        binding.toastTextView.visibility = View.VISIBLE
        binding.root.postDelayed({
            binding.toastTextView.visibility = View.GONE
        }, 1000)
    }

    /**
     * Builds labels from getSortByTypes, looked up in getSortByStrings, and skips types with no
     * label. selectedIndex marks the current sortBy. The tapped index is looked up in
     * getSortByTypes to find the new sort key.
     */
    private fun showSortNotesDialog() {
        val stringArray = arrayListOf<String>()

        // Convert sortBy to string array
        val sortBy = Settings.shared.sortBy
        var selectedIndex = -1
        GeneralSettingsFragment.getSortByTypes().mapIndexed { index, value ->
            GeneralSettingsFragment.getSortByStrings()[value]?.let {
                stringArray.add(it)
                if (value == sortBy) {
                    selectedIndex = index
                }
            }
        }


        // Show dialog
        val adapter = SelectorAdapter(requireContext(), stringArray).apply {
            this.selectedPosition = selectedIndex
        }

        AlertDialog.Builder(requireContext(), R.style.UpNoteAlertTheme)
            .setAdapter(adapter) { _, index ->
                val newSortBy = GeneralSettingsFragment.getSortByTypes()[index]
                // Setting sortBy notifies sortByTracker, which observeSettings turns into a list
                // rebuild.
                Settings.shared.sortBy = newSortBy

                // Creation-date sorts switch the row timestamp to the created time; every other
                // sort shows the updated time.
                when (newSortBy) {
                    "createdAt_asc", "createdAt_desc" -> {
                        Settings.shared.displayNoteTimestamp = "createdTime"
                    }
                    else -> {
                        Settings.shared.displayNoteTimestamp = "updatedTime"
                    }
                }
            }
            .show()
    }

    /**
     * The "link copied" toast appears only when ClipboardHelper reports that the copy succeeded.
     */
    private fun copyNotebookLink(notebook: Notebook) {
        val notebookLink = LinkManager.getNotebookLink(notebook.id)
        if (ClipboardHelper.copyText(notebookLink)) {
            ToastHelper.show(R.string.link_copied, 1500)
        }
    }

    private fun copyFilterLink(filter: Filter) {
        val filterLink = LinkManager.getFilterLink(filter.id)
        if (ClipboardHelper.copyText(filterLink)) {
            ToastHelper.show(R.string.link_copied, 1500)
        }
    }

    /**
     * Dragging is possible only with the "custom" sort, since any other sort would override a
     * hand-made order. Both drag entry points check this.
     */
    private fun shouldEnableDrag(): Boolean {
        return Settings.shared.sortBy == "custom"
    }

    /**
     * A notebook row opens that notebook and clears noteId. A note row toggles its selection in
     * multi-selection mode; otherwise it becomes the current note and the detail is shown.
     */
    override fun onNoteRowClickListener(viewHolder: NotesListViewHolder) {
        val dataStore = DataStore.shared

        if (viewHolder is NotesListNotebookViewHolder) {
            val notebook = viewHolder.currentNotebook ?: return
            dataStore.navigation = dataStore.navigation.copy().apply {
                this.noteId = ""
                this.notebookId = notebook.id
                this.mode = NavigationMode.NOTEBOOKS
            }
        } else if (viewHolder is NotesListNoteViewHolder) {
            val note = viewHolder.currentNote ?: return

            if (notesListMode == NotesListMode.MULTI_SELECTION) {
                if (multiSelectedNoteIds.contains(note.id)) {
                    multiSelectedNoteIds.remove(note.id)
                } else {
                    multiSelectedNoteIds.add(note.id)
                }
                adapter.notifyDataSetChanged()
                refreshMultiSelectionCount()
                return
            }

            dataStore.navigation = dataStore.navigation.copy().apply {
                this.noteId = note.id
            }

            // Highlights the tapped row right away, without waiting for the rebind that the
            // navigation change triggers.
            viewHolder.binding.root.isSelected = true

            val activity = this.activity
            if (activity is MainActivity) {
                activity.showNoteDetailIfNeeded()
            }
        }
    }

    /**
     * A notebook row offers edit and rearrange. A note row in multi-selection behaves like a tap.
     * A trashed note offers restore and delete permanently. Any other note gets the full menu.
     */
    override fun onNoteRowLongClickListener(viewHolder: NotesListViewHolder) {

        if (viewHolder is NotesListNotebookViewHolder) {
            val choices = arrayListOf<Choice>()

            choices.add(Choice(
                getString(R.string.edit),
                R.drawable.ic_edit,
                action = { showNotebookDetailScreen(viewHolder.currentNotebook) }
            ))

            choices.add(Choice(
                getString(R.string.rearrange),
                R.drawable.ic_arrange,
                action = { toggleArrangeMode() }
            ))

            AlertHelper.showAlertWithChoices(requireContext(), choices)
        }

        if (viewHolder is NotesListNoteViewHolder) {

            if (notesListMode == NotesListMode.MULTI_SELECTION) {
                onNoteRowClickListener(viewHolder)
                return
            }

            val currentNote = viewHolder.currentNote ?: return
            val choices = arrayListOf<Choice>()

            // 自定义：主题色系
            val colorSignOut = ThemeManager.themeColors.colorSignOut

            // 条件判断：是否在回收站
            if (currentNote.trashed) {
                choices.add(Choice(
                    getString(R.string.restore),
                    R.drawable.ic_restore,
                    action = { restore(currentNote) }

                ))

                choices.add(Choice(
                    getString(R.string.delete_permanently),
                    R.drawable.ic_trash,
                    color = colorSignOut,
                    action = { deletePermanently(currentNote) }
                ))

            } else {
                // 条件判断： 是否被置顶
                val pinTitle = if (currentNote.pinned) getString(R.string.unpin_from_top) else getString(R.string.pin_notes_to_top)
                choices.add(Choice(
                    pinTitle,
                    R.drawable.ic_pin,
                    action = { togglePin(currentNote) }
                ))

                val favoriteTitle = if (currentNote.bookmarked) getString(R.string.remove_from_quick_access) else getString(R.string.add_to_quick_access)
                choices.add(Choice(
                    favoriteTitle,
                    R.drawable.ic_star,
                    action = { toggleBookmark(currentNote) }
                ))

                choices.add(Choice(separator = true))

                choices.add(Choice(
                    getString(R.string.duplicate),
                    R.drawable.ic_duplicate,
                    action = { duplicateNote(currentNote) }
                ))

                choices.add(Choice(
                    getString(R.string.add_to_notebooks),
                    R.drawable.ic_notebook_add,
                    action = { showAddNoteToNotebooks(currentNote) }
                ))

                // The mode switch runs first because changeNotesListMode clears the selection.
                // Adding the pressed note afterwards keeps it selected.
                choices.add(Choice(
                    getString(R.string.select_notes),
                    R.drawable.ic_select,
                    action = {

                        // 切换多选模式
                        toggleMultiSelectionMode()

                        // 多选模式下将笔记加入集合
                        multiSelectedNoteIds.add(currentNote.id)

                        // 更新显示选中笔记个数
                        refreshMultiSelectionCount()
                    }
                ))

                choices.add(Choice(
                    getString(R.string.rearrange),
                    R.drawable.ic_arrange,
                    action = { toggleArrangeMode() }
                ))

                choices.add(Choice(separator = true))

                choices.add(Choice(
                    getString(R.string.move_to_trash),
                    R.drawable.ic_trash,
                    color = colorSignOut,
                    action = { moveToTrash(currentNote) }
                ))
            }

            AlertHelper.showAlertWithChoices(requireContext(), choices)
        }
    }

    override fun onBannerViewUpgrade() {
        val activity = activity
        if (activity is MainActivity) {
            activity.showEmbeddedFragment(FragmentType.UPGRADE)
        }
    }

    /**
     * Stores the hidden-banner setting, then rebuilds the rows.
     */
    override fun onBannerViewClose() {
        Settings.shared.hideUpgradeBanner = true
        reloadViews()
    }

    /**
     * Long-press drag is off in the touch callback, so a drag starts only here from the handle,
     * and only for note or notebook rows under custom sort.
     */
    override fun onDragHandleTouchedDown(viewHolder: NotesListViewHolder) {
        if ((viewHolder is NotesListNoteViewHolder
                || viewHolder is NotesListNotebookViewHolder)
            && shouldEnableDrag()) {

            // 开始拖动
            itemTouchHelper.startDrag(viewHolder)
        }
    }

    /**
     * Reads the new order from adapter.currentList after the adapter has reordered its rows, and
     * stores it where the current mode keeps its order. For example, in ALL mode, rows [n1, n2,
     * n3] dragged into [n2, n1, n3] become updateList("allNotes", [n2, n1, n3]). Modes not matched
     * below keep no order.
     */
    fun onDragCompleted(viewHolder: ViewHolder) {
        val dataStore = DataStore.shared
        if (viewHolder is NotesListNotebookViewHolder) {
            // Dragged notebook rows become the current notebook's child order. Without a current
            // notebook, the new order is not saved.
            val notebook = dataStore.getCurrentNotebook() ?: return
            val notebooks = arrayListOf<String>()
            adapter.currentList.map { row ->
                row.notebook?.let { it ->
                    notebooks.add(it.id)
                }
            }
            notebook.childNotebooks = notebooks
            notebook.synced = false
            dataStore.saveNotebookArray(listOf(notebook))
        } else if (viewHolder is NotesListNoteViewHolder) {
            val navigationMode = dataStore.navigation.mode

            val noteIds = arrayListOf<String>()
            adapter.currentList.map { row ->
                row.note?.let {
                    noteIds.add(it.id)
                }
            }

            when (navigationMode) {
                NavigationMode.NOTEBOOKS -> {
                    val notebook = dataStore.getCurrentNotebook()
                    if (notebook != null) {
                        // Notebooks and tags are edited in place, marked unsynced and saved; the
                        // named lists are updated through updateList.
                        notebook.notes = noteIds
                        notebook.synced = false
                        dataStore.saveNotebookArray(listOf(notebook))
                    }
                }

                NavigationMode.ALL -> {
                    dataStore.updateList("allNotes", noteIds)
                }
                NavigationMode.BOOKMARKED -> {
                    dataStore.updateList("bookmarkedNotes", noteIds)
                }
                NavigationMode.TEMPLATES -> {
                    dataStore.updateList("templates", noteIds)
                }

                NavigationMode.TAGS -> {
                    val tag = dataStore.getCurrentTag()
                    if (tag != null) {
                        tag.notes = noteIds
                        tag.synced = false
                        dataStore.saveTagArray(listOf(tag))
                    }
                }

                else -> { }
            }
        }
    }

    /**
     * Vertical moves only, with swipe and long-press drag both turned off. getMovementFlags
     * returns 0 unless the sort is custom, so other rows cannot be moved at all.
     */
    private fun setupTouchCallback() {
        touchCallback = object : ItemTouchHelper.Callback() {

            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: ViewHolder): Int {
                if ((viewHolder is NotesListNoteViewHolder
                        || viewHolder is NotesListNotebookViewHolder)
                    && shouldEnableDrag()) {
                    return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
                }
                return 0
            }

            override fun isLongPressDragEnabled(): Boolean {
                return false
            }

            override fun isItemViewSwipeEnabled(): Boolean {
                return false
            }

            /**
             * onSwiped 方法要重写，但不需要在这里面实现
             */
            override fun onSwiped(viewHolder: ViewHolder, direction: Int) {
            }

            /**
             * 拖动开始变化、拖动停止
             */
            override fun onMove(recyclerView: RecyclerView, viewHolder: ViewHolder, target: ViewHolder): Boolean {
                // The adapter moves the row in its own list; returning true tells ItemTouchHelper
                // the move happened.
                adapter.onItemMoved(viewHolder, target)
                return true
            }

            // Notes may only pass over notes with the same pinned state, and notebooks only over
            // notebooks. For example, an unpinned note cannot be dropped among pinned ones, and a
            // note cannot be dropped among notebooks.
            override fun canDropOver(recyclerView: RecyclerView, current: ViewHolder, target: ViewHolder): Boolean {
                if (current is NotesListNoteViewHolder && target is NotesListNoteViewHolder) {
                    return (current.currentNote?.pinned == target.currentNote?.pinned)
                } else if (current is NotesListNotebookViewHolder && target is NotesListNotebookViewHolder) {
                    return true
                }

                return false
            }

            /**
             * 拖动完成释放的时候触发
             */
            override fun clearView(recyclerView: RecyclerView, viewHolder: ViewHolder) {
                // clearView runs when the dragged row is released, so the order is saved once per
                // drag rather than on every step.
                super.clearView(recyclerView, viewHolder)
                onDragCompleted(viewHolder)
            }
        }
    }

    /**
     * Data-change events rebuild the list through the debounced reloadViews. The search deep link
     * opens search, and the create deep link goes through handleNewNoteButtonTapped, so the note
     * limit check still applies.
     */
    override fun onEvent(name: String, eventSource: Any?, userInfo: Map<String, Any?>?) {
        val updateKeys = arrayListOf(
            "dataStoreNotesChanged",
            "dataStoreNotebooksChanged",
            "dataStoreOrganizersChanged",
            "dataStoreListsChanged",
            "dataStoreTagsChanged",
            "dataStoreNewFileVersions",
            "dataStoreSearchForNotesEnded"
        )
        if (name in updateKeys) {
            reloadViews()
        } else if (name == "deepLinkSearchNotes") {
            showSearchLayout()
        } else if (name == "deepLinkCreateNewNote") {
            handleNewNoteButtonTapped()
        }
    }
}
