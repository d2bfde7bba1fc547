/*
 * Shows one note in a WebView editor and wires the toolbar, notebook chips, local search bar,
 * overflow menu, sharing, export and file or photo insertion around it. The note to show comes
 * from DataStore.navigation: updateNote loads its content into currentNote, and that property's
 * setter refreshes the editor and the surrounding chrome. DataStore trackers, Settings trackers
 * and EventCenter events call back into the update methods, and the editor's script reaches the
 * fragment through handleJSMessage. setup, run from onCreateView, registers these observers and
 * listeners; onDestroyView removes them, and onPause and configuration changes flush the pending
 * save.
 */
package com.pridedex.note.ui.home.noteDetail

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity

import com.elvishew.xlog.XLog
import com.google.firebase.auth.FirebaseAuth
import com.pridedex.note.R
import com.pridedex.note.application.App
import com.pridedex.note.data.DataStore
import com.pridedex.note.data.Navigation
import com.pridedex.note.data.NavigationMode
import com.pridedex.note.data.copyToTemplates
import com.pridedex.note.data.duplicateNote
import com.pridedex.note.data.getOrganizer
import com.pridedex.note.data.getOrganizersWithNoteId
import com.pridedex.note.databinding.FragmentNoteDetailBinding
import com.pridedex.note.db.DBManager
import com.pridedex.note.helpers.AlertHelper
import com.pridedex.note.helpers.DebouncedTask
import com.pridedex.note.helpers.DispatchGroup
import com.pridedex.note.helpers.KeyboardHelper
import com.pridedex.note.helpers.PickFileHelper
import com.pridedex.note.helpers.ResourceHelper
import com.pridedex.note.helpers.URLHelper
import com.pridedex.note.helpers.ViewHelper
import com.pridedex.note.helpers.escapeHTML
import com.pridedex.note.helpers.runOnBackgroundThread
import com.pridedex.note.helpers.runOnMainThread
import com.pridedex.note.managers.EventCenter
import com.pridedex.note.managers.EventCenterListener
import com.pridedex.note.managers.ExportManager
import com.pridedex.note.managers.FontManager
import com.pridedex.note.managers.FragmentType
import com.pridedex.note.managers.LinkHistory
import com.pridedex.note.managers.LinkManager
import com.pridedex.note.managers.TagManager
import com.pridedex.note.managers.ThemeManager
import com.pridedex.note.managers.WebViewManager
import com.pridedex.note.managers.escapeBackTick
import com.pridedex.note.models.FileMeta
import com.pridedex.note.models.Note
import com.pridedex.note.models.NoteContent
import com.pridedex.note.models.Notebook
import com.pridedex.note.models.Tag
import com.pridedex.note.settings.Settings
import com.pridedex.note.ui.base.BaseFragment
import com.pridedex.note.ui.choice.Choice
import com.pridedex.note.ui.choice.ChoiceManager
import com.pridedex.note.ui.common.KeyboardBackPreImeListener
import com.pridedex.note.ui.home.MainActivity
import com.pridedex.note.ui.home.noteDetail.editorTools.EditorToolsAdapter
import com.pridedex.note.ui.home.noteDetail.editorTools.EditorToolsItemListener
import com.pridedex.note.ui.notebooks.NotebooksListFragment
import com.pridedex.note.ui.notebooks.NotebooksListMode
import com.pridedex.note.uiModels.EditorToolsManager
import com.pridedex.note.uiModels.EditorToolsType

import java.io.File
import java.lang.ref.WeakReference
import java.net.URLEncoder
import java.util.UUID

import org.json.JSONException
import org.json.JSONObject

/**
 * Implements the listener interfaces so that the adapters, keyboard input connection, link dialog,
 * event center, search field, WebView client and JavaScript bridge all call back into this one
 * fragment.
 */
