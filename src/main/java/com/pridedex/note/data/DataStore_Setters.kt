/*
 * Extension functions on DataStore that write changes to notes, notebooks, organizers, tags, lists
 * and filters. Most build the changed objects first, mark them synced = false and deleted or
 * trashed where needed, then pass them in one batch to the matching save*Array or list helper.
 * Some work on copies (notes); others change the stored entries in place (notebooks, organizers,
 * tags, filters). Several read the current navigation to choose behaviour, and some replace it so
 * the view does not point at a removed notebook, tag or filter. The notebook and tag merges pick a
 * survivor by highest revision and fold the rest into it.
 */
package com.pridedex.note.data

import com.pridedex.note.helpers.HashTagHelper
import com.pridedex.note.helpers.Namespace
import com.pridedex.note.helpers.TimeHelper
import com.pridedex.note.helpers.escapeHTML
import com.pridedex.note.helpers.md5
import com.pridedex.note.managers.LinkManager
import com.pridedex.note.models.Filter
import com.pridedex.note.models.ListMeta
import com.pridedex.note.models.Note
import com.pridedex.note.models.NoteContent
import com.pridedex.note.models.NoteLink
import com.pridedex.note.models.Notebook
import com.pridedex.note.models.Organizer
import com.pridedex.note.models.Tag
import com.pridedex.note.settings.Settings

import java.util.UUID

import org.json.JSONArray

/**
 * Starting body for a note with no HTML. A to-do note gets one unchecked list item. Otherwise the
 * heading setting picks the wrapper, and any value other than h1, h2 or h3 gives a bare line
 * break.
 */
val DataStore.emptyHTML: String
    get() {
        return when {
            LinkManager.newNoteType == "todo" -> {
                """
            <ul><li data-checked="false"><br></li></ul>
            """
            }
            else -> {
                when (Settings.shared.newNoteHeading) {
                    "h1" -> "<h1><br></h1>"
                    "h2" -> "<h2><br></h2>"
                    "h3" -> "<h3><br></h3>"
                    else -> "<br>"
                }
            }
        }
    }

/**
 * Empty html falls back to emptyHTML. When following navigation, a bookmarked view bookmarks the
 * note, and a tag view appends a hashtag anchor plus the tag title as a text line. Example: text
 * "abc" under tag "#work" gives text "abc\n#work" and html with the anchor after the body.
 */
fun DataStore.createNewNote(
    id: String,
    html: String = "",
    text: String = "",
    shouldFollowCurrentNavigation: Boolean = true,
) {
    val newNote = NoteContent()
    newNote.id = id

    val currentNavigation = navigation
    // In template mode both the tag link and the notebook filing below are skipped, and the note
    // is flagged as a template.
    val isTemplate = currentNavigation.mode == NavigationMode.TEMPLATES

    if (shouldFollowCurrentNavigation && currentNavigation.mode == NavigationMode.BOOKMARKED) {
        newNote.bookmarked = true
    }

    val htmlItems = mutableListOf<String>()
    val textItems = mutableListOf<String>()

    if (html.isEmpty()) {
        htmlItems.add(emptyHTML)
    } else {
        htmlItems.add(html)
    }

    if (text.isNotEmpty()) {
        textItems.add(text)
    }

    if (shouldFollowCurrentNavigation && !isTemplate) {
        val currentTag = getCurrentTag()
        if (currentTag != null) {
            val hashTagLink = LinkManager.getHashTagLink(currentTag.title)
            val hashTagElem = """
                <a href="${hashTagLink.escapeHTML()}" data-non-editable="true" spellcheck="false" data-upnote-tag="${currentTag.title.escapeHTML()}" title="${currentTag.title.escapeHTML()}">${currentTag.title.escapeHTML()}</a>
                """
            htmlItems.add(hashTagElem)
            textItems.add(currentTag.title)
            val link = NoteLink()
            link.noteId = id
            // The link's tag title is the escaped title with the hash removed and lowercased. It
            // is registered before the note itself is saved.
            link.tagTitle = HashTagHelper.withoutHash(currentTag.title.escapeHTML()).lowercase()
            loadTagsInNotes(arrayListOf(link))
        }
    }

    newNote.html = htmlItems.joinToString("")
    newNote.text = textItems.joinToString("\n")
    if (isTemplate) newNote.isTemplate = true

    DataStore.shared.saveNoteArray(listOf(newNote))

    // The note is filed into the current notebook only after it is saved, and only when a current
    // notebook exists.
    if (shouldFollowCurrentNavigation && !isTemplate) {
        getCurrentNotebook()?.let {
            val organizer = Organizer.newOrganizer(id, it.id)
            saveOrganizerArray(listOf(organizer))
        }
    }
}

