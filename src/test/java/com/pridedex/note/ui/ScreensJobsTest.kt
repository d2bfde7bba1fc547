/*
 * Exercises the app's other screens: intro, version history, notebooks, tags, filters, deep links,
 * sharing, web links and the passcode lock. Each test opens an activity, or an EmbedActivity
 * hosting a fragment type, through Robolectric and acts on its views. open builds each activity
 * and records its controller, so closeScreens can destroy every screen a test opened. embed builds
 * on open by passing the fragment type and an optional child bundle as extras. Taps and typing
 * look views up through top, the last visible fragment, so they reach the screen shown most
 * recently. Results are checked in the shared store, in Settings, in started intents or in
 * activity results, with a wait before asserting on asynchronous store writes.
 */
package com.pridedex.note.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import androidx.work.WorkManager
import com.google.firebase.auth.FirebaseAuth
import com.pridedex.note.R
import com.pridedex.note.application.App
import com.pridedex.note.data.NavigationMode
import com.pridedex.note.data.createNewNote
import com.pridedex.note.data.deleteFilter
import com.pridedex.note.data.getNotes
import com.pridedex.note.data.getOrganizer
import com.pridedex.note.db.DBManager
import com.pridedex.note.firebase.FirebaseManager
import com.pridedex.note.helpers.ViewHelper
import com.pridedex.note.managers.FragmentType
import com.pridedex.note.managers.LinkManager
import com.pridedex.note.settings.Settings
import com.pridedex.note.ui.base.EmbedActivity
import com.pridedex.note.ui.deepLink.DeepLinkActivity
import com.pridedex.note.ui.home.MainActivity
import com.pridedex.note.ui.lock.LockActivity
import com.pridedex.note.ui.notebooks.NotebookDetailFragment
import com.pridedex.note.ui.share.ReceiveShareActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File
import at.favre.lib.crypto.bcrypt.BCrypt

/** The jobs of the notebooks, tags, filters, history, lock, intro, share and deep-link screens. */
@RunWith(RobolectricTestRunner::class)
class ScreensJobsTest : HomeScreenTestBase() {

    /**
     * Runs before each test in this class.
     */
    @Before
    fun startScreens() {
        // A tap guard left on by an earlier test (its reset was queued on a looper since cleared)
        // would swallow the taps.
        ViewHelper.isDelaying = false
        // Robolectric starts no content provider: androidx.startup's brings up WorkManager as on a
        // device, once per run.
        try {
            // WorkManager.getInstance throws IllegalStateException while WorkManager is not yet
            // initialized; only then is the startup provider set up.
            WorkManager.getInstance(App.shared)
        } catch (e: IllegalStateException) {
            Robolectric.setupContentProvider(InitializationProvider::class.java)
        }
    }

    /**
     * JUnit makes a new instance for each test, so this list starts empty for every test.
     */
    private val opened = ArrayList<ActivityController<*>>()

