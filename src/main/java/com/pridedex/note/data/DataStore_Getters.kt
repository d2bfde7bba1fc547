/*
 * Read-only getters on DataStore that turn the current navigation state and the DataCache
 * collections into lists, lookups and titles for display. Each list builder here takes notes in
 * the sorted order supplied by DataCache and either drops templates or keeps only templates. When
 * Settings sortBy is "custom", notes whose ids are in a stored ordered set are held back from that
 * sorted pass and appended afterwards in the stored order. Pinned notes go into a separate list
 * that is placed ahead of the unpinned list. Word filters read wordFilterSearchResult, which
 * searchNotesMatchedWordFilter fills asynchronously, so such a filter matches nothing until that
 * search's callback has run.
 */
package com.pridedex.note.data

import android.text.format.DateUtils
import com.pridedex.note.R
import com.pridedex.note.application.App
import com.pridedex.note.db.DBManager
import com.pridedex.note.helpers.HashTagHelper
import com.pridedex.note.managers.EventCenter
import com.pridedex.note.managers.SearchManager
import com.pridedex.note.models.FileMeta
import com.pridedex.note.models.Filter
import com.pridedex.note.models.Note
import com.pridedex.note.models.NoteContent
import com.pridedex.note.models.Notebook
import com.pridedex.note.models.Organizer
import com.pridedex.note.models.Tag
import com.pridedex.note.models.WordFilterSearchResult
import com.pridedex.note.settings.Settings
import java.util.Locale

/**
 * Reads navigation.noteId on every access and caches nothing, so the result follows whatever
 * navigation holds at that moment.
 */
val DataStore.currentNote: Note? get() = getNote(navigation.noteId)

// Callers use both the property and the getter form of these.
@JvmName("currentNoteOf")
fun DataStore.getCurrentNote(): Note? = currentNote

val DataStore.currentNoteContent: NoteContent? get() = getNoteContent(navigation.noteId)

/**
 * Reads straight from the database through the file DAO instead of from DataCache, so the result
 * reflects the stored row rather than any cached copy.
 */
fun DataStore.getFileInDB(id: String): FileMeta? = DBManager.shared.db.fileDao().getById(id)

/**
 * Templates never match any filter, and an unrecognised filterType string also yields false.
 */
fun DataStore.isNoteMatchFilter(note: Note, filter: Filter): Boolean {
    if (note.isTemplate == true) {
        return false
    }

    when (filter.filterType) {
        "filterTypeToday" -> {
            // DateUtils.isToday treats updatedAt as epoch milliseconds and compares it with the
            // current day in the device's time zone.
            return DateUtils.isToday(note.updatedAt)
        }
        "filterTypeWords" -> {
            // A note matches only if the stored search result was produced for this same filter
            // id. A result left over from another filter, or no result yet because the search is
            // still running, gives false.
            val result = wordFilterSearchResult

            if (result != null && result.filter.id == filter.id) {
                return result.noteIds.contains(note.id)
            }

            return false
        }
        "filterTypeTodo" -> {
            return note.hasTodo
        }
        "filterTypeUncategorized" -> {
            // A note counts as uncategorized when no organizer lists it. The !! throws if
            // DataCache has not yet built organizedNoteIds.
            return !DataCache.shared.organizedNoteIds!!.contains(note.id)
        }
        "filterTypeSharedNotes" -> {
            // shared is nullable, and null is treated as not shared.
            return note.shared == true
        }
        else -> {
            return false
        }
    }
}

/**
 * Worked example: sortedNotes is A (pinned), B, C, and the custom order is [C, A]. The sorted pass
 * adds only B, to the unpinned list. The ordered pass adds C as unpinned and A as pinned, so the
 * result is A, B, C.
 */
