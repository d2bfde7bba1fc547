/*
 * Shows a screen that creates a notebook or edits one, covering its title, parent notebook, lock
 * flag and cover image, and saves the result through DataStore and NotebookManager. Arguments from
 * newBundle are read in onCreateView, and setup then fills the form and the cover grid. Tapping
 * Done runs createOrEditNotebook, which checks premium status, passcode setup, title uniqueness
 * and parent cycles, and then either saves right away or first asks LockActivity to verify the
 * passcode. Picking a parent goes through an embedded NotebooksListFragment that reports back
 * through onNotebooksListRowClicked, and picked images are uploaded before they join the
 * "uploadedCovers" list. The adapter's selectedCoverId is the single piece of cover state, and
 * every change to it rebuilds the list through refreshCovers.
 */
package com.pridedex.note.ui.notebooks

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.transition.Slide
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.addTextChangedListener
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.firebase.auth.FirebaseAuth
import com.pridedex.note.R
import com.pridedex.note.application.App
import com.pridedex.note.data.DataStore
import com.pridedex.note.data.NotebookManager
import com.pridedex.note.data.getOrganizer
import com.pridedex.note.databinding.FragmentNotebookDetailBinding
import com.pridedex.note.helpers.AlertHelper
import com.pridedex.note.helpers.DispatchGroup
import com.pridedex.note.helpers.KeyboardHelper
import com.pridedex.note.helpers.PickFileHelper
import com.pridedex.note.helpers.ResourceHelper
import com.pridedex.note.helpers.ViewHelper
import com.pridedex.note.managers.FileMetaManager
import com.pridedex.note.managers.FontManager
import com.pridedex.note.managers.ThemeManager
import com.pridedex.note.models.FileMeta
import com.pridedex.note.models.Notebook
import com.pridedex.note.models.Organizer
import com.pridedex.note.settings.Settings
import com.pridedex.note.ui.base.BaseFragment
import com.pridedex.note.ui.choice.Choice
import com.pridedex.note.ui.home.noteDetail.NoteDetailFragment
import com.pridedex.note.ui.home.noteDetail.NoteDetailFragmentEventCenter
import com.pridedex.note.ui.lock.LockActivity
import com.pridedex.note.uiModels.NotebookCoverItemData
import com.pridedex.note.uiModels.NotebookCoverItemType
import com.pridedex.note.uiModels.NotebooksListData
import java.lang.ref.WeakReference
import java.util.UUID

class NotebookDetailFragment: BaseFragment(), NotebooksListFragmentListener, NotebookCoversAdapterListener {

    companion object {
        /**
         * Blank or null ids are left out of the bundle, so onCreateView reads them back as null
         * rather than as empty strings.
         */
        fun newBundle(mode: Mode, notebookId: String? = null, currentParentNotebookId: String? = null, noteIds: ArrayList<String>? = null): Bundle {
            val bundle = Bundle()

            bundle.putString("MODE", mode.name)

            if (!notebookId.isNullOrBlank()) {
                bundle.putString("NOTEBOOK_ID", notebookId)
            }

            if (!currentParentNotebookId.isNullOrBlank()) {
                bundle.putString("CURRENT_PARENT_NOTEBOOK_ID", currentParentNotebookId)
            }

            if (noteIds != null) {
                bundle.putStringArrayList("NOTE_IDS", noteIds)
            }

            return bundle
        }
    }

    enum class Mode {
        CREATE,
        EDIT
    }

    /**
     * Set only between onCreateView and onDestroyView; methods that touch views return early when
     * it is null.
     */
    private var binding: FragmentNotebookDetailBinding? = null
    lateinit var mode: Mode
    private var noteIds: ArrayList<String>? = null
    private var notebookId: String? = null
    private var currentParentNotebookId: String? = null
    lateinit var adapter: NotebookCoversAdapter

    /**
     * Request codes that onActivityResult uses to tell an image pick apart from a passcode check.
     */
    private val SELECT_IMAGE_REQUEST = 1
    private val UNLOCK_REQUEST = 2

    /**
     * Holds a notebook whose lock is being turned off while the passcode check runs;
     * onActivityResult saves it once the check succeeds.
     */
    private var currentUpdatedNotebook: Notebook? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val bundle = requireArguments()