    /** The screens a test opened close with it, so none hears the next test's data. */
    @After
    fun closeScreens() = opened.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }

    private fun <T : Activity> open(type: Class<T>, intent: Intent): T {
        // setClass sets the component and keeps the intent's action, data and extras, so deep-link
        // and share intents reach the chosen activity intact.
        intent.setClass(App.shared, type)
        // setup runs the activity through create, start and resume and makes it visible before
        // settle runs what it posted.
        val controller = Robolectric.buildActivity(type, intent).setup()
        opened.add(controller)
        settle()
        return controller.get()
    }

    private fun embed(type: FragmentType, bundle: Bundle? = null): EmbedActivity {
        // The fragment type travels by its enum name; the child bundle is added only when one is
        // given.
        val intent = Intent().putExtra("FRAGMENT_TYPE", type.name)
        bundle?.let { intent.putExtra("CHILD_BUNDLE", it) }
        return open(EmbedActivity::class.java, intent)
    }

    /** The view of the screen on top: the last fragment shown. */
    private fun top(activity: FragmentActivity): View {
        // Takes the last fragment that has a view and is not hidden; last throws, failing the
        // test, when the activity shows none.
        return activity.supportFragmentManager.fragments.last { it.view != null && !it.isHidden }.requireView()
    }

    private fun tap(view: View) {
        // Each tap is followed by settle, so the screen's posted work has run before the next
        // lookup.
        view.performClick()
        settle()
    }

    private fun tap(activity: FragmentActivity, id: Int) = tap(top(activity).findViewById<View>(id))

    /**
     * Typing does not settle; the tap that follows it does.
     */
    private fun type(activity: FragmentActivity, id: Int, text: String) =
        top(activity).findViewById<EditText>(id).setText(text)

    /** The row of the list [listId] on top that shows [text]. */
    private fun row(activity: FragmentActivity, listId: Int, text: String): View {
        val list = top(activity).findViewById<RecyclerView>(listId)
        // screen returns whole texts, so a row matches only when one of its TextViews reads
        // exactly [text]; the first such row is returned.
        return (0 until list.childCount).map { list.getChildAt(it) }.first { text in screen(it) }
    }

    /**
     * Every shown text of the list, top to bottom; a row with several texts contributes several
     * entries.
     */
    private fun rows(activity: FragmentActivity, listId: Int) = screen(top(activity).findViewById<RecyclerView>(listId))

    private fun dialog(): AlertDialog = ShadowAlertDialog.getLatestAlertDialog()

    /** Prints [activity]'s screen as a user reads it; each of [labels] shows and no control is blank or squeezed. */
    private fun readable(title: String, activity: Activity, vararg labels: String) {
        printScreen(title, activity.window.decorView)
        val shown = screen(activity.window.decorView)
        assertEquals(emptyList<String>(), blankControls(activity.window.decorView))
        assertTrue(shown.containsAll(labels.toList()))
    }

    /** The shown view of [activity] that reads [label]. */
    private fun labelled(activity: Activity, label: String): View {
        // Depth-first search through the view tree: the first shown TextView whose whole text
        // equals [label] wins.
        fun find(view: View): View? = if (view is TextView && view.isShown && view.text.toString() == label) view
            else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        // The !! fails the test when no shown view carries the label.
        return find(activity.window.decorView)!!
    }

    private fun choose(item: Int) {
        // The dialog list is clicked by position, so callers pass the index of the item they want.
        shadowOf(dialog()).clickOnItem(item)
        settle()
    }

    private fun confirm() {
        // The positive button is the dialog's confirming action, such as Empty, Delete or Sign out
        // in the tests below.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
    }

    /** J2 */
    @Test
    fun introGetStartedMakesTheSampleNotesNotebookFiltersAndTag() {
        // With hideIntro off, the intro is shown rather than skipped.
        Settings.shared.hideIntro = false
        val intro = embed(FragmentType.INTRO)
        val getStarted = App.shared.getString(R.string.get_started)
        readable("Intro", intro, getStarted, "Sign in", "Create account")
        tap(labelled(intro, getStarted))
        // Get started makes three sample notes and at least one tag; the wait covers both writes.
        waitUntil { store.notes.size == 3 && store.tags.isNotEmpty() }
        assertTrue(Settings.shared.hideIntro)
        assertTrue(intro.isFinishing)
        // The one notebook made is titled with the Get started string itself.
        assertEquals(listOf(App.shared.getString(R.string.get_started)), store.notebooks.values.map { it.title })
        assertEquals(setOf("filterTypeUncategorized", "filterTypeTodo"), store.filters.keys)
        assertEquals(1, store.tags.size)
    }

    /** J12 */
    @Test
    fun versionHistoryListsTwoRevisionsAndRestoresTheOlder() {
        store.createNewNote("n1", "<p>First</p>", "First")
        waitUntil { store.notes.containsKey("n1") }
        edit("n1", "<p>Second</p>", "Second")
        edit("n1", "<p>Third</p>", "Third")
        // Three saves leave two history rows, the two earlier contents; the current one stays on
        // the note.
        waitUntil { DBManager.shared.db.noteHistoryDao().getHistoriesByNoteId("n1").size == 2 }

        val history = embed(FragmentType.VERSION_HISTORY, bundleOf("NOTE_ID" to "n1"))
        val shown = rows(history, R.id.recycler_view)
        // Three rows: "Current version" and one per stored revision.
        assertEquals(3, shown.size)
        assertEquals("Current version", shown.first())
        // The row right after "Current version" is the one the test expects to hold "First" once
        // restored.
        tap(row(history, R.id.recycler_view, shown[1]))
        tap(history, R.id.restore_text_view)
        waitUntil { store.getNoteContent("n1")!!.html == "<p>First</p>" }
        assertEquals("First", store.notes["n1"]!!.title)
    }

    /** J16, and the rules beneath: a duplicate title and a circular parent are refused. */
    @Test
    fun notebookIsCreatedFilledOpenedFromTheGridAndDeleted() {
        newNotebook("p", "Projects")
        store.createNewNote("n1", "<p>Report</p>", "Report")
        waitUntil { store.notes.containsKey("n1") }

        val detail = embed(
            FragmentType.NOTEBOOK_DETAIL,
            NotebookDetailFragment.newBundle(NotebookDetailFragment.Mode.CREATE, null, "p", arrayListOf("n1"))
        )
        assertEquals("Projects", top(detail).findViewById<TextView>(R.id.parent_notebook_text_view).text.toString())
        readable("Notebook detail", detail, "New notebook", "Done", "Lock", "Cover", "Add cover")
        type(detail, R.id.notebook_title_edit_text, "Plans")
        // Child index 1 is the second cover in the picker, which the assertion below reads as
        // "cover2".
        tap(top(detail).findViewById<RecyclerView>(R.id.covers_recycler_view).getChildAt(1))
        tap(detail, R.id.done_text_view)
        val plans = store.notebooks.values.single { it.title == "Plans" }
        assertEquals("p", plans.parent)
        assertEquals("cover2", plans.cover)
        // The organizer entry links n1 to the new notebook, as the bundle asked.
        assertNotNull(store.getOrganizer("n1", plans.id))
        assertTrue(detail.isFinishing)

        // A second "Plans" under the same parent is refused.
        val twin = embed(FragmentType.NOTEBOOK_DETAIL, NotebookDetailFragment.newBundle(NotebookDetailFragment.Mode.CREATE, null, "p"))
        type(twin, R.id.notebook_title_edit_text, "Plans")
        tap(twin, R.id.done_text_view)
        assertEquals(1, store.notebooks.values.count { it.title == "Plans" })
        // A refused title keeps the screen open rather than finishing it.
        assertFalse(twin.isFinishing)

        // Projects cannot move under its own child: the parent picker does not offer it.
        val edit = embed(FragmentType.NOTEBOOK_DETAIL, NotebookDetailFragment.newBundle(NotebookDetailFragment.Mode.EDIT, "p"))
        tap(edit, R.id.parent_notebook_layout)
        val offered = rows(edit, R.id.notebooks_list_recycler_view)
        // Neither Projects itself nor its child Plans is offered as Projects' parent.
        assertFalse("Plans" in offered || "Projects" in offered)

        // Locking needs premium: a free user is told to upgrade and nothing is locked.
        val lock = embed(FragmentType.NOTEBOOK_DETAIL, NotebookDetailFragment.newBundle(NotebookDetailFragment.Mode.EDIT, plans.id))
        val lockSwitch = top(lock).findViewById<SwitchCompat>(R.id.notebook_lock_switch)
        // The switch is turned on directly, as a user would, before Done asks for the lock.
        lockSwitch.isChecked = true
        tap(lock, R.id.done_text_view)
        assertEquals(App.shared.getString(R.string.please_upgrade_to_premium_to_enable_lock), shadowOf(dialog()).message)
        // After the upgrade notice, the switch is turned back off.
        assertFalse(lockSwitch.isChecked)
        assertFalse(store.notebooks[plans.id]!!.locked)

        val grid = embed(FragmentType.NOTEBOOKS_GRID)
        // Only the top-level notebook shows at first; Plans is nested under Projects.
        assertEquals(listOf("Projects"), rows(grid, R.id.notebooks_grid_recycler_view))
        // The folder circle expands Projects, so its child row appears in the grid.
        tap(row(grid, R.id.notebooks_grid_recycler_view, "Projects").findViewById(R.id.folder_circle_image_view))
        assertTrue("Plans" in rows(grid, R.id.notebooks_grid_recycler_view))
        tap(row(grid, R.id.notebooks_grid_recycler_view, "Plans"))
        assertEquals(NavigationMode.NOTEBOOKS, store.navigation.mode)
        assertEquals(plans.id, store.navigation.notebookId)
        // Picking a notebook navigates to it and closes the grid.
        assertTrue(grid.isFinishing)

        // The first grid has finished, so a fresh one is opened for the delete.
        val grid2 = embed(FragmentType.NOTEBOOKS_GRID)
        tap(row(grid2, R.id.notebooks_grid_recycler_view, "Projects").findViewById(R.id.folder_circle_image_view))
        row(grid2, R.id.notebooks_grid_recycler_view, "Plans").performLongClick()
        // The second item of the long-press menu is taken as delete, which a confirming alert then
        // follows.
        choose(1)
        confirm()
        waitUntil { store.notebooks[plans.id] == null }
        assertFalse("Plans" in rows(grid2, R.id.notebooks_grid_recycler_view))
    }

    /** J17 */
    @Test
    fun tagIsRenamedAndDeletedFromTheTagsList() {
        launch()
        // The tag is stored with a leading "#"; the list row is looked up by "plans".
        newTag("t", "#plans")
        waitUntil { store.tags.containsKey("t") }

        val tags = embed(FragmentType.TAGS_LIST)
        row(tags, R.id.tags_list_recycler_view, "plans").performLongClick()
        // The first item of the tag's long-press menu opens renaming.
        choose(0)
        type(tags, R.id.tag_title_edit_text, "goals")
        tap(tags, R.id.edit_button)
        // The title is typed without the "#" and stored with it.
        waitUntil { store.tags["t"]?.title == "#goals" }

        val tags2 = embed(FragmentType.TAGS_LIST)
        row(tags2, R.id.tags_list_recycler_view, "goals").performLongClick()
        choose(1)
        confirm()
        // The check passes both when the tag is gone (null) and when it is kept but marked
        // deleted.
        waitUntil { store.tags["t"]?.deleted != false }
    }

    /** J18 */
    @Test
    fun presetAndWordsFiltersListTheirNotesAndAreDeleted() {
        navigate(NavigationMode.ALL)
        store.createNewNote("n1", "<p>Report</p>", "Report")
        // n2 holds an unchecked checklist item, the note the to-do preset is expected to list.
        store.createNewNote("n2", "<ul data-checked=\"false\"><li>Buy milk</li></ul>", "Buy milk")
        waitUntil { store.notes.size == 2 }

        val filters = embed(FragmentType.FILTERS)
        tap(filters, R.id.todo_add_text_view)
        assertEquals(NavigationMode.FILTERS, store.navigation.mode)
        // Adding the to-do preset also navigates to it, and only n2 matches.
        assertEquals(listOf("n2"), ids(store.getNotes(store.navigation)))

        val words = embed(FragmentType.FILTERS)
        tap(words, R.id.filter_add_text_view)
        type(words, R.id.filter_word_edit_text, "Report")
        tap(words, R.id.create_filter_button)
        // Navigation now points at the new words filter, so it is found through filterId.
        val wordsFilter = store.filters[store.navigation.filterId]!!
        assertEquals("Report", wordsFilter.words)
        // The words filter lists only the note containing "Report".
        waitUntil { ids(store.getNotes(store.navigation)) == listOf("n1") }

        store.deleteFilter(wordsFilter)
        store.deleteFilter(store.filters["filterTypeTodo"]!!)
        // With both filters deleted, the store holds none.
        waitUntil { store.filters.isEmpty() }
    }

    /** J20 */
    @Test
    fun deepLinkActivityOpensItsTarget() {
        store.createNewNote("n1", "<p>Report</p>", "Report")
        waitUntil { store.notes.containsKey("n1") }
        val link = LinkManager.getNoteLink("n1")
        val router = open(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        // The router finishes at once and hands the link on.
        assertTrue(router.isFinishing)
        val next = shadowOf(router).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // The link travels as the next intent's data, which launch then passes to MainActivity.
        assertEquals(link, next.dataString)
        launch(next)
        // Launching with that intent opens the linked note.
        assertEquals("n1", store.navigation.noteId)
    }

    /** J21 */
    @Test
    fun sharedTextAndFileBecomeNotesInTheChosenNotebook() {
        newNotebook("nb", "Inbox")
        waitUntil { store.notebooks.containsKey("nb") }

        fun share(intent: Intent): ReceiveShareActivity {
            val screen = open(ReceiveShareActivity::class.java, intent)
            // Each shared item first shows a readable screen with its Cancel, Done and notebook
            // controls.
            readable("Share", screen, "Cancel", "Done", "Add to notebook")
            // Done on the notebook picker keeps the shared content.
            tap(screen.findViewById(R.id.add_to_notebooks_text_view))
            tap(screen, R.id.done_text_view)
            // Done on the picker before any notebook is chosen leaves the share screen open.
            assertFalse(screen.isFinishing)
            tap(screen.findViewById(R.id.add_to_notebooks_text_view))
            tap(row(screen, R.id.notebooks_list_recycler_view, "Inbox"))
            assertEquals("Inbox", screen.findViewById<TextView>(R.id.selected_notebook_text_view).text.toString())
            // Done on the share screen itself saves the note.
            tap(screen.findViewById(R.id.done_text_view))
            return screen
        }

        share(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Buy milk\n\n\nand bread"))
        waitUntil { store.notes.values.any { it.title == "Buy milk" } }
        val text = store.notes.values.single { it.title == "Buy milk" }
        // The three newlines between the lines leave no empty block: the text becomes two divs.
        assertEquals("<div>Buy milk</div><div>and bread</div>", store.getNoteContent(text.id)!!.html)
        assertNotNull(store.getOrganizer(text.id, "nb"))

        // The file sits in the app's cache directory and is shared by a file URI as EXTRA_STREAM.
        val file = File(App.shared.cacheDir, "minutes.pdf").apply { writeText("minutes") }
        share(Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file)))
        waitUntil { store.notes.size == 2 }
        val attached = store.notes.values.single { it.id != text.id }
        // The shared file shows up in the note's HTML as an element with a data-file-id attribute.
        assertTrue(store.getNoteContent(attached.id)!!.html.contains("data-file-id="))
        assertNotNull(store.getOrganizer(attached.id, "nb"))
    }

    /** J22 */
    @Test
    fun signedInUsersNoteGetsAWebLinkAndStopsSharing() {
        store.createNewNote("n1", "<p>Report</p>", "Report")
        waitUntil { store.notes.containsKey("n1") }
        // The navigation is copied with noteId set, so MainActivity opens on n1 when launched.
        store.navigation = store.navigation.copy().apply { noteId = "n1" }
        idle()

        // Signed out, sharing asks to sign in first.
        launch()
        activity.findViewById<View>(R.id.share_image_view).performClick()
        settle()
        assertEquals(App.shared.getString(R.string.please_sign_in_to_share_note), shadowOf(dialog()).message)
        confirm()
        // Confirming the sign-in prompt starts an activity asking for the AUTH fragment type.
        assertEquals(FragmentType.AUTH.name, shadowOf(activity).nextStartedActivity.getStringExtra("FRAGMENT_TYPE"))
        // The main screen is closed before sign-in, so it stops observing the store during the
        // sync.
        controller.pause().stop().destroy()

        val auth = FirebaseAuth.getInstance()
        auth.createUserWithEmailAndPassword("share@example.com", "secret-42")
        // The sign-in sync runs to its end first, and the listeners' first snapshot (the note as
        // uploaded, read on a background thread) lands, before the share screen saves the link.
        waitUntil { auth.currentUser != null && FirebaseManager.unsubscribers.isNotEmpty() && !FirebaseManager.isSyncing }
        // Twenty rounds of a 25 ms sleep and an idle, about half a second, let results from
        // background threads post back to the main thread.
        repeat(20) { Thread.sleep(25); idle() }
        try {
            val share = embed(FragmentType.SHARE_LINK)
            val note = store.notes["n1"]!!
            assertEquals(true, note.shared)
            val link = top(share).findViewById<TextView>(R.id.link_text_view).text.toString()
            // The web link ends with the user's uid and the note's shareId.
            assertTrue(link.endsWith("/${auth.currentUser!!.uid}/${note.shareId}"))

            tap(share, R.id.stop_sharing_text_view)
            waitUntil { store.notes["n1"]!!.shared == false }
            // Stopping sharing also closes the share screen.
            assertTrue(share.isFinishing)
        } finally {
            auth.signOut()
        }
    }

    /** J23, and the passcode hash check. */
    @Test
    fun passcodeIsCreatedCheckedAndChanged() {
        // Each lock screen is opened in the mode named by its string extra.
        fun lock(mode: String) = open(LockActivity::class.java, Intent().putExtra("LOCK_MODE", mode))

        fun LockActivity.enter(code: String) {
            // Digit keys are computed from each character: '7' - '0' is 7, so KEYCODE_0 + 7 is
            // KEYCODE_7, since Android's digit keycodes run consecutively from KEYCODE_0.
            code.forEach { onKeyUp(KeyEvent.KEYCODE_0 + (it - '0'), KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_0)) }
            settle()
        }

        // No passcode and no failed attempts, so the test starts from a device with no lock set.
        Settings.shared.passcodeHash = ""
        Settings.shared.failedUnlockAttempts = 0
        val create = lock("CREATE_PASS_CODE")
        readable("Lock", create, "Cancel", "1", "2", "3", "4", "5", "6", "7", "8", "9", "0")
        create.enter("123456")
        // The first entry of six digits moves the screen on to confirming the passcode.
        assertEquals(App.shared.getString(R.string.please_confirm_your_passcode), top(create).findViewById<TextView>(R.id.title_text_view).text.toString())
        create.enter("123456")
        assertEquals(Activity.RESULT_OK, shadowOf(create).resultCode)
        val hash = Settings.shared.passcodeHash
        // Only the hash is stored: it has the "$2" prefix of the bcrypt format and does not
        // contain the digits themselves.
        assertTrue(hash.startsWith("$2") && !hash.contains("123456"))

        val verify = lock("VERIFY_PASS_CODE")
        verify.enter("654321")
        assertFalse(verify.isFinishing)
        // A wrong code keeps the screen open and adds one failed attempt.
        assertEquals(1, Settings.shared.failedUnlockAttempts)
        verify.enter("123456")
        assertEquals(Activity.RESULT_OK, shadowOf(verify).resultCode)
        // The right code resets the count of failed attempts.
        assertEquals(0, Settings.shared.failedUnlockAttempts)

        val change = lock("CHANGE_PASS_CODE")
        change.enter("123456")
        // Changing takes the old code, then the new one twice.
        change.enter("111111")
        change.enter("111111")
        assertEquals(Activity.RESULT_OK, shadowOf(change).resultCode)
        // The stored hash now differs from the first one.
        assertTrue(hash != Settings.shared.passcodeHash)

        // The seventh wrong passcode in a row offers to sign out.
        val locked = lock("VERIFY_PASS_CODE")
        // Starting from zero after the reset above, seven wrong entries in a row reach the limit.
        repeat(7) { locked.enter("999999") }
        assertEquals(App.shared.getString(R.string.exceeded_max_retries), shadowOf(dialog()).message)
        assertEquals(App.shared.getString(R.string.sign_out), dialog().getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        Settings.shared.failedUnlockAttempts = 0
        // Both values are reset, so later tests start with no passcode.
        Settings.shared.passcodeHash = ""
    }

    /** J12 with "Unlimited" chosen: every earlier revision is kept. */
    @Test
    fun unlimitedVersionHistoryKeepsEveryRevision() {
        // -1 is the setting's value for "Unlimited"; finally puts back 50 whether or not the wait
        // succeeds.
        Settings.shared.maxVersionHistoryCount = -1
        try {
            store.createNewNote("n1", "<p>First</p>", "First")
            waitUntil { store.notes.containsKey("n1") }
            edit("n1", "<p>Second</p>", "Second")
            edit("n1", "<p>Third</p>", "Third")
            // Both earlier contents are kept as history rows.
            waitUntil { DBManager.shared.db.noteHistoryDao().getHistoriesByNoteId("n1").size == 2 }
        } finally {
            Settings.shared.maxVersionHistoryCount = 50
        }
    }

    /** J23: signing out after too many wrong passcodes closes the lock screen. */
    @Test
    fun signingOutAfterTooManyWrongPasscodesClosesTheLock() {
        // Cost 4 is bcrypt's lowest work factor, so the hash is quick to compute and check in a
        // test.
        Settings.shared.passcodeHash = BCrypt.withDefaults().hashToString(4, "123456".toCharArray())
        // Six earlier failures make the single wrong entry below the seventh.
        Settings.shared.failedUnlockAttempts = 6
        val lock = open(LockActivity::class.java, Intent().putExtra("LOCK_MODE", "VERIFY_PASS_CODE"))
        "999999".forEach { lock.onKeyUp(KeyEvent.KEYCODE_0 + (it - '0'), KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_0)) }
        settle()
        // The positive button of the max-retries alert is Sign out.
        confirm()
        waitUntil { lock.isFinishing }
        assertEquals("SIGN_OUT", shadowOf(lock).resultIntent.getStringExtra("ACTION"))
        // Signing out from the lock screen also clears the stored passcode and returns the
        // SIGN_OUT action to the caller.
        assertEquals("", Settings.shared.passcodeHash)
    }
}
