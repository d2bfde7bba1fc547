/*
 * Shows a searchable list of notebooks in one of three modes read from the argument bundle:
 * opening a notebook, toggling which notebooks a set of notes belongs to, or picking one notebook.
 * newBundle writes the arguments, and onCreateView reads them back, inflates the binding and calls
 * setup. setup sets the title, preselects rows and calls reloadView. reloadView rebuilds the row
 * data from allNotebooks, the search text and selectedNotebookIds, then submits it to the adapter.
 * onRowClicked changes the selection or the store, reloads, and then passes the row to the weakly
 * held listener.
 */
package com.pridedex.note.ui.notebooks

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.pridedex.note.R
import com.pridedex.note.data.DataCache
import com.pridedex.note.data.DataStore
import com.pridedex.note.data.Navigation
import com.pridedex.note.data.NavigationMode
import com.pridedex.note.data.NotebookManager
import com.pridedex.note.data.getAllNestedNotebooks
import com.pridedex.note.data.getNotesInNotebookDict
import com.pridedex.note.databinding.FragmentNotebooksListBinding
import com.pridedex.note.helpers.KeyboardHelper
import com.pridedex.note.helpers.ViewHelper
import com.pridedex.note.helpers.localizedCaseInsensitiveContains
import com.pridedex.note.managers.FontManager
import com.pridedex.note.models.Notebook
import com.pridedex.note.models.Organizer
import com.pridedex.note.ui.base.BaseFragment
import com.pridedex.note.uiModels.NotebooksListData
import java.lang.ref.WeakReference

class NotebooksListFragment : BaseFragment(), NotebooksListRowClickListener {
    companion object {
        /**
         * The keys written here must match the ones onCreateView reads. A null optional argument
         * is left out, so onCreateView gets null back for it.
         */
        fun newBundle(
            mode: NotebooksListMode,
            noteIds: ArrayList<String>? = null,
            parentNotebookId: String? = null,
            currentNotebookId: String? = null,
        ): Bundle {
            val bundle = Bundle()
            // The mode is stored by its name, and onCreateView turns it back with valueOf, which
            // throws for a name that is not in the enum.
            bundle.putString("MODE", mode.name)
            noteIds?.let {
                bundle.putStringArrayList("NOTE_IDS", it)
            }
            parentNotebookId?.let {
                bundle.putString("PARENT_NOTEBOOK_ID", it)
            }
            currentNotebookId?.let {
                bundle.putString("CURRENT_NOTEBOOK_ID", it)
            }
            return bundle
        }
    }

    private var binding: FragmentNotebooksListBinding? = null
    /**
     * These three are filled only from the arguments in onCreateView, before setup runs.
     */
    private var noteIds: ArrayList<String>? = null
    private var parentNotebookId: String? = null
    private var currentNotebookId: String? = null

    lateinit var mode: NotebooksListMode
    /**
     * Held weakly, so when the host is gone onRowClicked skips the callback and does nothing else
     * differently.
     */
    var listener: WeakReference<NotebooksListFragmentListener>? = null
    /**
     * Assigned in setup before the first reloadView, and every later reloadView relies on it being
     * set.
     */
    lateinit var adapter: NotebooksListAdapter

