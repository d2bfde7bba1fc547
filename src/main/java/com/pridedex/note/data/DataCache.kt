/*
 * Holds derived views of the data store, such as note lists, notebook trees, tag orders and
 * filters, as nullable fields where null means stale. Construction subscribes to data-store
 * events, the navigation and collapsed-notebook trackers and three settings trackers; each handler
 * nulls only the fields that its change can affect. Getters such as lockedNoteIds and
 * organizedNoteIds, and extensions like getFilters, rebuild a null field from DataStore.shared on
 * the next read and keep it until the next invalidation. DataCache.init must run before shared is
 * read, and DataStore.shared must exist by then because the constructor reads it.
 */
package com.pridedex.note.data

import com.pridedex.note.managers.EventCenter
import com.pridedex.note.managers.EventCenterListener
import com.pridedex.note.models.Filter
import com.pridedex.note.models.Note
import com.pridedex.note.models.Notebook
import com.pridedex.note.models.Tag
import com.pridedex.note.settings.Settings

class DataCache : EventCenterListener {
    // region Constructors

    private fun observeDataStore() {
        val dataStore = DataStore.shared
        val events = arrayListOf(
            "dataStoreNotesChanged",
            "dataStoreNotebooksChanged",
            "dataStoreOrganizersChanged",
            "dataStoreListsChanged",
            "dataStoreFiltersChanged",
            "dataStoreTagsChanged",
            "dataStoreSearchForNotesEnded"
        )
        // Every name here needs a branch in onEvent, or the subscription does nothing.
        events.forEach {
            EventCenter.shared.addEventListener(it, this)
        }

        dataStore.navigationTracker.observeForever { newValue, oldValue ->
            handleNavigationChanged(newValue!!, oldValue!!)
        }

        dataStore.collapsedNotebookIdsTracker.observeForever { newValue, oldValue ->
            handleCollapsedNotebookIdsChanged()
        }
    }

    private fun observeSettings() {
        // Besides clearing note caches, a sort change calls refreshSortedNotes, because
        // sortedNotes is a non-null list that the null-clearing handlers never reset.
        Settings.shared.sortByTracker.observeForever { newValue, oldValue ->
            handleNotesChanged()
            refreshSortedNotes()
        }
        // Visibility of nested notebooks changes which notes are listed, so the note caches are
        // reset, but no re-sort is requested.
        Settings.shared.showNotesFromNestedNotebooksTracker.observeForever { newValue, oldValue ->
            handleNotesChanged()
        }
        Settings.shared.sortSideBarModeTracker.observeForever { newValue, oldValue ->
            handleSortSideBarModeChanged()
        }
    }
    // endregion

    // region Event Handlers
    fun handleDataLoadedFromDisk() {
        // Everything is cleared first, so no cache built from earlier data survives into
        // refreshSortedNotes.
        removeAll()
        refreshSortedNotes()
    }

    /**
     * Each handle method nulls the caches that depend on that kind of data; a field left out of a
     * handler stays stale until removeAll.
     */
    private fun handleNotesChanged() {
        lockedNoteIds = null
        notesInNotebooksDict = null
        currentNotes = null
        allNotes = null
        notesInTagsDict = null
        allNotesInTagsDict = null
        templates = null
        bookmarkedNotes = null
    }

    /**
     * lockedNoteIds is cleared here because lock status is read from notebooks.
     */
    private fun handleNotebooksChanged() {
        lockedNoteIds = null
        notesInTagsDict = null
        currentNotes = null
        allNotes = null
        notesInNotebooksDict = null
        sortedNotebooks = null
        notebookTree = null
        topActiveNotebooks = null
        activeNotebooks = null
        activeNotebookTree = null
    }

    /**
     * Organizers link notes to notebooks, so note-to-notebook lookups, lock ids and organized ids
     * all go stale.
     */
    private fun handleOrganizersChanged() {
        lockedNoteIds = null
        notesInTagsDict = null
        organizedNoteIds = null
        notesInNotebooksDict = null
        currentNotes = null
        allNotes = null
        bookmarkedNotes = null
    }

    /**
     * getFilters reads its order from dataStore.lists, so list changes must clear filters.
     */
    private fun handleListsChanged() {
        topActiveNotebooks = null
        activeNotebooks = null
        filters = null
        currentNotes = null
        allNotes = null
        bookmarkedNotes = null
        templates = null
    }

    private fun handleFiltersChanged() {
        filters = null
        currentNotes = null
    }

    private fun handleTagsChanged() {
        sortedTags = null
        sortedActiveTags = null
        titleTagsDict = null
        currentNotes = null
    }

    private fun handleCollapsedNotebookIdsChanged() {
        activeNotebooks = null
    }

    /**
     * organizedNoteIds is always cleared; currentNotes is kept when only fields other than mode,
     * notebook, filter or tag differ.
     */
    private fun handleNavigationChanged(newValue: Navigation, oldValue: Navigation) {
        organizedNoteIds = null
        if (newValue.mode != oldValue.mode || newValue.notebookId != oldValue.notebookId
            || newValue.filterId != oldValue.filterId || newValue.tagId != oldValue.tagId
        ) {
            currentNotes = null
        }
    }

