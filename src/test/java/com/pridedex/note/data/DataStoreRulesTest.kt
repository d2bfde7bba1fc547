/*
 * Checks two rules the jobs depend on. A locked notebook hides its notes from lists and tag
 * counts, and navigating into it records where to return after unlocking. The collapse state of
 * notebooks and of all notes is written to the Settings preferences.
 */
package com.pridedex.note.data

import com.pridedex.note.managers.LockManager
import com.pridedex.note.settings.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class DataStoreRulesTest : DataStoreTestBase() {

    @Test
    fun lockedNotebooksHideTheirNotesAndNeedAnUnlock() {
        newNotebook("nb", "Diary")
        newTag("t", "#mood")
        navigate(NavigationMode.TAGS, tagId = "t")
        // The note is created under the tag and then filed in nb, so locking nb must also drop it
        // from the tag count.
        store.createNewNote("secret")
        putInNotebook("secret", "nb")
        navigate(NavigationMode.ALL)
        store.createNewNote("open")
        assertEquals(setOf("secret", "open"), ids(store.getAllNotes()).toSet())
        assertEquals(1, DataCache.shared.getNotesCountOfTag("#mood"))

        // The lock takes effect once the notebook is saved.
        store.notebooks["nb"]!!.locked = true
        store.saveNotebookArray(listOf(store.notebooks["nb"]!!))
        assertEquals(listOf("open"), ids(store.getAllNotes()))
        assertEquals(0, DataCache.shared.getNotesCountOfTag("#mood"))

        // Navigating into the locked notebook stores the navigation that was current before in
        // LockManager.lastUnlockedNavigation.
        val unlocked = store.navigation
        navigate(NavigationMode.NOTEBOOKS, notebookId = "nb")
        assertEquals(unlocked, LockManager.lastUnlockedNavigation)
    }

    @Test
    fun collapseStateHidesChildrenAndLastsAcrossStarts() {
        newNotebook("p", "Projects")
        newNotebook("c", "Garden", parent = "p")
        assertEquals(listOf("c"), NotebookManager.getDescendants(store.notebooks["p"]!!, true, true).map { it.id })

        // Collapsing p hides c from its descendants and stores p in the collapsedNotebookIds
        // preference.
        store.collapseNotebooks(listOf("p"))
        assertTrue(NotebookManager.getDescendants(store.notebooks["p"]!!, true, true).isEmpty())
        assertTrue(Settings.shared.preferences.getStringSet("collapsedNotebookIds", null)!!.contains("p"))

        store.toggleCollapseNotebook("p")
        assertFalse(store.collapsedNotebookIds.contains("p"))

        store.toggleAllNotesCollapsed()
        assertTrue(Settings.shared.preferences.getBoolean("allNotesCollapsed", false))
        // Creating a filter clears allNotesCollapsed.
        store.createFilter("filterTypeToday")
        assertFalse(store.allNotesCollapsed)
    }
}