fun DataStore.getAllNotes(): ArrayList<Note> {
    val allNotes: ArrayList<Note> = ArrayList()
    val sortedNotes = DataCache.shared.sortedNotes
    val pinnedNotes: ArrayList<Note> = ArrayList()
    val unpinnedNotes: ArrayList<Note> = ArrayList()
    // Locked notes are excluded from both passes. The !! requires DataCache to have built this set
    // first.
    val lockedNoteIds = DataCache.shared.lockedNoteIds!!

    var orderedNoteIds: LinkedHashSet<String>? = null

    // Outside custom sort, orderedNoteIds stays null, so every note comes from the sorted pass in
    // sortedNotes order.
    if (Settings.shared.sortBy == "custom") {
        orderedNoteIds = lists["allNotes"]?.cachedContentOrderedSet
    }

    // Notes not ordered
    for (note in sortedNotes) {
        if (note.isTemplate != true
            && (orderedNoteIds == null || !orderedNoteIds.contains(note.id))
            &&!lockedNoteIds.contains(note.id)) {
            if (note.pinned) {
                pinnedNotes.add(note)
            } else {
                unpinnedNotes.add(note)
            }
        }
    }

    // Notes ordered
    if (orderedNoteIds != null) {
        for (id in orderedNoteIds) {
            // Ids in the ordered set that no longer map to a note are skipped, so stale ids in the
            // stored order are harmless.
            val note = notes[id]

            if (note != null
                && note.isTemplate != true
                && !lockedNoteIds.contains(note.id)) {
                if (note.pinned) {
                    pinnedNotes.add(note)
                } else {
                    unpinnedNotes.add(note)
                }
            }
        }
    }

    allNotes.addAll(pinnedNotes)
    allNotes.addAll(unpinnedNotes)

    return allNotes
}

/**
 * Templates are built the same way as getAllNotes, but with the "templates" ordered list and
 * without the locked-note check.
 */
fun DataStore.getTemplates(): ArrayList<Note> {
    val templates: java.util.ArrayList<Note> = ArrayList()
    val sortedNotes = DataCache.shared.sortedNotes
    val pinnedTemplates: ArrayList<Note> = ArrayList()
    val unpinnedTemplates: ArrayList<Note> = ArrayList()

    var orderedNoteIds: LinkedHashSet<String>? = null

    if (Settings.shared.sortBy == "custom") {
        orderedNoteIds = lists["templates"]?.cachedContentOrderedSet
    }

    // Templates not ordered
    for (note in sortedNotes) {
        if (note.isTemplate == true
            && (orderedNoteIds == null || !orderedNoteIds.contains(note.id))) {
            if (note.pinned) {
                pinnedTemplates.add(note)
            } else {
                unpinnedTemplates.add(note)
            }
        }
    }

    if (orderedNoteIds != null) {
        // Templates ordered
        for (id in orderedNoteIds) {
            val note = notes[id]

            if (note != null && note.isTemplate == true) {
                if (note.pinned) {
                    pinnedTemplates.add(note)
                } else {
                    unpinnedTemplates.add(note)
                }
            }
        }
    }

    templates.addAll(pinnedTemplates)
    templates.addAll(unpinnedTemplates)

    return templates
}

/**
 * Rebuilds the list on every access by calling getNotes with the live navigation.
 */
val DataStore.currentNotes: ArrayList<Note> get() = getNotes(navigation)

/**
 * Each navigation mode returns from its own branch. ALL and TEMPLATES return delegated lists, and
 * every other branch assembles pinned notes followed by unpinned notes.
 */
