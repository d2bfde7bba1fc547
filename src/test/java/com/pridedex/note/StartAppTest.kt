package com.pridedex.note

import com.pridedex.note.managers.SampleNoteManager
import com.pridedex.note.ui.HomeScreenTestBase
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
    }
}
