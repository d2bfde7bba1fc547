/*
 * Derives notebook views for DataCache from DataStore.shared and the sidebar sort mode: a
 * title-sorted flat list, a parent-to-children tree and its active-only copy, the ordered
 * top-level active notebooks, a flattened list of those plus descendants, and a per-notebook set
 * of note IDs. Most builders cache their result in a nullable DataCache field and reuse it until
 * that field is null. Several build on each other: the tree uses getAllNotebooks, the active tree
 * uses the tree, and getActiveNotebooks uses getTopActiveNotebooks, so their cached results stay
 * consistent only if cleared together.
 */
package com.pridedex.note.data

import com.pridedex.note.helpers.LocaleHelper
import com.pridedex.note.models.Notebook
import com.pridedex.note.settings.Settings

/** 笔记本按标题升序比较器（使用缓存的 Collator） */
val notebookTitleAscComparator = Comparator<Notebook> { o1, o2 ->
    LocaleHelper.getCachedCollator().compare(o1.title, o2.title)
}

/** 笔记本按标题降序比较器 */
val notebookTitleDescComparator = Comparator<Notebook> { o1, o2 ->
    LocaleHelper.getCachedCollator().compare(o2.title, o1.title)
}

/** 所有笔记本列表 */
fun DataCache.getAllNotebooks(): ArrayList<Notebook> {
    return sortedNotebooks ?: run {
        val allNotebooks = DataStore.shared.notebooks
        val notebooksSortedList = ArrayList<Notebook>()
        for ((_, notebook) in allNotebooks) {
            notebooksSortedList.add(notebook)
        }
        // Both comparators order titles through LocaleHelper's cached collator; any mode other
        // than title_desc, including custom, gives ascending order, and inactive notebooks are
        // included.
        when (Settings.shared.sortSideBarMode) {
            "title_desc" -> notebooksSortedList.sortWith(notebookTitleDescComparator)
            else -> notebooksSortedList.sortWith(notebookTitleAscComparator)
        }
        sortedNotebooks = notebooksSortedList
        notebooksSortedList
    }
}