/**
 * A null or trashed note is ignored, as is a note whose content cannot be loaded. The copy gets a
 * fresh UUID, cleared sharing fields, now as both created and updated time, and synced = false.
 */
fun DataStore.duplicateNote(note: Note?) {
    note ?: return
    if (note.trashed) return

    val noteContent = getNoteContent(note.id) ?: return
    val newNote = noteContent.copy()
    val nowMS = TimeHelper.nowMS()
    val newNoteId = UUID.randomUUID().toString()
    newNote.id = newNoteId
    newNote.shared = null
    newNote.shareId = null
    newNote.updatedAt = nowMS
    newNote.createdAt = nowMS
    newNote.synced = false

    val store = DataStore.shared
    store.saveNoteArray(listOf(newNote))

    // Each organizer of the source is recreated for the new id, so the duplicate appears in every
    // notebook the original was in.
    val sourceOrganizers = store.getOrganizersWithNoteId(note.id)
    val newOrganizers = arrayListOf<Organizer>()
    for (organizer in sourceOrganizers) {
        val newOrganizer = Organizer.newOrganizer(newNoteId, organizer.notebookId)
        newOrganizers.add(newOrganizer)
    }
    store.saveOrganizerArray(newOrganizers)
}

/**
 * Works like duplicateNote but also unpins, unbookmarks and flags the copy as a template. No
 * organizers are created, so the template sits in no notebook.
 */
fun DataStore.copyToTemplates(note: Note?) {
    note ?: return
    if (note.trashed) return

    val noteContent = getNoteContent(note.id) ?: return
    val newNote = noteContent.copy()
    val nowMS = TimeHelper.nowMS()
    val newNoteId = UUID.randomUUID().toString()
    newNote.id = newNoteId
    newNote.pinned = false
    newNote.bookmarked = false
    newNote.shared = null
    newNote.shareId = null
    newNote.updatedAt = nowMS
    newNote.createdAt = nowMS
    newNote.synced = false
    newNote.isTemplate = true

    val store = DataStore.shared
    store.saveNoteArray(listOf(newNote))
}

/**
 * Does nothing unless the trash view is showing. Every trashed note is saved as a deleted,
 * unsynced copy, and its id is removed from the "allNotes" list.
 */
fun DataStore.emptyTrash() {
    val currentNavigation = DataStore.shared.navigation
    if (currentNavigation.mode != NavigationMode.TRASHED) return

    val noteIds = mutableListOf<String>()
    val notes = mutableListOf<Note>()
    trashedNotes.entries.forEach {
        noteIds.add(it.key)
        val note = it.value.copy()
        note.deleted = true
        note.synced = false
        notes.add(note)
    }

    val store = DataStore.shared
    store.saveNoteArray(notes)

    removeFromListContent("allNotes", noteIds)
}

/**
 * Deletes the notebook and all its descendants. Notes filed only inside that subtree are moved to
 * trash rather than deleted.
 */
fun DataStore.permanentlyDeleteNotebook(notebook: Notebook) {
    // The descendants list is extended with the notebook itself, so the subtree covers the root
    // too.
    val notebookSubtree = NotebookManager.getDescendants(notebook, false, false)
    notebookSubtree.add(notebook)

    val noteIdsInNotebooks = mutableSetOf<String>()
    val notesInNotebookDict = DataCache.shared.getNotesInNotebookDict()
    val subtreeIds = mutableSetOf<String>()
    notebookSubtree.forEach { nb ->
        subtreeIds.add(nb.id)
        notesInNotebookDict[nb.id]?.let { noteIdsInNotebooks.addAll(it) }
    }

    removeFromListContent("activeNotebooks", subtreeIds)

    // Organizers inside the subtree are collected for deletion. A note that also has an organizer
    // elsewhere is dropped from the trash set. Example: note A is in a subtree notebook and in an
    // outside notebook, so A stays; note B is only in the subtree, so B is trashed.
    val updatingOrganizers = arrayListOf<Organizer>()
    organizers.entries.forEach {
        if (it.value.notebookId in subtreeIds) {
            updatingOrganizers.add(it.value)
        } else {
            noteIdsInNotebooks.remove(it.value.noteId)
        }
    }
    updatingOrganizers.forEach {
        it.deleted = true
        it.synced = false
    }
    saveOrganizerArray(updatingOrganizers)

    if (noteIdsInNotebooks.isNotEmpty()) {
        val updatingNotes = arrayListOf<Note>()
        noteIdsInNotebooks.forEach {
            DataStore.shared.getNote(it)?.let { note ->
                val newNote = note.copy()
                newNote.trashed = true
                newNote.synced = false
                updatingNotes.add(newNote)
            }
        }
        saveNoteArray(updatingNotes)
    }

    // map is used only for its side effect: the notebook objects themselves are marked deleted and
    // unsynced.
    notebookSubtree.map { it.deleted = true; it.synced = false; it }
    saveNotebookArray(notebookSubtree)
}

