/*
 * Builds the flat, ordered list of rows the side bar shows. The order is the all-notes row and its
 * filters, bookmarks, notebooks, tags, a templates section and trash. Data comes from the
 * `DataCache` and `DataStore` singletons, and section collapse flags come from `Settings`
 * preferences. A row is marked selected when the current navigation mode and its id match that
 * row. Each call returns a new list, which is empty while the fragment is not visible.
 */
package com.pridedex.note.ui.sidebar

import com.pridedex.note.data.DataCache
import com.pridedex.note.data.DataStore
import com.pridedex.note.data.NavigationMode
import com.pridedex.note.data.NotebookManager
import com.pridedex.note.data.getActiveNotebooks
import com.pridedex.note.data.getActiveSortedTags
import com.pridedex.note.data.getBookmarkedNotes
import com.pridedex.note.data.getCachedAllNotes
import com.pridedex.note.data.getCachedTemplates
import com.pridedex.note.data.getFilters
import com.pridedex.note.data.getNotesCountForNotebook
import com.pridedex.note.data.getNotesCountOfTag
import com.pridedex.note.settings.Settings
import com.pridedex.note.uiModels.SideBarRowData
import com.pridedex.note.uiModels.SideBarRowType
import com.pridedex.note.uiModels.SideBarSectionType

/**
 * Section collapse flags are read under "sideBar…Collapsed" keys that default to false, so a
 * missing preference means expanded. A collapsed section still adds its title row and drops only
 * its child rows.
 */
fun SideBarFragment.reloadData(): ArrayList<SideBarRowData> {
    // Nothing to show while the side bar is invisible
    if (visible.not()) return ArrayList()

    val dataCache = DataCache.shared
    val dataStore = DataStore.shared
    val filters = dataCache.getFilters()
    val navigation = dataStore.navigation

    val preferences = Settings.shared.preferences

    val allNotesRowData = SideBarRowData(SideBarRowType.ALL_NOTES).apply {
        // `notesCount` stays null when number display is off, which the view holders treat as
        // "hide the badge".
        if (Settings.shared.showNotesNumber) {
            notesCount = dataCache.getCachedAllNotes().size
        }

        // If there are no filters, it will not be collapsible and collapsed will be null
        if (filters.isNotEmpty()) {
            collapsed = dataStore.allNotesCollapsed
        }

        if (navigation.mode == NavigationMode.ALL) {
            selected = true
        }
    }

    val result = ArrayList<SideBarRowData>()
    result.add(allNotesRowData)

    // Add filters
    if (dataStore.allNotesCollapsed.not()) {
        filters.forEach { filter ->
            val filterRowData = SideBarRowData(SideBarRowType.FILTER).apply {
                this.filter = filter

                if (navigation.mode == NavigationMode.FILTERS && navigation.filterId == filter.id) {
                    selected = true
                }
            }
            result.add(filterRowData)
        }
    }

    // Add bookmarks
    val bookmarkedNotes = dataCache.getBookmarkedNotes()

    // When there are no bookmarked notes, the whole bookmarks section, title included, is left
    // out.
    if (bookmarkedNotes.isNotEmpty()) {
        val bookmarksTitleRowData = SideBarRowData(SideBarRowType.SECTION).apply {
            sectionType = SideBarSectionType.BOOKMARKS
        }
        result.add(bookmarksTitleRowData)

        if (preferences.getBoolean("sideBarBookmarksCollapsed", false).not()) {
            bookmarkedNotes.forEach { note ->
                val bookmarkRowData = SideBarRowData(SideBarRowType.NOTE).apply {
                    this.note = note

                    if (navigation.mode == NavigationMode.BOOKMARKED && navigation.noteId == note.id) {
                        selected = true
                    }
                }
                result.add(bookmarkRowData)
            }
        }
    }

    // Add notebooks
    val notebooksTitleRowData = SideBarRowData(SideBarRowType.SECTION).apply {
        sectionType = SideBarSectionType.NOTEBOOKS
    }
    // Unlike bookmarks and tags, the notebooks title row is added even when there are no
    // notebooks.
    result.add(notebooksTitleRowData)

    if (preferences.getBoolean("sideBarNotebooksCollapsed", false).not()) {
        val notebooks = dataCache.getActiveNotebooks()
        val collapsedNotebookIds = DataStore.shared.collapsedNotebookIds

        // In arrange mode, only notebooks that `NotebookManager.isTopNotebook` accepts are listed.
        // Otherwise, every active notebook is listed in the order `getActiveNotebooks` returns.
        notebooks
            .filter { isArrangeMode.not() || NotebookManager.isTopNotebook(it) }
            .forEach { notebook ->
                val notebookRowData = SideBarRowData(SideBarRowType.NOTEBOOK).apply {
                    this.notebook = notebook

                    // Every notebook row gets a non-null collapsed value. The view holder decides
                    // whether to show an arrow by checking for children.
                    this.collapsed = collapsedNotebookIds.contains(notebook.id)

                    // Locked notebooks get no count, and their view holder hides the badge whether
                    // or not a count is set.
                    if (Settings.shared.showNotesNumber && notebook.locked.not()) {
                        this.notesCount =
                                dataStore.getNotesCountForNotebook(notebook.id)
                    }

                    if (navigation.mode == NavigationMode.NOTEBOOKS && navigation.notebookId == notebook.id) {
                        selected = true
                    }
                }
                result.add(notebookRowData)
            }
    }

    // Add tags
    if (dataStore.tags.isNotEmpty()) {
        val tagsTitleRowData = SideBarRowData(SideBarRowType.SECTION).apply {
            sectionType = SideBarSectionType.TAGS
        }
        result.add(tagsTitleRowData)

        if (preferences.getBoolean("sideBarTagsCollapsed", false).not()) {
            val tags = dataCache.getActiveSortedTags()
            val selectedTagId = navigation.tagId

            tags.forEach { tag ->
                val notesCount: Int = dataCache.getNotesCountOfTag(tag.title)

                val tagRowData = SideBarRowData(SideBarRowType.TAG).apply {
                    this.tag = tag

                    if (navigation.mode == NavigationMode.TAGS && tag.id == selectedTagId) {
                        selected = true
                    }

                    if (Settings.shared.showNotesNumber) {
                        this.notesCount = notesCount
                    }
                }
                result.add(tagRowData)
            }
        }
    }

    // Add templates
    val templates = dataCache.getCachedTemplates()

    // Templates add only a section row; no per-template rows are added here.
    if (templates.isNotEmpty()) {
        val templatesTitleRowData = SideBarRowData(SideBarRowType.SECTION).apply {
            sectionType = SideBarSectionType.TEMPLATES
        }
        result.add(templatesTitleRowData)
    }

    // Add trash
    val trashRowData = SideBarRowData(SideBarRowType.SECTION).apply {
        sectionType = SideBarSectionType.TRASH
    }
    // The trash row is always the last row.
    result.add(trashRowData)

    return result
}