    /**
     * Only sidebar-ordered caches are cleared; sortedTags stays, while sortedActiveTags is reset.
     */
    private fun handleSortSideBarModeChanged() {
        bookmarkedNotes = null
        sortedNotebooks = null
        notebookTree = null
        topActiveNotebooks = null
        activeNotebooks = null
        activeNotebookTree = null
        filters = null
        sortedActiveTags = null
    }
    // endregion

    // region Properties

    // region Notes
    var sortedNotes: ArrayList<Note> = arrayListOf()
    /**
     * sortedNotes and this list are never null; only removeAll empties them, in place.
     */
    var sortedTrashedNotes: ArrayList<Note> = arrayListOf()
    var currentNotes: ArrayList<Note>? = null
    var allNotes: ArrayList<Note>? = null
    /**
     * A note is locked if any organizer puts it in a locked notebook; organizers whose notebook is
     * absent are skipped. For example, organizers n1→A (locked), n1→B and n2→C (missing) give
     * {n1}.
     */
    var lockedNoteIds: HashSet<String>? = null
        get() {
            field?.let {
                return it
            }

            val lockedNoteIds = HashSet<String>()

            // Collect locked note ids
            val notebooks = DataStore.shared.notebooks
            DataStore.shared.organizers.forEach { (_, organizer) ->
                val notebook = notebooks[organizer.notebookId]
                if (notebook != null) {
                    if (notebook.locked) {
                        lockedNoteIds.add(organizer.noteId)
                    }
                }
            }

            field = lockedNoteIds
            return lockedNoteIds
        }
        /**
         * Outside code cannot assign; inside the class only null is assigned, which forces a
         * rebuild.
         */
        private set
    /**
     * Holds every note id that has at least one organizer, whatever the notebook; several
     * organizers for one note collapse to a single entry.
     */
    var organizedNoteIds: HashSet<String>? = null
        get() {
            field?.let {
                return it
            }

            val dataStore = DataStore.shared
            val organizedNoteIds = HashSet<String>()
            for (organizer in dataStore.organizers) {
                organizedNoteIds.add(organizer.value.noteId)
            }

            field = organizedNoteIds
            return organizedNoteIds
        }
        private set
    var bookmarkedNotes: ArrayList<Note>? = null
    var templates: ArrayList<Note>? = null
    var notesInNotebooksDict: HashMap<String, HashSet<String>>? = null

    var allNotesInTagsDict: HashMap<String, HashSet<String>>? = null

    var notesInTagsDict: HashMap<String, HashSet<String>>? = null
    // endregion

    // region Tags
    var sortedTags: List<Tag>? = null
    var sortedActiveTags: List<Tag>? = null
    var titleTagsDict: HashMap<String, Tag>? = null
    // endregion

    // region Notebooks
    var sortedNotebooks: ArrayList<Notebook>? = null
    var notebookTree: HashMap<String, LinkedHashSet<Notebook>>? = null
    var activeNotebookTree: HashMap<String, LinkedHashSet<Notebook>>? = null
    var topActiveNotebooks: ArrayList<Notebook>? = null
    var activeNotebooks: ArrayList<Notebook>? = null
    // endregion

    // region Filters
    var filters: ArrayList<Filter>? = null
    // endregion

    // endregion

    init {
        // Listeners are added during construction, so each new DataCache registers its own full
        // set.
        observeDataStore()
        observeSettings()
    }

    // region Methods
    fun removeAll() {
        sortedNotes.clear()
        sortedTrashedNotes.clear()
        currentNotes = null
        allNotes = null
        lockedNoteIds = null
        organizedNoteIds = null
        notesInNotebooksDict = null
        sortedNotebooks = null
        notebookTree = null
        activeNotebooks = null
        topActiveNotebooks = null
        activeNotebookTree = null
        filters = null
        allNotesInTagsDict = null
        notesInTagsDict = null
        sortedTags = null
        sortedActiveTags = null
        templates = null
        bookmarkedNotes = null
        titleTagsDict = null
    }
    // endregion

    // region EventCenterListener Implement
    override fun onEvent(name: String, eventSource: Any?, userInfo: Map<String, Any?>?) {
        // Events not listed here are ignored; search-ended shares the note reset.
        when (name) {
            "dataStoreListsChanged" -> handleListsChanged()
            "dataStoreFiltersChanged" -> handleFiltersChanged()
            "dataStoreNotebooksChanged" -> handleNotebooksChanged()
            "dataStoreOrganizersChanged" -> handleOrganizersChanged()
            "dataStoreTagsChanged" -> handleTagsChanged()
            "dataStoreNotesChanged"
            , "dataStoreSearchForNotesEnded" -> handleNotesChanged()
        }
    }
    // endregion

    companion object {
        /**
         * Reading this before init throws UninitializedPropertyAccessException.
         */
        lateinit var shared: DataCache

        fun init() {
            // Each call replaces shared, but the previous instance stays registered as a listener.
            shared = DataCache()
        }
    }
}