fun DataStore.getNotes(currentNavigation: Navigation): ArrayList<Note> {
    val noteList: ArrayList<Note> = ArrayList()
    val sortedNotes = DataCache.shared.sortedNotes
    val sortedTrashedNotes = DataCache.shared.sortedTrashedNotes
    val pinnedNotes: ArrayList<Note> = ArrayList()
    val unpinnedNotes: ArrayList<Note> = ArrayList()

    when (currentNavigation.mode) {
        NavigationMode.ALL -> {
            // Returns whatever DataCache.getCachedAllNotes supplies, without the template, locked
            // or ordering logic used below.
            return DataCache.shared.getCachedAllNotes()
        }
        NavigationMode.TEMPLATES -> {
            return getTemplates()
        }
        NavigationMode.BOOKMARKED -> {
            var orderedNoteIds: LinkedHashSet<String>? = null

            // Notes ordered
            if (Settings.shared.sortBy == "custom") {
                val list = lists["bookmarkedNotes"]

                orderedNoteIds = list?.cachedContentOrderedSet
            }

            // Unordered
            for (note in sortedNotes) {
                if (note.isTemplate != true
                    && note.bookmarked
                    && (orderedNoteIds == null || !orderedNoteIds.contains(note.id))) {
                    if (note.pinned) {
                        pinnedNotes.add(note)
                    } else {
                        unpinnedNotes.add(note)
                    }
                }
            }

            // Ordered
            if (orderedNoteIds != null) {
                for (id in orderedNoteIds) {
                    val note = notes[id]

                    if (note != null && note.bookmarked && note.isTemplate != true) {
                        if (note.pinned) {
                            pinnedNotes.add(note)
                        } else {
                            unpinnedNotes.add(note)
                        }
                    }
                }
            }

            noteList.addAll(pinnedNotes)
            noteList.addAll(unpinnedNotes)

            return noteList
        }
        NavigationMode.NOTEBOOKS -> {
            val sortBy = Settings.shared.sortBy
            // A null entry here means the notebook has no notes recorded, which leads to an empty
            // result.
            val notesInNotebook = DataCache.shared.getNotesInNotebookDict()[currentNavigation.notebookId]
            var orderedNoteIds: LinkedHashSet<String>? = null

            if (sortBy == "custom") {
                // The custom order comes from notebook.notes, intersected with notesInNotebook in
                // stored order. For example, notebook.notes [x, y, z] with notesInNotebook {y, z,
                // w} gives ordered {y, z}, so w comes first from the sorted pass.
                val notebook = notebooks[currentNavigation.notebookId]

                if (notebook != null && notebook.notes != null && notesInNotebook != null) {
                    orderedNoteIds = LinkedHashSet()

                    for (id in notebook.notes!!) {
                        if (notesInNotebook.contains(id)) {
                            orderedNoteIds.add(id)
                        }
                    }
                }
            }

            // Notes not ordered
            for (note in sortedNotes) {
                if (note.isTemplate == true
                    || (orderedNoteIds != null && orderedNoteIds.contains(note.id))) {
                    continue
                }

                if (notesInNotebook != null && notesInNotebook.contains(note.id)) {
                    if (note.pinned) {
                        pinnedNotes.add(note)
                    } else {
                        unpinnedNotes.add(note)
                    }
                }
            }

            // Notes ordered
            if (orderedNoteIds != null) {
                for (id in orderedNoteIds) {
                    val note = notes[id]

                    if (note != null && note.isTemplate != true) {
                        if (note.pinned) {
                            pinnedNotes.add(note)
                        } else {
                            unpinnedNotes.add(note)
                        }
                    }
                }
            }

            noteList.addAll(pinnedNotes)
            noteList.addAll(unpinnedNotes)

            return noteList
        }
        NavigationMode.FILTERS -> {
            // Starts from the cached all-notes list and applies no custom order. Within the pinned
            // and unpinned groups, notes keep that list's order, and an unknown filter id yields
            // an empty list.
            val notes = DataCache.shared.getCachedAllNotes()
            val pinnedNotesTmp:  ArrayList<Note> = ArrayList()
            val unpinnedNotesTmp:  ArrayList<Note> = ArrayList()

            val filter = filters[currentNavigation.filterId]

            if (filter != null) {
                for (note in notes) {
                    // Check each note
                    if (isNoteMatchFilter(note, filter)) {
                        if (note.pinned) {
                            pinnedNotesTmp.add(note)
                        } else {
                            unpinnedNotesTmp.add(note)
                        }
                    }
                }
            }

            // The pinned list itself becomes the result, with unpinned matches appended after it.
            pinnedNotesTmp.addAll(unpinnedNotesTmp)
            return pinnedNotesTmp
        }
        NavigationMode.TRASHED -> {
            // Trashed notes come from their own sorted list, with no template check and no custom
            // order.
            for (note in sortedTrashedNotes) {
                if (note.pinned) {
                    pinnedNotes.add(note)
                } else {
                    unpinnedNotes.add(note)
                }
            }

            noteList.addAll(pinnedNotes)
            noteList.addAll(unpinnedNotes)

            return noteList
        }
        NavigationMode.TAGS -> {
            val notesInTagDict = DataCache.shared.notesInTags
            val tag = tags[currentNavigation.tagId]
            var orderedNoteIds: LinkedHashSet<String>? = null

            // An unknown tag id returns the empty list at once.
            if (tag == null) {
                return noteList
            }

            if (Settings.shared.sortBy == "custom") {
                // Under custom sort, tag.notes must be non-null or the !! throws. Building the
                // LinkedHashSet keeps only the first occurrence of any duplicate id.
                orderedNoteIds = LinkedHashSet(tag.notes!!)
            }

            // The dictionary key is the title without its hash, lowercased with Locale.ROOT. This
            // matches the normalisation in getTagByTitle, and the result does not depend on the
            // device locale.
            val tagTitle = HashTagHelper.withoutHash(tag.title).lowercase(Locale.ROOT)
            val notesInTag = notesInTagDict[tagTitle]

            if (notesInTag != null) {
                // Unordered
                for (noteId in notesInTag) {
                    if (orderedNoteIds != null && orderedNoteIds.contains(noteId)) {
                        continue
                    }

                    // Looks notes up through DataStore.shared rather than the receiver, and skips
                    // ids with no matching note.
                    val note = DataStore.shared.notes[noteId]

                    if (note == null) {
                        continue
                    }

                    if (note.isTemplate != true) {
                        if (note.pinned) {
                            pinnedNotes.add(note)
                        } else {
                            unpinnedNotes.add(note)
                        }
                    }
                }

                // notesInTag carries no sort order of its own, so the unordered notes are sorted
                // with NoteComparator here. Ordered notes appended afterwards keep the tag.notes
                // sequence unsorted.
                pinnedNotes.sortWith(NoteComparator)
                unpinnedNotes.sortWith(NoteComparator)

                // Ordered
                if (orderedNoteIds != null) {
                    for (noteId in orderedNoteIds) {
                        // An ordered id is used only if the tag's note set still contains it, so
                        // ids removed from the tag are dropped.
                        if (notesInTag.contains(noteId)) {
                            val note = DataStore.shared.notes[noteId]

                            if (note != null && note.isTemplate != true) {
                                if (note.pinned) {
                                    pinnedNotes.add(note)
                                } else {
                                    unpinnedNotes.add(note)
                                }
                            }
                        }
                    }
                }
            }

            noteList.addAll(pinnedNotes)
            noteList.addAll(unpinnedNotes)

            return noteList
        }
    }
}

