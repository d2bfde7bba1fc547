package com.pridedex.note.data

import android.net.Uri
import com.pridedex.note.db.BaseDao
import com.pridedex.note.firebase.FirebaseManager
import com.pridedex.note.helpers.HashTagHelper
import com.pridedex.note.helpers.Namespace
import com.pridedex.note.helpers.runOnBackgroundThread
import com.pridedex.note.helpers.runOnMainThread
import com.pridedex.note.managers.EventCenter
import com.pridedex.note.managers.FileMetaManager
import com.pridedex.note.managers.LinkManager
import com.pridedex.note.managers.NoteHistoryManager
import com.pridedex.note.managers.linkPattern
import com.pridedex.note.models.BaseModel
import com.pridedex.note.models.FileMeta
import com.pridedex.note.models.FileVersion
import com.pridedex.note.models.Filter
import com.pridedex.note.models.ListMeta
import com.pridedex.note.models.Note
import com.pridedex.note.models.NoteContent
import com.pridedex.note.models.NoteLink
import com.pridedex.note.models.Notebook
import com.pridedex.note.models.Organizer
import com.pridedex.note.models.Subscription
import com.pridedex.note.models.Tag
import java.util.Locale
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

// region Load

/**
 * Reads the tables (loadTask), then the cache is rebuilt and what waits for the load runs.
 */
fun DataStore.readFromDisk() {
    if (isLoading || isLoaded) return
    isLoading = true
    MainScope().launch {
        loadTask()
        DataCache.shared.handleDataLoadedFromDisk()
        isLoading = false
        setLoaded(true)
    }
}

fun DataStore.loadNotes(list: List<Note>) {
    notes.clear()
    trashedNotes.clear()
    list.forEach {
        if (it.deleted) return@forEach
        if (it.trashed) trashedNotes[it.id] = it else notes[it.id] = it
    }
}

fun DataStore.loadNotebooks(list: List<Notebook>) = loadInto(notebooks, list) { it.id() }

fun DataStore.loadOrganizers(list: List<Organizer>) =
    loadInto(organizers, list) { Organizer.getId(it.noteId, it.notebookId) }

fun DataStore.loadFilters(list: List<Filter>) = loadInto(filters, list) { it.id() }

fun DataStore.loadLists(list: List<ListMeta>) = loadInto(lists, list) { it.id() }

fun DataStore.loadAllTags(list: List<Tag>) = loadInto(tags, list) { it.id() }

/**
 * The latest valid subscription wins. With none valid, the last one read is kept, unpaid.
 */
fun DataStore.loadSubscriptions(list: List<Subscription>) {
    var latest: Subscription? = null
    list.forEach {
        if (latest?.isSubscriptionValid() != true) latest = it
    }
    latestSubscription = latest
    isPremium = latest?.isSubscriptionValid() == true
}

/**
 * Merges the tag links into tagsInNotes; what is there already stays.
 */
fun DataStore.loadTagsInNotes(links: List<NoteLink>) {
    links.forEach { link ->
        val tagTitle = link.tagTitle ?: return@forEach
        tagsInNotes.getOrPut(link.noteId) { HashSet() }.add(tagTitle)
    }
    if (isLoaded) {
        DataCache.shared.allNotesInTagsDict = null
        DataCache.shared.notesInTagsDict = null
    }
}

private fun <T : BaseModel> loadInto(map: HashMap<String, T>, list: List<T>, key: (T) -> String) {
    map.clear()
    list.forEach { if (!it.isObjectDeleted()) map[key(it)] = it }
}

// endregion

// region Save
// The functions below are the bodies of DataStore's save and delete members.

/**
 * Writes the items through the DAO and keeps the map in step: a deletion the server has confirmed
 * (deleted and synced) removes the row, any other deleted item stays in the table until it is
 * synced. Posts the change event, then hands unsynced items to the server.
 */
