/*
 * Drives DataStore through the jobs the screens perform, and checks the results in DataStore,
 * DataCache and the managers that follow it. Each test starts from the empty store that
 * DataStoreTestBase prepares. It builds data with that class's helpers, then calls the same store
 * methods the UI calls. Navigation is set before notes are created, because a new note joins the
 * current notebook or tag.
 */
package com.pridedex.note.data

import com.pridedex.note.managers.EventCenter
import com.pridedex.note.managers.EventCenterListener
import com.pridedex.note.managers.NoteHistoryManager
import com.pridedex.note.managers.NoteLinkManager
import com.pridedex.note.models.Note
import com.pridedex.note.settings.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** One test a job, through DataStore as the screens use it. */
@RunWith(RobolectricTestRunner::class)
class DataStoreJobsTest : DataStoreTestBase() {

    /** J1 */
    @Test
    fun loadAtStartReadsWhatAnEarlierRunSaved() {
        newNotebook("nb", "Work")
        navigate(NavigationMode.NOTEBOOKS, notebookId = "nb")
        // The note is created while nb is current, so it is filed in nb.
        store.createNewNote("n1", "<p>Hello</p>", "Hello")

        // restart empties the in-memory maps and reloads, so these checks read only what was
        // written to disk; navigation stays on nb, which is why currentNotes lists n1.
        restart()

        assertEquals("Hello", store.notes["n1"]?.title)
        assertEquals("Work", store.notebooks["nb"]?.title)
        assertEquals(listOf("n1"), ids(store.currentNotes))
        assertEquals(listOf("n1"), ids(DataCache.shared.sortedNotes))
    }

    /** J3 */
    @Test
    fun newNoteJoinsTheCurrentNotebookOrTag() {
        newNotebook("nb", "Work")
        navigate(NavigationMode.NOTEBOOKS, notebookId = "nb")
        store.createNewNote("n1")
        assertNotNull(store.getOrganizer("n1", "nb"))
        assertEquals(listOf("n1"), ids(store.currentNotes))
        // A note created without content starts as an empty h2.
        assertEquals("<h2><br></h2>", store.getNoteContent("n1")?.html)

        newTag("t", "#Plans")
        navigate(NavigationMode.TAGS, tagId = "t")
        // In TAGS mode the new note gets no organizer; a tag link is written into its html, and
        // tagsInNotes records the tag in lower case without its hash.
        store.createNewNote("n2")
        assertTrue(store.getNoteContent("n2")!!.html.contains("tag/view?tag=Plans"))
        assertEquals(setOf("plans"), store.tagsInNotes["n2"])
        assertEquals(listOf("n2"), ids(store.currentNotes))
        assertTrue(store.getOrganizersWithNoteId("n2").isEmpty())
    }

    /** J4, J12 */
    @Test
    fun savedContentGivesTitleSummaryRevisionHistoryLinksAndTags() {
        navigate(NavigationMode.ALL)
        store.createNewNote("a", "<p>A</p>", "A")
        store.createNewNote("b", "<p>Draft</p>", "Draft")
        val changed = mutableListOf<Any?>()
        val listener = object : EventCenterListener {
            override fun onEvent(name: String, eventSource: Any?, userInfo: Map<String, Any?>?) {
                // Collects the noteIds of each dataStoreNotesChanged event, so the number of
                // events and their contents can be checked below.
                changed.add(userInfo?.get("noteIds"))
            }
        }
        EventCenter.shared.addEventListener("dataStoreNotesChanged", listener)

        val html = "<h1>Plan</h1><p>Buy milk</p><ul><li data-checked=\"false\">call</li></ul>" +
            "<a href=\"upnote://x-callback-url/openNote?noteId=a\">A</a>" +
            "<a href=\"upnote://x-callback-url/tag/view?tag=Work\">#Work</a>"
        // Here the first line of text becomes the title, and the remaining lines, joined with
        // spaces, become the summary.
        edit("b", html, "Plan\nBuy milk\ncall\nA #Work")
        EventCenter.shared.removeListener(listener)

        val note = store.notes["b"]!!
        assertEquals("Plan", note.title)
        assertEquals("Buy milk call A #Work", note.summary)
        assertTrue(note.hasTodo)
        // Saving new html raised the revision from 1 to 2, and NoteHistoryManager keeps the html
        // of revision 1.
        assertEquals(2, note.revision)
        assertEquals("<p>Draft</p>", NoteHistoryManager.getHTML("b", 1))
        // The openNote link to a makes b a note linking to a; the tag link gives b the tag work.
        assertEquals(listOf("b"), ids(NoteLinkManager.getNotesLinksToNoteId("a")))
        assertEquals(setOf("work"), store.tagsInNotes["b"])
        // The tag count is asked for by the title with its hash and original case.
        assertEquals(1, DataCache.shared.getNotesCountOfTag("#Work"))
        // Only one change event arrived, since the notes were created before the listener was
        // added, and it carried the set holding b.
        assertEquals(listOf(hashSetOf("b")), changed)

        // The same html again is no new revision.
        edit("b", html, "Plan\nBuy milk\ncall\nA #Work")
        assertEquals(2, store.notes["b"]!!.revision)
    }