fun DataStore.searchNotesMatchedWordFilter() {
    // Clearing first makes word filters match nothing while the new search runs, so results from
    // an earlier filter never show.
    wordFilterSearchResult = null

    val currentFilter = currentFilter

    if (currentFilter == null
        || currentFilter.filterType != "filterTypeWords") {
        return
    }

    val wordsStr = currentFilter.words

    if (wordsStr == null) {
        return
    }

    // The started event is posted only when a search actually begins. The early returns above post
    // neither event.
    EventCenter.shared.postEvent("dataStoreSearchForNotesStarted", this)

    SearchManager.searchNotesFromDB(
        wordsStr
    ) {_, matchedNoteIds, textSnippets ->

        // After query completed
        if (currentFilter == this.currentFilter) {
            // The result is kept only if navigation still points at an equal filter when the
            // search completes. If the user has moved to another filter, the result is discarded.
            wordFilterSearchResult = WordFilterSearchResult(
                currentFilter, matchedNoteIds, textSnippets
            )
        }

        // Either the filter has changed or search result returned
        EventCenter.shared.postEvent("dataStoreSearchForNotesEnded", this)
    }
}

/**
 * Notebook
 */
val DataStore.currentNotebook: Notebook? get() = notebooks[navigation.notebookId]

/**
 * A distinct JVM name avoids a clash with the getter compiled for the currentNotebook property.
 */
@JvmName("currentNotebookOf")
fun DataStore.getCurrentNotebook(): Notebook? = currentNotebook

/**
 * A top-level property rather than a DataStore extension. It keeps the notebooks from
 * DataCache.getAllNotebooks that NotebookManager.isTopNotebook accepts, in their original order.
 */
val topNotebooks: ArrayList<Notebook> get() {
    return DataCache.shared.getAllNotebooks()
        .filter {notebook -> NotebookManager.isTopNotebook(notebook) }.toCollection(ArrayList())
}

/**
 * Filter
 */
val DataStore.currentFilter: Filter? get() = filters[navigation.filterId]

/**
 * A distinct JVM name avoids a clash with the getter compiled for the currentFilter property.
 */
@JvmName("currentFilterOf")
fun DataStore.getCurrentFilter(): Filter? = currentFilter

/**
 * Tag
 */
val DataStore.currentTag: Tag? get() = tags[navigation.tagId]

/**
 * A distinct JVM name avoids a clash with the getter compiled for the currentTag property.
 */
@JvmName("currentTagOf")
fun DataStore.getCurrentTag(): Tag? = currentTag

