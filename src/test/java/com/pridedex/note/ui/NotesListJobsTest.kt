/*
 * Drives the home screen's notes list and search as a user would, through Robolectric. Each test
 * seeds notes into the shared store, launches MainActivity through the base class, then acts on
 * rows, long-press menus, popup menus and the search field. It checks both the store and the
 * titles on screen. Store writes started by a tap land asynchronously, so each action is followed
 * by waitUntil on the store and then settle, which lets the list redraw before the next row is
 * looked up by its text. The After hook tears down the activity, since the store outlives each
 * test.
 */
package com.pridedex.note.ui

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.Adapter
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pridedex.note.R
import com.pridedex.note.data.NavigationMode
import com.pridedex.note.data.createNewNote
import com.pridedex.note.data.getAllNotes
import com.pridedex.note.settings.Settings
import com.pridedex.note.ui.choice.Choice
import com.pridedex.note.ui.home.noteDetail.JSInterface
import com.pridedex.note.ui.home.notesList.SearchListFragment
import com.pridedex.note.ui.settings.GeneralSettingsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowListPopupWindow

/** The notes list and search jobs, driven through the list's rows, menus and search field. */
@RunWith(RobolectricTestRunner::class)
class NotesListJobsTest : HomeScreenTestBase() {
    /**
     * Looked up afresh on each read, so it always follows the activity `controller` currently
     * holds; it can only be read after launch has set the controller.
     */
    private val list get() = activity.findViewById<RecyclerView>(R.id.notes_list_recycler_view)

    /** Closes the app, so its screens stop observing the store that later tests share. */
    @After
    fun close() {
        // Each test in this class calls launch, which sets the lateinit controller this hook
        // relies on.
        controller.pause().stop().destroy()
    }

    /**
     * Ids follow position, so notes("Report", "Plan") makes n1 "Report" and n2 "Plan"; the tests
     * below name notes by these ids.
     */
    private fun notes(vararg titles: String) {
        navigate(NavigationMode.ALL)
        titles.forEachIndexed { i, title -> store.createNewNote("n${i + 1}", "<p>$title</p>", title) }
        // The wait ends once the store holds exactly as many notes as titles were given, so launch
        // then sees all of them.
        waitUntil { store.notes.size == titles.size }
    }

