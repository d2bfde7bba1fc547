/*
 * Drives the note editor the way its page and a user would. Messages are posted as JSON through
 * the WebView's androidHandler interface, script calls are answered through the shadow WebView's
 * last callback, and menu and dialog items are clicked by their displayed title. The tests cover
 * saving title and text, exporting to text and HTML with an upgrade prompt for Markdown and PDF,
 * attaching an image, arranging and using formatting tools, deleting permanently through sync, and
 * a checklist becoming a to-do. open() must come first in each test, because it creates note n1,
 * launches the activity and reports documentReady.
 */
package com.pridedex.note.ui

import android.net.Uri
import android.view.View
import android.widget.Adapter
import androidx.recyclerview.widget.RecyclerView
import com.pridedex.note.R
import com.pridedex.note.data.Navigation
import com.pridedex.note.data.NavigationMode
import com.pridedex.note.data.createFilter
import com.pridedex.note.data.createNewNote
import com.pridedex.note.data.getNotes
import com.pridedex.note.managers.ExportManager
import com.pridedex.note.managers.FileMetaManager
import com.pridedex.note.ui.base.EmbedActivity
import com.pridedex.note.ui.choice.Choice
import com.pridedex.note.ui.home.noteDetail.JSInterface
import com.pridedex.note.ui.home.noteDetail.editorTools.ArrangeEditorToolsFragment
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowListPopupWindow
import java.io.File

/** The editor jobs, driven as the editor page and a user drive them. */
@RunWith(RobolectricTestRunner::class)
class EditorJobsTest : HomeScreenTestBase() {
    /**
     * Getters re-read the activity on each use, so after restart() they point at the new fragment
     * and WebView.
     */
    private val editor get() = activity.noteDetailFragment
    private val page get() = shadowOf(editor.webView)

    /** Opens the note as a tap on its row does, then the page reports it has loaded, as index.html does. */
    private fun open(html: String, text: String) {
        // createNewNote files the note under the current navigation, so ALL is set first.
        navigate(NavigationMode.ALL)
        store.createNewNote("n1", html, text)
        waitUntil { store.notes.size == 1 }
        launch()
        // Setting navigation to the note's id is what shows it in the editor. The page then
        // reports documentReady, as the real page does after loading.
        store.navigation = Navigation(NavigationMode.ALL, "n1")
        settle()
        post("documentReady")
    }

    /** Posts a message the way the page does: androidHandler.postMessage(JSON {name, value}). */
    private fun post(name: String, value: JSONObject? = null) {
        // When no value is given, the value key is still present, holding a JSON null.
        val message = JSONObject().put("name", name).put("value", value ?: JSONObject.NULL)
        (page.getJavascriptInterface("androidHandler") as JSInterface).postMessage(message.toString())
        settle()
    }

    /** The page answers the last script with [result]. */
    private fun answer(result: String) {
        // Only the most recent evaluateJavascript call can be answered, so answer() must follow
        // the script it replies to.
        page.lastEvaluatedJavascriptCallback.onReceiveValue(result)
        settle()
    }

    /**
     * Returns the index of the first item whose title matches the string resource. first() throws
     * if no item matches, which fails the test.
     */
    private fun choose(adapter: Adapter, choice: Int) =
        (0 until adapter.count).first { (adapter.getItem(it) as Choice).title == activity.getString(choice) }

    private fun moreMenu(choice: Int) {
        editor.requireView().findViewById<View>(R.id.more_image_view).performClick()
        val popup = ShadowListPopupWindow.getLatestListPopupWindow()
        // listView is non-null only once the popup is showing; the click on the more button opens
        // it.
        popup.performItemClick(choose(popup.listView!!.adapter, choice))
        settle()
    }

    private fun exportMenu(choice: Int) {
        moreMenu(R.string.export)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        shadowOf(dialog).clickOnItem(choose(dialog.listView.adapter, choice))
        settle()
    }

    /** J4 */
    @Test
    fun theEditorPageSavesTitleAndText() {
        open("<p>Draft</p>", "Draft")
        // Mirrors the noteContentUpdated payload: noteId, html, text, firstImage and filesCount.
        val value = JSONObject().put("noteId", "n1").put("html", "<h1>Plan</h1><p>Buy milk</p>")
            .put("text", "Plan\nBuy milk").put("firstImage", "").put("filesCount", 0)
        post("noteContentUpdated", value)
        waitUntil { store.getNoteContent("n1")?.text == "Plan\nBuy milk" }
        assertEquals("<h1>Plan</h1><p>Buy milk</p>", store.getNoteContent("n1")!!.html)
        // The cached title is expected to be the first line of the text.
        assertEquals("Plan", store.getNote("n1")!!.cachedTitle)
    }

    /** J13 */
    @Test
    fun exportWritesTextAndHtmlAndOffersTheUpgradeForMarkdownAndPdf() {
        open("<p>Report</p><p>Totals</p>", "Report\nTotals")
        exportMenu(R.string.export_to_text)
        // Text export asks the page for its inner text. The answer is written to a file named
        // after the note title, and then the PREVIEW screen opens.
        assertEquals("window.getCurrentInnerText();", page.lastEvaluatedJavascript)
        answer("""{"text":"Report\nTotals"}""")
        assertEquals("Report\nTotals", File(ExportManager.exportFolder, "Report.txt").readText())
        assertEquals("PREVIEW", shadowOf(activity).nextStartedActivity.getStringExtra("FRAGMENT_TYPE"))

        exportMenu(R.string.export_to_html)
        // The HTML file is expected to hold the stored note html; the page's answer here is an
        // empty array.
        answer("[]")
        assertTrue(File(ExportManager.exportFolder, "Report.html").readText().contains("<p>Report</p><p>Totals</p>"))

        // Markdown and PDF open the UPGRADE screen instead of exporting, so no .md file is
        // written.
        for (choice in listOf(R.string.export_to_markdown, R.string.export_to_pdf)) {
            exportMenu(choice)
            assertEquals("UPGRADE", shadowOf(activity).nextStartedActivity.getStringExtra("FRAGMENT_TYPE"))
        }
        assertFalse(File(ExportManager.exportFolder, "Report.md").exists())
    }

