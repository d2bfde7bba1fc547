/*
 * Builds the flat row list shown by the notes list. The order is an optional upgrade banner, then
 * the current notebook's child notebooks and a separator, then the cached current notes with one
 * separator after the pinned ones. It also records the selected note's row in selectedPosition and
 * keeps the notes in cachedCurrentNotes.
 */
package com.pridedex.note.ui.home.notesList

import com.pridedex.note.data.DataCache
import com.pridedex.note.data.DataStore
import com.pridedex.note.data.getCachedCurrentNotes
import com.pridedex.note.data.getCachedNotebookTree
import com.pridedex.note.data.getCurrentNotebook
import com.pridedex.note.models.Notebook
import com.pridedex.note.settings.Settings
import com.pridedex.note.uiModels.NotesListRowData
import com.pridedex.note.uiModels.NotesListRowType

fun NotesListFragment.reloadData(): ArrayList<NotesListRowData> {
    val dataList: ArrayList<NotesListRowData> = ArrayList()
    val shared = DataStore.shared
    val cache = DataCache.shared
    val notes = cache.getCachedCurrentNotes()

    val currentNotebook: Notebook?
    var notebooksInCurrentNotebook: LinkedHashSet<Notebook>? = null

    // Child notebooks are listed only when the nested items setting is on and a current notebook
    // exists; otherwise the set stays null and counts as zero.
    if (Settings.shared.displayNestedItemsInNotesList) {
        currentNotebook = shared.getCurrentNotebook()
        if (currentNotebook != null) {
            notebooksInCurrentNotebook = cache.getCachedNotebookTree()[currentNotebook.id]
        }
    }

    val notebooksCount = notebooksInCurrentNotebook?.size ?: 0

    // add upgrade banner to data

    val showUpgradeBanner =
        !shared.isPremium && shared.notes.size >= 4 && notes.size + notebooksCount > 0

    // The banner needs a non-premium user with at least 4 notes in the whole store and at least
    // one row on this screen; for example, 6 notes in total but 0 here and no child notebooks
    // shows no banner.
    if (showUpgradeBanner && !Settings.shared.hideUpgradeBanner) {
        val rowData = NotesListRowData()
        rowData.type = NotesListRowType.BANNER_UPGRADE
        dataList.add(rowData)
    }

    // add notebooks to data

    if (notebooksInCurrentNotebook != null && notebooksInCurrentNotebook.isNotEmpty()) {
        for (notebook in notebooksInCurrentNotebook) {
            val rowData = NotesListRowData()
            rowData.type = NotesListRowType.NOTEBOOK
            rowData.notebook = notebook

            dataList.add(rowData)
        }

        if (notes.isNotEmpty()) {
            val rowData = NotesListRowData()
            rowData.type = NotesListRowType.SEPARATOR

            dataList.add(rowData)
        }
    }

    // add note rows

    var insertSeparatorBeforeNotes = false
    // The pinned separator is considered only when the first note is pinned, so a pinned note that
    // follows an unpinned one gets no separator.
    if (notes.isNotEmpty()){
        insertSeparatorBeforeNotes = notes.first().pinned
    }

    val selectedNoteId = shared.navigation.noteId

    // index counts from the first note row and includes the pinned separator but not the banner or
    // notebook rows, so selectedPosition is relative to the note section; for example, notes
    // pinned, pinned, unpinned give indices 0, 1, then separator 2, note 3.
    var index = 0
    // a single separator goes between the pinned notes and the rest
    var separatorInserted = false
    for (note in notes) {
        if (insertSeparatorBeforeNotes && !separatorInserted && note.pinned.not()) {
            val rowData = NotesListRowData()
            rowData.type = NotesListRowType.SEPARATOR

            dataList.add(rowData)

            separatorInserted = true
            index++
        }

        val rowData = NotesListRowData()
        rowData.type = NotesListRowType.NOTE
        rowData.note = note

        if (note.id == selectedNoteId) {
            selectedPosition = index
        }

        dataList.add(rowData)

        index++
    }

    // set cache

    cachedCurrentNotes = notes

    return dataList
}