/** 笔记本树 */
fun DataCache.getCachedNotebookTree(): HashMap<String, LinkedHashSet<Notebook>> {
    return notebookTree ?: run {
        val result = HashMap<String, LinkedHashSet<Notebook>>()
        val allNotebooks = DataStore.shared.notebooks
        val hasCustomChildNotebooks = (Settings.shared.sortSideBarMode == "custom")
        val allSortedNotebooks = getAllNotebooks()
        for (notebook in allSortedNotebooks) {
            val parentId = notebook.parent
            // Notebooks without a parent, or whose parent id is unknown, get no entry; only
            // parents with at least one child appear as keys.
            if (parentId.isNullOrBlank()) continue
            allNotebooks[parentId]?.let { parentNotebook ->
                var sortedChildren = result[parentId]
                if (sortedChildren == null) {
                    sortedChildren = LinkedHashSet()
                    // In custom mode the set is seeded once, on the parent's first child, with its
                    // childNotebooks entries that still point back to it, in stored order; adding
                    // an already seeded child later leaves its position unchanged. Example:
                    // children X, Y, Z in title order and childNotebooks [Z] give [Z, X, Y].
                    if (hasCustomChildNotebooks) {
                        parentNotebook.childNotebooks?.let { childNotebooks ->
                            if (childNotebooks.isNotEmpty()) {
                                for (pinnedId in childNotebooks) {
                                    allNotebooks[pinnedId]?.let { pinnedNotebook ->
                                        if (pinnedNotebook.parent == parentId) {
                                            sortedChildren.add(pinnedNotebook)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    result[parentId] = sortedChildren
                }
                sortedChildren.add(notebook)
            }
        }
        notebookTree = result
        result
    }
}

/** 笔记本树（仅未停用） */
fun DataCache.getActiveNotebookTree(): HashMap<String, LinkedHashSet<Notebook>> {
    return activeNotebookTree ?: run {
        val result = HashMap<String, LinkedHashSet<Notebook>>()
        for ((id, value) in getCachedNotebookTree()) {
            val tree = LinkedHashSet<Notebook>()
            for (notebook in value) {
                if (!notebook.inactive) tree.add(notebook)
            }
            // A parent whose children are all inactive keeps its key with an empty set.
            result[id] = tree
        }
        activeNotebookTree = result
        result
    }
}

/** 顶级笔记本列表（含排序） */
fun DataCache.getTopActiveNotebooks(): ArrayList<Notebook> {
    return topActiveNotebooks ?: run {
        val dataStore = DataStore.shared
        val notebooks = dataStore.notebooks

        // 有序 ID 集合与有序笔记本（只含非停用的顶级笔记本）
        val topActiveNotebooksWithOrder = ArrayList<Notebook>()
        // Built like getBookmarkedNotes: stored order from the activeNotebooks list, filtered to
        // active top-level notebooks, with unlisted ones placed before it.
        val topActiveNotebooksListMeta = dataStore.lists["activeNotebooks"]
        val topActiveNotebooksSet: LinkedHashSet<String>
        if (topActiveNotebooksListMeta != null) {
            topActiveNotebooksSet = topActiveNotebooksListMeta.getCachedContentOrderedSet()
            for (id in topActiveNotebooksSet) {
                notebooks[id]?.let { notebook ->
                    if (!notebook.inactive && NotebookManager.isTopNotebook(notebook)) {
                        topActiveNotebooksWithOrder.add(notebook)
                    }
                }
            }
        } else {
            topActiveNotebooksSet = LinkedHashSet()
        }

        // 从全部笔记本获取不在有序集合中的笔记本（只含非停用的顶级笔记本）
        val topActiveNotebooksWithoutOrder = ArrayList<Notebook>()
        for ((_, notebook) in notebooks) {
            if (notebook.inactive || !NotebookManager.isTopNotebook(notebook)) continue
            if (!topActiveNotebooksSet.contains(notebook.id)) {
                topActiveNotebooksWithoutOrder.add(notebook)
            }
        }

        // 根据排序模式排序
        val sortSideBarMode = Settings.shared.sortSideBarMode
        // Unlisted notebooks are sorted by activatedAt, most recent first, only in custom mode.
        if (sortSideBarMode == "custom") {
            if (topActiveNotebooksWithoutOrder.size > 1) {
                topActiveNotebooksWithoutOrder.sortWith { o1, o2 ->
                    compareValues(o2.activatedAt, o1.activatedAt)
                }
            }
        }

        topActiveNotebooksWithoutOrder.addAll(topActiveNotebooksWithOrder)

        // Title modes re-sort the whole list with the collator, so the stored order only matters
        // in other modes.
        if (sortSideBarMode == "title_desc") {
            topActiveNotebooksWithoutOrder.sortWith(notebookTitleDescComparator)
        } else if (sortSideBarMode == "title_asc") {
            topActiveNotebooksWithoutOrder.sortWith(notebookTitleAscComparator)
        }

        topActiveNotebooks = topActiveNotebooksWithoutOrder
        topActiveNotebooksWithoutOrder
    }
}

/** 最终列表：顶级 + 子孙 */
fun DataCache.getActiveNotebooks(): ArrayList<Notebook> {
    return activeNotebooks ?: run {
        val result = ArrayList<Notebook>()
        for (notebook in getTopActiveNotebooks()) {
            result.add(notebook)
            // Each top notebook is followed directly by its descendants in the order
            // NotebookManager returns them.
            val descendants = NotebookManager.getDescendants(notebook, true, true)
            if (descendants.isNotEmpty()) {
                result.addAll(descendants)
            }
        }
        activeNotebooks = result
        result
    }
}

/** 所有顶级笔记本及后代 */
fun DataCache.getAllNestedNotebooks(): ArrayList<Notebook> {
    // Unlike the other builders this result is not cached and is rebuilt on every call.
    val allNestedNotebooks = ArrayList<Notebook>()
    val allNotebooks = getAllNotebooks() // 使用排序后的笔记本列表
    for (notebook in allNotebooks) {
        if (NotebookManager.isTopNotebook(notebook)) {
            allNestedNotebooks.add(notebook)
            val descendants = NotebookManager.getDescendants(notebook, false, false)
            if (descendants.isNotEmpty()) {
                allNestedNotebooks.addAll(descendants)
            }
        }
    }
    return allNestedNotebooks
}

/** 笔记本ID→笔记ID集合 字典 */
fun DataCache.getNotesInNotebookDict(): HashMap<String, HashSet<String>> {
    return notesInNotebooksDict ?: run {
        val showNotesFromNestedNotebooks = Settings.shared.showNotesFromNestedNotebooks
        val notebooks = DataStore.shared.notebooks
        val result = HashMap<String, HashSet<String>>()
        for ((_, organizer) in DataStore.shared.organizers) {
            // Organizers whose notebook is missing are skipped, but the notebook's key is created
            // before the note check, so a notebook whose organizers all point to missing notes
            // maps to an empty set.
            val originNotebook = notebooks[organizer.notebookId] ?: continue
            val key = organizer.notebookId
            val noteId = organizer.noteId
            if (result[key] == null) {
                result[key] = HashSet()
            }
            if (DataStore.shared.notes[noteId] == null) continue
            result[key]?.add(noteId)
            if (showNotesFromNestedNotebooks) {
                var parentId = originNotebook.parent
                // The walk climbs parent links toward the root, stopping early at an unknown
                // parent id.
                while (!parentId.isNullOrBlank()) {
                    val parent = notebooks[parentId] ?: break
                    // 加锁笔记本的笔记只计入同样加锁的上级
                    if (!(originNotebook.locked && !parent.locked)) {
                        if (result[parentId] == null) {
                            result[parentId] = HashSet()
                        }
                        result[parentId]?.add(noteId)
                    }
                    parentId = parent.parent
                }
            }
        }
        notesInNotebooksDict = result
        result
    }
}