private fun <T : BaseModel> DataStore.saveModels(
    list: List<T>,
    map: HashMap<String, T>?,
    key: (T) -> String,
    dao: BaseDao<T>,
    deleteById: (String) -> Unit,
    namespace: Namespace,
    eventName: String,
    infoKey: String,
    completion: (() -> Unit)?
) {
    if (list.isEmpty()) {
        completion?.invoke()
        return
    }
    val ids = HashSet<String>()
    val unsynced = ArrayList<T>()
    db.runInTransaction {
        list.forEach {
            val id = key(it)
            ids.add(id)
            if (it.isObjectDeleted() && it.isObjectSynced()) deleteById(it.id()) else dao.save(it)
            if (it.isObjectDeleted()) map?.remove(id) else map?.put(id, it)
            if (!it.isObjectSynced()) unsynced.add(it)
        }
    }
    EventCenter.shared.postEvent(eventName, this, hashMapOf(infoKey to ids))
    unsynced.forEach { FirebaseManager.saveToServer(namespace, it) }
    completion?.invoke()
}

fun DataStore.writeNotebooks(list: List<Notebook>, completion: (() -> Unit)? = null) =
    saveModels(list, notebooks, { it.id() }, db.notebookDao(), { db.notebookDao().deleteById(it) },
        Namespace.notebooks, "dataStoreNotebooksChanged", "notebookIds", completion)

fun DataStore.writeOrganizers(list: List<Organizer>, completion: (() -> Unit)? = null) =
    saveModels(list, organizers, { Organizer.getId(it.noteId, it.notebookId) }, db.organizerDao(),
        { db.organizerDao().deleteById(it) },
        Namespace.organizers, "dataStoreOrganizersChanged", "organizerIds", completion)

fun DataStore.writeTags(list: List<Tag>, completion: (() -> Unit)? = null) =
    saveModels(list, tags, { it.id() }, db.tagDao(), { db.tagDao().deleteById(it) },
        Namespace.tags, "dataStoreTagsChanged", "tagIds", completion)

fun DataStore.writeFilters(list: List<Filter>, completion: (() -> Unit)? = null) =
    saveModels(list, filters, { it.id() }, db.filterDao(), { db.filterDao().deleteById(it) },
        Namespace.filters, "dataStoreFiltersChanged", "filterIds", completion)

fun DataStore.writeLists(list: List<ListMeta>, completion: (() -> Unit)? = null) =
    saveModels(list, lists, { it.id() }, db.listDao(), { db.listDao().deleteById(it) },
        Namespace.lists, "dataStoreListsChanged", "listIds", completion)

/**
 * A confirmed deletion also removes the file from disk.
 */
fun DataStore.writeFileMetas(list: List<FileMeta>, completion: (() -> Unit)? = null) =
    saveModels(list, null, { it.id() }, db.fileDao(), {
        db.fileDao().deleteById(it)
        FileMetaManager.deleteFileOnDisk(it)
    }, Namespace.files, "dataStoreFilesChanged", "fileIds", completion)

/**
 * File versions are not stored; the screens showing files are told to reload them.
 */
fun DataStore.writeFileVersions(list: List<FileVersion>, completion: (() -> Unit)? = null) {
    if (list.isNotEmpty()) {
        EventCenter.shared.postEvent("dataStoreNewFileVersions", this,
            hashMapOf("fileIds" to list.map { it.id() }.toHashSet()))
    }
    completion?.invoke()
}

fun DataStore.writeSubscription(subscription: Subscription) {
    db.subscriptionDao().save(subscription)
    latestSubscription = subscription
    isPremium = subscription.isSubscriptionValid()
}

fun DataStore.clearSubscription() {
    db.subscriptionDao().clearTable()
    latestSubscription = null
    isPremium = false
}

/**
 * Saves notes. A full content (NoteContent) whose html changed gets its title, summary and hasTodo
 * from its text and html; a local change to a stored note raises its revision (a new note, or a
 * synced one from the server, keeps its own); the previous html is kept as history; and its link
 * rows and tags are rebuilt from the html. A partial Note only updates the columns it carries.
 */
