/*
 * Shows a search overlay above the notes list. Text edits, the clear button and the scope toggle
 * all go through updateSearchTextIfNeeded, which queues updateSearchText on a DebouncedTask.
 * updateSearchText reads the field, asks getMatchedResults for sectioned rows of notebooks, notes,
 * templates and trashed notes, and submits them to SearchListAdapter from a callback. Several
 * steps share state: mode, the adapter's regex and snippets, and DataStore.shared.searchText.
 * Cancel, tapping the dim background, or back on an empty field clears searchText, hides the
 * keyboard and asks MainActivity to hide the fragment.
 */
package com.pridedex.note.ui.home.notesList

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.pridedex.note.R
import com.pridedex.note.data.DataCache
import com.pridedex.note.data.DataStore
import com.pridedex.note.data.Navigation
import com.pridedex.note.data.NavigationMode
import com.pridedex.note.data.currentModeDisplayTitle
import com.pridedex.note.data.getAllNestedNotebooks
import com.pridedex.note.data.getCachedCurrentNotes
import com.pridedex.note.data.getCurrentNotebook
import com.pridedex.note.databinding.FragmentSearchListBinding
import com.pridedex.note.helpers.AlertHelper
import com.pridedex.note.helpers.DebouncedTask
import com.pridedex.note.helpers.KeyboardHelper
import com.pridedex.note.helpers.localizedCaseInsensitiveContains
import com.pridedex.note.helpers.setDivider
import com.pridedex.note.helpers.ViewHelper
import com.pridedex.note.managers.FontManager
import com.pridedex.note.managers.SearchManager
import com.pridedex.note.managers.ThemeManager
import com.pridedex.note.models.Note
import com.pridedex.note.models.Notebook
import com.pridedex.note.ui.choice.Choice
import com.pridedex.note.ui.common.KeyboardBackPreImeListener
import com.pridedex.note.ui.home.MainActivity
import com.pridedex.note.uiModels.SearchListRowData
import com.pridedex.note.uiModels.SearchListRowType
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch

/**
 * Acts as the adapter's row-tap listener and as the search field's pre-IME back-key listener. Both
 * are registered through WeakReference in setup.
 */