        // A missing mode throws here, and Mode.valueOf throws on any name other than CREATE or
        // EDIT.
        val mode = bundle.getString("MODE") ?: throw Exception("mode is required")
        this.mode = Mode.valueOf(mode)
        this.notebookId = bundle.getString("NOTEBOOK_ID")
        this.currentParentNotebookId = bundle.getString("CURRENT_PARENT_NOTEBOOK_ID")
        this.noteIds = bundle.getStringArrayList("NOTE_IDS")

        binding = FragmentNotebookDetailBinding.inflate(inflater, container, false)
        binding?.let {
            setup()
        }

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any result other than OK, such as a cancelled passcode check, is ignored, so a pending
        // notebook stays unsaved.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        if (requestCode == SELECT_IMAGE_REQUEST) {
            val uriList = PickFileHelper.getUriListFromIntent(data)
            this.handleImagesSelected(uriList)
        } else if (requestCode == UNLOCK_REQUEST) {
            currentUpdatedNotebook?.let { notebook ->
                this.saveNotebook(notebook)
            }
        }
    }

    fun setup() {
        val binding = this.binding ?: return

        FontManager.setBoldTypeface(binding.titleTextView, binding.doneTextView, binding.lockTextView, binding.coverTextView)
        FontManager.setNormalTypeface(binding.notebookTitleEditText, binding.parentNotebookTextView, binding.addCoverTextView)

        binding.backImageView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) return@setOnClickListener
            KeyboardHelper.hideKeyboard(requireActivity())
            this.back()
        }

        binding.doneTextView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) return@setOnClickListener
            this.createOrEditNotebook()
        }

        // Done starts out disabled for an empty title; in EDIT mode the later setText fires this
        // listener and enables it.
        binding.doneTextView.isEnabled = !binding.notebookTitleEditText.text.isNullOrBlank()
        binding.notebookTitleEditText.addTextChangedListener(afterTextChanged = { editable ->
            binding.doneTextView.isEnabled = !editable.isNullOrBlank()
        })

        binding.parentNotebookLayout.setOnClickListener {
            if (ViewHelper.isClickTooFast()) return@setOnClickListener
            this.showSelectParentNotebookScreen()
        }

        if (DataStore.shared.isPremium) {
            binding.lockPremiumImageView.visibility = View.GONE
        }

        binding.addCoverTextView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) return@setOnClickListener
            this.selectImages()
        }

        val layoutManager = FlexboxLayoutManager(context)
        layoutManager.flexWrap = FlexWrap.WRAP
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.justifyContent = JustifyContent.SPACE_BETWEEN
        binding.coversRecyclerView.layoutManager = layoutManager
        binding.coversRecyclerView.itemAnimator = null
        val recycledPool = binding.coversRecyclerView.recycledViewPool
        // The pool is keyed by enum ordinal, and in double-panel layouts it keeps up to 30 normal
        // views and 11 empty ones, which matches the 11 placeholders refreshCovers adds.
        if(App.shared.isDoublePanel){
            recycledPool.setMaxRecycledViews(NotebookCoverItemType.NORMAL.ordinal, 30)
            recycledPool.setMaxRecycledViews(NotebookCoverItemType.EMPTY.ordinal, 11)
        }

        this.adapter = NotebookCoversAdapter(requireContext())
        this.adapter.listener = WeakReference(this)
        // refreshCovers runs before the EDIT branch sets the notebook's cover, so at first the
        // default cover is selected; the EDIT branch then replaces selectedCoverId.
        val covers = this.refreshCovers()
        this.adapter.submitList(covers)
        binding.coversRecyclerView.adapter = adapter

        // Shadows the field: in CREATE it takes the bundle value, and in EDIT it takes the stored
        // parent, which is also copied into the field so a save keeps that parent.
        var currentParentNotebookId: String? = null

        when (this.mode) {
            Mode.CREATE -> {
                currentParentNotebookId = this.currentParentNotebookId
            }
            Mode.EDIT -> {
                this.notebookId?.let {
                    val notebook = DataStore.shared.notebooks[it]
                    if (notebook != null) {
                        binding.notebookTitleEditText.setText(notebook.title)
                        binding.notebookLockSwitch.isChecked = notebook.locked
                        this.adapter.selectedCoverId = notebook.cover
                        this.currentParentNotebookId = notebook.parent
                        currentParentNotebookId = notebook.parent
                    }
                    binding.titleTextView.text = getString(R.string.edit_notebook)
                }
            }
            else -> {}
        }

        if (currentParentNotebookId != null) {
            val notebook = DataStore.shared.notebooks[currentParentNotebookId]
            if (notebook != null) {
                binding.parentNotebookTextView.text = notebook.title
                // A new notebook takes its initial lock state from its parent; an edited notebook
                // keeps its own lock state.
                if (this.mode == Mode.CREATE) {
                    binding.notebookLockSwitch.isChecked = notebook.locked
                }
            }
        } else {
            // With no parent, the label shows the generic notebooks title, meaning the top level.
            binding.parentNotebookTextView.text = getString(R.string.notebooks_plural)
        }

        this.scrollToSelectedCover()
    }

    /**
     * Builds the full cover grid: uploaded covers first, then the bundled mipmap covers, then
     * empty placeholders.
     */
    fun refreshCovers(): List<NotebookCoverItemData> {
        val covers = mutableListOf<NotebookCoverItemData>()

        val listMeta = DataStore.shared.lists["uploadedCovers"]

        // An uploaded cover's id is its file meta id, its image comes from a URL built from the
        // file's stored name, and it has no resource id (-1).
        listMeta?.cachedContentOrderedSet?.forEach {
            val url = "http://localhost:9425/images/${FileMetaManager.getName(it)}"
            val cover = NotebookCoverItemData(it, NotebookCoverItemType.NORMAL, url, -1)
            covers.add(cover)
        }

        // Fixed display order of bundled covers: 3, 2, 1, 4, 5, then 46–48, 31–45 and 6–30, giving
        // 48 numbers in all.
        val coverNumbers = arrayListOf(3, 2, 1, 4, 5)
        for (i in 46..48) {
            coverNumbers.add(i)
        }
        for (i in 31..45) {
            coverNumbers.add(i)
        }
        for (i in 6..30) {
            coverNumbers.add(i)
        }

        coverNumbers.forEach {
            val coverName = "cover${it}"
            val coverId = ResourceHelper.getResId(coverName, R.mipmap::class.java)
            // Numbers with no matching mipmap resource are skipped, so a missing cover file only
            // shortens the grid.
            if (coverId != -1) {
                val cover = NotebookCoverItemData(coverName, NotebookCoverItemType.NORMAL, null, coverId)
                covers.add(cover)
            }
        }

        // The default selection is the first entry: the first uploaded cover if there is one, and
        // otherwise the first bundled cover found, normally cover3.
        if (this.adapter.selectedCoverId == null) {
            this.adapter.selectedCoverId = covers.first().coverId
        }

        // The placeholders are added after the default is chosen, so an empty item is never
        // selected by default.
        repeat(11) {
            val cover = NotebookCoverItemData("", NotebookCoverItemType.EMPTY, null, -1)
            covers.add(cover)
        }

        return covers
    }

    private fun selectImages() {
        startActivityForResult(PickFileHelper.getPickFileIntent(true), SELECT_IMAGE_REQUEST)
    }

    /**
     * Uploads each picked image in parallel; the DispatchGroup runs the notify block once every
     * callback has called leave.
     */
    private fun handleImagesSelected(uriList: ArrayList<Uri>) {
        val uriToFileMetaMap = hashMapOf<Uri, FileMeta>()
        val group = DispatchGroup()

        if (uriList.isNotEmpty()) {
            uriList.forEach { uri ->
                group.enter()
                // A failed copy or upload passes null and is left out of the map, but leave is
                // still called so the group can finish.
                PickFileHelper.copyAndUploadFileUri(uri) { fileMeta ->
                    if (fileMeta != null) {
                        uriToFileMetaMap[uri] = fileMeta
                    }
                    group.leave()
                }
            }
        }

        group.notify {
            val fileMetaIds = arrayListOf<String>()
            // Ids are collected in the order of uriList, not in the order uploads finish; for
            // example, with three images where the second fails, the first and third ids are kept
            // and the first one becomes selected.
            uriList.forEach {
                uriToFileMetaMap[it]?.let {
                    fileMetaIds.add(it.id)
                }
            }

            if (fileMetaIds.isNotEmpty()) {
                DataStore.shared.addToListContent("uploadedCovers", fileMetaIds)
                this.adapter.selectedCoverId = fileMetaIds.first()
                this.adapter.submitList(this.refreshCovers())
                this.scrollToSelectedCover()
            }
        }
    }

    /**
     * Scrolls to the first item whose id matches the selection and does nothing if none matches.
     */
    fun scrollToSelectedCover() {
        val binding = this.binding ?: return

        for ((index, item) in this.adapter.currentList.withIndex()) {
            if (item.coverId == this.adapter.selectedCoverId) {
                binding.coversRecyclerView.scrollToPosition(index)
                break
            }
        }
    }

    private fun showSelectParentNotebookScreen() {
        // The notebook being edited is passed along with the current parent, and the picked row
        // comes back through onNotebooksListRowClicked.
        val bundle = NotebooksListFragment.newBundle(NotebooksListMode.SELECT_NOTEBOOKS, parentNotebookId = this.currentParentNotebookId, currentNotebookId = this.notebookId)
        val fragment = NotebooksListFragment()
        fragment.arguments = bundle
        fragment.listener = WeakReference(this)
        fragment.enterTransition = Slide(Gravity.BOTTOM)
        fragment.exitTransition = Slide(Gravity.TOP)

        showEmbedDetailFragment(fragment)
    }

    /**
     * The checks run in order: premium for locking, passcode setup, a non-empty title, a unique
     * name under the parent, then a parent-cycle check before saving.
     */
    private fun createOrEditNotebook() {
        val binding = this.binding ?: return

        // Clears any notebook left pending from an earlier unlock attempt.
        this.currentUpdatedNotebook = null

        val locked = binding.notebookLockSwitch.isChecked

        if (locked && !DataStore.shared.isPremium) {
            AlertDialog.Builder(requireContext(), R.style.UpNoteAlertTheme)
                    .setMessage(R.string.please_upgrade_to_premium_to_enable_lock)
                    .setPositiveButton(R.string.ok, null)
                    .show()

            // The switch is turned back off so the next Done tap can save the notebook unlocked.
            binding.notebookLockSwitch.isChecked = false

            return
        }

        // Locking with no signed-in user and no stored passcode opens passcode creation instead;
        // nothing is saved, and the user must tap Done again.
        if (binding.notebookLockSwitch.isChecked && FirebaseAuth.getInstance().currentUser == null && Settings.shared.passcodeHash.isBlank()) {
            this.setupLockPasscode()
            return
        }

        val newTitle = binding.notebookTitleEditText.text.toString().trim()

        if (newTitle.isEmpty()) return

        val alreadyExistsNotebook = NotebookManager.getNotebookByTitle(newTitle, this.currentParentNotebookId)

        // A match on the notebook's own id passes, so saving an edited notebook under its existing
        // title is allowed.
        if (alreadyExistsNotebook != null && alreadyExistsNotebook.id != this.notebookId) {
            val title = getString(R.string.the_name_is_taken)
            val formattedTitle = title.replace("{name}", newTitle)

            AlertDialog.Builder(requireContext(), R.style.UpNoteAlertTheme)
                    .setTitle(formattedTitle)
                    .setMessage(R.string.please_choose_different_name)
                    .setPositiveButton(R.string.ok, null)
                    .show()

            return
        }

        // In CREATE mode nothing is found here, so a new notebook with a random UUID is built.
        var updatedNotebook = DataStore.shared.notebooks[this.notebookId]
        if (updatedNotebook != null) {
            updatedNotebook.title = newTitle
        } else {
            updatedNotebook = Notebook().apply {
                id = UUID.randomUUID().toString()
                title = newTitle
            }
        }

        // If the chosen parent would create a cycle, the parent is left as it was and the rest of
        // the save goes ahead with no message.
        val isCircularParent = NotebookManager.isCircularParent(updatedNotebook, this.currentParentNotebookId)
        if (!isCircularParent) {
            updatedNotebook.parent = this.currentParentNotebookId
        }

        // Turning off the lock on a locked notebook needs the passcode; the notebook is kept until
        // onActivityResult reports success.
        if (updatedNotebook.locked && !binding.notebookLockSwitch.isChecked) {
            this.showLockScreen()
            this.currentUpdatedNotebook = updatedNotebook
        } else {
            this.saveNotebook(updatedNotebook)
        }
    }

    private fun setupLockPasscode() {
        val intent = Intent(requireActivity(), LockActivity::class.java)
        // Started without a result code, so onActivityResult never sees this activity.
        intent.putExtra("LOCK_MODE", "CREATE_PASS_CODE")
        startActivity(intent)
    }

    private fun showLockScreen() {
        val intent = Intent(requireActivity(), LockActivity::class.java)
        intent.putExtra("LOCK_MODE", "VERIFY_PASS_CODE")
        startActivityForResult(intent, UNLOCK_REQUEST)
    }

    private fun saveNotebook(updatedNotebook: Notebook) {
        val binding = this.binding ?: return

        val dataStore = DataStore.shared

        // The cover is overwritten only when a selection exists.
        val coverId = this.adapter.selectedCoverId
        if (coverId != null) {
            updatedNotebook.cover = coverId
        }

        updatedNotebook.locked = binding.notebookLockSwitch.isChecked
        // Cleared so the saved change is treated as not yet synced.
        updatedNotebook.synced = false

        dataStore.saveNotebookArray(listOf(updatedNotebook))

        this.addSelectedNotes(updatedNotebook)

        // Taken only when no notebook is stored under notebookId, as for a newly created one;
        // notes are reloaded only when no selected notes were passed in.
        if (DataStore.shared.notebooks[this.notebookId] == null) {
            val shouldReloadNotes = this.noteIds.orEmpty().isEmpty()

            NotebookManager.activateNotebook(updatedNotebook, shouldReloadNotes)
        }

        KeyboardHelper.hideKeyboard(requireActivity())

        // Tells an open note detail screen, if one is registered, about the changed notebook.
        val noteDetailFragment = NoteDetailFragmentEventCenter.listener?.get()
        noteDetailFragment?.notebookUpdated(updatedNotebook)

        this.dismissEmbeddedFragment()
    }

    private fun addSelectedNotes(notebook: Notebook) {
        val dataStore = DataStore.shared

        val noteIds = this.noteIds
        if (noteIds != null && noteIds.isNotEmpty()) {
            val organizers = arrayListOf<Organizer>()
            for (noteId in noteIds) {
                // Note–notebook pairs that already exist are skipped, so repeated saves add no
                // duplicate organizers.
                val alreadyExists = dataStore.getOrganizer(noteId, notebook.id) != null
                if (!alreadyExists) {
                    organizers.add(Organizer.newOrganizer(noteId, notebook.id))
                }
            }

            dataStore.saveOrganizerArray(organizers)
        }
    }

    /**
     * Removes an uploaded cover and rebuilds the grid; if it was the selected cover, the selection
     * moves to the new first entry, such as the next uploaded cover or the first bundled one.
     */
    private fun deleteCover(coverId: String) {
        DataStore.shared.removeFromListContent("uploadedCovers", arrayListOf(coverId))

        // The list is rebuilt before the selection check, so the fallback reads the list with the
        // cover already removed.
        val covers = this.refreshCovers()

        if (this.adapter.selectedCoverId == coverId) {
            this.adapter.selectedCoverId = covers.first().coverId
        }

        this.adapter.submitList(covers)
        this.scrollToSelectedCover()
    }

    /** NotebooksListFragmentListener */

    override fun onNotebooksListRowClicked(fragment: NotebooksListFragment, rowData: NotebooksListData) {
        val binding = this.binding ?: return

        val notebook = rowData.notebook

        // A row with no notebook stands for the top level, and it sets the parent to null.
        this.currentParentNotebookId = notebook?.id

        if (notebook != null) {
            binding.parentNotebookTextView.text = notebook.title
            if (this.mode == Mode.CREATE) {
                binding.notebookLockSwitch.isChecked = notebook.locked
            }
        } else {
            binding.parentNotebookTextView.text = getString(R.string.notebooks_plural)
            // A new notebook under the top level has no parent to inherit a lock from, so the
            // switch is reset to off.
            if (this.mode == Mode.CREATE) {
                binding.notebookLockSwitch.isChecked = false
            }
        }

        fragment.back()
    }


    /** NotebookCoversAdapterListener */

    override fun onCoverClicked(coverId: String) {
        this.adapter.selectedCoverId = coverId
        // The whole list is rebuilt and resubmitted so the adapter redraws the selection state.
        val covers = this.refreshCovers()
        this.adapter.submitList(covers)
    }

    override fun onCoverLongClicked(coverId: String) {
        val choices = arrayListOf<Choice>()

        // Offers Delete and Cancel; Delete runs deleteCover for the long-pressed id.
        val delete = Choice(
                title = getString(R.string.delete),
                color =  ThemeManager.themeColors.colorSignOut,
                action = Runnable { deleteCover(coverId) },
        )
        choices.add(delete)

        val cancel = Choice(getString(R.string.cancel))
        choices.add(cancel)

        AlertHelper.showAlertWithChoices(requireContext(), choices)
    }

}
