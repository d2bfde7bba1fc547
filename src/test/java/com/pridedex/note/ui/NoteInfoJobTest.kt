package com.pridedex.note.ui

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.pridedex.note.R
import com.pridedex.note.data.Navigation
import com.pridedex.note.data.NavigationMode
import com.pridedex.note.data.createNewNote
import com.pridedex.note.managers.LinkManager
import com.pridedex.note.settings.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J11: the note info drawer shows the counts the editor page gives and the notes linking here. */
@RunWith(RobolectricTestRunner::class)
class NoteInfoJobTest : HomeScreenTestBase() {

    /** The editor page, still loading, holds the scripts sent to it; it answers [script] with [result]. */
    private fun answer(script: String, result: String) {
        activity.noteDetailFragment.webViewManager.pendingJSCalls.last { it.src == script }.callback!!.onReceiveValue(result)
        settle()
    }

    @Test
    fun noteInfoShowsCountsAndBacklinks() {
        Settings.shared.noteInfoWordCountVisible = false
        Settings.shared.noteInfoBackLinkVisible = false
        navigate(NavigationMode.ALL)
        store.createNewNote("a", "<p>Plan</p><p>one two three</p>", "Plan\none two three")
        store.createNewNote("b", "<p>Report</p><p><a href=\"${LinkManager.getNoteLink("a")}\">Plan</a></p>", "Report\nPlan")
        waitUntil { store.notes.size == 2 }
        launch()
        store.navigation = Navigation(NavigationMode.ALL, "a")
        settle()

        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        // With a note open, the note info drawer is unlocked for the swipe that opens it.
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(GravityCompat.END))
        drawer.openDrawer(GravityCompat.END, false)
        settle()
        fun pageAnswers() {
            answer("window.getTextStats();", """{"characters":18,"excludeSpace":15,"sentences":1,"paragraphs":2}""")
            answer("window.getTableOfContents();", "[]")
        }
        pageAnswers()
        // The word count and links sections start folded; a tap on a title opens it.
        tapRow(R.id.note_info_recycler_view, "Word count")
        pageAnswers()
        tapRow(R.id.note_info_recycler_view, "Links to this note")
        pageAnswers()

        printScreen("Note info")
        val info = screen(activity.findViewById<RecyclerView>(R.id.note_info_recycler_view))
        assertTrue(info.containsAll(listOf("Characters", "18", "Without spaces", "15", "Words", "4")))
        assertTrue(info.containsAll(listOf("Links to this note", "Report")))
    }
}