    /**
     * Ids shown as selected. In SELECT_NOTEBOOKS it holds at most one id, and an empty set is what
     * marks the top row as selected.
     */
    private val selectedNotebookIds = HashSet<String>()
    /**
     * Read from the cache once, when the fragment is built, not on each reload. setup in
     * SELECT_NOTEBOOKS may replace it with the current notebook's neighbours.
     */
    private var allNotebooks = DataCache.shared.getAllNestedNotebooks()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val args = requireArguments()
        val modeRawValue = args.getString("MODE")
        // Without a mode, setup could not pick a title or row behaviour, so a missing mode fails
        // at once.
        if (modeRawValue == null) {
            throw Exception("mode is required")
        }
        mode = NotebooksListMode.valueOf(modeRawValue)
        noteIds = args.getStringArrayList("NOTE_IDS")
        parentNotebookId = args.getString("PARENT_NOTEBOOK_ID")
        currentNotebookId = args.getString("CURRENT_NOTEBOOK_ID")
        // The binding must exist before setup, because setup and reloadView return without doing
        // anything when it is null.
        binding = FragmentNotebooksListBinding.inflate(inflater, container, false)
        setup()

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, setup and reloadView are no-ops until a new view is created.
        binding = null
    }

    fun setup() {
        // The local copy is non-null for the rest of setup, so the click lambdas below capture
        // this view's binding.
        val binding = this.binding ?: return
        FontManager.setBoldTypeface(binding.titleTextView, binding.doneTextView)
        FontManager.setNormalTypeface(binding.searchEditText)

        binding.doneTextView.setOnClickListener {
            // Repeated fast taps are ignored, so done cannot close the screen twice.
            if (ViewHelper.isClickTooFast()) return@setOnClickListener
            KeyboardHelper.hideKeyboard(requireContext(), binding.searchEditText)
            // Shown as a dialog (the share screen's picker) it closes itself; back() would end
            // the activity under it.
            if (dialog != null) dismiss() else back()
        }
        binding.addImageView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) return@setOnClickListener
            showCreateNotebookScreen()
        }

        // With no item animator, rows that change after submitList are redrawn without change
        // animations.
        binding.notebooksListRecyclerView.setItemAnimator(null)
        adapter = NotebooksListAdapter(this.activity as AppCompatActivity)
        // Row clicks come back to onRowClicked through this weak reference.
        adapter.rowClickListener = WeakReference(this)
        binding.notebooksListRecyclerView.setAdapter(adapter)
        binding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Each edit of the search text rebuilds the full row list from allNotebooks.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                reloadView()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        var isShowAddImageView = false
        // The when below covers all three modes and sets a real id in each branch, so the 0 is
        // never passed to getString.
        var titleResourceId = 0
        when (mode) {
            NotebooksListMode.NONE -> {
                titleResourceId = R.string.notebooks_plural
            }

            NotebooksListMode.ADD_NOTES_TO_NOTEBOOKS -> {
                titleResourceId = R.string.add_to_notebooks
                isShowAddImageView = true
                noteIds?.let {
                    val notesInNotebookDict = DataCache.shared.getNotesInNotebookDict()
                    // A notebook is preselected only when it already holds every given note
                    for ((notebookId, noteIdsInNotebook) in notesInNotebookDict) {
                        // A notebook is preselected when it holds every given note. For noteIds
                        // [a, b], a notebook holding [a, b, c] is selected and one holding [a] is
                        // not. An empty noteIds list selects every notebook in the dictionary,
                        // because all is true on empty.
                        if (it.all { noteId ->
                                noteIdsInNotebook.contains(noteId)
                            }) {
                            selectedNotebookIds.add(notebookId)
                        }
                    }
                }
            }

            NotebooksListMode.SELECT_NOTEBOOKS -> {
                titleResourceId = R.string.add_to_notebook
                // An id with no notebook in the store is ignored, which leaves the set empty and
                // the top row selected.
                parentNotebookId?.let {
                    val notebook = DataStore.shared.notebooks[it]
                    if (notebook != null) {
                        selectedNotebookIds.add(notebook.id)
                    }
                }
                currentNotebookId?.let {
                    val notebook = DataStore.shared.notebooks[it]
                    if (notebook != null) {
                        // Only the neighbours of the current notebook are offered, in place of
                        // every nested notebook.
                        allNotebooks = NotebookManager.getNeighbours(notebook)
                    }
                }
            }
        }
        binding.titleTextView.setText(getString(titleResourceId))
        if (isShowAddImageView) {
            binding.addImageView.visibility = View.VISIBLE
        } else {
            binding.addImageView.visibility = View.GONE
        }

        // The first reload runs after the preselection above, so the initial rows already show it.
        reloadView()
    }

    private fun reloadView() {
        val binding = this.binding ?: return
        val keyword = binding.searchEditText.text.toString()
        val rowDataList = ArrayList<NotebooksListData>()
        // The first row has a null notebook and counts as selected whenever no notebook id is
        // selected.
        if (mode == NotebooksListMode.SELECT_NOTEBOOKS) {
            rowDataList.add(
                NotebooksListData(
                    null,
                    mode,
                    selectedNotebookIds.isEmpty()
                )
            )
        }
        // A blank or whitespace-only keyword shows every notebook in allNotebooks order.
        if (keyword.isBlank()) {
            for (notebook in allNotebooks) {
                rowDataList.add(
                    NotebooksListData(
                        notebook,
                        mode,
                        selectedNotebookIds.contains(notebook.id)
                    )
                )
            }
        } else {
            val notebooksMatchingKeyword = allNotebooks.filter {
                it.title.localizedCaseInsensitiveContains(keyword)
            }
            // The insertion order and no duplicates are kept, so a notebook shared as an ancestor
            // by several matches appears once, at its first position.
            val notebooksMatchingKeywordAndTheirAncestors = LinkedHashSet<Notebook>()
            for (notebook in notebooksMatchingKeyword) {
                // A match that was already added, for example as an ancestor of an earlier match,
                // is not added again.
                if (!notebooksMatchingKeywordAndTheirAncestors.contains(notebook)) {
                    // A new match's ancestors go in before the match itself. For a match "Q1"
                    // under "Work", the set gains Work, then Q1.
                    notebooksMatchingKeywordAndTheirAncestors.addAll(
                        NotebookManager.getAncestors(
                            notebook
                        )
                    )
                    notebooksMatchingKeywordAndTheirAncestors.add(notebook)
                }
            }

            for (notebook in notebooksMatchingKeywordAndTheirAncestors) {
                rowDataList.add(
                    NotebooksListData(
                        notebook,
                        mode,
                        selectedNotebookIds.contains(notebook.id)
                    )
                )
            }
        }
        // The adapter gets a fresh list on each call. The selection state travels inside each
        // NotebooksListData.
        adapter.submitList(rowDataList)
    }

    override fun onRowClicked(rowData: NotebooksListData) {
        // A null id means the top row was clicked.
        val notebookId = rowData.notebook?.id
        val dataStore = DataStore.shared

        when (mode) {
            NotebooksListMode.NONE -> {
                // In NONE a click on the top row changes nothing here but is still passed to the
                // listener.
                if (notebookId != null) {
                    // The navigation target is set before the screen is dismissed.
                    dataStore.navigation = Navigation(
                        NavigationMode.NOTEBOOKS,
                        notebookId = notebookId
                    )
                    dismissEmbeddedFragment()
                }
            }

            NotebooksListMode.ADD_NOTES_TO_NOTEBOOKS -> {
                // One Organizer is built for each note. For noteIds [a, b], unchecking a selected
                // notebook saves two organizers marked deleted, and checking it saves two new
                // ones.
                if (notebookId != null && noteIds != null) {
                    val organizers = ArrayList<Organizer>()
                    if (selectedNotebookIds.contains(notebookId)) {
                        selectedNotebookIds.remove(notebookId)
                        noteIds?.forEach { noteId ->
                            val organizer =
                                Organizer.newOrganizer(noteId, notebookId)
                            organizer.deleted = true
                            // The removal is marked unsynced so that it is saved as a change and
                            // not as settled state.
                            organizer.synced = false
                            organizers.add(organizer)
                        }
                    } else {
                        selectedNotebookIds.add(notebookId)
                        noteIds?.forEach { noteId ->
                            organizers.add(
                                Organizer.newOrganizer(noteId, notebookId)
                            )
                        }
                    }
                    // The whole batch for this click is saved in a single call, before the list is
                    // redrawn with the new selection.
                    dataStore.saveOrganizerArray(organizers)
                    reloadView()
                }
            }

            NotebooksListMode.SELECT_NOTEBOOKS -> {
                // Single choice: the old pick is cleared first, and a null or blank id (the top
                // row) leaves the set empty, which selects the top row.
                selectedNotebookIds.clear()
                if (!notebookId.isNullOrBlank()) {
                    selectedNotebookIds.add(notebookId)
                }
                reloadView()
            }
        }

        // Runs for every mode and row after the local handling, so the listener sees the updated
        // selection.
        listener?.get()?.onNotebooksListRowClicked(this, rowData)
    }

    private fun showCreateNotebookScreen() {
        // noteIds is passed along and may be null when the caller gave none.
        val arguments = NotebookDetailFragment.newBundle(
            NotebookDetailFragment.Mode.CREATE,
            noteIds = noteIds
        )
        val fragment = NotebookDetailFragment()
        fragment.arguments = arguments
        showEmbedDetailFragment(fragment)
    }
}