    /**
     * Only rows currently laid out as children are read, and rows with no title view are dropped
     * by mapNotNull. The result is the visible titles in layout order, e.g. ["Apple", "Banana",
     * "Cherry"] after sorting by title.
     */
    private fun titles() = (0 until list.childCount)
        .mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.note_title_text_view)?.text?.toString() }

    /**
     * Matches each Choice by its shown title against the string resource, so the index does not
     * depend on how the menu orders or filters its items; first throws, failing the test, when the
     * choice is not offered.
     */
    private fun indexOf(adapter: Adapter, choice: Int) =
        (0 until adapter.count).first { (adapter.getItem(it) as Choice).title == activity.getString(choice) }

    /** Long-presses the row showing [title] and taps [choice] in its menu. */
    private fun rowMenu(title: String, choice: Int) {
        (0 until list.childCount).map { list.getChildAt(it) }.first { title in screen(it) }.performLongClick()
        // The long press shows its menu as an AlertDialog list; the latest dialog created is taken
        // to be that menu.
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // The item is clicked by the position found from its title, since the dialog list is
        // clicked by index.
        shadowOf(dialog).clickOnItem(indexOf(dialog.listView.adapter, choice))
        settle()
    }

    /** Taps the button [anchorId] and [choice] in the menu it opens. */
    private fun popupMenu(anchorId: Int, choice: Int) {
        activity.findViewById<View>(anchorId).performClick()
        // The click opens a ListPopupWindow; the most recent one is the menu of this anchor.
        val popup = ShadowListPopupWindow.getLatestListPopupWindow()
        popup.performItemClick(indexOf(popup.listView!!.adapter, choice))
        settle()
    }

    /** J5 */
    @Test
    fun tappingARowOpensTheNoteAndBackReturns() {
        notes("Report", "Plan")
        launch()
        tapRow(R.id.notes_list_recycler_view, "Plan")
        // n2 is "Plan" by the numbering notes() gives.
        assertEquals("n2", store.navigation.noteId)
        assertFalse(activity.noteDetailHidden)
        // The Done label appears on screen once the tapped note's editor is shown.
        assertTrue(screen().contains(activity.getString(R.string.done)))
        // While the editor is open, no clickable control may be squeezed to nothing or show
        // neither text nor icon.
        assertEquals(emptyList<String>(), blankControls())

        // The page reports it has loaded, and answers the save that back asks of it.
        val page = shadowOf(activity.noteDetailFragment.webView)
        (page.getJavascriptInterface("androidHandler") as JSInterface).postMessage("""{"name":"documentReady","value":null}""")
        settle()
        activity.onBackPressed()
        // The callback read here belongs to the script Back evaluated, so it has to be answered
        // after onBackPressed, not before.
        page.lastEvaluatedJavascriptCallback.onReceiveValue("null")
        settle()
        assertTrue(activity.noteDetailHidden)
        // Back from the note returns to the list, which still lists Plan.
        assertTrue(screen(list).contains("Plan"))
    }

    /** J5 in two panes: the list and a note side by side; a tapped row shows its note beside the list. */
    @Test
    @Config(qualifiers = "w900dp-h600dp-land")
    fun twoPanesShowTheListAndTheTappedNoteSideBySide() {
        notes("Report", "Plan")
        launch()
        // In the wide landscape configuration both panes show at once, with no row tapped yet.
        assertTrue(screen(list).containsAll(listOf("Report", "Plan")))
        val detail = activity.noteDetailFragment.requireView()
        assertTrue(detail.isShown && detail.width > 0)
        // The detail's left edge, in screen coordinates, lies at or right of the list's right
        // edge, so the two panes sit side by side.
        assertTrue(IntArray(2).also { detail.getLocationOnScreen(it) }[0] >= list.right)
        assertEquals(store.navigation.noteId, activity.noteDetailFragment.currentNote?.id)

        // The test does not fix which note opens first in two panes, so it taps the other one. If
        // n1 is shown it taps "Plan" and expects n2; otherwise it taps "Report" and expects n1.
        val other = if (store.navigation.noteId == "n1") "Plan" to "n2" else "Report" to "n1"
        tapRow(R.id.notes_list_recycler_view, other.first)
        assertEquals(other.second, activity.noteDetailFragment.currentNote?.id)
        assertTrue(detail.isShown && screen(list).contains(other.first))
    }

    /** J5 after a cold start: the list follows navigation once the store has loaded. */
    @Test
    fun afterAColdStartTheListFollowsNavigation() {
        newNotebook("nb", "Work")
        // "Report" is made first; "Plan" (n2) is created while navigation points at the notebook
        // nb.
        notes("Report")
        navigate(NavigationMode.NOTEBOOKS, notebookId = "nb")
        store.createNewNote("n2", "<p>Plan</p>", "Plan")
        navigate(NavigationMode.ALL)
        waitUntil { store.notes.size == 2 }

        // The store is marked unloaded before launch and restart, so the screens start before the
        // store reports it has loaded.
        store.isLoaded = false
        launch()
        restart()
        settle()
        navigate(NavigationMode.NOTEBOOKS, notebookId = "nb")
        settle()
        // The list in nb holds only "Plan", the one note created while navigation was in that
        // notebook.
        assertEquals(listOf("Plan"), titles())
    }

    /** J6-J8: the row menu */
    @Test
    fun rowMenuPinsBookmarksDuplicatesTrashesRestoresAndDeletes() {
        notes("Report", "Plan")
        launch()
        rowMenu("Plan", R.string.pin_notes_to_top)
        waitUntil { store.notes["n2"]!!.pinned }
        settle()
        rowMenu("Plan", R.string.add_to_quick_access)
        waitUntil { store.notes["n2"]!!.pinned && store.notes["n2"]!!.bookmarked }
        settle()
        // Pinning moves "Plan" above "Report", which is otherwise first by creation order.
        assertEquals("Plan", titles().first())

        rowMenu("Report", R.string.duplicate)
        // Duplicating gives a third note, so two rows now read "Report".
        waitUntil { store.notes.size == 3 }
        settle()
        // first picks whichever row reads "Report" first; the two trash steps remove both the
        // original and its duplicate.
        rowMenu("Report", R.string.move_to_trash)
        waitUntil { store.trashedNotes.size == 1 }
        settle()
        rowMenu("Report", R.string.move_to_trash)
        waitUntil { store.trashedNotes.size == 2 }
        settle()
        rowMenu("Plan", R.string.move_to_trash)
        // All three notes are now in the trash, and the list under ALL is empty.
        waitUntil { store.trashedNotes.size == 3 }

        navigate(NavigationMode.TRASHED)
        settle()
        // Restoring one "Report" leaves two notes in the trash.
        rowMenu("Report", R.string.restore)
        waitUntil { store.trashedNotes.size == 2 }
        // The id of the "Report" still in the trash is taken before its permanent delete, so its
        // absence can be checked afterward.
        val trashedId = store.trashedNotes.values.first { it.cachedTitle == "Report" }.id
        settle()
        rowMenu("Report", R.string.delete_permanently)
        waitUntil { store.trashedNotes.size == 1 }
        // getNote returns null: the note is gone from the store entirely, not just moved out of
        // the trash.
        assertNull(store.getNote(trashedId))
        settle()

        // Empty trash: the button on screen while the trash holds notes, then the alert's Empty.
        val emptyTrash = activity.findViewById<View>(R.id.empty_trash_image_view)
        assertTrue(emptyTrash.isShown && emptyTrash.width > 0)
        emptyTrash.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { store.trashedNotes.isEmpty() }
        // Emptying the trash removes "Plan", the last trashed note; the restored "Report" is the
        // only note left.
        assertEquals(1, store.notes.size)
    }

    /** J6-J8: multi-selection */
    @Test
    fun multiSelectionPinsAndTrashesTheSelectedNotes() {
        notes("Report", "Plan", "Draft")
        launch()
        // "Select notes" from Report's menu starts the selection with Report (n1); the tap on Plan
        // adds n2.
        rowMenu("Report", R.string.select_notes)
        tapRow(R.id.notes_list_recycler_view, "Plan")
        assertEquals(setOf("n1", "n2"), activity.notesListFragment.multiSelectedNoteIds)

        popupMenu(R.id.multi_more_image_view, R.string.pin_to_top)
        waitUntil { store.notes["n1"]!!.pinned && store.notes["n2"]!!.pinned }
        // "Draft" (n3) was never selected, so the pin leaves it alone.
        assertFalse(store.notes["n3"]!!.pinned)

        activity.findViewById<View>(R.id.multi_trash_image_view).performClick()
        waitUntil { store.trashedNotes.keys == setOf("n1", "n2") }
        settle()
        assertEquals(listOf("Draft"), titles())
    }

    /** J9 */
    @Test
    fun sortsByTitleAndRearrangesInCustomOrder() {
        // n1 is "Banana", n2 "Apple" and n3 "Cherry", so creation order differs from title order.
        notes("Banana", "Apple", "Cherry")
        launch()
        popupMenu(R.id.more_image_view, R.string.sort_notes)
        // The dialog's items are taken to be listed in getSortByTypes order, so the position of
        // "title_asc" there is the item to click.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(GeneralSettingsFragment.getSortByTypes().indexOf("title_asc"))
        settle()
        assertEquals("title_asc", Settings.shared.sortBy)
        assertEquals(listOf("Apple", "Banana", "Cherry"), titles())

        Settings.shared.sortBy = "custom"
        settle()
        val before = titles()
        // Rearrange is entered from the first row's menu before any drag is reported.
        rowMenu(before[0], R.string.rearrange)
        // The first row dragged onto the second, as ItemTouchHelper reports a drag.
        val callback = activity.notesListFragment.touchCallback
        val first = list.findViewHolderForAdapterPosition(0)!!
        callback.onMove(list, first, list.findViewHolderForAdapterPosition(1)!!)
        // clearView follows onMove as ItemTouchHelper does when a drag ends; the store's order is
        // checked only after this.
        callback.clearView(list, first)
        // E.g. before = [Apple, Banana, Cherry] gives expected = [Banana, Apple, Cherry].
        val expected = listOf(before[1], before[0], before[2])
        waitUntil { store.getAllNotes().map { it.title } == expected }
        settle()
        assertEquals(expected, titles())
    }

    /** Opens search and types [text]; returns the results list once it shows a row. */
    private fun search(text: String): RecyclerView {
        activity.findViewById<View>(R.id.search_image_view).performClick()
        settle()
        activity.findViewById<EditText>(R.id.search_edit_text).setText(text)
        settle()
        val results = activity.findViewById<RecyclerView>(R.id.search_list_recycler_view)
        // The wait passes only once the results hold a row, so this helper is for text that
        // matches at least one note.
        waitUntil { results.adapter!!.itemCount > 0 }
        settle()
        return results
    }

    /** J10 */
    @Test
    fun searchFindsANoteByWordAndOpensIt() {
        notes("Report on sales", "Plan for the trip")
        launch()
        val results = search("sales")
        assertTrue(screen(results).contains("Report on sales"))
        // The results screen has no blank or squeezed control either.
        assertEquals(emptyList<String>(), blankControls())
        // "Plan for the trip" lacks the word, so it is left out.
        assertFalse(screen(results).contains("Plan for the trip"))

        tapRow(R.id.search_list_recycler_view, "Report on sales")
        assertEquals("n1", store.navigation.noteId)
        assertFalse(activity.noteDetailHidden)
    }

    /** J10 with two phrases in curly quotes: each is its own term, and the note with both is found. */
    @Test
    fun searchWithTwoCurlyQuotedPhrasesFindsTheNoteWithBoth() {
        notes("Report on sales", "Plan for the trip")
        launch()
        // The phrases are wrapped in the curly quotes U+201C and U+201D, not straight ones.
        val results = search("“Report on” “sales”")
        assertTrue(screen(results).contains("Report on sales"))
        assertFalse(screen(results).contains("Plan for the trip"))
    }

    /** J7 in the trash: restoring the selected notes ends the selection. */
    @Test
    fun restoringSelectedNotesInTheTrashEndsTheSelection() {
        notes("Report")
        // The trashed copy is saved directly through the store, so the test starts with the note
        // already in the trash.
        store.saveNoteArray(listOf(store.notes["n1"]!!.copy().also { it.trashed = true }))
        waitUntil { store.trashedNotes.size == 1 }
        // Navigation points at the trash before launch, so the list opens on it.
        navigate(NavigationMode.TRASHED)
        launch()
        // Selection mode is entered from the more menu with nothing selected; the tap on the row
        // then selects "Report".
        popupMenu(R.id.more_image_view, R.string.select_notes)
        tapRow(R.id.notes_list_recycler_view, "Report")
        popupMenu(R.id.multi_more_image_view, R.string.restore)
        waitUntil { store.trashedNotes.isEmpty() }
        assertTrue(activity.notesListFragment.multiSelectedNoteIds.isEmpty())
    }

    /** J10: closing search with Back forgets its word, so a note opened later is not marked. */
    @Test
    fun closingSearchForgetsItsWord() {
        notes("Report on sales")
        launch()
        activity.findViewById<View>(R.id.search_image_view).performClick()
        settle()
        activity.findViewById<EditText>(R.id.search_edit_text).setText("sales")
        settle()
        // The typed word reaches the store only after the screen's posted work runs, so the test
        // waits for it.
        waitUntil { store.searchText == "sales" }
        activity.onBackPressed()
        settle()
        assertEquals("", store.searchText)
    }

    /**
     * J10 closed with Cancel leaves no step on Back, and the Back key is heard: it then closes the
     * note opened in one pane.
     */
    @Test
    fun backKeyAfterSearchClosedWithCancelClosesTheNote() {
        notes("Report on sales")
        launch()
        activity.findViewById<View>(R.id.search_image_view).performClick()
        settle()
        // single() also checks that exactly one search screen was added.
        activity.supportFragmentManager.fragments.filterIsInstance<SearchListFragment>().single()
            .requireView().findViewById<View>(R.id.search_cancel_text_view).performClick()
        settle()
        tapRow(R.id.notes_list_recycler_view, "Report on sales")
        val page = shadowOf(activity.noteDetailFragment.webView)
        (page.getJavascriptInterface("androidHandler") as JSInterface).postMessage("""{"name":"documentReady","value":null}""")
        settle()
        // A down and an up event are sent as a real key press would be, so the path under test is
        // the key dispatch, not onBackPressed.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        // The safe call tolerates a page that never evaluated a script.
        page.lastEvaluatedJavascriptCallback?.onReceiveValue("null")
        settle()
        assertTrue(activity.noteDetailHidden)
    }
}