    /** J14 */
    @Test
    fun anAttachedImageIsCopiedAndInserted() {
        open("<p>Trip</p>", "Trip")
        val picked = File(activity.cacheDir, "beach.png")
        picked.writeBytes(byteArrayOf(1, 2, 3, 4))
        editor.handleFilesSelected(arrayListOf(Uri.fromFile(picked)))
        waitUntil { page.lastEvaluatedJavascript.startsWith("window.insertImage(") }

        // The file id is the first single-quoted argument of the insertImage call, and the copied
        // file is looked up under that id.
        val fileId = page.lastEvaluatedJavascript.substringAfter("('").substringBefore("'")
        assertEquals(listOf<Byte>(1, 2, 3, 4), FileMetaManager.getLocalFileUrlForId(fileId).readBytes().toList())
    }

    /** J15 */
    @Test
    fun aFormattingToolCallsItsPageFunctionAndTheArrangementIsKept() {
        open("<p>List</p>", "List")
        post("onFocus")
        val tools = activity.findViewById<RecyclerView>(R.id.editor_tools_recycler_view)

        // Arrange: the check list tool is dragged to the top.
        tools.scrollToPosition(tools.adapter!!.itemCount - 1)
        settle()
        tools.findViewHolderForAdapterPosition(tools.adapter!!.itemCount - 1)!!.itemView.performClick()
        // The started intent is replayed into a new EmbedActivity, because Robolectric does not
        // launch it on its own.
        val arrange = Robolectric.buildActivity(EmbedActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        val fragment = arrange.get().supportFragmentManager.findFragmentById(R.id.frame_layout) as ArrangeEditorToolsFragment
        val rows = arrange.get().findViewById<RecyclerView>(R.id.arrange_editor_tools_recycler_view)
        // Moves the row at position 2, the check list tool, to position 0. onDragCompleted then
        // commits the new order.
        fragment.adapter.onItemMoved(rows.findViewHolderForAdapterPosition(2)!!, rows.findViewHolderForAdapterPosition(0)!!)
        fragment.onDragCompleted(rows.findViewHolderForAdapterPosition(0)!!)
        settle()

        tools.scrollToPosition(0)
        settle()
        tools.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The first tool is now the check list, so clicking it evaluates toggleList with
        // 'checkbox'.
        assertEquals("window.toggleList('checkbox');", page.lastEvaluatedJavascript)

        restart()
        // After a restart the order is read back from the editorFormats list, with check_list
        // first.
        assertEquals("check_list", store.lists["editorFormats"]!!.cachedContentOrderedSet.first())
    }

    /** Delete permanently from the editor sends the deletion to sync. */
    @Test
    fun deletingPermanentlyFromTheEditorReachesSync() {
        open("<p>Old</p>", "Old")
        // Permanent deletion is offered from the trash, so the note is moved there first. The
        // sign-up comes after that, and sync then carries the deletion.
        moreMenu(R.string.move_to_trash)
        val auth = FirebaseAuth.getInstance()
        auth.createUserWithEmailAndPassword("editor@example.com", "secret1")
        val uid = auth.currentUser!!.uid
        try {
            store.navigation = Navigation(NavigationMode.TRASHED, "n1")
            settle()
            moreMenu(R.string.delete_permanently)
            val deleted = FirebaseFirestore.getInstance().collection("users").document(uid)
                .collection("deleted_notes").document("n1")
            waitUntil { deleted.get().result.data != null }
        } finally {
            auth.signOut()
        }
    }

    /** A checklist item made with the toolbar's checklist tool is saved as a to-do. */
    @Test
    fun aChecklistMadeWithTheToolbarIsListedAsAToDo() {
        open("<p>Buy milk</p>", "Buy milk")
        post("onFocus")
        val tools = activity.findViewById<RecyclerView>(R.id.editor_tools_recycler_view)
        // In the default order, position 2 is the check list tool, the same row the arrangement
        // test moves to the top.
        tools.scrollToPosition(2)
        settle()
        tools.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals("window.toggleList('checkbox');", page.lastEvaluatedJavascript)

        // The page's answer: the line becomes the app's checklist markup and is saved.
        val value = JSONObject().put("noteId", "n1").put("html", "<ul><li data-checked=\"false\">Buy milk</li></ul>")
            .put("text", "Buy milk").put("firstImage", "").put("filesCount", 0)
        post("noteContentUpdated", value)
        // hasTodo is expected to follow from the data-checked list item. The to-do filter's id is
        // then used to list notes under FILTERS.
        waitUntil { store.getNote("n1")!!.hasTodo }
        val todo = store.createFilter("filterTypeTodo")!!
        assertEquals(listOf("n1"), ids(store.getNotes(Navigation(NavigationMode.FILTERS, filterId = todo))))
    }
}