/**
 * Reconciles local data with the ids the server reports. An entry counts as stale only if it was
 * synced and its id is absent, so unsynced local changes are left alone. Namespaces without a
 * branch, such as files, do nothing.
 */
fun DataStore.cleanStaleSyncedData(namespace: Namespace, serverIds: Set<String>) {
    when (namespace) {
        Namespace.notes -> {
            val notes = arrayListOf<Note>()
            this.notes.entries.forEach { entry ->
                if (entry.value.synced && !serverIds.contains(entry.key)) {
                    val note = entry.value.copy()
                    // Note copies keep synced = true while being marked deleted. The other
                    // namespaces below change the stored entry in place and set synced = false.
                    note.synced = true
                    note.deleted = true
                    notes.add(note)
                }
            }
            // Trashed notes are checked too, so notes in both maps end up in the same batch.
            trashedNotes.entries.forEach { entry ->
                if (entry.value.synced && !serverIds.contains(entry.key)) {
                    val note = entry.value.copy()
                    note.synced = true
                    note.deleted = true
                    notes.add(note)
                }
            }
            saveNoteArray(notes)
        }
        Namespace.notebooks -> {
            val notebooks = arrayListOf<Notebook>()
            this.notebooks.entries.forEach { entry ->
                if (entry.value.synced && !serverIds.contains(entry.key)) {
                    entry.value.deleted = true
                    entry.value.synced = false
                    notebooks.add(entry.value)
                }
            }
            saveNotebookArray(notebooks)
        }
        Namespace.organizers -> {
            val organizers = arrayListOf<Organizer>()
            this.organizers.entries.forEach { entry ->
                if (entry.value.synced && !serverIds.contains(entry.key)) {
                    entry.value.deleted = true
                    entry.value.synced = false
                    organizers.add(entry.value)
                }
            }
            saveOrganizerArray(organizers)
        }
        Namespace.tags -> {
            val tags = arrayListOf<Tag>()
            this.tags.entries.forEach { entry ->
                if (entry.value.synced && !serverIds.contains(entry.key)) {
                    entry.value.deleted = true
                    entry.value.synced = false
                    tags.add(entry.value)
                }
            }
            saveTagArray(tags)
        }
        Namespace.lists -> {
            val lists = arrayListOf<ListMeta>()
            this.lists.entries.forEach { entry ->
                if (entry.value.synced && !serverIds.contains(entry.key)) {
                    entry.value.deleted = true
                    entry.value.synced = false
                    lists.add(entry.value)
                }
            }
            saveListMetaArray(lists)
        }
        Namespace.filters -> {
            val filters = arrayListOf<Filter>()
            this.filters.entries.forEach { entry ->
                if (entry.value.synced && !serverIds.contains(entry.key)) {
                    entry.value.deleted = true
                    entry.value.synced = false
                    filters.add(entry.value)
                }
            }
            saveFilterArray(filters)
        }
        else -> {}
    }
}

/**
 * Routes a list of ids to the matching local delete; unknown namespaces are ignored. Unlike
 * cleanStaleSyncedData, files are handled here.
 */
fun DataStore.removeLocalData(namespace: Namespace, idList: List<String>) {
    when (namespace) {
        Namespace.notebooks -> deleteLocalNotebooks(idList)
        Namespace.notes -> deleteLocalNotes(idList)
        Namespace.organizers -> deleteLocalOrganizers(idList)
        Namespace.files -> deleteLocalFileMetaList(idList)
        Namespace.tags -> deleteLocalTags(idList)
        Namespace.lists -> deleteLocalListMetaArray(idList)
        Namespace.filters -> deleteLocalFilterList(idList)
        else -> {}
    }
}