    /** J6 */
    @Test
    fun pinBookmarkDuplicateAndCopyToTemplates() {
        newNotebook("nb", "Work")
        navigate(NavigationMode.NOTEBOOKS, notebookId = "nb")
        store.createNewNote("n1", "<p>One</p>", "One")
        store.createNewNote("n2", "<p>Two</p>", "Two")

        // The note is changed on a copy and then saved; a pinned note sorts first in getAllNotes
        // even under custom order.
        val pinned = store.notes["n2"]!!.copy()
        pinned.pinned = true
        pinned.bookmarked = true
        store.saveNoteArray(listOf(pinned))
        assertEquals("n2", store.getAllNotes().first().id)
        // Bookmarked notes are found through a BOOKMARKED navigation without changing the current
        // one.
        assertEquals(listOf("n2"), ids(store.getNotes(Navigation(NavigationMode.BOOKMARKED))))

        store.duplicateNote(store.notes["n1"])
        // The duplicate gets a new id, so it is found by its title; it keeps the source's html and
        // notebook.
        val copy = store.notes.values.first { it.id != "n1" && it.title == "One" }
        assertEquals("<p>One</p>", store.getNoteContent(copy.id)?.html)
        assertNotNull(store.getOrganizer(copy.id, "nb"))

        // A template copy is unpinned and is kept out of getAllNotes.
        store.copyToTemplates(store.notes["n2"])
        val templates = store.getTemplates()
        assertEquals(1, templates.size)
        assertFalse(templates[0].pinned)
        assertFalse(ids(store.getAllNotes()).contains(templates[0].id))
    }

    /** J7 */
    @Test
    fun trashRestoreAndEmptyTrash() {
        navigate(NavigationMode.ALL)
        store.createNewNote("n1", "<p>One</p>", "One")
        store.createNewNote("n2", "<p>Two</p>", "Two")

        // Trashing moves notes out of store.notes, but they are still found through a TRASHED
        // navigation.
        store.saveNoteArray(listOf(trashed("n1", true), trashed("n2", true)))
        assertTrue(store.notes.isEmpty())
        assertEquals(setOf("n1", "n2"), ids(store.getNotes(Navigation(NavigationMode.TRASHED))).toSet())

        // Saving trashed = false brings n1 back into the list.
        store.saveNoteArray(listOf(trashed("n1", false)))
        assertEquals(listOf("n1"), ids(store.getAllNotes()))

        navigate(NavigationMode.TRASHED)
        // Emptying the trash removes n2 and its content, while the restored n1 keeps its content.
        store.emptyTrash()
        assertTrue(store.trashedNotes.isEmpty())
        assertNull(store.getNote("n2"))
        assertNull(store.getNoteContent("n2"))
        assertNotNull(store.getNoteContent("n1"))
    }

    /** J9 */
    @Test
    fun customOrderPutsListedNotesAfterTheOthersInListOrder() {
        navigate(NavigationMode.ALL)
        listOf("n1", "n2", "n3").forEach { store.createNewNote(it, "<p>$it</p>", it) }

        // Notes missing from the list come first, then the listed notes in list order; n2 is
        // unlisted, so the order is n2, n3, n1.
        store.updateList("allNotes", listOf("n3", "n1"))
        assertEquals(listOf("n2", "n3", "n1"), ids(store.getAllNotes()))

        // n3 is already listed and stays in place, while n2 is appended, so the list becomes n3,
        // n1, n2.
        store.addToListContent("allNotes", listOf("n2", "n3"))
        assertEquals(listOf("n3", "n1", "n2"), ids(store.getAllNotes()))

        // Once n3 leaves the list it is unlisted and moves to the front, which again gives n3, n1,
        // n2.
        store.removeFromListContent("allNotes", listOf("n3"))
        assertEquals(listOf("n3", "n1", "n2"), ids(store.getAllNotes()))
        assertEquals(listOf("n1", "n2"), store.lists["allNotes"]!!.cachedContentOrderedSet.toList())

        // A title sort ignores the custom list.
        Settings.shared.sortBy = "title_asc"
        assertEquals(listOf("n1", "n2", "n3"), ids(store.getAllNotes()))
    }