fun DataStore.getTagByTitle(title: String?): Tag? {
    // Null, empty or whitespace-only titles return null without touching the cache.
    if (title == null || title.isBlank()) {
        return null
    }

    // Titles that differ only in case resolve to the same entry because the key is lowercased with
    // Locale.ROOT.
    return DataCache.shared.getTitleTagsDict()[HashTagHelper.withoutHash(title).lowercase(Locale.ROOT)]
}

/**
 * Organizer
 */
fun DataStore.getOrganizersWithNoteId(noteId: String): java.util.ArrayList<Organizer> {
    // Scans every organizer linearly. Matches are returned oldest first by createdAt, and the
    // count check only skips sorting when there are zero or one matches.
    val mutableOrganizers: java.util.ArrayList<Organizer> = java.util.ArrayList()

    for (kvp in organizers) {
        val organizer = kvp.value

        if (organizer.noteId == noteId) {
            mutableOrganizers.add(organizer)
        }
    }

    if (mutableOrganizers.count() > 1) {
        mutableOrganizers.sortBy { it.createdAt }
    }

    return mutableOrganizers
}

/**
 * Organizer
 */
fun DataStore.getOrganizers(notebookId: String): java.util.ArrayList<Organizer> {
    // Organizers whose note is missing from notes are left out. The result is not sorted and
    // follows the iteration order of the organizers map.
    val mutableOrganizers: java.util.ArrayList<Organizer> = java.util.ArrayList()

    for (kvp in organizers) {
        val organizer = kvp.value

        // Make sure the note exists
        if (notes[organizer.noteId] != null) {
            if (organizer.notebookId == notebookId) {
                mutableOrganizers.add(organizer)
            }
        }
    }

    return mutableOrganizers
}

fun DataStore.getOrganizer(noteId: String, notebookId: String): Organizer? {
    // The organizer id is derived from the note and notebook pair, so a direct map lookup replaces
    // a scan.
    val id = Organizer.getId(noteId, notebookId)
    return organizers[id]
}

/**
 * This differs from currentModeDisplayTitle in two ways: TAGS always gives the generic label here,
 * and a missing filter falls back to R.string.filters rather than R.string.filter.
 */
val DataStore.navigationTitle: String get() {
    when (navigation.mode) {
        NavigationMode.ALL -> {
            return App.getString(R.string.all_notes)
        }
        NavigationMode.BOOKMARKED -> {
            return App.getString(R.string.quick_access)
        }
        NavigationMode.TEMPLATES -> {
            return App.getString(R.string.templates)
        }
        NavigationMode.NOTEBOOKS -> {
            // An empty notebookId skips the lookup and gives the generic notebook label. A
            // notebook that is not found falls back to the same label.
            if (navigation.notebookId == "") {
                return App.getString(R.string.notebook)
            }

            val notebook = currentNotebook

            return notebook?.title ?: App.getString(R.string.notebook)
        }
        NavigationMode.TAGS -> {
            return App.getString(R.string.tags)
        }
        NavigationMode.FILTERS -> {
            val filter = filters[navigation.filterId]
            return filter?.title ?: App.getString(R.string.filters)
        }
        NavigationMode.TRASHED -> {
            return App.getString(R.string.trash)
        }
    }
}

/**
 * Reads the current notebook, tag and filter through DataStore.shared rather than the receiver,
 * falling back to a generic label when the object is missing.
 */
val DataStore.currentModeDisplayTitle: String get() {
    return when (navigation.mode) {
        NavigationMode.ALL -> {
            App.getString(R.string.all_notes)
        }
        NavigationMode.BOOKMARKED -> {
            App.getString(R.string.quick_access)
        }
        NavigationMode.TEMPLATES -> {
            App.getString(R.string.templates)
        }
        NavigationMode.NOTEBOOKS -> {
            DataStore.shared.currentNotebook?.title ?: App.getString(R.string.notebook)
        }
        NavigationMode.TAGS -> {
            DataStore.shared.currentTag?.title ?: App.getString(R.string.tags)
        }
        NavigationMode.FILTERS -> {
            DataStore.shared.currentFilter?.title ?: App.getString(R.string.filter)
        }
        NavigationMode.TRASHED -> {
            App.getString(R.string.trash)
        }
    }
}

fun DataStore.getNotesCountForNotebook(notebookId: String): Int {
    // Counts ids from the cached notebook dictionary and returns 0 when the notebook has no entry.
    return DataCache.shared.getNotesInNotebookDict()[notebookId]?.count() ?: 0
}