fun DataStore.writeNotes(list: List<Note>, completion: (() -> Unit)? = null) {
    if (list.isEmpty()) {
        completion?.invoke()
        return
    }
    val ids = HashSet<String>()
    val unsynced = ArrayList<Note>()
    val noteDao = db.noteDao()
    db.runInTransaction {
        list.forEach { note ->
            val id = note.id
            ids.add(id)
            getNote(id)?.let { DataCache.shared.removeFromSortedNotes(it) }
            notes.remove(id)
            trashedNotes.remove(id)

            if (note.deleted && note.synced) {
                noteDao.deleteById(id)
                db.noteLinkDao().deleteAllByNoteId(id)
                db.noteHistoryDao().deleteByNoteId(id)
                tagsInNotes.remove(id)
                return@forEach
            }

            val html = if (note is NoteContent) note.html else null
            if (note is NoteContent && html != null) {
                val old = noteDao.getById(id)
                if (old == null || old.html != html) {
                    applyContentRules(note, html)
                    if (!note.synced && old != null) {
                        note.revision = maxOf(old.revision, note.revision) + 1
                    }
                    old?.html?.let { NoteHistoryManager.addHistory(id, old.revision, it, old.updatedAt) }
                    updateNoteLinks(id, html)
                }
            }
            noteDao.saveNote(note)

            if (!note.deleted) {
                if (note.trashed) trashedNotes[id] = note else notes[id] = note
                DataCache.shared.addToSortedNotes(note)
            }
            if (!note.synced) unsynced.add(note)
        }
    }
    EventCenter.shared.postEvent("dataStoreNotesChanged", this, hashMapOf("noteIds" to ids))
    unsynced.forEach { FirebaseManager.saveToServer(Namespace.notes, it) }
    completion?.invoke()
}

/**
 * The title is the first non-blank line of the text and the summary the lines after it.
 */
private fun applyContentRules(note: NoteContent, html: String) {
    val lines = (note.text ?: "").lines().map { it.trim() }.filter { it.isNotEmpty() }
    note.title = lines.firstOrNull() ?: ""
    note.summary = lines.drop(1).joinToString(" ").take(200)
    note.hasTodo = html.contains("data-checked=")
}

/**
 * Rebuilds the note's link rows and its tagsInNotes entry.
 */
private fun DataStore.updateNoteLinks(noteId: String, html: String) {
    val linkDao = db.noteLinkDao()
    linkDao.deleteAllByNoteId(noteId)
    val links = buildNoteLinks(noteId, html)
    linkDao.insertAll(links)
    val tagTitles = links.mapNotNull { it.tagTitle }.toHashSet()
    if (tagTitles.isEmpty()) tagsInNotes.remove(noteId) else tagsInNotes[noteId] = tagTitles
}

/**
 * One row for each note, notebook or tag the html links to (NoteLinkManager's linkPattern). Tag
 * titles are kept without the hash and lowercased.
 */
fun buildNoteLinks(noteId: String, html: String): List<NoteLink> {
    val links = ArrayList<NoteLink>()
    linkPattern.findAll(html).forEach { match ->
        val url = match.groupValues[1].replace("&amp;", "&")
        val uri = Uri.parse(url)
        val link = NoteLink()
        link.noteId = noteId
        when {
            LinkManager.isNoteDeepLink(url) -> link.toNoteId = uri.getQueryParameter("noteId") ?: return@forEach
            LinkManager.isNotebookDeepLink(url) -> link.notebookId = uri.getQueryParameter("notebookId") ?: return@forEach
            LinkManager.isTagDeepLink(url) -> {
                val tag = uri.getQueryParameter("tag") ?: return@forEach
                link.tagTitle = HashTagHelper.withoutHash(tag).lowercase(Locale.ROOT)
            }
            else -> return@forEach
        }
        links.add(link)
    }
    return links
}

// endregion

// region Lists

/**
 * New ids go to the end; ids already listed keep their place.
 */
fun DataStore.addToList(listId: String, ids: Collection<String>) {
    val content = LinkedHashSet(lists[listId]?.cachedContentOrderedSet ?: linkedSetOf())
    if (content.addAll(ids) || lists[listId] == null) {
        updateList(listId, content)
    }
}

fun DataStore.removeFromList(listId: String, ids: Collection<String>) {
    val content = LinkedHashSet(lists[listId]?.cachedContentOrderedSet ?: return)
    if (content.removeAll(ids.toSet())) {
        updateList(listId, content)
    }
}

// endregion

// region Delete local

