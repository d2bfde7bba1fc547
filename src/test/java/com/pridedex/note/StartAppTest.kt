package com.pridedex.note

import com.pridedex.note.managers.SampleNoteManager
import com.pridedex.note.ui.HomeScreenTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J1: the app starts as from the launcher and shows the notes list. */
@RunWith(RobolectricTestRunner::class)
class StartAppTest : HomeScreenTestBase() {

    @Test
    fun launchShowsTheNotesList() {
        // What "get started" on the first launch's intro leaves: the sample notes.
        SampleNoteManager.createSampleNote()
        waitUntil { store.notes.size == 3 }

        launch()
        printScreen("The app after start")

        val shown = screen()
        assertTrue(shown.contains("Welcome to your notes"))
        assertTrue(shown.contains("Explore the basics"))
        // A row reads as separate lines: title, then summary, then date.
        val welcome = store.notes.values.first { it.cachedTitle == "Welcome to your notes" }
        val row = shown.indexOf(welcome.cachedTitle)
        assertEquals(listOf(welcome.cachedTitle, welcome.cachedSummary, welcome.timestamp), shown.subList(row, row + 3))
        // Every control on screen shows a word or an icon.
        assertEquals(emptyList<String>(), blankControls())
    }
}
