/*
 * Builds note lists for DataCache from DataStore.shared: two comparator-sorted lists of live and
 * trashed notes, and lazily built lists held in nullable fields. The add and remove helpers keep
 * the sorted lists ordered by binary search, so they depend on refreshSortedNotes having run
 * first. Each getter returns its field if set, and otherwise builds, stores and returns a new
 * list, so clearing a field to null forces a rebuild.
 */
package com.pridedex.note.data

import com.pridedex.note.models.Note
import com.pridedex.note.settings.Settings
import kotlin.math.abs

/** 按 comparator 排序填充两个列表 */
fun DataCache.refreshSortedNotes() {
    this.sortedNotes.clear()
    this.sortedTrashedNotes.clear()
    for (entry in DataStore.shared.notes) {
        this.sortedNotes.add(entry.value)
    }
    for (entry in DataStore.shared.trashedNotes) {
        this.sortedTrashedNotes.add(entry.value)
    }
    // Sorting here is what makes the binarySearch calls in addToSortedNotes and
    // removeFromSortedNotes valid.
    this.sortedNotes.sortWith(NoteComparator)
    this.sortedTrashedNotes.sortWith(NoteComparator)
}

/** 保持有序插入（同类型 note） */
fun DataCache.addToSortedNotes(note: Note) {
    val list = if (note.trashed) this.sortedTrashedNotes else this.sortedNotes
    val index = list.binarySearch(note, NoteComparator)
    if (index < 0) {
        // binarySearch returns -(insertionPoint + 1) when the note is absent, so abs(index) - 1 is
        // the insertion point: -3 inserts at 2. A note that compares equal to an existing one is
        // not added.
        list.add(abs(index) - 1, note)
    }
}

/** 在 sortedNotes/sortedTrashedNotes 中移除 */
fun DataCache.removeFromSortedNotes(note: Note) {
    // The list is chosen by the note's current trashed flag, so that flag must still match the
    // list the note sits in; otherwise the search runs on the other list and nothing is removed.
    val list = if (note.trashed) this.sortedTrashedNotes else this.sortedNotes
    val index = list.binarySearch(note, NoteComparator)
    if (index >= 0) {
        list.removeAt(index)
    }
}

fun DataCache.getCachedCurrentNotes(): ArrayList<Note> {
    // The returned list is the cached instance itself, so changes made by callers persist until
    // the field is cleared.
    return currentNotes ?: run {
        val result = DataStore.shared.currentNotes
        currentNotes = result
        result
    }
}

fun DataCache.getCachedAllNotes(): ArrayList<Note> {
    return allNotes ?: run {
        val result = DataStore.shared.getAllNotes()
        allNotes = result
        result
    }
}

fun DataCache.getCachedTemplates(): ArrayList<Note> {
    return templates ?: run {
        val result = DataStore.shared.getTemplates()
        templates = result
        result
    }
}

/** 获取书签笔记（bookmarked=true） */
fun DataCache.getBookmarkedNotes(): ArrayList<Note> {
    return bookmarkedNotes ?: run {
        val dataStore = DataStore.shared

        // 从 ListMeta 获取有序笔记 ID 集合
        val bookmarkedNotesWithOrder = ArrayList<Note>()
        val bookmarkedNotesListMeta = dataStore.lists["bookmarkedNotes"]
        val noteOrderedSet: LinkedHashSet<String>
        if (bookmarkedNotesListMeta != null) {
            noteOrderedSet = bookmarkedNotesListMeta.getCachedContentOrderedSet()
            for (id in noteOrderedSet) {
                dataStore.notes[id]?.let { note ->
                    if (note.bookmarked) {
                        bookmarkedNotesWithOrder.add(note)
                    }
                }
            }
        } else {
            noteOrderedSet = LinkedHashSet()
        }

        // 从全部笔记获取不在有序集合中的笔记
        val bookmarkedNotesWithoutOrder = ArrayList<Note>()
        for ((_, note) in dataStore.notes) {
            if (note.bookmarked && !noteOrderedSet.contains(note.id)) {
                bookmarkedNotesWithoutOrder.add(note)
            }
        }

        val sortSideBarMode = Settings.shared.sortSideBarMode
        if (sortSideBarMode == "custom") {
            // Only in custom mode are bookmarked notes outside the stored order sorted, newest
            // updatedAt first, and the ordered notes are appended after them. Example: stored
            // order [a, b] plus bookmarked c (newer) and d gives [c, d, a, b].
            if (bookmarkedNotesWithoutOrder.size > 1) {
                bookmarkedNotesWithoutOrder.sortWith { o1, o2 ->
                    compareValues(o2.updatedAt, o1.updatedAt)
                }
            }
        }

        bookmarkedNotesWithoutOrder.addAll(bookmarkedNotesWithOrder)

        // Title modes re-sort the combined list and discard the stored order; other modes keep it.
        if (sortSideBarMode == "title_asc") {
            if (bookmarkedNotesWithoutOrder.size > 1) {
                bookmarkedNotesWithoutOrder.sortWith { o1, o2 ->
                    compareValues(o1.title, o2.title)
                }
            }
        } else if (sortSideBarMode == "title_desc") {
            if (bookmarkedNotesWithoutOrder.size > 1) {
                bookmarkedNotesWithoutOrder.sortWith { o1, o2 ->
                    compareValues(o2.title, o1.title)
                }
            }
        }
        bookmarkedNotes = bookmarkedNotesWithoutOrder
        bookmarkedNotesWithoutOrder
    }
}