fun DataStore.dropLocalNotes(ids: Collection<String>, completion: (() -> Unit)? = null) {
    ids.forEach { id ->
        getNote(id)?.let { DataCache.shared.removeFromSortedNotes(it) }
        notes.remove(id)
        trashedNotes.remove(id)
        tagsInNotes.remove(id)
        temporaryNewNoteIds.remove(id)
    }
    EventCenter.shared.postEvent("dataStoreNotesChanged", this, hashMapOf("noteIds" to ids.toHashSet()))
    DeleteLocalNotes(ids.toHashSet(), completion, this).invoke()
}

fun DataStore.dropLocalNotebooks(ids: Collection<String>, completion: (() -> Unit)? = null) {
    ids.forEach { notebooks.remove(it) }
    EventCenter.shared.postEvent("dataStoreNotebooksChanged", this, hashMapOf("notebookIds" to ids.toHashSet()))
    DeleteLocalNotebooks(ids.toHashSet(), completion, this).invoke()
}

fun DataStore.dropLocalOrganizers(ids: Collection<String>, completion: (() -> Unit)? = null) {
    ids.forEach { organizers.remove(it) }
    EventCenter.shared.postEvent("dataStoreOrganizersChanged", this, hashMapOf("organizerIds" to ids.toHashSet()))
    DeleteLocalOrganizers(ids.toHashSet(), completion, this).invoke()
}

fun DataStore.dropLocalTags(ids: Collection<String>, completion: (() -> Unit)? = null) {
    ids.forEach { tags.remove(it) }
    EventCenter.shared.postEvent("dataStoreTagsChanged", this, hashMapOf("tagIds" to ids.toHashSet()))
    DeleteLocalTags(ids.toHashSet(), completion, this).invoke()
}

fun DataStore.dropLocalLists(ids: Collection<String>, completion: (() -> Unit)? = null) {
    ids.forEach { lists.remove(it) }
    EventCenter.shared.postEvent("dataStoreListsChanged", this, hashMapOf("listIds" to ids.toHashSet()))
    DeleteLocalListMetaArray(ids.toHashSet(), completion, this).invoke()
}

fun DataStore.dropLocalFilters(ids: Collection<String>, completion: (() -> Unit)? = null) {
    ids.forEach { filters.remove(it) }
    EventCenter.shared.postEvent("dataStoreFiltersChanged", this, hashMapOf("filterIds" to ids.toHashSet()))
    DeleteLocalFilterList(ids.toHashSet(), completion, this).invoke()
}

fun DataStore.dropLocalFileMetas(ids: Collection<String>, completion: (() -> Unit)? = null) {
    if (ids.isEmpty()) {
        completion?.invoke()
        return
    }
    runOnBackgroundThread {
        db.runInTransaction {
            ids.forEach {
                db.fileDao().deleteById(it)
                FileMetaManager.deleteFileOnDisk(it)
            }
        }
        runOnMainThread {
            EventCenter.shared.postEvent("dataStoreFilesChanged", this, hashMapOf("fileIds" to ids.toHashSet()))
            completion?.invoke()
        }
    }
}

/**
 * Empties the store and its tables at sign-out. Version history goes too when the user chose so.
 */
fun DataStore.dropLocalData() {
    db.runInTransaction {
        db.noteDao().clearTable()
        db.notebookDao().clearTable()
        db.organizerDao().clearTable()
        db.tagDao().clearTable()
        db.noteLinkDao().clearTable()
        db.filterDao().clearTable()
        db.listDao().clearTable()
        db.subscriptionDao().clearTable()
        db.fileDao().clearTable()
        if (shouldDeleteVersionHistoryWhenSignOut) db.noteHistoryDao().clearTable()
    }
    notes.clear()
    trashedNotes.clear()
    notebooks.clear()
    organizers.clear()
    filters.clear()
    lists.clear()
    tags.clear()
    tagsInNotes.clear()
    temporaryNewNoteIds.clear()
    wordFilterSearchResult = null
    latestSubscription = null
    isPremium = false
    DataCache.shared.removeAll()
    navigation = Navigation(NavigationMode.ALL)
    listOf(
        "dataStoreNotesChanged", "dataStoreNotebooksChanged", "dataStoreOrganizersChanged",
        "dataStoreTagsChanged", "dataStoreFiltersChanged", "dataStoreListsChanged"
    ).forEach { EventCenter.shared.postEvent(it, this) }
}

// endregion