/**
 * Merging a notebook into itself is a no-op. Each note in the source gets a new organizer in the
 * target, and the view follows the target if it showed the source.
 */
fun DataStore.mergeNotebook(from: Notebook, to: Notebook) {
    if (from.id == to.id) return

    val newOrganizers = getOrganizers(from.id).map {
        Organizer.newOrganizer(it.noteId, to.id)
    }
    saveOrganizerArray(newOrganizers)

    if (navigation.notebookId == from.id) {
        val newNavigation = navigation.copy()
        newNavigation.notebookId = to.id
        navigation = newNavigation
    }

    val updatingNotebooks = arrayListOf<Notebook>()
    from.deleted = true
    from.synced = false
    updatingNotebooks.add(from)
    // A lock on the source carries over: an unlocked target becomes locked, so merged notes do not
    // lose their lock.
    if (from.locked && !to.locked) {
        to.locked = true
        to.synced = false
        updatingNotebooks.add(to)
    }

    // Only direct children of the source are moved under the target; deeper descendants keep their
    // own parents.
    notebooks.entries.forEach {
        if (it.value.parent == from.id) {
            it.value.parent = to.id
            it.value.synced = false
            updatingNotebooks.add(it.value)
        }
    }

    saveNotebookArray(updatingNotebooks)
}

/**
 * Groups notebooks by lowercased title plus normalized parent, then merges each group into its
 * highest-revision member. Example: "Work" at revision 3 and "work" at revision 5 under the same
 * parent, so the revision-3 notebook is merged into the revision-5 one. On a tie, maxByOrNull
 * keeps the first one found.
 */
fun DataStore.mergeNotebooksWithSameTitle() {
    val groupedSetsDict = hashMapOf<String, ArrayList<Notebook>>()

    notebooks.entries.forEach {
        val parentId = NotebookManager.normalizeParentId(it.value.parent)
        val key = "${it.value.title.lowercase()}_$parentId"
        groupedSetsDict[key] = groupedSetsDict[key] ?: arrayListOf()
        groupedSetsDict[key]!!.add(it.value)
    }

    groupedSetsDict.forEach {
        if (it.value.count() > 1) {
            val maxRevNB = it.value.maxByOrNull { nb ->
                nb.revision
            }
            maxRevNB?.let { nb ->
                it.value.filter { nb -> nb != maxRevNB }.forEach { toMerge ->
                    mergeNotebook(toMerge, nb)
                }
            }
        }
    }
}

/**
 * Repairs the notebook tree in place. A parent id that names a missing notebook is cleared to "".
 * Children that are missing, or do not point back to this notebook, are dropped from
 * childNotebooks.
 */
fun DataStore.updateNotebooksWithInvalidParents() {
    val dirtyNotebooks = arrayListOf<Notebook>()
    notebooks.entries.forEach {
        val nb = it.value
        var isDirty = false
        val parentId = nb.parent
        if (parentId != null && !parentId.isBlank()) {
            if (notebooks[parentId] == null) {
                nb.parent = ""
                isDirty = true
            }
        }
        val childIdSet = nb.childNotebooks
        if (!childIdSet.isNullOrEmpty()) {
            // A linked set keeps the order of valid children. Duplicates are dropped too, but only
            // when some invalid entry forces the list to be rewritten.
            val included = linkedSetOf<String>()
            var containingInvalidItems = false
            childIdSet.forEach {
                val childNotebook = notebooks[it]
                if (childNotebook != null && childNotebook.parent == nb.id) {
                    included.add(it)
                } else {
                    containingInvalidItems = true
                }
            }
            if (containingInvalidItems) {
                isDirty = true
                nb.childNotebooks = ArrayList(included)
            }
        }
        if (isDirty) {
            nb.synced = false
            dirtyNotebooks.add(nb)
        }
    }
    saveNotebookArray(dirtyNotebooks)
}

/**
 * Creates the list entry if it does not exist. Its content is replaced with a JSON array of the
 * ids in iteration order; for example, ids a and b become ["a","b"].
 */
