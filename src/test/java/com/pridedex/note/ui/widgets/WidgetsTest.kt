/*
 * Exercises the note, notes-list and quick-action home-screen widgets under Robolectric. addWidget
 * binds a fresh widget id to a provider through the shadow AppWidgetManager, runs the configure
 * activity, picks a row by its visible text and presses Done; the tests then read the views the
 * provider drew and tap them. A tap launches MainActivity with the intent the tap started, so the
 * store's navigation shows where the widget leads. Notes, notebooks, tags and filters are made
 * through the store helpers of HomeScreenTestBase, and widget ids come from a counter in the
 * companion, so no id is bound twice in a run.
 */
package com.pridedex.note.ui.widgets

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pridedex.note.R
import com.pridedex.note.ui.home.MainActivity
import com.pridedex.note.application.App
import com.pridedex.note.data.NavigationMode
import com.pridedex.note.data.createFilter
import com.pridedex.note.data.createNewNote
import com.pridedex.note.data.loadNotes
import com.pridedex.note.helpers.WidgetType
import com.pridedex.note.managers.LinkManager
import com.pridedex.note.managers.WidgetsManager
import com.pridedex.note.settings.Settings
import com.pridedex.note.ui.HomeScreenTestBase
import com.pridedex.note.ui.widgets.configure.ConfigureNoteDetailActivity
import com.pridedex.note.ui.widgets.configure.ConfigureNotesListActivity
import com.pridedex.note.ui.widgets.configure.ConfigureQuickActionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The three home-screen widgets, added and configured as the launcher does, then tapped. */
@RunWith(RobolectricTestRunner::class)
class WidgetsTest : HomeScreenTestBase() {
    private val manager get() = AppWidgetManager.getInstance(App.shared)

    @After
    fun unlock() {
        // Turns the launch passcode off so later tests open the app unlocked.
        Settings.shared.showPasscodeOnLaunch = false
    }

