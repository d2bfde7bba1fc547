/*
 * Drives the home screen through MainActivity's views and intents. It opens the side bar and taps
 * its rows, collapses a section, delivers deep links for a note, notebook, filter, tag and new
 * note, and follows bookmark changes in quick access. Notes are created under a chosen navigation
 * before launch(), and each test waits for the store to hold them. After every view action or
 * intent the test calls settle() before reading the screen.
 */
package com.pridedex.note.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.pridedex.note.R
import com.pridedex.note.data.NavigationMode
import com.pridedex.note.data.createNewNote
import com.pridedex.note.data.getOrganizersWithNoteId
import com.pridedex.note.managers.LinkManager
import com.pridedex.note.models.Filter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home screen jobs, driven through MainActivity's views. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenJobsTest : HomeScreenTestBase() {

    /**
     * The texts currently shown by the side bar's rows.
     */
    private fun sideBar() = screen(activity.findViewById<RecyclerView>(R.id.side_bar_recycler_view))

    /** J19 */
    @Test
    fun sideBarNavigatesAndCollapsesASection() {
        // n1 is created under ALL and n2 inside notebook nb, so the notebook view is expected to
        // list only Plan.
        newNotebook("nb", "Work")
        navigate(NavigationMode.ALL)
        store.createNewNote("n1", "<p>Report</p>", "Report")
        navigate(NavigationMode.NOTEBOOKS, notebookId = "nb")
        store.createNewNote("n2", "<p>Plan</p>", "Plan")
        navigate(NavigationMode.ALL)
        waitUntil { store.notes.size == 2 }

        launch()
        // The side bar opens as a swipe from the edge opens it.
        activity.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        settle()
        printScreen("Side bar open")
        // No control on the open side bar may lack a label.
        assertEquals(emptyList<String>(), blankControls())
        assertTrue(sideBar().containsAll(listOf("All notes", "NOTEBOOKS", "Work")))

        tapRow(R.id.side_bar_recycler_view, "Work")
        assertEquals(NavigationMode.NOTEBOOKS, store.navigation.mode)
        assertEquals("nb", store.navigation.notebookId)
        val notesList = screen(activity.findViewById(R.id.notes_list_recycler_view))
        // Only the two note titles are kept, so other text on the screen does not affect the
        // check.
        assertEquals(listOf("Plan"), notesList.filter { it == "Plan" || it == "Report" })

        val list = activity.findViewById<RecyclerView>(R.id.side_bar_recycler_view)
        fun tapNotebooksArrow() {
            // Finds the row showing NOTEBOOKS among the list's attached children. Each call
            // searches again, because the rows are rebound after a toggle.
            val section = (0 until list.childCount).map { list.getChildAt(it) }.first { "NOTEBOOKS" in screen(it) }
            section.findViewById<View>(R.id.arrow_image_view).performClick()
            settle()
        }
        // The first tap collapses the section and hides Work; the second expands it again.
        tapNotebooksArrow()
        assertFalse(sideBar().contains("Work"))
        tapNotebooksArrow()
        assertTrue(sideBar().contains("Work"))
    }

    /** J20 */
    @Test
    fun deepLinksOpenTheirNoteNotebookFilterAndTag() {
        newNotebook("nb", "Work")
        newTag("t", "#Plans")
        val filter = Filter()
        filter.id = "f"
        filter.filterType = "filterTypeWords"
        filter.words = "Report"
        store.saveFilterArray(listOf(filter))
        navigate(NavigationMode.ALL)
        store.createNewNote("n1", "<p>Report</p>", "Report")
        // Waits for both the note and the filter to be saved before links refer to them.
        waitUntil { store.notes.size == 1 && store.filters.size == 1 }

        fun view(link: String) = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        launch()
        // newIntent delivers the link to the running activity, as a link opened while the app is
        // up would be.
        controller.newIntent(view(LinkManager.getNoteLink("n1")))
        settle()
        assertEquals("n1", store.navigation.noteId)
        assertFalse(activity.noteDetailHidden)

        controller.newIntent(view(LinkManager.getNotebookLink("nb")))
        settle()
        assertEquals(NavigationMode.NOTEBOOKS to "nb", store.navigation.mode to store.navigation.notebookId)
        printScreen("After the notebook link")
        assertTrue(screen().contains("Work"))

        controller.newIntent(view(LinkManager.getFilterLink("f")))
        settle()
        assertEquals(NavigationMode.FILTERS to "f", store.navigation.mode to store.navigation.filterId)

        // The tag link carries the title #Plans, and it is expected to resolve to the tag's id, t.
        controller.newIntent(view(LinkManager.getHashTagLink("#Plans")))
        settle()
        assertEquals(NavigationMode.TAGS to "t", store.navigation.mode to store.navigation.tagId)
    }

    /** J19: the quick access section of the side bar follows a note added to it and taken off. */
    @Test
    fun sideBarQuickAccessFollowsTheNote() {
        navigate(NavigationMode.ALL)
        store.createNewNote("n1", "<p>Report</p>", "Report")
        waitUntil { store.notes.size == 1 }
        launch()
        activity.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        settle()
        fun bookmark(on: Boolean) {
            // A copy is saved so that the stored note changes only through saveNoteArray.
            store.saveNoteArray(listOf(store.notes["n1"]!!.copy().also { it.bookmarked = on }))
            waitUntil { store.notes["n1"]!!.bookmarked == on }
            settle()
        }
        bookmark(true)
        assertTrue(sideBar().contains("Report"))
        bookmark(false)
        assertFalse(sideBar().contains("Report"))
    }

    /** J20 on a warm start: a note link that opens the home screen shows the note. */
    @Test
    fun noteLinkThatOpensTheHomeScreenShowsTheNote() {
        store.createNewNote("n1", "<p>Report</p>", "Report")
        waitUntil { store.notes.size == 1 }
        // The link is the launch intent itself, so the note must open on start rather than through
        // newIntent.
        launch(Intent(Intent.ACTION_VIEW, Uri.parse(LinkManager.getNoteLink("n1"))))
        assertEquals("n1", store.navigation.noteId)
        assertFalse(activity.noteDetailFragment.isHidden)
    }

    /** J20: a new-note link files the note in the notebook it names, not in the one open. */
    @Test
    fun newNoteLinkFilesTheNoteInTheNamedNotebookOnly() {
        newNotebook("w", "Work")
        newNotebook("s", "Shopping")
        waitUntil { store.notebooks.size == 2 }
        navigate(NavigationMode.NOTEBOOKS, notebookId = "w")
        launch()
        // The notebook is named by title in the query. The note is expected in Shopping only, even
        // though Work is open.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(LinkManager.getCreateNewNoteLink() + "?notebook=Shopping&title=Milk")))
        settle()
        waitUntil { store.notes.size == 1 }
        assertEquals(listOf("s"), store.getOrganizersWithNoteId(store.notes.keys.single()).map { it.notebookId })
    }
}