fun DataStore.updateList(listId: String, ids: Collection<String>) {
    val listMeta = lists[listId] ?: run {
        val newListMeta = ListMeta()
        newListMeta.id = listId
        newListMeta
    }
    val jsonArray = JSONArray()
    ids.forEach { jsonArray.put(it) }
    val content = jsonArray.toString()
    listMeta.content = content
    listMeta.synced = false
    saveListMetaArray(listOf(listMeta))
}

/**
 * Returns the filter id, or null if a words filter has blank words. A words filter's id is the
 * type plus an md5 of its trimmed, lowercased words, so "Foo " and "foo" share one id. Any other
 * type uses the type name as its id, giving one filter per type.
 */
fun DataStore.createFilter(type: String, words: String? = null): String? {
    var theWords: String? = null
    val filterId = if (type == "filterTypeWords") {
        // Input made only of whitespace is rejected by this check, before it is trimmed.
        if (words.isNullOrBlank()) return null
        theWords = words.trim()
        type + "_" + theWords.lowercase().md5()
    } else {
        type
    }

    val filter = Filter()
    filter.id = filterId
    filter.filterType = type
    filter.inactive = false
    if (type == "filterTypeWords") {
        theWords?.let { filter.words = it }
    }
    // All notes are expanded before the filter is saved and its id added to the "filters" list.
    expandAllNotes()
    saveFilterArray(listOf(filter))
    addToListContent("filters", listOf(filterId))
    return filterId
}

/**
 * Marks the filter deleted and removes it from the "filters" list. If the view is showing this
 * filter, navigation falls back to all notes.
 */
fun DataStore.deleteFilter(filter: Filter) {
    filter.deleted = true
    filter.synced = false
    saveFilterArray(listOf(filter))
    removeFromListContent("filters", listOf(filter.id))
    if (navigation.mode == NavigationMode.FILTERS && navigation.filterId == filter.id) {
        navigation = Navigation(NavigationMode.ALL)
    }
}

fun DataStore.collapseNotebooks(ids: Collection<String>) {
    // Each collapse helper copies the set, edits the copy and assigns it back. The property
    // therefore always receives a new set and never a mutated one.
    val set: HashSet<String> = HashSet(collapsedNotebookIds)
    ids.forEach {
        set.add(it)
    }
    collapsedNotebookIds = set
}

fun DataStore.expandNotebooks(ids: Collection<String>) {
    val set: HashSet<String> = HashSet(collapsedNotebookIds)
    ids.forEach {
        set.remove(it)
    }
    collapsedNotebookIds = set
}

fun DataStore.toggleCollapseNotebook(id: String) {
    val set: HashSet<String> = HashSet(collapsedNotebookIds)
    if (set.contains(id)) {
        set.remove(id)
    } else {
        set.add(id)
    }
    collapsedNotebookIds = set
}

fun DataStore.toggleAllNotesCollapsed() {
    allNotesCollapsed = !allNotesCollapsed
}

fun DataStore.expandAllNotes() {
    allNotesCollapsed = false
}

/**
 * Groups tags by title without the hash, lowercased, so "#Work" and "work" share the key "work".
 * In each group the highest-revision tag survives and the others are marked deleted and unsynced.
 */
fun DataStore.mergeTagsIfNeeded() {
    val groupedSetsDict = hashMapOf<String, ArrayList<Tag>>()
    tags.entries.forEach {
        val key = HashTagHelper.withoutHash(it.value.title).lowercase()
        groupedSetsDict[key] = groupedSetsDict[key] ?: arrayListOf()
        groupedSetsDict[key]!!.add(it.value)
    }
    groupedSetsDict.forEach {
        if (it.value.count() > 1) {
            val maxRevTag = it.value.maxByOrNull { tag ->
                tag.revision
            }
            maxRevTag?.let { tag ->
                val dirtyTags = arrayListOf<Tag>()
                it.value.filter { t -> t != maxRevTag }.forEach { toMerge ->
                    toMerge.deleted = true
                    toMerge.synced = false
                    dirtyTags.add(toMerge)
                    // If the view shows a tag being removed, navigation is pointed at the
                    // surviving tag.
                    if (navigation.tagId == toMerge.id) {
                        val newNavigation = navigation.copy()
                        newNavigation.tagId = tag.id
                        navigation = newNavigation
                    }
                }
                saveTagArray(dirtyTags)
            }
        }
    }
}