class NoteDetailFragment : BaseFragment(),
    EditorToolsItemListener,
    NotebookTagsListener,
    KeyboardInputConnectionListener,
    CreateLinkFragmentListener,
    EventCenterListener,
    KeyboardBackPreImeListener,
    UpNoteWebViewClientListener,
    JSInterfaceListener {
    /**
     * Assigned in onCreateView and set to null in onDestroyView; methods reached from posted
     * callbacks or observers read it through `?: return`, so they do nothing once the view is
     * gone.
     */
    var binding: FragmentNoteDetailBinding? = null
    /**
     * Created in setup; code that reaches it before then throws
     * UninitializedPropertyAccessException, which is why observeStore is only started after both
     * adapters exist.
     */
    lateinit var editorToolsAdapter: EditorToolsAdapter
    lateinit var notebookTagsAdapter: NotebookTagsAdapter
    /**
     * Compared with the view passed to onBackKeyPreIme, handed to the print export and to the
     * keyboard helper, and replaced when its render process dies.
     */
    var webView: WebView? = null

    /**
     * Every assignment runs the editor refresh, the length warning and the share icon update, even
     * when the same note is set again; the block guarded by the id comparison runs only when a
     * different note, or none, is shown.
     */
    var currentNote: NoteContent? = null
        set(value) {
            // The previous value is kept so refreshEditor can compare contents and so a temporary
            // new note that is being left can be deleted below.
            val oldValue = field
            field = value
            // Setting shouldRefreshEditor to false lets a caller update this field without pushing
            // the content back into the editor.
            if (shouldRefreshEditor) {
                refreshEditor(value, oldValue)
            }

            updateNoteTooLongWarning(value)
            // True only for a non-null note whose id is listed in temporaryNewNoteIds; a null note
            // gives false.
            val isNewNote = value?.let {
                DataStore.shared.temporaryNewNoteIds.contains(it.id)
            } ?: false

            // Ids are compared rather than objects: an edit to note A (A to A with new text) skips
            // this block, A to B runs it, and A to null runs it with isNewNote false.
            if (value?.id != oldValue?.id) {
                if (isNewNote || (value?.isEmpty() == true)) {
                    // Runs 300 ms later on the view's queue; handleDeepLinkAction reads
                    // currentNote again at that time and returns if it is null, and nothing is
                    // posted when the view is already gone.
                    view?.postDelayed({
                        handleDeepLinkAction()
                    }, 300)
                }

                // A note that is still listed in temporaryNewNoteIds when another note replaces it
                // is deleted locally; an empty id is skipped.
                if (oldValue != null && oldValue.id.isNotEmpty() && DataStore.shared.temporaryNewNoteIds.contains(oldValue.id)) {
                    DataStore.shared.deleteLocalNotes(listOf(oldValue.id))
                }

                // With edit protection on, a temporary new note opens editable and any other note
                // opens locked; with protection off the editor's state is left as it is.
                if (Settings.shared.editProtectionEnabled) {
                    if (isNewNote) {
                        enableEditorInProtectionMode()
                    } else {
                        disableEditorInProtectionMode()
                    }
                }

                // Hides the search bar from the previous note; this does nothing unless the bar is
                // marked visible.
                hideLocalSearchBar()
            }

            updateShareImageView()
        }

    /**
     * updateNotebookTagsView queues its chip refresh on this task rather than running it inline,
     * so a run of store events does not redraw the chips on each one.
     */
    private val updateNotebookTagsTask = DebouncedTask(300, true)
    /**
     * Kept in a field so that onDestroyView can remove the same instance that setup added.
     */
    private val searchTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // Returns without effect if the binding has already been cleared.
            val binding = this@NoteDetailFragment.binding ?: return
            if (s.isNullOrBlank()) {
                binding.searchClearImageView.visibility = View.GONE
            } else {
                binding.searchClearImageView.visibility = View.VISIBLE
            }
            // Reads the whole field instead of the changed span, so typing "b" after "a" searches
            // for "ab", and clearing the field searches for an empty string.
            this@NoteDetailFragment.updateSearchKeyword(binding.searchEditText.text.toString())
        }
    }

    var currentHTML: String = ""
    var currentSearchText = ""
    var webViewManager = WebViewManager()
    /**
     * Bound to the main looper, so work posted to it runs on the UI thread.
     */
    val toastHandler = Handler(Looper.getMainLooper())
    /**
     * Request codes for onActivityResult, which singles out only TAKE_PHOTO_REQUEST; a successful
     * result with any other code is read as a file or image pick.
     */
    val SELECT_IMAGES_REQUEST = 0
    val SELECT_FILES_REQUEST = 1
    val TAKE_PHOTO_REQUEST = 2
    var shouldRefreshEditor = true
    /**
     * Read by compressAndUploadImage and reset to null after every activity result, whether it
     * succeeded or not.
     */
    var currentPhotoFile: File? = null
    /**
     * Starts false; under edit protection it picks the tick or pencil icon and decides which way
     * handleEditImageViewClicked toggles.
     */
    var editAllowed: Boolean = false
    /**
     * Set to false by dismissKeyboard and after a render process crash; onStart, the delayed
     * keyboard hide in hideLocalSearchBar and onBackKeyPreIme all check it.
     */
    var isEditorFocused: Boolean = false
    /**
     * Becomes true only inside the delayed callback of showLocalSearchBar, so hideLocalSearchBar
     * treats the bar as hidden until that callback has run.
     */
    var isSearchBarVisible: Boolean = false
    /**
     * When it has a "table" key, refreshEditorTools puts the table tool first and passes the
     * object on to the tools adapter.
     */
    var currentFormats: JSONObject? = null
    var copyRequestId = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // setup runs before the static centers get their weak references, so an event cannot
        // arrive before the views and adapters exist.
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentNoteDetailBinding.inflate(inflater, container, false)
        setup()

        // Weak references let these static centers reach the fragment without keeping it alive
        // after it is gone.
        NoteDetailFragmentEventCenter.listener = WeakReference(this)
        KeyboardInputConnectionCenter.listener = WeakReference(this)

        // The non-null assertion holds because the binding was assigned a few lines above.
        return binding!!.root
    }

    override fun onDestroyView() {
        // The watcher is removed while the binding still exists, because the binding is the only
        // path to the search field.
        super.onDestroyView()

        binding?.let {
            it.searchEditText.removeTextChangedListener(searchTextWatcher)
        }

        binding = null
        // Observers are removed by owner, so trackers this fragment never registered with are
        // unaffected.
        clearObservers()
        clearSettingsObservers()
        // Clears the static listeners set in onCreateView and setup so that later events no longer
        // reach this view.
        NoteDetailFragmentEventCenter.listener = null
        KeyboardInputConnectionCenter.listener = null
        CreateLinkFragmentListenerCenter.listener = null
        EventCenter.shared.removeListener(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Recomputes the editor width for the new size, saves pending edits and closes the
        // keyboard.
        updateEditorMaxWidth()
        flushSaveNote()
        dismissKeyboard()
    }

    override fun onStart() {
        super.onStart()
        // If the editor had focus when the fragment stopped, the keyboard is shown again after 300
        // ms; the flag is checked a second time because focus may have moved during the delay.
        if (isEditorFocused) {
            view?.postDelayed({
                context?.let {
                    if (isEditorFocused) {
                        KeyboardHelper.forceShowKeyboard(it, webView)
                    }
                }
            }, 300)
        }
    }

    override fun onPause() {
        super.onPause()
        // Pending edits are written whenever the fragment pauses, so switching apps does not leave
        // changes unsaved.
        flushSaveNote()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed results skip both branches but still clear currentPhotoFile below.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == TAKE_PHOTO_REQUEST) {
                compressAndUploadImage()
            } else {
                // A successful pick that yields no URIs is ignored.
                val uriList: ArrayList<Uri> = PickFileHelper.getUriListFromIntent(data)
                if (uriList.isNotEmpty()) {
                    handleFilesSelected(uriList)
                }
            }
        }

        // compressAndUploadImage has already copied currentPhotoFile into a local before this line
        // runs, so clearing it here does not affect its background work.
        currentPhotoFile = null
    }

    private fun setup() {
        // updateNote runs first so currentNote is set before the chrome below is configured, and
        // handleFontKeyChanged finds no adapter yet, so at this point it only sets typefaces.
        binding?.let { binding ->
            updateNote()
            handleFontKeyChanged()

            binding.doneTextView.setOnClickListener {
                if (ViewHelper.isClickTooFast()) return@setOnClickListener
                dismissKeyboard()

                val activity = activity
                if (activity is MainActivity) {
                    activity.dismissNoteDetail()
                }
            }

            //Handle navigation
            binding.backImageView.setOnClickListener {
                if (ViewHelper.isClickTooFast()) return@setOnClickListener
                // The arrows walk LinkHistory; their visibility and enabled state come from
                // updateRightNavigationItems.
                LinkHistory.shared.back()
            }
            binding.forwardImageView.setOnClickListener {
                LinkHistory.shared.forward()
            }

            binding.addToNotebookImageView.setOnClickListener {
                if (ViewHelper.isClickTooFast()) return@setOnClickListener

                showAddToNotebooksScreen()
            }

            binding.addToNotebooksTextView.setOnClickListener {
                if (ViewHelper.isClickTooFast()) return@setOnClickListener

                showAddToNotebooksScreen()
            }

            binding.moreImageView.setOnClickListener {
                if (ViewHelper.isClickTooFast()) return@setOnClickListener
                showMore()
            }

            binding.infoImageView.setOnClickListener {
                if (ViewHelper.isClickTooFast()) return@setOnClickListener
                handleInfoImageViewClicked()
            }

            binding.editImageView.setOnClickListener {
                if (ViewHelper.isClickTooFast()) return@setOnClickListener
                handleEditImageViewClicked()
            }

            binding.shareImageView.setOnClickListener {
                if (ViewHelper.isClickTooFast()) return@setOnClickListener
                share()
            }

            binding.dismissKeyboardImageView.setOnClickListener {
                if (ViewHelper.isClickTooFast()) return@setOnClickListener
                dismissKeyboard()
            }

            binding.searchClearImageView.setOnClickListener {
                // Clearing the text fires the watcher, which hides the clear button and searches
                // for an empty string.
                binding.searchEditText.setText("")
            }

            binding.searchCancelTextView.setOnClickListener {
                hideLocalSearchBar()
            }

            // A weak reference that lets the search field report the back key to onBackKeyPreIme
            // before the IME handles it.
            binding.searchEditText.keyboardBackListener = WeakReference(this)
            binding.searchEditText.addTextChangedListener(searchTextWatcher)

            binding.searchPreviousImageView.setOnClickListener {
                if (ViewHelper.isClickTooFast()) return@setOnClickListener
                showPreviousMatch()
            }

            binding.searchNextImageView.setOnClickListener {
                if (ViewHelper.isClickTooFast()) return@setOnClickListener
                showNextMatch()
            }

            updateEditImageView()
            updateRightNavigationItems()
            // The WebView is built before the adapters, which are created next.
            setupWebView()

            editorToolsAdapter = EditorToolsAdapter(requireContext())
            editorToolsAdapter.listener = WeakReference(this)
            refreshEditorTools()
            binding.editorToolsRecyclerView.adapter = editorToolsAdapter

            // A null item animator makes the notebook chips change without RecyclerView
            // animations.
            binding.organizersRecyclerView.itemAnimator = null
            // The cast requires the host to be an AppCompatActivity and throws ClassCastException
            // otherwise.
            notebookTagsAdapter = NotebookTagsAdapter(activity as AppCompatActivity)
            notebookTagsAdapter.listener = WeakReference(this)
            binding.organizersRecyclerView.adapter = notebookTagsAdapter
            updateNotebookTagsView()
            refreshDoneButton()

            // Started only after both adapters exist, because its callbacks call
            // refreshEditorTools and updateNotebookTagsView.
            observeStore()
            binding.expandImageView.setOnClickListener {
                val activity = activity
                if (activity is MainActivity) {
                    activity.toggleExpand()
                }
            }
            observeSettings()
            CreateLinkFragmentListenerCenter.listener = WeakReference(this)

            // These three events are handled in onEvent; removeListener in onDestroyView
            // unregisters all of them.
            for (name in arrayListOf(
                "dataStoreNotesChanged",
                "dataStoreListsChanged",
                "dataStoreOrganizersChanged"
            )) {
                EventCenter.shared.addEventListener(name, this)
            }
        }
    }

    private fun handleDeepLinkAction() {
        // Runs after a delay, so the note may have been cleared in the meantime.
        if (currentNote == null) return
        when (LinkManager.newNoteType) {
            "normal" -> focusEditorForNewNote()
            "todo" -> {
                focusEditorForNewNote()
                callJavaScript("window.focusOnFirstListItem();")
            }

            "photo" -> selectImages()
            "camera" -> takePhoto()
            null -> focusEditorForNewNote()
            else -> {}
        }
        // Reset after use, so the request applies to one new note only.
        LinkManager.newNoteType = null
    }

    fun refreshDoneButton() {
        val binding = binding ?: return
        // The double panel shows the expand button in place of Done, and a single panel shows Done
        // only.
        val isDoublePanel = App.shared.isDoublePanel

        if (isDoublePanel) {
            binding.doneTextView.visibility = View.GONE
            binding.expandImageView.visibility = View.VISIBLE
        } else {
            binding.doneTextView.visibility = View.VISIBLE
            binding.expandImageView.visibility = View.GONE
        }
    }

    private fun handleFontKeyChanged() {
        binding?.let { binding ->
            val boldTypefaceViews = arrayOf(
                binding.titleTextView,
                binding.doneTextView,
                binding.searchCancelTextView,
            )
            FontManager.setBoldTypeface(*boldTypefaceViews)

            val normalTypefaceViews = arrayOf(
                binding.addToNotebooksTextView,
                binding.searchEditText,
                binding.warningTextView,
            )
            FontManager.setNormalTypeface(*normalTypefaceViews)

            // 更新nodebook tags
            if (binding.organizersRecyclerView.adapter != null) {
                // Dropping the existing item views and setting the adapter again makes every chip
                // rebind with the new font; on the first call from setup the adapter is still
                // null, so this is skipped.
                binding.organizersRecyclerView.layoutManager?.removeAllViews()
                binding.organizersRecyclerView.adapter = notebookTagsAdapter
                updateFontName()
            }
        }
    }

    fun dismissKeyboard() {
        // The editor is blurred before the focus flag is cleared; requireActivity throws when the
        // fragment is no longer attached.
        blurEditor()
        isEditorFocused = false
        val activity = requireActivity()
        view?.let {
            KeyboardHelper.hideKeyboard(activity, it)
        }
    }

    fun refreshEditorTools() {
        // The arranged list is changed in place: with a "table" format, a three-icon list becomes
        // four with TABLE at index 0.
        val icons = EditorToolsManager.getArrangedIcons()
        currentFormats?.let {
            if (it.has("table")) {
                icons.add(0, EditorToolsType.TABLE)
            }
        }
        editorToolsAdapter.currentFormats = currentFormats
        editorToolsAdapter.submitList(icons)
    }

    private fun updateRightNavigationItems() {
        val binding = binding ?: return
        var themeColors = ThemeManager.themeColors
        val colorIconGray = themeColors.colorIconGray
        val colorIconDisabled = themeColors.colorIconDisabled

        // Entries with a blank noteId are not counted: one note entry plus two blank entries gives
        // 1, and the arrows stay hidden.
        val count = LinkHistory.shared.history.count { it.noteId.isNotBlank() }
        if (count > 1) {
            binding.backImageView.visibility = View.VISIBLE
            binding.forwardImageView.visibility = View.VISIBLE

            // Each arrow is enabled and tinted gray when it can move, and tinted with the disabled
            // color when it cannot.
            binding.backImageView.isEnabled = LinkHistory.shared.canGoBack()
            binding.forwardImageView.isEnabled = LinkHistory.shared.canGoForward()

            if (LinkHistory.shared.canGoBack()) {
                binding.backImageView.setColorFilter(colorIconGray)
            } else {
                binding.backImageView.setColorFilter(colorIconDisabled)
            }

            if (LinkHistory.shared.canGoForward()) {
                binding.forwardImageView.setColorFilter(colorIconGray)
            } else {
                binding.forwardImageView.setColorFilter(colorIconDisabled)
            }
        } else {
            binding.backImageView.visibility = View.GONE
            binding.forwardImageView.visibility = View.GONE
        }
    }

    private fun updateShareImageView() {
        val binding = binding ?: return
        val note = currentNote ?: return

        // A shared note always shows the icon in the primary color, even when trashed; an unshared
        // trashed note hides it; any other note shows it in gray. A null shared flag counts as not
        // shared.
        if (note.shared == true) {
            binding.shareImageView.visibility = View.VISIBLE
            binding.shareImageView.setColorFilter(ThemeManager.themeColors.colorPrimary)
        } else {
            if (note.trashed) {
                binding.shareImageView.visibility = View.GONE
            } else {
                binding.shareImageView.visibility = View.VISIBLE
                binding.shareImageView.setColorFilter(ThemeManager.themeColors.colorIconGray)
            }
        }
    }

    fun updateEditImageView() {
        val binding = binding ?: return

        // The button exists only under edit protection: a tick while editing is allowed and a
        // pencil while it is locked.
        if (Settings.shared.editProtectionEnabled) {
            if (editAllowed) {
                binding.editImageView.setImageResource(R.drawable.ic_tick_item)
            } else {
                binding.editImageView.setImageResource(R.drawable.ic_edit_item)
            }
            binding.editImageView.setColorFilter(ThemeManager.themeColors.colorPrimary)
            binding.editImageView.visibility = View.VISIBLE
        } else {
            binding.editImageView.visibility = View.GONE
        }
    }

    private fun handleEditProtectionChanged() {
        // Turning protection on locks the editor and turning it off makes it editable again.
        if (Settings.shared.editProtectionEnabled) {
            disableEditorInProtectionMode()
        } else {
            enableEditorInProtectionMode()
        }
    }

    private fun updateNote() {
        val dataStore = DataStore.shared
        // The note id always comes from the navigation state, not from currentNote.
        val noteId = dataStore.navigation.noteId
        val storedNote = dataStore.getNote(noteId)
        // No stored note for that id clears the editor.
        if (storedNote == null) {
            currentNote = null
            return
        }

        // Content marked deleted is treated as missing, so the editor is cleared.
        val note = dataStore.getNoteContent(noteId)?.let {
            if (!it.deleted) {
                it
            } else {
                null
            }
        }

        // The comparison uses equals, so an unchanged note does not re-run the setter and reload
        // the editor.
        if (currentNote != note) {
            currentNote = note
        }
    }

    private fun observeStore() {
        val dataStore = DataStore.shared
        // Before the store has loaded, only the load tracker is observed; when it reports true,
        // the views are refreshed, that observer is removed and this method runs again to register
        // the navigation and search observers, so each is added once.
        if (!dataStore.isLoaded) {
            dataStore.isLoadedTracker.observe(this) { value, _ ->
                if (value == true) {
                    updateNote()
                    updateNotebookTagsView()
                    updateRightNavigationItems()
                    refreshEditorTools()
                    dataStore.isLoadedTracker.removeObserversWithOwner(this)
                    observeStore()
                }
            }
            return
        }

        dataStore.navigationTracker.observe(this) { _, _ ->
            updateNote()
            updateNotebookTagsView()
            updateRightNavigationItems()
        }

        // A new global search text re-renders the current note with no previous note.
        dataStore.searchTextTracker.observe(this) { _, _ ->
            refreshEditor(currentNote, null)
        }
    }

    private fun observeSettings() {
        val settings = Settings.shared
        // Each of the seven settings trackers drives a single editor update;
        // clearSettingsObservers removes the same seven.
        settings.fontKeyTracker.observe(this) { _, _ ->
            handleFontKeyChanged()
        }

        settings.fontSizeTracker.observe(this) { _, _ ->
            updateEditorFontSize()
        }

        settings.lineSpacingTracker.observe(this) { _, _ ->
            updateEditorLineSpacing()
        }

        settings.paragraphSpacingTracker.observe(this) { _, _ ->
            updateEditorParagraphSpacing()
        }

        settings.completedTodoStyleTracker.observe(this) { _, _ ->
            updateCheckedListStrikeThrough()
        }

        settings.editProtectionTracker.observe(this) { _, _ ->
            handleEditProtectionChanged()
        }

        settings.codeWrapTracker.observe(this) { _, _ ->
            updateCodeWrap()
        }
    }

    private fun clearObservers() {
        val dataStore = DataStore.shared
        // All three store trackers are cleared, even when the load tracker was never observed
        // because the store was already loaded.
        val trackers = arrayOf(
            dataStore.isLoadedTracker,
            dataStore.navigationTracker,
            dataStore.searchTextTracker,
        )
        for (tracker in trackers) {
            tracker.removeObserversWithOwner(this)
        }
    }

    private fun clearSettingsObservers() {
        val settings = Settings.shared
        val trackers = arrayOf(
            settings.fontKeyTracker,
            settings.fontSizeTracker,
            settings.lineSpacingTracker,
            settings.paragraphSpacingTracker,
            settings.completedTodoStyleTracker,
            settings.editProtectionTracker,
            settings.codeWrapTracker,
        )
        for (tracker in trackers) {
            tracker.removeObserversWithOwner(this)
        }
    }

    override fun handleThemeChanged() {
        val binding = binding ?: return
        // The new theme is applied to the activity before the backgrounds below are set again.
        requireActivity().setTheme(ThemeManager.theme())

        val themeColors = ThemeManager.themeColors
        val colorPrimary = themeColors.colorPrimary

        binding.topAppBarLayout.background = null
        binding.topAppBarLayout.setBackgroundResource(R.drawable.top_app_bar_bg)
        binding.titleTextView.setTextColor(themeColors.colorNoteTitle)

        updateRightNavigationItems()

        binding.searchLayout.background = null
        binding.searchLayout.setBackgroundResource(R.drawable.editor_tools_bg)

        binding.searchInputLayout.background = null
        binding.searchInputLayout.setBackgroundResource(R.drawable.search_input_popup_bg)
        binding.searchEditText.setTextColor(themeColors.colorNoteTitle)
        binding.searchCancelTextView.setTextColor(colorPrimary)
        binding.searchEditText.setHintTextColor(themeColors.colorPlaceholder)

        binding.searchPreviousImageView.setColorFilter(colorPrimary)
        binding.searchNextImageView.setColorFilter(colorPrimary)

        // Dropping the item views and setting each adapter again rebinds the chips and tool icons
        // with the new colors.
        binding.organizersRecyclerView.layoutManager?.removeAllViews()
        binding.organizersRecyclerView.adapter = notebookTagsAdapter

        binding.editorToolsRecyclerView.layoutManager?.removeAllViews()
        binding.editorToolsRecyclerView.adapter = editorToolsAdapter
        binding.editorToolsRecyclerView.background = null
        binding.editorToolsRecyclerView.setBackgroundResource(R.drawable.editor_tools_bg)
        binding.editorToolsLayout.background = null
        binding.editorToolsLayout.setBackgroundResource(R.drawable.editor_tools_bg)
        binding.dismissKeyboardSeparatorView.background = null
        binding.dismissKeyboardSeparatorView.setBackgroundColor(themeColors.colorEditorToolbarSeparator)

        val colorAppBackground = themeColors.colorAppBackground
        binding.root.background = null
        binding.root.setBackgroundColor(colorAppBackground)
        webView?.background = null
        webView?.setBackgroundColor(colorAppBackground)
        binding.screenshotImageView.background = null
        binding.screenshotImageView.setBackgroundColor(colorAppBackground)

        val colorNoteSummary = themeColors.colorNoteSummary
        binding.addToNotebooksTextView.setTextColor(colorNoteSummary)

        val colorIconGray = themeColors.colorIconGray
        val imageViews = arrayOf(
            binding.addToNotebookImageView,
            binding.editImageView,
            binding.shareImageView,
            binding.infoImageView,
            binding.moreImageView,
            binding.expandImageView,
            binding.restoreImageView,
            binding.trashImageView,
        )
        for (imageView in imageViews) {
            imageView.setColorFilter(colorIconGray)
        }

        binding.doneTextView.setTextColor(colorPrimary)
        binding.dismissKeyboardImageView.setColorFilter(colorPrimary)

        updateEditorTheme()
    }

    private fun reloadNotebooks(): ArrayList<Notebook> {
        val dataStore = DataStore.shared
        val noteId = dataStore.navigation.noteId
        val notebooks = arrayListOf<Notebook>()
        // An empty note id gives an empty list; organizers whose notebook id is missing from
        // dataStore.notebooks are skipped.
        if (noteId != "") {
            val organizers = dataStore.getOrganizersWithNoteId(noteId)
            for (item in organizers) {
                val notebook = dataStore.notebooks[item.notebookId] ?: continue
                notebooks.add(notebook)
            }
        }
        return notebooks
    }

    private fun updateNotebookTagsView() {
        updateNotebookTagsTask.queue {
            val binding = binding ?: return@queue
            val note = currentNote ?: return@queue

            // Templates hide both add-to-notebook controls and show no chip refresh; other notes
            // show the "add to notebooks" text only when the note is in no notebook.
            notebookTagsAdapter.isTemplate = note.isTemplate == true

            if (note.isTemplate != true) {
                val notebooks = reloadNotebooks()
                if (notebooks.count() == 0) {
                    binding.addToNotebooksTextView.visibility = View.VISIBLE
                } else {
                    binding.addToNotebooksTextView.visibility = View.GONE
                }
                binding.addToNotebookImageView.visibility = View.VISIBLE

                notebookTagsAdapter.submitList(notebooks)
            } else {
                binding.addToNotebooksTextView.visibility = View.GONE
                binding.addToNotebookImageView.visibility = View.GONE
            }
        }
    }

    private fun showAddToNotebooksScreen() {
        // The notebook list is opened in add mode for this single note id.
        val bundle = NotebooksListFragment.newBundle(
            NotebooksListMode.ADD_NOTES_TO_NOTEBOOKS,
            arrayListOf(DataStore.shared.navigation.noteId)
        )
        val activity = activity
        if (activity is MainActivity) {
            activity.showEmbeddedFragment(FragmentType.ADD_TO_NOTEBOOKS, bundle)
        }
    }

    private fun togglePin() {
        val dataStore = DataStore.shared
        // Works on a copy of the stored Note rather than the content object, flips the flag, marks
        // it unsynced for upload and saves it.
        val currentNote = dataStore.getNote(dataStore.navigation.noteId)
        if (currentNote != null) {
            val note = currentNote.copy()
            note.pinned = !note.pinned
            note.synced = false
            dataStore.saveNoteArray(listOf(note))

            val pinned = note.pinned
            val message = if (pinned) {
                R.string.this_note_is_pinned_to_top
            } else {
                R.string.this_note_is_unpinned_from_top
            }
            // The toast text follows the new state, so pinning shows the pinned message for 1500
            // ms.
            showToast(message, 1500)
        }
    }

    private fun toggleBookmark() {
        val dataStore = DataStore.shared
        val currentNote = dataStore.getNote(dataStore.navigation.noteId)
        if (currentNote != null) {
            // Same flow as togglePin, applied to the quick access flag.
            val note = currentNote.copy()
            note.bookmarked = !note.bookmarked
            note.synced = false
            dataStore.saveNoteArray(listOf(note))

            val bookmarked = note.bookmarked
            val message = if (bookmarked) {
                R.string.added_to_quick_access
            } else {
                R.string.removed_from_quick_access
            }
            showToast(message, 1500)
        }
    }

    private fun showTypographyScreen() {
        val activity = activity
        if (activity is MainActivity) {
            dismissKeyboard()
            activity.showEmbeddedFragment(FragmentType.TYPOGRAPHY)
        }
    }

    private fun showSettingsScreen() {
        val activity = activity
        if (activity is MainActivity) {
            dismissKeyboard()
            activity.showEmbeddedFragment(FragmentType.SETTINGS)
        }
    }

    private fun showLocalSearchBar() {
        val binding = binding ?: return

        binding.searchLayout.visibility = View.VISIBLE
        // Focus moves to the field at once, but the keyboard and the visible flag wait 300 ms.
        binding.searchEditText.requestFocus()
        view?.postDelayed({
            KeyboardHelper.forceShowKeyboard(this.requireContext(), binding.searchEditText)
            isSearchBarVisible = true
        }, 300)
    }

    fun hideLocalSearchBar() {
        val binding = binding ?: return

        if (isSearchBarVisible) {
            // Clears the title text and the query; clearing the query also runs the watcher with
            // an empty search.
            binding.titleTextView.setText("")
            binding.searchEditText.setText("")
            binding.searchLayout.visibility = View.GONE
            isSearchBarVisible = false

            // 确保Editor获得焦点时不隐藏键盘
            view?.postDelayed({
                if (!isEditorFocused) {
                    // requireContext throws if the fragment detached during the 200 ms delay.
                    val context = requireContext()
                    KeyboardHelper.hideKeyboard(context, binding.searchEditText)
                }
            }, 200)
        }
    }

    private fun duplicateNote() {
        val note = currentNote ?: return
        // Trashed notes cannot be duplicated or copied to templates.
        if (note.trashed) return

        DataStore.shared.duplicateNote(note)
        showToast(R.string.duplicated_successfully, 1000L)
    }

    private fun copyToTemplates() {
        val note = currentNote ?: return
        if (note.trashed) return

        DataStore.shared.copyToTemplates(note)
        showToast(R.string.copied, 1000L)
    }

    private fun createNewNoteFromTemplate() {
        val note = currentNote ?: return
        // Runs only for a template that is not in the trash.
        if (note.trashed || note.isTemplate != true) return
        val binding = binding ?: return

        val sourceNote = DataStore.shared.getNoteContent(note.id) ?: return
        val newNote = NoteContent()
        newNote.id = UUID.randomUUID().toString()

        // Backticks are escaped because the content is placed inside JavaScript template literals.
        val html = sourceNote.html.escapeBackTick()
        val text = sourceNote.text.escapeBackTick()
        // The editor script returns JSON with "html" and "text"; it is parsed on the UI thread via
        // post, saved as a note with a fresh UUID, and the navigation then opens it under ALL. A
        // parse failure is only logged.
        callJavaScript("window.updateTemplateContent(`$html`, `$text`);") { json ->
            binding.root.post {
                try {
                    val jsonObject = JSONObject(json)
                    newNote.html = jsonObject.getString("html")
                    newNote.text = jsonObject.getString("text")
                    DataStore.shared.saveNoteArray(listOf(newNote))
                    DataStore.shared.navigation = Navigation(NavigationMode.ALL, newNote.id)
                } catch (e: java.lang.Exception) {
                    XLog.e("Error")
                    e.printStackTrace()
                }
            }
        }
    }

    private fun showExportScreen() {
        val choices = ArrayList<Choice>()
        val context = requireContext()
        val fragment: NoteDetailFragment = this
        choices.add(Choice(getString(R.string.export_to_text)) {
            ExportManager.exportToText(fragment)
        })
        choices.add(Choice(separator = true))

        choices.add(Choice(getString(R.string.export_to_html)) {
            ExportManager.exportToHTML(fragment)
        })
        choices.add(Choice(separator = true))

        // Premium status is read once when the menu is built; text and HTML export stay free,
        // while Markdown and PDF show locked and open the upgrade screen for free users.
        val premium = DataStore.shared.isPremium()
        choices.add(Choice(getString(R.string.export_to_markdown), locked = !premium) {
            if (!premium) {
                showUpgradeScreen()
            } else {
                ExportManager.exportToMarkdown(fragment)
            }
        })
        choices.add(Choice(separator = true))

        choices.add(Choice(getString(R.string.export_to_pdf), locked = !premium) {
            if (!premium) {
                showUpgradeScreen()
            } else {
                val binding = binding ?: return@Choice
                val activity = activity ?: return@Choice

                // PDF export prints the live WebView.
                ExportManager.createWebPrintJob(activity, webView)
            }
        })
        AlertHelper.showAlertWithChoices(context, choices)
    }

    private fun copyLinkToNote() {
        val note = currentNote ?: return
        copyLink(LinkManager.getNoteLink(note.id))
    }

    private fun showVersionHistory() {
        val activity = activity
        val noteId = currentNote?.id
        if (activity is MainActivity && noteId != null) {
            val bundle = Bundle()
            // The version history screen receives the note id under the "NOTE_ID" key.
            bundle.putString("NOTE_ID", noteId)
            activity.showEmbeddedFragment(FragmentType.VERSION_HISTORY, bundle)
        }
    }

    private fun share() {
        val activity = activity ?: return

        if (activity is MainActivity) {
            // Sharing needs a signed-in Firebase user; without one, a dialog offers the sign-in
            // screen and returns.
            val user = FirebaseAuth.getInstance().currentUser
            if (user == null) {
                AlertDialog.Builder(requireContext(), R.style.UpNoteAlertTheme)
                    .setTitle(R.string.share_via_web_link)
                    .setMessage(R.string.please_sign_in_to_share_note)
                    .setPositiveButton(R.string.sign_in, { _, _ ->
                        activity.showEmbeddedFragment(FragmentType.AUTH)
                    })
                    .setNegativeButton(R.string.cancel, null).show()
                return
            }

            // The share link action is passed as the callback of flushSaveNote, so it runs after
            // the pending save.
            flushSaveNote {
                ShareLinkAction(activity).invoke()
            }
        }
    }

    private fun moveToTrash() {
        val note = currentNote ?: return
        // The keyboard is dismissed 300 ms later, while the trash update below happens at once.
        view?.postDelayed({
            dismissKeyboard()
        }, 300)

        val dataStore = DataStore.shared
        val newNote = note.copy()
        // The copy is marked trashed and unsynced, removed from the "bookmarkedNotes" list, and
        // the navigation note id is cleared, which closes the note once the observers call
        // updateNote.
        newNote.trashed = true
        newNote.synced = false
        dataStore.saveNoteArray(listOf(newNote))
        dataStore.removeFromListContent(
            "bookmarkedNotes",
            arrayListOf(newNote.id)
        )
        val newNavigation = dataStore.navigation.copy()
        newNavigation.noteId = ""
        dataStore.navigation = newNavigation
    }

    private fun restore() {
        val note = currentNote ?: return

        val dataStore = DataStore.shared
        val newNote = note.copy()
        // Clears the trashed flag and closes the note; the bookmark removed by moveToTrash is not
        // added back.
        newNote.trashed = false
        newNote.synced = false
        dataStore.saveNoteArray(listOf(newNote))
        val newNavigation = dataStore.navigation.copy()
        newNavigation.noteId = ""
        dataStore.navigation = newNavigation
    }

    private fun deletePermanently() {
        val note = currentNote ?: return

        val dataStore = DataStore.shared
        // The note is saved as a deleted record rather than removed.
        val newNote = note.copy()
        // Marked unsynced as well; clearing the navigation note id then closes the editor.
        newNote.deleted = true
        newNote.synced = false
        dataStore.saveNoteArray(listOf(newNote))
        val newNavigation = dataStore.navigation.copy()
        newNavigation.noteId = ""
        dataStore.navigation = newNavigation
    }

    private fun showMore() {
        val note = currentNote ?: return
        val binding = binding ?: return

        // The keyboard is closed before the popup opens.
        dismissKeyboard()

        val choices = ArrayList<Choice>()
        val themeColors = ThemeManager.themeColors
        val colorSignOut = themeColors.colorSignOut

        // A trashed note offers only Restore and Delete permanently; otherwise the items depend on
        // whether the note is a template.
        if (!note.trashed) {
            val pinned = note.pinned
            val title: String
            val iconId: Int
            if (pinned) {
                title = getString(R.string.unpin_from_top)
                iconId = R.drawable.ic_unpin
            } else {
                title = getString(R.string.pin_to_top)
                iconId = R.drawable.ic_pin
            }

            val fragment = this
            choices.add(Choice(title, iconId) {
                fragment.togglePin()
            })

            // Quick access is offered only for regular notes, with the star or unstar icon
            // matching the current state.
            if (note.isTemplate != true) {
                val bookmarked = note.bookmarked
                val bookmarkIconId = if (bookmarked) {
                    R.drawable.ic_unstar
                } else {
                    R.drawable.ic_star
                }
                choices.add(Choice(getString(R.string.quick_access), bookmarkIconId) {
                    fragment.toggleBookmark()
                })
            }

            val searchTextId = if (note.isTemplate == true) {
                R.string.search_this_template
            } else {
                R.string.search_this_note
            }
            choices.add(Choice(getString(searchTextId), R.drawable.ic_search_item) {
                fragment.showLocalSearchBar()
            })
            choices.add(Choice(separator = true))

            if (note.isTemplate == true) {
                choices.add(
                    Choice(
                        getString(R.string.copy_link_to_template),
                        R.drawable.ic_note_link
                    ) {
                        fragment.copyLinkToNote()
                    })
            } else {
                choices.add(Choice(getString(R.string.copy_link_to_note), R.drawable.ic_note_link) {
                    fragment.copyLinkToNote()
                })
            }
            choices.add(Choice(getString(R.string.version_history), R.drawable.history) {
                fragment.showVersionHistory()
            })
            choices.add(Choice(getString(R.string.export), R.drawable.ic_export) {
                fragment.showExportScreen()
            })
            choices.add(Choice(separator = true))

            choices.add(Choice(getString(R.string.typography), R.drawable.ic_format) {
                fragment.showTypographyScreen()
            })
            choices.add(Choice(getString(R.string.settings), R.drawable.ic_settings) {
                fragment.showSettingsScreen()
            })
            choices.add(Choice(separator = true))

            choices.add(Choice(getString(R.string.duplicate), R.drawable.ic_duplicate) {
                fragment.duplicateNote()
            })
            // Regular notes can be copied into templates, and templates can create new notes.
            if (note.isTemplate != true) {
                choices.add(Choice(getString(R.string.copy_to_templates), R.drawable.ic_template) {
                    fragment.copyToTemplates()
                })
            } else {
                choices.add(
                    Choice(
                        getString(R.string.new_note_from_this_template),
                        R.drawable.ic_convert_template
                    ) {
                        fragment.createNewNoteFromTemplate()
                    })
            }

            choices.add(Choice(separator = true))
            choices.add(
                Choice(
                    getString(R.string.move_to_trash),
                    R.drawable.ic_trash,
                    color = colorSignOut
                ) {
                    fragment.moveToTrash()
                })
        } else {
            val fragment = this
            choices.add(Choice(getString(R.string.restore), R.drawable.ic_restore) {
                fragment.restore()
            })
            choices.add(
                Choice(
                    getString(R.string.delete_permanently),
                    R.drawable.ic_trash,
                    color = colorSignOut
                ) {
                    fragment.deletePermanently()
                })
        }

        val context = requireContext()
        ChoiceManager.showListPopupWindow(
            context, choices, binding.moreImageView,
            ChoiceManager.PopupWindowAlignMode.RIGHT, 12,
        )
    }

    private fun handleInfoImageViewClicked() {
        // Does nothing unless the host is MainActivity.
        val activity: MainActivity = activity as? MainActivity ?: return
        activity.showNoteInfo()
    }

    private fun handleEditImageViewClicked() {
        // Does nothing without edit protection; otherwise it switches between locked and editable.
        if (Settings.shared.editProtectionEnabled) {
            if (editAllowed) {
                disableEditorInProtectionMode()
            } else {
                enableEditorInProtectionMode()
            }
        }
    }

    private fun updateNoteTooLongWarning(note: NoteContent?) {
        val binding = binding ?: return
        // The threshold counts characters of HTML: 300000 shows the warning, 295000 does not, and
        // a null note hides it.
        if (note != null && note.html.count() > 295000) {
            binding.warningTextView.visibility = View.VISIBLE
        } else {
            binding.warningTextView.visibility = View.GONE
        }
    }

    private fun viewNotesInNotebook(notebook: Notebook) {
        // The notebook view is opened; in the double panel the current note stays open beside it,
        // and if there is no current note the method returns without navigating.
        val navigation = Navigation(NavigationMode.NOTEBOOKS, notebookId = notebook.id)
        if (App.shared.isDoublePanel) {
            navigation.noteId = currentNote?.id ?: return
        }
        DataStore.shared.navigation = navigation
    }

    private fun removeNoteFromNotebook(notebook: Notebook) {
        val note = currentNote ?: return
        val dataStore = DataStore.shared
        // The organizer linking note and notebook is kept, marked deleted and unsynced; a missing
        // organizer is ignored.
        val organizer = dataStore.getOrganizer(note.id, notebook.id)
        if (organizer != null) {
            organizer.deleted = true
            organizer.synced = false
            DataStore.shared.saveOrganizerArray(listOf(organizer))
        }
    }

    fun onExpandStarted() {
        if (!App.shared.isDoublePanel) return
        val binding = binding ?: return

        // A screenshot is taken only in a double panel whose width is at least its height and at
        // least 1100: 1200x800 qualifies, 1000x800 does not.
        if (ResourceHelper.getScreenWidth() >= ResourceHelper.getScreenHeight() &&
            ResourceHelper.getScreenWidth() >= 1100
        ) {
            val width = binding.webViewFrameLayout.width
            val height = binding.webViewFrameLayout.height
            // Bitmap.createBitmap throws for a zero dimension, so a layout that is not yet
            // measured is skipped.
            if (width != 0 && height != 0) {
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                binding.webViewFrameLayout.draw(canvas)

                // The snapshot covers the editor while the panel resizes, and onExpandEnded hides
                // it again.
                binding.screenshotImageView.setImageBitmap(bitmap)
                binding.screenshotImageView.visibility = View.VISIBLE
            }
        }
    }

    fun showUpgradeScreen() {
        dismissKeyboard()
        val activity: MainActivity = activity as? MainActivity ?: return
        activity.showEmbeddedFragment(FragmentType.UPGRADE)
    }

    fun onExpandEnded() {
        if (!App.shared.isDoublePanel) return
        val binding = binding ?: return

        // It is hidden 100 ms later whenever width is at least height; unlike onExpandStarted,
        // this test has no 1100 minimum.
        if (ResourceHelper.getScreenWidth() >= ResourceHelper.getScreenHeight()) {
            view?.postDelayed({
                binding.screenshotImageView.visibility = View.GONE
            }, 100)
        }
    }

    override fun onIconTypeClicked(type: EditorToolsType, toolItemView: View) {
        handleEditorToolsClicked(type, toolItemView)
    }

    override fun onEditTextViewClicked() {
        val activity = activity ?: return
        if (activity is MainActivity) {
            // The arrange screen opens only when the host is MainActivity.
            activity.showEmbeddedFragment(FragmentType.ARRANGE_EDITOR_TOOLS)
        }
    }

    override fun onNotebookTagClick(notebook: Notebook, itemView: View) {
        val choices = ArrayList<Choice>()
        // "View" is always offered, while "Remove from" is added only for a note that is not
        // trashed.
        choices.add(Choice(
            getString(R.string.view) + " " + "\"" + notebook.title + "\""
        ) {
            viewNotesInNotebook(notebook)
        })

        val note = currentNote
        if (note != null && !note.trashed) {
            choices.add(Choice(
                getString(R.string.remove_from) + " " + "\"" + notebook.title + "\""
            ) {
                removeNoteFromNotebook(notebook)
            })
        }

        val context = requireContext()
        ChoiceManager.showListPopupWindow(
            context, choices, itemView,
            ChoiceManager.PopupWindowAlignMode.CENTER,
            -10, getView()
        )
    }

    private fun compressAndUploadImage() {
        val photoFile = currentPhotoFile ?: return
        // A missing file, for example after a cancelled capture, ends the flow.
        if (!photoFile.exists()) return

        val dispatchGroup = DispatchGroup()
        var finalFile = photoFile

        // Files above 1000 * 1024 = 1,024,000 bytes are compressed on a background thread; when
        // compression returns a file, the original is deleted and the result is uploaded in its
        // place, and smaller files go straight to the upload.
        if (photoFile.length() > 1000 * 1024) {
            dispatchGroup.enter()
            runOnBackgroundThread {
                PickFileHelper.compressImage(photoFile)?.let {
                    photoFile.delete()
                    finalFile = it
                }
                runOnMainThread {
                    // The group is left on the main thread whether or not compression produced a
                    // file.
                    dispatchGroup.leave()
                }
            }
        }

        // Read the file only once compression has finished
        dispatchGroup.notify { CompressAndUploadImageCallback(finalFile, this).invoke() }
    }

    fun handleFilesSelected(uriList: ArrayList<Uri>) {
        val urls = HashMap<Uri, FileMeta>()
        val dispatchGroup = DispatchGroup()

        // The group is entered once per URI, and each callback records its result in urls under
        // that URI.
        for (uri in uriList) {
            dispatchGroup.enter()

            PickFileHelper.copyAndUploadFileUri(
                uri,
                FileMetaReadyCallback(urls, uri, dispatchGroup)
            )
        }

        // The insert action gets the original list as well as the map, so it can follow the
        // selection order.
        dispatchGroup.notify(InsertSelectedFilesAction(uriList, urls, this))
    }

    override fun onKeyboardPasteUpNoteLink(text: CharSequence?) {
        // A null text is ignored, and anything else is pasted as a plain string.
        if (text != null) {
            text.toString()?.let {
                pasteText(null, it)
            }
        }
    }

    override fun onKeyboardCommitContent(uri: Uri?) {
        // A null URI returns before any list is built.
        handleFilesSelected(arrayListOf(uri ?: return))
    }

    override fun onCreateLink(title: String, link: String, editLink: Boolean) {
        val tempLink = if (!URLHelper.isValidURL(link)) {
            "https://" + URLEncoder.encode(link, "UTF-8")
        } else {
            link
        }

        refocusEditor()
        // Title and address are HTML-escaped before they go into the script's template literal.
        val linkTitle = title.escapeHTML()
        val linkAddress = tempLink.escapeHTML()
        // When editing, the link under the cursor is updated; otherwise a new anchor is inserted.
        if (editLink) {
            callJavaScript("window.updateLink(`$linkTitle`, `$linkAddress`);")
        } else {
            val newLink = "<a href=\"" + linkAddress + "\">" + linkTitle + "</a>"
            callJavaScript("window.insertHTML(`$newLink`);")
        }
    }

    fun scrollToElementId(elementId: String) {
        // Passes the element id to the editor script, which scrolls to it.
        callJavaScript("window.scrollToElementId(`$elementId`);")
    }

    fun notebookUpdated(notebook: Notebook) {
        // The note-link query runs on a background thread; the linked notes are updated on the
        // main thread, and nothing is posted when no links exist.
        runOnBackgroundThread {
            val dao = DBManager.shared.db.noteLinkDao()
            val noteLinks = dao.getAllByNotebookId(notebook.id)
            if (noteLinks.count() > 0) {
                runOnMainThread {
                    for (noteLink in noteLinks) {
                        DataStore.shared.getNoteContent(noteLink.noteId)?.let { note ->
                            updateLinkedNotebook(note, notebook)
                        }
                    }
                }
            }
        }
    }

    fun deleteTag(tag: Tag) {
        // Tag deletion and renaming are delegated to TagManager, with this fragment passed in.
        TagManager.deleteTag(this, tag)
    }

    fun renameTag(tag: Tag, newTitle: String) {
        TagManager.renameTag(this, tag, newTitle)
    }

    fun noteSharingStopped(note: Note) {
        // The note argument is unused; a toast is shown for 2000 ms.
        showToast(R.string.web_link_removed, 2000)
    }

    override fun onEvent(name: String, eventSource: Any?, userInfo: Map<String, Any?>?) {
        when (name) {
            "dataStoreOrganizersChanged" -> {
                // An organizer id counts as related when it contains the current note id as a
                // substring; the first match refreshes the chips once and stops.
                val targetNoteId = currentNote?.id ?: return
                val organizerIds = userInfo?.get("organizerIds") as? HashSet<*> ?: return

                for (organizerId in organizerIds) {
                    if (organizerId is String && organizerId.contains(targetNoteId)) {
                        updateNotebookTagsView()
                        break
                    }
                }
            }

            "dataStoreListsChanged" -> {
                val listIds = userInfo?.get("listIds") as? HashSet<*> ?: return
                // Only a change to the "editorFormats" list rebuilds the editor tools.
                if (listIds.contains("editorFormats")) {
                    refreshEditorTools()
                }
            }

            "dataStoreNotesChanged" -> {
                val noteIds = userInfo?.get("noteIds") as? HashSet<*> ?: return
                // The match uses the navigation note id, so a change to the note being navigated
                // to reloads it together with the history arrows.
                val targetNoteId = DataStore.shared.navigation.noteId
                if (noteIds.contains(targetNoteId)) {
                    updateRightNavigationItems()
                    updateNote()
                }
            }
        }
    }

    // -- KeyboardBackPreImeListener
    override fun onBackKeyPreIme(view: View): Boolean {
        // Returning true consumes the back key: first it closes the editor keyboard, then the
        // search bar; any other case is passed on.
        return if (view == webView && isEditorFocused) {
            dismissKeyboard()
            true
        } else if (view == binding?.searchEditText && view.hasFocus()) {
            hideLocalSearchBar()
            true
        } else {
            false
        }
    }

    // -- UpNoteWebViewClientListener
    override fun onRenderProcessGone(crashedWebView: WebView?) {
        // Both flags are reset because the old editor and its focus are gone, and the manager is
        // told that a document will load.
        isEditorFocused = false
        isSearchBarVisible = false
        webViewManager.handleDocumentWillLoad()

        val parent = crashedWebView?.parent
        val viewGroup = if (parent is ViewGroup) {
            parent
        } else {
            null
        }
        // A crashed view without a ViewGroup parent is left as it is and no new editor is built.
        if (viewGroup == null) return

        viewGroup.removeView(crashedWebView)
        setupWebView()
    }

    // -- JSInterfaceListener
    @Throws(JSONException::class)
    override fun handleJSMessage(name: String, value: JSONObject?) {
        // Dispatches editor script messages by name; unknown names are ignored.
        // "noteContentUpdated" saves with true and "saveNoteKeepTimestamp" with false, while
        // scrollBegin and imageAccessoryShown lock the note info and scrollEnd and
        // imageAccessoryHidden unlock it.
        when (name) {
            "hashTagUpdated" -> handleHashTagUpdated(value)
            "linkToElementCopied" -> handleLinkToElementCopied(value)
            "imageAccessoryHidden" -> lockNoteInfoIfNeeded(false)
            "tapLink" -> handleTapLink(value)
            "imageOptionClick" -> handleImageOptionClicked(value)
            "showFormulaModal" -> handleShowFormula(value)
            "copied" -> handleCopied()
            "jsError" -> {
                // 无需处理
            }

            "selectionChanged" -> handleSelectionChanged()
            "onFocus" -> handleFocus()
            "onBlur" -> handleBlur()
            "createNewNoteLink" -> createNewNoteLink(value)
            "tapImage" -> handleTapImage(value)
            "copyNode" -> handleCopyNode(value)
            "imageAccessoryShown" -> lockNoteInfoIfNeeded(true)
            "noteContentUpdated" -> saveNoteIfNeeded(value, true)
            "previewURL" -> handlePreviewURL(value)
            "saveNoteKeepTimestamp" -> saveNoteIfNeeded(value, false)
            "paste" -> handlePaste()
            "backLinkTextChanged" -> handleBackLinkTextChanged(value)
            "scrollEnd" -> lockNoteInfoIfNeeded(false)
            "elementOptionClicked" -> showMenuOnOptionElement(value)
            "playHaptic" -> playHaptic()
            "createNewTag" -> createNewTag(value)
            "log" -> {
                // 无需处理
            }

            "documentWillLoad" -> handleDocumentWillLoad()
            "documentReady" -> handleDocumentReady()
            "showAllTemplates" -> showAllTemplates()
            "localSearchIndexUpdated" -> handleLocalSearchIndexUpdated(value)
            "scrollBegin" -> lockNoteInfoIfNeeded(true)
            "formatChanged" -> handleFormatsChanged(value)
        }
    }
}
