/*
 * Reads every stored table on the IO dispatcher, then hands the rows to DataStore's loaders on the
 * main dispatcher; the suspending caller resumes only after both stages finish.
 */
package com.pridedex.note.data

import com.pridedex.note.managers.MigrationManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DataStore.loadTask() = withContext(Dispatchers.IO) {
    val notes = db.noteDao().getAll()
    val notebooks = db.notebookDao().getAll()
    val organizers = db.organizerDao().getAll()
    val filters = db.filterDao().getAll()
    val lists = db.listDao().getAll()
    val subscriptions = db.subscriptionDao().getAll()
    val tags = db.tagDao().getAll()
    // The seven tables above are read before migration runs, while note links are read only after
    // it returns.
    MigrationManager.migrate()
    val noteLinks = db.noteLinkDao().getAllNonNullTags()

    // The loaders run in this order, so all tags are loaded before the tags in notes.
    withContext(Dispatchers.Main) {
        loadNotes(notes)
        loadNotebooks(notebooks)
        loadOrganizers(organizers)
        loadFilters(filters)
        loadLists(lists)
        loadSubscriptions(subscriptions)
        loadAllTags(tags)
        loadTagsInNotes(noteLinks)
    }
}