class SearchListFragment : Fragment(), SearchListAdapterListener, KeyboardBackPreImeListener {
    /**
     * Non-null only from onCreateView until the end of onDestroyView. Every view-touching method
     * returns early when it is null.
     */
    private var binding: FragmentSearchListBinding? = null
    private lateinit var searchListAdapter: SearchListAdapter
    /**
     * Every search trigger goes through this task instead of calling updateSearchText directly.
     */
    private val updateSearchListTask = DebouncedTask(300)
    /**
     * Only the segmented toggle changes this, and that toggle is wired only when navigation is not
     * in ALL mode.
     */
    private var mode = SearchListMode.ALL
    /**
     * Snapshot taken when the fragment is created. It is the candidate list in CURRENT_NOTES mode,
     * and nothing here refreshes it.
     */
    private var currentNotes = DataCache.shared.getCachedCurrentNotes()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSearchListBinding.inflate(inflater, container, false)
        // Must follow the inflate, because setup returns immediately while binding is null.
        setup()
        (activity as? MainActivity)?.notesListFragment?.handleSearchLayoutWillShow()
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.searchEditText?.keyboardBackListener = null
        // Runs before binding is cleared, since hideSearchLayout does nothing once binding is
        // null.
        hideSearchLayout()
        binding = null
        (activity as? MainActivity)?.notesListFragment?.handleSearchLayoutWillHide()
    }

    private fun setup() {
        val b = binding ?: return

        FontManager.setBoldTypeface(b.searchCancelTextView)
        FontManager.setNormalTypeface(b.searchEditText)

        b.searchEditText.keyboardBackListener = WeakReference(this)

        // In ALL navigation the segmented control is hidden and mode stays ALL. Otherwise it opens
        // with "all notes" selected, and the other segment shows the current mode's title.
        if (DataStore.shared.navigation.mode != NavigationMode.ALL) {
            mode = SearchListMode.ALL
            b.searchItemAllNotesTextView.isSelected = true
            b.searchItemNotebookTextView.text = DataStore.shared.currentModeDisplayTitle
            b.searchItemNotebookTextView.setOnClickListener {
                if (ViewHelper.isClickTooFast()) {
                    return@setOnClickListener
                }

                // Switching scope re-runs the search with the text already typed.
                mode = SearchListMode.CURRENT_NOTES
                b.searchItemNotebookTextView.isSelected = true
                b.searchItemAllNotesTextView.isSelected = false
                updateSearchTextIfNeeded()
            }
            b.searchItemAllNotesTextView.setOnClickListener {
                if (ViewHelper.isClickTooFast()) {
                    return@setOnClickListener
                }

                mode = SearchListMode.ALL
                b.searchItemNotebookTextView.isSelected = false
                b.searchItemAllNotesTextView.isSelected = true
                updateSearchTextIfNeeded()
            }
        } else {
            b.searchSegmentedLayout.visibility = View.GONE
        }

        updateSearchOptionsImage()
        b.searchOptionImageView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) {
                return@setOnClickListener
            }

            showSearchOptions()
        }

        b.searchClearImageView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) {
                return@setOnClickListener
            }

            // setText("") also fires the TextWatcher below, so both paths queue a refresh through
            // the same debounced task.
            b.searchEditText.setText("")
            updateSearchTextIfNeeded()
        }

        val recyclerView = b.searchListRecyclerView
        recyclerView.setDivider(R.drawable.recycler_view_divider)
        searchListAdapter = SearchListAdapter(requireContext())
        searchListAdapter.listener = WeakReference(this)
        recyclerView.adapter = searchListAdapter

        b.searchCancelTextView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) {
                return@setOnClickListener
            }

            hideSearchLayout()
        }
        b.searchDimBackground.setOnClickListener {
            if (ViewHelper.isClickTooFast()) {
                return@setOnClickListener
            }

            hideSearchLayout()
        }
        b.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                // Exactly one of the options button and the clear button is visible. A blank
                // field, including whitespace only, shows options; any other text shows clear.
                if (editable == null || editable.isBlank()) {
                    b.searchOptionImageView.visibility = View.VISIBLE
                    b.searchClearImageView.visibility = View.GONE
                } else {
                    b.searchOptionImageView.visibility = View.GONE
                    b.searchClearImageView.visibility = View.VISIBLE
                }

                updateSearchTextIfNeeded()
            }
        })

        KeyboardHelper.focusEditText(requireContext(), b.searchEditText)
    }

    /**
     * Launches in viewLifecycleOwner's scope, so it may only be called while the fragment's view
     * exists; the lifecycle owner is unavailable before onCreateView and after onDestroyView.
     */
    fun updateSearchTextIfNeeded() {
        viewLifecycleOwner.lifecycleScope.launch {
            updateSearchListTask.queue { updateSearchText() }
        }
    }

    /**
     * The tint shows the search target: primary color when searching note titles, the timestamp
     * color when searching content.
     */
    private fun updateSearchOptionsImage() {
        val b = binding ?: return
        val themeColors = ThemeManager.themeColors
        if (SearchManager.shouldSearchInNoteTitle) {
            b.searchOptionImageView.setColorFilter(themeColors.colorPrimary)
        } else {
            b.searchOptionImageView.setColorFilter(themeColors.colorNoteTimestamp)
        }
    }

    /**
     * Offers two mutually exclusive options with a tick on the active one. Picking one flips
     * SearchManager.shouldSearchInNoteTitle and re-tints the options button.
     */
    private fun showSearchOptions() {
        val choices = arrayListOf<Choice>()
        choices += Choice(
            getString(R.string.search_in_content),
            image = if (SearchManager.shouldSearchInNoteTitle) -1 else R.drawable.ic_tick,
        ) {
            SearchManager.shouldSearchInNoteTitle = false
            updateSearchOptionsImage()
        }
        choices += Choice(
            getString(R.string.search_in_title),
            image = if (SearchManager.shouldSearchInNoteTitle) R.drawable.ic_tick else -1,
        ) {
            SearchManager.shouldSearchInNoteTitle = true
            updateSearchOptionsImage()
        }

        AlertHelper.showAlertWithChoices(
            context = requireContext(),
            choices = choices,
        )
    }

    /**
     * A blank query hides the list but leaves the adapter's previous rows in place. A non-blank
     * query shows the list only after results arrive.
     */
    private fun updateSearchText() {
        val b = binding ?: return

        val searchText = b.searchEditText.text.toString()
        if (searchText.isBlank()) {
            b.searchListRecyclerView.visibility = View.GONE
        } else {
            getMatchedResults(searchText) { results ->
                if (context == null) {
                    return@getMatchedResults
                }

                searchListAdapter.submitList(results)
                if (b.searchListRecyclerView.visibility != View.VISIBLE) {
                    b.searchListRecyclerView.visibility = View.VISIBLE
                }
            }
        }

        // Stored right away and even when blank, before any asynchronous results come back.
        DataStore.shared.searchText = searchText
    }

    /**
     * Builds rows in a fixed order. In ALL mode: notebooks section, notes section, templates
     * section, trash section, with empty sections omitted. In CURRENT_NOTES mode: plain note rows,
     * then template rows, with no headers. Notebooks are matched locally by title; notes come from
     * the ids returned by SearchManager.
     */
    private fun getMatchedResults(
        searchText: String,
        completion: (ArrayList<SearchListRowData>) -> Unit,
    ) {
        val results = arrayListOf<SearchListRowData>()

        // Clears the adapter's highlight state and completes synchronously with an empty list.
        if (searchText.isBlank()) {
            searchListAdapter.matchAnyTermRegex = null
            searchListAdapter.searchTextSnippets = null
            completion(results)
            return
        }

        if (mode == SearchListMode.ALL) {
            val notebooks = arrayListOf<Notebook>()
            for (notebook in DataCache.shared.getAllNestedNotebooks()) {
                // A plain substring test, so searching "work" matches a notebook titled
                // "Homework".
                if (notebook.title.localizedCaseInsensitiveContains(searchText)) {
                    notebooks += notebook
                }
            }
            if (notebooks.isNotEmpty()) {
                results += SearchListRowData(
                    type = SearchListRowType.SECTION,
                    sectionTitle = getString(R.string.notebooks_plural)
                )
                for (notebook in notebooks) {
                    results += SearchListRowData(
                        type = SearchListRowType.NOTEBOOK,
                        notebook = notebook
                    )
                }
            }
        }

        // completion runs only inside this callback, so it is never invoked if the context is gone
        // by then.
        SearchManager.searchNotesFromDB(searchText) { anyTermRegex, noteIds, snippets ->
            if (context == null) {
                return@searchNotesFromDB
            }

            // Set before completion so the adapter already has the regex and snippets when the new
            // rows are submitted.
            searchListAdapter.matchAnyTermRegex = anyTermRegex
            searchListAdapter.searchTextSnippets = snippets

            val searchResultNotes = arrayListOf<Note>()
            val templateResultNotes = arrayListOf<Note>()
            // Results follow this list's order, not the order of the ids returned by the database
            // search.
            val sortedNotes = if (mode == SearchListMode.CURRENT_NOTES) {
                currentNotes
            } else DataCache.shared.sortedNotes
            // The non-null assertion means lockedNoteIds must be loaded before any search
            // completes, or this throws.
            val lockedNoteIds = DataCache.shared.lockedNoteIds!!

            for (note in sortedNotes) {
                if (!noteIds.contains(note.id)) {
                    continue
                }
                // Templates are sorted out before the lock check, so a locked template still lands
                // in the templates group.
                if (note.isTemplate == true) {
                    templateResultNotes += note
                    continue
                }

                // Locked notes are only listed when searching inside the current notebook and it is locked
                val matched = if (note.id in lockedNoteIds) {
                    // Example: a locked note hit while searching all notes is dropped. In
                    // CURRENT_NOTES mode it is listed only if the current notebook is locked.
                    mode == SearchListMode.CURRENT_NOTES && DataStore.shared.getCurrentNotebook()?.locked == true
                } else true
                if (matched) {
                    searchResultNotes += note
                }
            }
            // In CURRENT_NOTES mode no header is added, so the notes and templates that follow
            // form one flat list.
            if (searchResultNotes.isNotEmpty()) {
                if (mode == SearchListMode.ALL) {
                    results += SearchListRowData(
                        type = SearchListRowType.SECTION,
                        sectionTitle = getString(R.string.notes_plural)
                    )
                }
                for (note in searchResultNotes) {
                    results += SearchListRowData(
                        type = SearchListRowType.NOTE,
                        note = note
                    )
                }
            }

            if (templateResultNotes.isNotEmpty()) {
                if (mode == SearchListMode.ALL) {
                    results += SearchListRowData(
                        type = SearchListRowType.SECTION,
                        sectionTitle = getString(R.string.templates)
                    )
                }
                for (note in templateResultNotes) {
                    results += SearchListRowData(
                        type = SearchListRowType.NOTE,
                        note = note
                    )
                }
            }

            // Trashed matches appear only in ALL mode, in sortedTrashedNotes order, without the
            // template split or lock check used above.
            if (mode == SearchListMode.ALL) {
                val trashedResults = arrayListOf<Note>()
                for (trashedNote in DataCache.shared.sortedTrashedNotes) {
                    if (noteIds.contains(trashedNote.id)) {
                        trashedResults += trashedNote
                    }
                }
                if (trashedResults.isNotEmpty()) {
                    results += SearchListRowData(
                        type = SearchListRowType.SECTION,
                        sectionTitle = getString(R.string.trash)
                    )
                    for (note in trashedResults) {
                        results += SearchListRowData(
                            type = SearchListRowType.NOTE,
                            note = note
                        )
                    }
                }
            }

            completion(results)
        }
    }

    /**
     * Resets the shared search text before closing, so the stored query does not survive after the
     * overlay is dismissed.
     */
    private fun hideSearchLayout() {
        val b = binding ?: return

        DataStore.shared.searchText = ""
        val activity = activity
        KeyboardHelper.hideKeyboard(requireContext(), b.root)
        if (activity is MainActivity) {
            activity.hideSearchFragment()
        }
    }

    /**
     * A notebook row navigates and closes the search. A note row leaves the search open and opens
     * the note.
     */
    override fun onRowClicked(rowData: SearchListRowData) {
        rowData.notebook?.let { notebook ->
            DataStore.shared.navigation = Navigation(
                mode = NavigationMode.NOTEBOOKS,
                notebookId = notebook.id,
            )
            hideSearchLayout()
            return
        }

        rowData.note?.let { note ->
            DataStore.shared.navigation = DataStore.shared.navigation.copy(noteId = note.id)
            searchListAdapter.notifyDataSetChanged()

            KeyboardHelper.hideKeyboard(requireActivity())
            (activity as? MainActivity)?.showNoteDetailIfNeeded()
        }
    }

    /**
     * Returns true, consuming the back key, only when the field is empty and the overlay closes.
     * With text present it returns false so the key is handled normally.
     */
    override fun onBackKeyPreIme(view: View): Boolean {
        binding?.let { b ->
            if (b.searchEditText.text.isNullOrEmpty()) {
                hideSearchLayout()
                return true
            }
        }

        return false
    }
}