    /** The launcher binds a new widget id and opens the configure activity; the row titled [choice] is chosen. */
    private fun addWidget(provider: Class<out AppWidgetProvider>, configure: Class<out android.app.Activity>, choice: String): Int {
        startProviders()
        // A new id every call, since ids already bound by earlier tests stay in the shadow
        // manager.
        val id = nextId++
        shadowOf(manager).bindAppWidgetId(id, ComponentName(App.shared, provider))
        // The configure activity gets the widget id in the same extra the launcher uses.
        val screen = Robolectric.buildActivity(configure, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup()
        settle()
        val list = screen.get().findViewById<RecyclerView>(R.id.recycler_view)
        // The user scrolls the list down to the row.
        (0 until list.adapter!!.itemCount).firstNotNullOf { position ->
            list.scrollToPosition(position)
            settle()
            list.findViewHolderForAdapterPosition(position)?.itemView
                ?.takeIf { it.findViewById<TextView>(R.id.text_view).text.trim() == choice }
        }.performClick()
        settle()
        screen.get().findViewById<View>(R.id.done_text_view).performClick()
        // Done must finish the configure activity, which only happens when a row was chosen.
        assertTrue(screen.get().isFinishing)
        return id
    }

    /**
     * Reads a text view from the layout the shadow manager inflated from the widget's current
     * views.
     */
    private fun text(id: Int, viewId: Int) = shadowOf(manager).getViewFor(id).findViewById<TextView>(viewId).text.toString()

    /** Taps a view of the widget and opens the app with what the tap started. */
    private fun tap(id: Int, viewId: Int): MainActivity {
        shadowOf(manager).getViewFor(id).findViewById<View>(viewId).performClick()
        // The tap starts an activity on the app context; launch opens MainActivity with that
        // intent.
        return launch(shadowOf(App.shared).nextStartedActivity)
    }

    @Test
    fun noteWidgetShowsItsNoteAndOpensIt() {
        navigate(NavigationMode.ALL)
        store.createNewNote("n1", "<h1>Trip</h1><p>Pack the bags</p>", "Trip\nPack the bags")
        // The widget can list the note only once the store holds it.
        waitUntil { store.notes.size == 1 }

        val id = addWidget(NoteDetailWidget::class.java, ConfigureNoteDetailActivity::class.java, "Trip")
        assertEquals("Trip", text(id, R.id.title_text_view))
        assertEquals("Pack the bags", text(id, R.id.summary_text_view))
        assertTrue(WidgetsManager.getWidgetIdsWithType(WidgetType.noteDetail).contains(id))

        val main = tap(id, R.id.root_layout)
        assertEquals("n1", store.navigation.noteId)
        // Opened from the widget, the note detail is shown, not hidden.
        assertFalse(main.noteDetailHidden)
    }

    @Test
    fun noteWidgetHidesTheNoteWhileThePasscodeIsAskedOnLaunch() {
        store.createNewNote("n1", "<h1>Trip</h1><p>Pack the bags</p>", "Trip\nPack the bags")
        waitUntil { store.notes.size == 1 }
        val id = addWidget(NoteDetailWidget::class.java, ConfigureNoteDetailActivity::class.java, "Trip")

        Settings.shared.showPasscodeOnLaunch = true
        // Redraws the note widgets so they pick up the passcode setting: the summary then says the
        // app is locked instead of showing the note.
        updateAllNoteDetailWidgets()
        assertEquals(App.shared.getString(R.string.the_app_is_locked), text(id, R.id.summary_text_view))
    }

    @Test
    fun notesListWidgetsListTheirNotesAndOpenTheirList() {
        newNotebook("nb", "Work")
        newTag("t", "#Plans")
        val filterId = store.createFilter("filterTypeUncategorized")!!
        navigate(NavigationMode.NOTEBOOKS, notebookId = "nb")
        // The hashtag link ties n1 to tag t; n1 is created while the Work notebook is selected, so
        // it lands there.
        store.createNewNote("n1", "<p>Plan <a href=\"${LinkManager.getHashTagLink("#Plans")}\">#Plans</a></p>", "Plan #Plans")
        navigate(NavigationMode.ALL)
        // n2 is created under All, outside any notebook, so the uncategorized filter matches it
        // alone.
        store.createNewNote("n2", "<p>Report</p>", "Report")
        waitUntil { store.notes.size == 2 && store.filters.size == 1 && store.tags.size == 1 }

        val service = Robolectric.setupService(NotesListWidgetRemoteViewsService::class.java)
        // Each entry holds the row to pick, the navigation mode and id the tap must lead to, and
        // the one note the list must show.
        for ((choice, expected) in listOf(
            Triple("Work", NavigationMode.NOTEBOOKS, "nb") to "Plan #Plans",
            Triple(store.filters[filterId]!!.title, NavigationMode.FILTERS, filterId) to "Report",
            Triple("#Plans", NavigationMode.TAGS, "t") to "Plan #Plans")) {
            val id = addWidget(NotesListWidget::class.java, ConfigureNotesListActivity::class.java, choice.first)
            assertEquals(choice.first, text(id, R.id.title_text_view))

            // The factory is driven as the launcher does: create, load the data, then inflate each
            // row.
            val factory = service.onGetViewFactory(Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))
            factory.onCreate()
            factory.onDataSetChanged()
            val rows = (0 until factory.count).map {
                factory.getViewAt(it).apply(App.shared, FrameLayout(App.shared)).findViewById<TextView>(R.id.text_view).text.toString()
            }
            assertEquals(listOf(expected), rows)

            tap(id, R.id.title_text_view)
            val navigation = store.navigation
            // Adding the three ids checks the one for the chosen mode and that the other two add
            // nothing.
            assertEquals(choice.second to choice.third, navigation.mode to (navigation.notebookId + navigation.filterId + navigation.tagId))
        }
    }

    @Test
    fun quickActionNewNoteCreatesANote() {
        newNotebook("nb", "Work")
        waitUntil { store.notebooks.size == 1 }
        // The quick action widget is configured with a notebook and shows its title.
        val id = addWidget(QuickActionWidget::class.java, ConfigureQuickActionActivity::class.java, "Work")
        assertEquals("Work", text(id, R.id.title_text_view))

        tap(id, R.id.new_note_layout)
        settle()
        // The new-note tap creates the note asynchronously, so the test waits for it.
        waitUntil { store.notes.size == 1 }
    }

    companion object {
        /**
         * Shared by every instance, so ids keep rising across the tests of the run.
         */
        private var nextId = 1
    }

    /** After a cold start the note widget shows its note once the store has loaded. */
    @Test
    fun noteWidgetShowsItsNoteOnceTheStoreLoadsAfterAColdStart() {
        store.createNewNote("n1", "<h1>Trip</h1><p>Pack the bags</p>", "Trip\nPack the bags")
        waitUntil { store.notes.size == 1 }
        val id = addWidget(NoteDetailWidget::class.java, ConfigureNoteDetailActivity::class.java, "Trip")

        // The process starts again: the store is empty and not loaded when the widget updates.
        store.loadNotes(emptyList())
        store.isLoaded = false
        try {
            // The provider is called directly, as a widget update after a restart would call it;
            // the title must appear once loading completes.
            NoteDetailWidget().onUpdate(App.shared, manager, intArrayOf(id))
            waitUntil { store.isLoaded }
            assertEquals("Trip", text(id, R.id.title_text_view))
        } finally {
            // Removed as the launcher removes it, so later tests redraw no widget they don't have.
            NoteDetailWidget().onDeleted(App.shared, intArrayOf(id))
        }
    }
}
