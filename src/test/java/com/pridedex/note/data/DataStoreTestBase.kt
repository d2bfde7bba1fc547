package com.pridedex.note.data

import android.os.Looper
import com.pridedex.note.models.NoteContent
import com.pridedex.note.models.Notebook
import com.pridedex.note.models.Organizer
import com.pridedex.note.models.Tag
import com.pridedex.note.settings.Settings
import com.pridedex.note.ui.lock.LockActivity
import org.junit.Assert.fail
import org.junit.Before
import org.robolectric.Shadows.shadowOf

/**
 * The app starts as on a device (App.onCreate: DataStore.init, then loadFromDisk). The store lives
 * for the whole test run, as in the app, so each test starts from a signed-out, empty store.
 */
abstract class DataStoreTestBase {
    val store: DataStore get() = DataStore.shared

    @Before
    fun startEmpty() {
        waitUntil { DataStore.shared.isLoaded }
        // A fresh process shows no lock screen; Robolectric starts no LockActivity to clear it.
        LockActivity.isLockActive = false
        store.setShouldDeleteVersionHistoryWhenSignOut(true)
        store.deleteLocalData()
        Settings.shared.sortBy = "custom"
        Settings.shared.sortSideBarMode = "custom"
        Settings.shared.showNotesFromNestedNotebooks = false
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun waitUntil(condition: () -> Boolean) {
        repeat(500) {
            idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }

    /** A new start: the store forgets what it holds and reads the database again. */
    fun restart() {
        store.loadNotes(emptyList())
        store.loadNotebooks(emptyList())
        store.loadOrganizers(emptyList())
        store.loadAllTags(emptyList())
        store.tagsInNotes.clear()
        store.isLoaded = false
        store.loadFromDisk()
        waitUntil { store.isLoaded }
    }

    fun navigate(mode: NavigationMode, notebookId: String = "", filterId: String = "", tagId: String = "") {
        store.navigation = Navigation(mode, "", notebookId, filterId, tagId)
    }

    /** Saves the note's content as the editor does: on a copy, unsynced. */
    fun edit(id: String, html: String, text: String): NoteContent {
        val copy = store.getNoteContent(id)!!.copy()
        copy.html = html
        copy.text = text
        copy.synced = false
        store.saveNoteArray(listOf(copy))
        return copy
    }

    fun newNotebook(id: String, title: String, parent: String? = null): Notebook {
        val notebook = Notebook()
        notebook.id = id
        notebook.title = title
        notebook.parent = parent
        store.saveNotebookArray(listOf(notebook))
        return notebook
    }

    fun newTag(id: String, title: String, revision: Int = 0): Tag {
        val tag = Tag()
        tag.id = id
        tag.title = title
        tag.revision = revision
        store.saveTagArray(listOf(tag))
        return tag
    }

    fun putInNotebook(noteId: String, notebookId: String) =
        store.saveOrganizerArray(listOf(Organizer.newOrganizer(noteId, notebookId)))

    fun ids(notes: List<com.pridedex.note.models.Note>) = notes.map { it.id }
}