    /** J16 */
    @Test
    fun nestedNotebooksActivateAndPermanentDeleteTrashesTheirNotes() {
        val parent = newNotebook("p", "Projects")
        newNotebook("c", "Garden", parent = "p")
        navigate(NavigationMode.ALL)
        store.createNewNote("n1", "<p>Seeds</p>", "Seeds")
        store.createNewNote("n2", "<p>Elsewhere</p>", "Elsewhere")
        newNotebook("o", "Other")
        putInNotebook("n1", "c")
        putInNotebook("n2", "c")
        putInNotebook("n2", "o")

        // With nested notebooks shown, the notes of child c count for parent p.
        Settings.shared.showNotesFromNestedNotebooks = true
        assertEquals(setOf("n1", "n2"), store.getNotes(Navigation(NavigationMode.NOTEBOOKS, notebookId = "p")).map { it.id }.toSet())

        // activateNotebook clears the inactive flag and moves navigation to the notebook.
        store.notebooks["c"]!!.inactive = true
        store.saveNotebookArray(listOf(store.notebooks["c"]!!))
        NotebookManager.activateNotebook(store.notebooks["c"]!!)
        assertFalse(store.notebooks["c"]!!.inactive)
        assertEquals("c", store.navigation.notebookId)

        // Deleting p also deletes its child c. n1, which was only in c, goes to the trash, while
        // n2 stays because it is also in o, losing only its organizer for c.
        store.permanentlyDeleteNotebook(parent)
        assertNull(store.notebooks["p"])
        assertNull(store.notebooks["c"])
        assertTrue(store.trashedNotes.containsKey("n1"))
        assertTrue(store.notes.containsKey("n2"))
        assertNotNull(store.getOrganizer("n2", "o"))
        assertNull(store.getOrganizer("n2", "c"))
    }

    /** J17 */
    @Test
    fun tagsWithTheSameTitleMergeAndCountTheirNotes() {
        // These two tags differ only by case; t2 has the higher revision and is the one expected
        // to remain.
        newTag("t1", "#Work", revision = 1)
        newTag("t2", "#work", revision = 3)
        navigate(NavigationMode.TAGS, tagId = "t1")
        // n1 carries the tag, so the count after the merge can be checked.
        store.createNewNote("n1")

        store.mergeTagsIfNeeded()

        assertEquals(setOf("t2"), store.tags.keys)
        // The merge moves navigation from the removed tag to the kept one, and the title lookup
        // ignores case.
        assertEquals("t2", store.navigation.tagId)
        assertEquals("t2", store.getTagByTitle("WORK")?.id)
        assertEquals(1, DataCache.shared.getNotesCountOfTag("#Work"))
        assertEquals(listOf("t2"), DataCache.shared.getActiveSortedTags().map { it.id })
    }

    /** J18 */
    @Test
    fun presetAndWordsFiltersMatchTheRightNotes() {
        navigate(NavigationMode.ALL)
        store.createNewNote("todo", "<ul><li data-checked=\"false\">milk</li></ul>", "milk")
        store.createNewNote("plain", "<p>bread</p>", "bread")

        // createFilter returns the new filter's id; a null return fails the test at the !!.
        val todoId = store.createFilter("filterTypeTodo")!!
        navigate(NavigationMode.FILTERS, filterId = todoId)
        assertEquals(listOf("todo"), ids(store.currentNotes))

        // The words are stored trimmed, and getFilters lists filters in the order they were
        // created.
        val wordsId = store.createFilter("filterTypeWords", " Bread ")!!
        assertEquals("Bread", store.filters[wordsId]?.words)
        assertEquals(listOf(todoId, wordsId), DataCache.shared.getFilters().map { it.id })
        navigate(NavigationMode.FILTERS, filterId = wordsId)
        // The word search finishes later, so the list stays empty until wordFilterSearchResult is
        // set.
        assertTrue(store.currentNotes.isEmpty())
        waitUntil { store.wordFilterSearchResult != null }
        assertEquals(listOf("plain"), ids(store.currentNotes))
    }

    /**
     * Builds an unsynced copy with the trashed flag set, for saveNoteArray to apply.
     */
    private fun trashed(id: String, trashed: Boolean): Note {
        val note = store.getNote(id)!!.copy()
        note.trashed = trashed
        note.synced = false
        return note
    }
}
