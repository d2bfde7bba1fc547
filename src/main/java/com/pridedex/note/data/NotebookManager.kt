/*
 * Static helpers that walk the notebook hierarchy, where each notebook names its parent by id and
 * a null or blank parent marks a top-level notebook. Upward walks follow parent ids through
 * DataStore.shared.notebooks, while downward walks read parent-to-children trees from
 * DataCache.shared. activateNotebook and deActivateNotebook combine both walks to flip the
 * inactive flag on a branch, saving only notebooks that changed.
 */
package com.pridedex.note.data

import com.pridedex.note.models.Notebook

class NotebookManager {
    companion object {
        fun isEmpty(id: String?): Boolean {
            // Only null and the empty string count; a string of spaces does not.
            return id == null || id == ""
        }

        fun isTopNotebook(notebook: Notebook): Boolean {
            return notebook.parent.isNullOrBlank()
        }

        fun getDescendants(
            notebook: Notebook,
            activeOnly: Boolean,
            excludeCollapsed: Boolean
        ): ArrayList<Notebook> {
            // A collapsed notebook yields no descendants; since this holds at every level, a
            // collapsed child is listed but its subtree is not.
            if (excludeCollapsed && DataStore.shared.collapsedNotebookIds.contains(notebook.id)) {
                return arrayListOf()
            }
            val tree = when (activeOnly) {
                false -> DataCache.shared.getCachedNotebookTree()
                true -> DataCache.shared.getActiveNotebookTree()
            }
            val result = arrayListOf<Notebook>()
            // The tree maps an id to its direct children; each child is appended before its own
            // subtree, giving depth-first pre-order.
            val level = tree[notebook.id]
            when (level == null || level.isEmpty()) {
                true -> Unit
                else -> level.forEach {
                    result.add(it)
                    val nestedNotebooks = getDescendants(it, activeOnly, excludeCollapsed)
                    if (nestedNotebooks.isNotEmpty()) {
                        result.addAll(nestedNotebooks)
                    }
                }
            }
            return result
        }

        fun getAncestors(notebook: Notebook): ArrayList<Notebook> {
            val notebooks = DataStore.shared.notebooks
            var parentId: String? = notebook.parent
            val result = arrayListOf<Notebook>()
            val visitedIds = hashSetOf<String>()
            while (!parentId.isNullOrBlank()) {
                val parent = notebooks[parentId]
                if (parent == null) {
                    break
                }
                // A parent chain that loops back yields an empty list rather than spinning
                // forever.
                if (visitedIds.contains(parent.id)) {
                    return arrayListOf()
                }
                visitedIds.add(parent.id)
                result.add(parent)
                parentId = parent.parent
            }
            // Reversed so the root comes first: for C under B under A, the result is [A, B].
            return result.apply { reverse() }
        }

        fun getNestedLevel(notebook: Notebook): Int {
            val notebooks = DataStore.shared.notebooks
            var nestedLevel = 0
            var it = notebook
            val visitedIds = hashSetOf<String>()
            while (it.parent != null && it.parent != "") {
                val parent = notebooks[it.parent!!]
                if (parent == null) {
                    break
                }
                it = parent
                if (visitedIds.contains(it.id)) {
                    // A loop in the parent chain reports level 0; with C under B under A, C is at
                    // level 2.
                    return 0
                }
                visitedIds.add(it.id)
                nestedLevel++
            }
            return nestedLevel
        }

        fun isCircularParent(notebook: Notebook, parentId: String?): Boolean {
            val notebooks = DataStore.shared.notebooks
            var currentId: String? = parentId
            // Walks up from the proposed parent; reaching the notebook itself means the move would
            // make it its own ancestor.
            while (currentId.isNullOrBlank().not()) {
                val it = notebooks[currentId] ?: break
                if (it.id == notebook.id) {
                    return true
                }
                currentId = it.parent
            }
            return false
        }

        fun getNotebookByTitle(title: String, parentNotebookId: String?): Notebook? {
            // Null and empty parent ids are the same top level; titles match case-insensitively
            // after trimming, and the first match wins.
            val parentId = normalizeParentId(parentNotebookId)
            return DataStore.shared.notebooks.values.firstOrNull {
                normalizeParentId(it.parent) == parentId && title.trim().equals(it.title.trim(), true)
            }
        }

        fun activateNotebook(notebook: Notebook, navigateToNotebook: Boolean = true) {
            val data = DataStore.shared
            // The branch covers all descendants, collapsed or not, the notebook itself and every
            // ancestor.
            val nestedNotebooks = getDescendants(notebook, activeOnly = false, excludeCollapsed = false)
            val ancestorsList = getAncestors(notebook)

            nestedNotebooks.add(notebook)
            nestedNotebooks.addAll(ancestorsList)

            // Only notebooks that were inactive are changed and marked unsynced, so the save
            // writes just those.
            val notebooksNeededToActivate = nestedNotebooks.mapNotNull {
                if (!it.inactive) {
                    return@mapNotNull null
                }

                it.inactive = false
                it.synced = false
                return@mapNotNull it
            }
            data.saveNotebookArray(notebooksNeededToActivate)
            // The notebook ends collapsed while its ancestors are expanded, opening the path down
            // to it.
            data.collapseNotebooks(listOf(notebook.id))
            data.expandNotebooks(ancestorsList.map { it.id })
            if (navigateToNotebook) {
                data.navigation = Navigation(NavigationMode.NOTEBOOKS, "", notebook.id)
            }
        }

        fun deActivateNotebook(notebook: Notebook) {
            // Only currently active descendants are collected, using the active tree; already
            // inactive ones are skipped when saving.
            val nestedNotebooks = getDescendants(notebook, activeOnly = true, excludeCollapsed = false)

            nestedNotebooks.add(notebook)

            DataStore.shared.expandNotebooks(nestedNotebooks.map { it.id })
            DataStore.shared.removeFromListContent("activeNotebooks", listOf(notebook.id))

            val notebooksNeededToDeActivate = nestedNotebooks.mapNotNull {
                if (it.inactive) {
                    return@mapNotNull null
                }

                it.inactive = true
                it.synced = false
                return@mapNotNull it
            }
            DataStore.shared.saveNotebookArray(notebooksNeededToDeActivate)
        }

        fun getNeighbours(notebook: Notebook): ArrayList<Notebook> {
            val neighbours = arrayListOf<Notebook>()
            val descendants = getDescendants(notebook,false, false)
            val descendantsAndNotebookIds = hashSetOf<String>()

            descendantsAndNotebookIds.add(notebook.id)
            descendants.forEach { descendantsAndNotebookIds.add(it.id) }

            // Keeps every nested notebook from the cache except this one and anything below it.
            DataCache.shared.getAllNestedNotebooks().forEach {
                if (descendantsAndNotebookIds.contains(it.id).not()) {
                    neighbours.add(it)
                }
            }

            return neighbours
        }

        fun normalizeParentId(id: String?): String {
            // Maps null to the empty string so both mean top level.
            return id ?: ""
        }
    }
}
