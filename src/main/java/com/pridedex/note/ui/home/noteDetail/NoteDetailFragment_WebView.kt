/*
 * Connects the note screen to a rich-text editor that runs as JavaScript inside a WebView. Native
 * code drives the editor by building JavaScript strings and sending them through callJavaScript,
 * which hands each one to webViewManager. Text placed inside backtick template literals is usually
 * passed through escapeBackTick first. The editor sends events back as JSONObject values to the
 * handle* functions, and some calls return a result string through a ValueCallback. Those
 * callbacks are re-posted to the main thread before they touch views, the clipboard or fragment
 * state. Saving follows a cycle: the editor reports its HTML, saveNoteIfNeeded stores a changed
 * copy of the note, and then the titles in notes that link to it are rewritten through the editor,
 * each being saved again with shouldUpdateTimestamp set to false.
 */
package com.pridedex.note.ui.home.noteDetail

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Base64
import android.view.View
import android.webkit.MimeTypeMap
import android.webkit.ValueCallback

import androidx.core.content.FileProvider

import com.elvishew.xlog.XLog
import com.pridedex.note.R
import com.pridedex.note.application.App
import com.pridedex.note.data.DataCache
import com.pridedex.note.data.DataStore
import com.pridedex.note.data.createNewNote
import com.pridedex.note.data.getCurrentNote
import com.pridedex.note.data.getCurrentNotebook
import com.pridedex.note.data.getCachedAllNotes
import com.pridedex.note.data.getCachedTemplates
import com.pridedex.note.data.getSortedTags
import com.pridedex.note.db.DBManager
import com.pridedex.note.firebase.FirebaseDownloadManager
import com.pridedex.note.helpers.AlertHelper
import com.pridedex.note.helpers.ClipboardHelper
import com.pridedex.note.helpers.HashTagHelper
import com.pridedex.note.helpers.KeyboardHelper
import com.pridedex.note.helpers.PickFileHelper
import com.pridedex.note.helpers.ResourceHelper
import com.pridedex.note.helpers.localizedCaseInsensitiveContains
import com.pridedex.note.helpers.runOnBackgroundThread
import com.pridedex.note.helpers.runOnMainThread
import com.pridedex.note.helpers.runOnSerialExecutor
import com.pridedex.note.helpers.TimeHelper
import com.pridedex.note.helpers.URLHelper
import com.pridedex.note.helpers.ViewHelper
import com.pridedex.note.managers.ExportManager
import com.pridedex.note.managers.FileMetaManager
import com.pridedex.note.managers.FragmentType
import com.pridedex.note.managers.LinkManager
import com.pridedex.note.managers.NoteLinkManager
import com.pridedex.note.managers.ThemeManager
import com.pridedex.note.managers.escapeBackTick
import com.pridedex.note.managers.escapeSingleQuote
import com.pridedex.note.models.Note
import com.pridedex.note.models.NoteContent
import com.pridedex.note.models.Notebook
import com.pridedex.note.models.Tag
import com.pridedex.note.settings.Settings
import com.pridedex.note.ui.choice.Choice
import com.pridedex.note.ui.choice.ChoiceManager
import com.pridedex.note.ui.gallery.GalleryActivity
import com.pridedex.note.ui.home.MainActivity
import com.pridedex.note.ui.lock.LockActivity
import com.pridedex.note.uiModels.EditorToolsType

import java.io.File
import java.text.DateFormat
import java.util.Date
import java.util.UUID

import org.json.JSONArray
import org.json.JSONObject

/**
 * Group 1 captures the URL inside a src attribute that points at the local image address.
 * cleanupHTML uses it as the key when it swaps images for data URLs, and the last path segment of
 * the URL is the file name given to FileMetaManager.
 */
val localImageRegex = """src="(http://localhost:9425/images/\S+)"""".toRegex()

// MARK: Setup
fun NoteDetailFragment.setupWebView() {
    // With no binding there is no view to hold the WebView, so setup is skipped and webView keeps
    // its old value.
    val bind = binding ?: return
    webViewManager.setupWebView(layoutInflater, bind.webViewWrapper, this, this)
    // The fragment keeps its own reference to the manager's WebView so that focus, keyboard and
    // visibility calls in this file act on that same instance.
    webView = webViewManager.webView
}
// MARK: Formats Changed
fun NoteDetailFragment.handleFormatsChanged(value: JSONObject?) {
    // optJSONObject yields null when the editor sends no formats object. Code that reads
    // currentFormats (toggleHeading, handleClickNumberList, toggleLink) then treats every format
    // as inactive.
    currentFormats = value?.optJSONObject("formats")
    refreshEditorTools()
}

// MARK: Image
fun NoteDetailFragment.handleTapImage(value: JSONObject?) {
    value ?: return
    // The gallery is opened only when the message carries an imageUrls array. If imageIndex is
    // missing, optInt falls back to 0 and the gallery starts at the first image.
    val imageUrlsJSON = value.optJSONArray("imageUrls") ?: return
    val imageIndex = value.optInt("imageIndex")
    val ctx = requireContext()

    // Hide keyboard
    KeyboardHelper.hideKeyboard(ctx, webView)

    // The JSONArray is copied into an ArrayList because putStringArrayListExtra accepts only that
    // type.
    val imageUrlList = arrayListOf<String>()
    for (i in 0 until imageUrlsJSON.length()) {
        imageUrlList.add(imageUrlsJSON.getString(i))
    }

    val intent = Intent(requireActivity(), GalleryActivity::class.java)
    intent.putStringArrayListExtra("IMAGE_URL_LIST", imageUrlList)
    intent.putExtra("IMAGE_INDEX", imageIndex)
    startActivity(intent)
}

/**
 * Builds the long-press menu for an image. Copy is always offered. Cut, Resize, a separator and a
 * Delete entry in the sign-out colour are added only while isEditorEnabled() is true, so a
 * read-only or trashed note can only copy. The only check made on value is for null.
 */
fun NoteDetailFragment.handleImageOptionClicked(value: JSONObject?) {
    value ?: return
    val imageAlertChoices = arrayListOf<Choice>()

    imageAlertChoices.add(Choice(
        title = getString(R.string.copy),
        action = { callJavaScript("window.copyImage();") }
    ))

    if (isEditorEnabled()) {
        imageAlertChoices.add(Choice(
            title = getString(R.string.cut),
            action = { callJavaScript("window.cutImage();") }
        ))

        imageAlertChoices.add(Choice(
            title = getString(R.string.resize),
            action = { showResizeOptions() }
        ))

        imageAlertChoices.add(Choice(
            separator = true
        ))

        imageAlertChoices.add(Choice(
            title = getString(R.string.delete),
            color = ThemeManager.themeColors.colorSignOut,
            action = { callJavaScript("window.deleteImage();") }
        ))
    }

    AlertHelper.showAlertWithChoices(requireContext(), imageAlertChoices)
}

// Resize
fun NoteDetailFragment.showResizeOptions() {
    // Each size is a percentage string that setImageSize passes to the editor's changeImageSize as
    // it is. Small gives "50%", Medium "75%" and Large "100%".
    val resizeOptions = arrayListOf<Choice>()

    resizeOptions.add(Choice(
        title = getString(R.string.small),
        action = { setImageSize("50%") }
    ))

    resizeOptions.add(Choice(
        title = getString(R.string.medium),
        action = { setImageSize("75%") }
    ))

    resizeOptions.add(Choice(
        title = getString(R.string.large),
        action = { setImageSize("100%") }
    ))

    AlertHelper.showAlertWithChoices(requireContext(), resizeOptions)
}

// MARK: Link
fun NoteDetailFragment.downloadAndPreview(url: String) {
    // URLs on the local file server are treated as attachments. The last path segment is the file
    // name, which is used to find both the remote file id and the local copy. For example,
    // ".../files/report.pdf" gives the name "report.pdf".
    if (url.startsWith("http://localhost:9425/")) {
        val name = url.substringAfterLast("/")
        val fileId = FileMetaManager.getFileId(name)
        val localURL = FileMetaManager.getLocalUrlForName(name)

        if (localURL.exists()) {
            previewFile(localURL)
        } else {
            // The very long duration keeps the downloading toast on screen until one of the
            // listeners below calls hideToast.
            showToast(R.string.downloading, 100000)
            // The download is started from a background thread, but both listeners switch back to
            // the main thread before they touch the toast, show the preview or show an alert.
            runOnBackgroundThread {
                FirebaseDownloadManager.downloadFile(fileId)
                    .addOnSuccessListener {
                        runOnMainThread {
                            hideToast()
                            previewFile(localURL)
                        }
                    }
                    .addOnFailureListener {
                        runOnMainThread {
                            hideToast()
                            // A failure is reported only when its message is non-null and not
                            // blank. Otherwise the toast just disappears.
                            it.localizedMessage?.let {
                                if (it.isNotBlank()) {
                                    AlertHelper.showError(requireContext(), it)
                                }
                            }
                        }
                    }
            }
        }

        return
    }

    // Before following a deep link, pending editor changes are flushed. The navigation runs only
    // in the flush callback, so the current note is saved before the app leaves it.
    if (LinkManager.isDeepLink(url)) {
        flushSaveNote {
            LinkManager.openDeepLink(url)
        }
        return
    }

    val activity = activity ?: return
    // Any other URL is handed to URLHelper. Nothing happens if the fragment is no longer attached
    // to an activity.
    URLHelper.openURL(activity, url)
}

fun NoteDetailFragment.handleTapLink(value: JSONObject?) {
    // optString returns an empty string, not null, for a missing key. Only a null message stops
    // here; a message without href passes "" on to downloadAndPreview.
    val href = value?.optString("href") ?: return
    downloadAndPreview(href)
}

/**
 * Text-like files (MIME type text/plain, or the extension json or xml) open in the in-app PREVIEW
 * fragment, which receives the absolute path as FILE_PATH. Every other file goes to
 * ExportManager.openFile. The extension is lowercased first, so "DATA.JSON" is matched as "json".
 */
fun NoteDetailFragment.previewFile(file: File) {
    val extension = file.extension.lowercase()
    val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)

    // The preview fragment is shown only when the host is MainActivity; under any other activity a
    // text-like file is not opened at all.
    if (mimeType == "text/plain" || extension == "json" || extension == "xml") {
        val bundle = Bundle()
        bundle.putString("FILE_PATH", file.absolutePath)
        (activity as? MainActivity)?.showEmbeddedFragment(FragmentType.PREVIEW, bundle)
    } else {
        ExportManager.openFile(requireActivity(), file)
    }
}

// MARK: Paste
fun NoteDetailFragment.handlePaste() {
    // Only the first item of the primary clip is used. A clip whose description has a text MIME
    // type is pasted as text, with HTML when the item carries it. Anything else is treated as a
    // single file URI and sent to handleFilesSelected, the same path used for picked files.
    val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
    if (!clipboard.hasPrimaryClip()) {
        return
    }

    val description = clipboard.primaryClipDescription ?: return
    val clipData = clipboard.primaryClip
    val item = clipData?.getItemAt(0) ?: return

    if (description.hasMimeType("text/*")) {
        val html = item.htmlText
        val text = item.text ?: return
        pasteText(html, text.toString())
    } else {
        val uri = item.uri ?: return
        handleFilesSelected(arrayListOf(uri))
    }
}

/**
 * Decides how pasted content goes into the editor. HTML from the clipboard always wins and is
 * pasted as HTML. Without HTML, plain text is checked in this order: note deep link, notebook deep
 * link, filter deep link, the create-new-notebook link, a valid URL, and finally plain text. The
 * four link types are inserted as link elements and return right away. Empty text with no HTML
 * pastes nothing.
 */
fun NoteDetailFragment.pasteText(htmlText: String?, text: String) {
    var useHtml = true
    var textToDisplay = htmlText
    if (textToDisplay == null) {
        if (text.isNotEmpty()) {
            if (LinkManager.isNoteDeepLink(text)) {
                // Check if it's a note deep link
                val uri = Uri.parse(text)

                // If the link names a note that has no stored content, nothing is pasted. The
                // return leaves the whole function, so the text is not pasted as plain text
                // either.
                val noteId = uri.getQueryParameter("noteId") ?: return
                val note = DataStore.shared.getNoteContent(noteId) ?: return

                val elementId = uri.getQueryParameter("elementId").orEmpty()
                val title = note.cachedTitle.escapeBackTick()
                val noteHtml = note.html.escapeBackTick()
                // The linked note's escaped title and HTML are sent along with the link, so the
                // editor can render the inserted link without asking native code again.
                callJavaScript("window.insertNoteDeepLink(`${text.escapeBackTick()}`, `${noteId}`, `${elementId.escapeBackTick()}`, `${title}`, `${noteHtml}`);")
                return
            }

            if (LinkManager.isNotebookDeepLink(text)) {
                val notebookId = Uri.parse(text).getQueryParameter("notebookId") ?: return
                val notebook = DataStore.shared.notebooks[notebookId] ?: return
                val title = notebook.title.escapeBackTick()
                callJavaScript("window.insertDeepLink(`notebook`, `${text.escapeBackTick()}`, `${notebookId}`, `${title}`);")
                return
            }

            if (LinkManager.isFilterDeepLink(text)) {
                val filterId = Uri.parse(text).getQueryParameter("filterId") ?: return
                val filter = DataStore.shared.filters[filterId] ?: return
                val title = filter.title.escapeBackTick()
                callJavaScript("window.insertDeepLink(`filter`, `${text.escapeBackTick()}`, `${filterId}`, `${title}`);")
                return
            }

            // This is an exact string match against the one create-new-notebook link, so the link
            // gets an empty type and id and the localized "new notebook" title.
            if (LinkManager.getCreateNewNotebookLink() == text) {
                val title = getString(R.string.new_notebook).escapeBackTick()
                callJavaScript("window.insertDeepLink(``, `${text}`, ``, `${title}`);")
                return
            }

            if (URLHelper.isValidURL(text)) {
                textToDisplay = "<a href='${escapeSingleQuote(text)}'>${text}</a>"
            } else {
                useHtml = false
                textToDisplay = text
            }
        } else {
            useHtml = false
            textToDisplay = null
        }
    }

    // textToDisplay is null only when there was no HTML and the text was empty, so nothing is sent
    // in that case.
    val textStr = textToDisplay ?: return
    val htmlEscaped = textStr.escapeBackTick()
    val textEscaped = text.escapeBackTick()
    if (useHtml) {
        // pasteHTML receives the HTML and also the raw plain text. pasteText receives only the
        // plain string, because in that branch htmlEscaped holds the escaped text.
        callJavaScript("window.pasteHTML(`${htmlEscaped}`, `${textEscaped}`);")
    } else {
        callJavaScript("window.pasteText(`${htmlEscaped}`)")
    }
}

// MARK: Copy
fun NoteDetailFragment.handleCopyNode(value: JSONObject?) {
    // Copies a node the editor selected. When ClipboardHelper.copyHTML reports success,
    // cleanupHTML is posted to run afterwards, so local image URLs in what was just copied can be
    // replaced by inline data.
    val html = value?.optString("html") ?: return
    val text = value.getString("text") ?: ""
    if (ClipboardHelper.copyHTML(html, text)) {
        view?.post {
            cleanupHTML(html, text)
        }
    }
}

/**
 * Runs after the editor's own copy. The clipboard is cleaned only when its primary clip is HTML,
 * and the plain text is kept so cleanupHTML can store it again next to the cleaned HTML.
 */
fun NoteDetailFragment.handleCopied() {
    // Check if the clipboard has data
    val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
    if (!clipboard.hasPrimaryClip()) {
        return
    }

    val description = clipboard.primaryClipDescription ?: return
    if (!description.hasMimeType("text/html")) return
    val item = clipboard.primaryClip?.getItemAt(0) ?: return

    val html = item.htmlText

    val text = item.text.toString()

    if (html != null) {
        cleanupHTML(html, text)
    }
}

/**
 * Rewrites copied HTML so it can be pasted outside the app. The counter is raised and its value
 * captured before any background work starts. When the editor answers, the clipboard is
 * overwritten only if no newer copy has begun since. For example, copy A captures 5 and copy B
 * then captures 6; when A's answer arrives, copyRequestId is 6, so A's result is dropped and B's
 * clipboard content stays.
 */
fun NoteDetailFragment.cleanupHTML(html: String, text: String) {
    copyRequestId++
    val currentRequestId = copyRequestId

    runOnBackgroundThread {
        // With no local image URLs there is nothing to rewrite, so the clipboard keeps the HTML
        // exactly as it was copied.
        val matchCount = localImageRegex.findAll(html).count()
        if (matchCount == 0) return@runOnBackgroundThread

        val imageUrlToDataURLs = JSONObject()

        // Builds a map from each local image URL to a base64 data URL of the downloaded file. The
        // MIME type is looked up from the file extension, so "a.png" gives
        // "data:image/png;base64,...". Images that are not on disk stay out of the map and keep
        // their localhost URL.
        localImageRegex.findAll(html).forEach { matchResult ->
            val remoteURL = matchResult.destructured.component1()
            val name = remoteURL.substringAfterLast("/")
            val localURL = FileMetaManager.getLocalUrlForName(name)

            // Only do this if the file is already downloaded
            if (localURL.exists()) {
                val data = localURL.readBytes()
                val base64String = Base64.encodeToString(data, Base64.DEFAULT)

                val extension = localURL.extension
                val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)

                val dataURL = "data:$mimeType;base64,$base64String"

                imageUrlToDataURLs.put(remoteURL, dataURL)
            }
        }

        val dataJSON = imageUrlToDataURLs.toString()
        val dataJSONEscaped = dataJSON.escapeBackTick()
        // Both strings go into backtick literals, so both are escaped before the editor's
        // cleanCopiedContent receives the HTML and the JSON map.
        val htmlEscaped = html.escapeBackTick()

        runOnMainThread {
            val javaScript = "window.cleanCopiedContent(`${htmlEscaped}`, `${dataJSONEscaped}`);"
            callJavaScript(javaScript) {
                runOnMainThread {
                    val json = JSONObject(it)

                    // A cleaned string is used only when the returned JSON has a non-null html
                    // key. Otherwise the clipboard is left alone.
                    val cleanedHtml = if (!json.isNull("html") && json.has("html")) {
                        json.getString("html")
                    } else {
                        null
                    }

                    if (cleanedHtml != null && copyRequestId == currentRequestId) {
                        // A clipboard write that throws is logged and not rethrown, so a failed
                        // cleanup still leaves the first, uncleaned copy in place.
                        try {
                            ClipboardHelper.copyHTML(cleanedHtml, text)
                        } catch (error: Exception) {
                            XLog.e("clipboard.setPrimaryClip error ${error.stackTraceToString()}")
                        }
                    }
                }
            }
        }
    }
}
// MARK: Lock
fun NoteDetailFragment.lockNoteInfoIfNeeded(locked: Boolean) {
    // The info drawer is locked or unlocked only under MainActivity, and only when a current note
    // exists and is not trashed. The drawer of a trashed note is never changed here.
    val activity = activity ?: return
    if (activity is MainActivity) {
        // Lock info drawer if needed
        // Trashed note doesn't have note info button
        if (currentNote != null && !currentNote!!.trashed) {
            activity.lockNoteInfoDrawer(locked)
        }
    }
}

// MARK: Link To Heading
fun NoteDetailFragment.copyLinkToHeading() {
    // The id is made on the native side and given to the editor for the heading. The editor
    // reports the element back through handleLinkToElementCopied, which turns it into the
    // shareable link.
    val uuid = UUID.randomUUID().toString()
    callJavaScript("window.copyLinkToHeading(`${uuid}`);")
}

fun NoteDetailFragment.handleLinkToElementCopied(value: JSONObject?) {
    value ?: return
    // A blank elementId, or no current note, means there is nothing to link to, so the clipboard
    // is not changed.
    val elementId = value.optString("elementId", "")
    if (elementId.isBlank()) return

    currentNote?.id?.let {
        copyLink(LinkManager.getHeadingLink(it, elementId))
    }
}

fun NoteDetailFragment.copyLink(url: String) {
    // The toast appears only when ClipboardHelper.copyText reports success.
    if (ClipboardHelper.copyText(url)) {
        showToast(R.string.link_copied)
    }
}
// MARK: JavaScript
fun NoteDetailFragment.callJavaScript(src: String, callback: ValueCallback<String>? = null) {
    // Every editor command in this file passes through here. When a callback is given, it receives
    // the editor's result string; most callers re-post it to the main thread or a view before they
    // use it.
    webViewManager.callJavaScript(src, callback)
}
// MARK: Document Lifecycle
fun NoteDetailFragment.handleDocumentWillLoad() {
    webViewManager.handleDocumentWillLoad()
}

fun NoteDetailFragment.handleDocumentReady() {
    // The manager is told first, ahead of refreshEditor below, which returns early unless
    // webViewManager.documentReady is true.
    webViewManager.handleDocumentReady()
    setPlaceholder()

    // Update horizontal editor padding
    updateHorizontalPadding()
    updateEditorMaxWidth()

    // Always pass oldNote to be null since after document ready, no matter what is rendered on previous document should be cleared
    if (currentNote != null) {
        // A freshly loaded document shows nothing yet, so the cached HTML is reset to match. With
        // oldNote null, setEditorContent treats the note as changed and sends its content again.
        currentHTML = ""
        refreshEditor(currentNote, null)
    }

    if (binding != null) {
        // The WebView is made visible only while the fragment still has its view binding.
        webView?.visibility = View.VISIBLE
    }

    // Handle pending JavaScript calls
    webViewManager.executePendingJSCalls()
}
// MARK: Refresh Editor
fun NoteDetailFragment.setPlaceholder() {
    // The hint changes with the template cache: with no cached templates it asks the user to type,
    // otherwise it also points to the templates.
    val placeholder = if (DataCache.shared.getCachedTemplates().isEmpty()) {
        getString(R.string.type_your_note_here)
    } else {
        getString(R.string.type_or_select_from_templates)
    }

    callJavaScript("window.setPlaceholder(`${placeholder}`);")
}

/**
 * Sets the content, the editable state and the visibility of the bars, in that order, then asks
 * the note info panel in MainActivity to reload. While the document is not ready, all of this is
 * skipped; handleDocumentReady calls it again later.
 */
fun NoteDetailFragment.refreshEditor(newNote: NoteContent?, oldNote: NoteContent?) { // Only refresh editor when document is ready
    // Return if document is not ready
    if (!webViewManager.documentReady) return

    setEditorContent(newNote, oldNote)

    // Enable editor if needed
    enableEditorIfNeeded(newNote)

    // Update editor visibility
    resetEditorVisibility(newNote, oldNote)

    (activity as? MainActivity)?.let {
        it.noteInfoFragment.reloadData()
    }
}
// MARK: Save Note
fun NoteDetailFragment.flushSaveNote(completion: (() -> Unit)? = null) {
    // The completion runs only after the editor has answered, and it is posted to the view. If the
    // view is gone by then, the completion is dropped.
    callJavaScript("window.flushSaveNote();") {
        if (completion != null) {
            view?.post {
                completion()
            }
        }
    }
}

/**
 * Stores the editor's HTML as a new copy of the note when it differs from what is stored.
 * shouldUpdateTimestamp is false for saves caused by updating linked notes; those saves leave
 * currentNote, currentHTML and updatedAt untouched and do not spread further to notes that link to
 * them.
 */
fun NoteDetailFragment.saveNoteIfNeeded(json: JSONObject?, shouldUpdateTimestamp: Boolean = true) {
    json ?: return
    val noteId = json.getString("noteId")
    // A message counts as the open note only when it is a normal edit. Saves with
    // shouldUpdateTimestamp false never replace currentNote, even when the ids match.
    val isCurrentNote = (noteId == currentNote?.id) && shouldUpdateTimestamp

    // Remove from temporary new note ids
    if (DataStore.shared.temporaryNewNoteIds.contains(noteId)) {
        DataStore.shared.temporaryNewNoteIds.remove(noteId)
    }

    // Keep current HTML in sync for the current note
    val html = json.getString("html")
    // currentHTML is updated at once, before the async lookup, so setEditorContent compares later
    // revisions against what the editor really shows. That stops it from reloading the editor's
    // own output.
    if (isCurrentNote) {
        currentHTML = html
    }

    DataStore.shared.getNoteContentAsync(noteId) {
        it ?: return@getNoteContentAsync

        // Return if html is not modified
        if (html == it.html) {
            return@getNoteContentAsync
        }

        val text = json.getString("text")
        val firstImage = json.getString("firstImage")
        val filesCount = json.getInt("filesCount")

        // Skip saving an untouched empty first revision
        if (it.revision == 1 && it.isEmpty()) {
            if ((text.isBlank() && filesCount == 0)) {
                return@getNoteContentAsync
            }
        }

        // The cached note is copied and not changed in place. synced is set to false so the new
        // copy is marked as not yet synced.
        val noteCopy = it.copy()
        noteCopy.html = html
        noteCopy.setText(text)
        noteCopy.firstImage = firstImage
        noteCopy.filesCount = filesCount
        noteCopy.synced = false

        // Update timestamp
        if (shouldUpdateTimestamp) {
            noteCopy.updatedAt = TimeHelper.nowMS()
        }
        // Update current note if node to update is current node
        if (isCurrentNote) {
            // shouldRefreshEditor is false only while currentNote is being assigned and is set
            // back to true right after.
            shouldRefreshEditor = false
            currentNote = noteCopy
            shouldRefreshEditor = true
        }

        // Save note
        DataStore.shared.saveNoteArray(listOf(noteCopy))

        if (shouldUpdateTimestamp) {
            // Only edits by the user update link titles. The lookup of linking notes runs on the
            // serial executor, and the editor calls run back on the main thread.
            runOnSerialExecutor {
                // Update the link title in notes that link to this note
                val linkedNotes = NoteLinkManager.getNotesLinksToNoteId(noteCopy.id)
                if (linkedNotes.isEmpty()) {
                    return@runOnSerialExecutor
                }
                runOnMainThread {
                    // Each linking note is rewritten through updateLinkedTitle. Its callback saves
                    // the result with shouldUpdateTimestamp false, which is why the cycle stops
                    // after one level.
                    linkedNotes.forEach { linkedNote ->
                        DataStore.shared.getNoteContent(linkedNote.id)?.let { updateLinkedTitle(it, noteCopy) }
                    }
                    callJavaScript("window.finishUpdateLinkedNotes();")
                }
            }
        }
    }
}

fun NoteDetailFragment.updateLinkedTitle(note: NoteContent, linkedNote: NoteContent) {
    // Sends the linking note's HTML together with the target's id, current title and HTML. The
    // editor returns the updated note as JSON in the same shape saveNoteIfNeeded reads: noteId,
    // html, text, firstImage and filesCount.
    callJavaScript("window.updateLinkedTitle(`${note.id}`, `${note.html.escapeBackTick()}`, `${linkedNote.id}`, `${linkedNote.title.escapeBackTick()}`, `note`, `${linkedNote.html.escapeBackTick()}`);") {
        runOnMainThread {
            saveNoteIfNeeded(JSONObject(it), false)
        }
    }
}

fun NoteDetailFragment.updateLinkedNotebook(note: NoteContent, linkedNotebook: Notebook) {
    // Works the same way for a notebook target, with type "notebook" and no HTML argument. The
    // result is saved without changing the timestamp.
    callJavaScript("window.updateLinkedTitle(`${note.id}`, `${note.html.escapeBackTick()}`, `${linkedNotebook.id}`, `${linkedNotebook.title.escapeBackTick()}`, `notebook`);") {
        runOnMainThread {
            saveNoteIfNeeded(JSONObject(it), false)
        }
    }
}

fun NoteDetailFragment.updateLinkedTag(note: NoteContent, oldTagTitle: String, newTagTitle: String) {
    // Escape back ticks in tag titles
    val newLink = LinkManager.getHashTagLink(newTagTitle)
    callJavaScript("window.replaceTag(`${note.id}`, `${note.html.escapeBackTick()}`, `${oldTagTitle.escapeBackTick()}`, `${newTagTitle.escapeBackTick()}`, `${newLink}`);") {
        runOnMainThread {
            saveNoteIfNeeded(JSONObject(it), false)
        }
    }
}

fun NoteDetailFragment.deleteTagFromNote(note: NoteContent, tagTitle: String) {
    // Escape back ticks in tag title
    callJavaScript("window.deleteTag(`${note.id}`, `${note.html.escapeBackTick()}`, `${tagTitle.escapeBackTick()}`);") {
        runOnMainThread {
            saveNoteIfNeeded(JSONObject(it), false)
        }
    }
}
// MARK: Editor
fun NoteDetailFragment.setEditorContent(newNote: NoteContent?, oldNote: NoteContent?) {
    // Load note content when the note or keyword has changed, or a newer revision differs from the current HTML
    val keyword = DataStore.shared.searchText
    if (newNote != null) {
        val newNoteId = newNote.id
        setPlaceholder()

        // The editor is told the note id on every call, even when the content itself is not
        // resent.
        callJavaScript("window.updateCurrentNoteId(`${newNoteId}`);")
        val isNoteChanged = newNote.id != oldNote?.id
        // Content is resent when the note, or the keyword, has changed. It is also resent when the
        // revision went up and the new HTML differs from what the editor holds. For example, same
        // note, revision 3 over 2, with HTML equal to currentHTML (the editor's own save) means no
        // reload; equal or lower revisions never reload. This branch is reached only when oldNote
        // has the same id as newNote, so oldNote is non-null here.
        val shouldUpdateContent = if (isNoteChanged || keyword != currentSearchText) {
            true
        } else if (newNote.revision!! > oldNote!!.revision!!) {
            newNote.html != currentHTML
        } else {
            false
        }

        if (shouldUpdateContent) {
            val html = newNote.html
            var escapeNoteHTML = html.escapeBackTick()
            // Double quotes are removed from the search keyword before it is sent for
            // highlighting.
            val textToHighlight = keyword.replace("\"", "").escapeBackTick()
            val elementId = DataStore.shared.navigation.elementId

            // Add paragraph to empty new notes
            if (newNote.revision == 1 && escapeNoteHTML.isEmpty()) {
                escapeNoteHTML = when (Settings.shared.newNoteHeading) {
                    "h1", "h2", "h3" -> "<${Settings.shared.newNoteHeading}><br></${Settings.shared.newNoteHeading}>"
                    else -> "<br>"
                }
            }

            // The last argument is the element id from the current navigation, so the editor can
            // jump to a linked element after loading.
            val javaScript = "window.updateNoteContent(`${newNoteId}`, `${escapeNoteHTML}`, `${textToHighlight}`, `$elementId`);"

            callJavaScript(javaScript)
            // The unescaped HTML is cached, because saveNoteIfNeeded and the revision check
            // compare raw HTML.
            currentHTML = html
        }
    } else { // newNote is null
        // With no note, the editor is cleared with four empty strings and the cache is reset to
        // match.
        val javaScript = "window.updateNoteContent('', '', '', '');"
        callJavaScript(javaScript) // Clear webView by updating content to blank

        currentHTML = ""
    }

    // The keyword is recorded in both branches, so the next call compares against the keyword used
    // for this content.
    currentSearchText = keyword
}

/**
 * Visibility changes only on transitions. No note hides the editor and both bars, and showing a
 * note after none shows them. Moving from one note to another leaves the current state, for
 * example a bar hidden during search.
 */
fun NoteDetailFragment.resetEditorVisibility(newNote: Note?, oldNote: Note?) {
    val bind = binding ?: return
    if (newNote == null) { // newNote = null
        callJavaScript("window.setEditorVisible(false);")

        bind.topAppBarLayout.visibility = View.GONE
        bind.bottomBarLayout.visibility = View.GONE
    } else if (oldNote == null) { // oldNote = null
        callJavaScript("window.setEditorVisible(true);")

        bind.topAppBarLayout.visibility = View.VISIBLE
        bind.bottomBarLayout.visibility = View.VISIBLE
    } // Else just use existing settings
}


/**
 * In edit-protection mode only editAllowed counts, even for a trashed note. Without it, the
 * current note must exist and not be trashed; no current note gives false.
 */
fun NoteDetailFragment.isEditorEnabled(): Boolean {
    val isNotTrashed = DataStore.shared.getCurrentNote()?.trashed?.not() ?: false
    return if (Settings.shared.editProtectionEnabled) {
        editAllowed
    } else {
        isNotTrashed
    }
}

fun NoteDetailFragment.enableEditorIfNeeded(newNote: Note?) {
    // Follows the same rule as isEditorEnabled, but checks the note being shown and not
    // DataStore's current note.
    val isNotTrashed = newNote?.trashed?.not() ?: false

    if (if (Settings.shared.editProtectionEnabled) editAllowed else isNotTrashed) {
        callJavaScript("window.enableEditor(true);")
    } else {
        callJavaScript("window.enableEditor(false);")
    }
}

fun NoteDetailFragment.focusEditor() {
    // While the lock screen is active the editor is not focused, so the keyboard does not open
    // behind it.
    if (LockActivity.isLockActive) return
    callJavaScript("window.focusEditor();") {
        runOnMainThread {
            // The native focus and the keyboard are requested only after the editor has placed its
            // caret.
            webView?.requestFocus()
            KeyboardHelper.forceShowKeyboard(context, webView)
        }
    }
}

fun NoteDetailFragment.blurEditor() {
    callJavaScript("window.blurEditor();")
}

fun NoteDetailFragment.focusEditorForNewNote() {
    // In protection mode a new note must first be switched to editable;
    // enableEditorInProtectionMode then focuses it.
    if (Settings.shared.editProtectionEnabled) {
        enableEditorInProtectionMode()
    } else {
        focusEditor()
    }
}

/**
 * A maximum width is sent only in double-panel layouts. In portrait, or when the width is under
 * 1100, the limit is the full screen width. Otherwise the detail pane's share of the layout
 * weights is used: width 2000 with weights 1 and 2 gives 2000 * 2 / 3 ≈ 1333.3.
 */
fun NoteDetailFragment.updateEditorMaxWidth() {
    val activity = activity as? MainActivity ?: return
    var maxWidth = 0f
    if (App.shared.isDoublePanel){
        val screenWidth = ResourceHelper.getScreenWidth().toFloat()
        val screenHeight = ResourceHelper.getScreenHeight()
        if (screenWidth < screenHeight || screenWidth < 1100) {
            maxWidth = screenWidth
        } else {
            maxWidth = screenWidth * activity.detailLayoutWeight / (activity.masterLayoutWeight + activity.detailLayoutWeight)
        }
        callJavaScript("window.setEditorMaxWidth(${maxWidth});")
    }
}

// MARK: Table
fun NoteDetailFragment.insertTable() {
    callJavaScript("window.insertTable();")
}

fun NoteDetailFragment.deleteTable() {
    callJavaScript("window.deleteTable();")
}

fun NoteDetailFragment.copyTable() {
    callJavaScript("window.copyTable();")
}

fun NoteDetailFragment.insertColumn() {
    callJavaScript("window.insertColumns();")
}

fun NoteDetailFragment.deleteColumn() {
    callJavaScript("window.deleteColumns();")
}

fun NoteDetailFragment.insertRow() {
    callJavaScript("window.insertRows();")
}

fun NoteDetailFragment.deleteRow() {
    callJavaScript("window.deleteRows();")
}

fun NoteDetailFragment.setTableCellTextColor(color: String) {
    // The color is passed as it is. The clear entry of showColorPopup sends "", which reaches the
    // editor as an empty colour and does not call a separate remove function.
    callJavaScript("window.setTextColorForSelectedCells(`$color`);")
}

fun NoteDetailFragment.setTableCellBackgroundColor(color: String) {
    callJavaScript("window.setBackgroundColorForSelectedCells(`$color`);")
}

// MARK: Code Block
fun NoteDetailFragment.insertCodeBlock() {
    callJavaScript("window.insertCodeBlock();")
}

fun NoteDetailFragment.deleteCodeBlock() {
    callJavaScript("window.deleteCodeBlock();")
}
// MARK: Text Format
fun NoteDetailFragment.toggleHeading(toolItemView: View) {
    // H1 to H3 are always offered. "None" and "copy link to here" are added only when
    // currentFormats says the selection is already a heading.
    val activeFormats = currentFormats

    val headingChoices = arrayListOf<Choice>()

    headingChoices.add(Choice(
        title = "H1",
        action = { setHeading("H1") }
    ))

    headingChoices.add(Choice(
        title = "H2",
        action = { setHeading("H2") }
    ))

    headingChoices.add(Choice(
        title = "H3",
        action = { setHeading("H3") }
    ))

    if (activeFormats != null && activeFormats.has("heading")) {
        headingChoices.add(Choice(
            title = getString(R.string.none),
            action = { setHeading("") }
        ))

        headingChoices.add(Choice(
            title = getString(R.string.copy_link_to_here),
            action = { copyLinkToHeading() }
        ))
    }

    AlertHelper.showAlertWithChoices(requireContext(), headingChoices)
}

fun NoteDetailFragment.showImagePopUp(toolItemView: View) {
    if (binding == null) return

    // Devices without any camera skip the menu and go straight to the picker.
    if (!requireActivity().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
        selectImages()
        return
    }

    val imageChoices = arrayListOf<Choice>()

    imageChoices.add(Choice(
        title = getString(R.string.camera),
        image = R.drawable.ic_camera,
        action = { takePhoto() }
    ))

    imageChoices.add(Choice(
        title = getString(R.string.photo_library),
        image = R.drawable.ic_gallery,
        action = { selectImages() }
    ))

    AlertHelper.showAlertWithChoices(requireContext(), imageChoices)
}

fun NoteDetailFragment.takePhoto() {
    val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    // Stops when no app can take a picture, before any file is created.
    takePictureIntent.resolveActivity(requireActivity().packageManager) ?: return

    val fileName = "${UUID.randomUUID()}.jpg"
    // The photo goes to a new file with a random name in the cache folder. If the empty file
    // cannot be created, nothing is launched.
    val photoFile = File(FileMetaManager.cachedFolder, fileName)

    try {  // Create the File where the photo should go
        photoFile.createNewFile()
    } catch (error: Exception) {
        // Error occurred while creating the File
        return
    }

    // Continue only if the File was successfully created
    currentPhotoFile = photoFile

    // The 200 ms delay and the keyboard dismissal happen before the camera is launched. The
    // FileProvider authority must match a provider declared in the manifest, or getUriForFile
    // throws.
    view?.postDelayed({
        dismissKeyboard()

        takePictureIntent.putExtra(
            MediaStore.EXTRA_OUTPUT,
            FileProvider.getUriForFile(
                requireContext(),
                "com.pridedex.note.provider",
                photoFile
            )
        )
        startActivityForResult(takePictureIntent, TAKE_PHOTO_REQUEST)
    }, 200)
}

fun NoteDetailFragment.selectImages() {
    view?.postDelayed({
        // A failure to launch the picker is caught and only logged, so the tap does nothing.
        try {
            dismissKeyboard()
            startActivityForResult(
                PickFileHelper.getPickFileIntent(true),
                SELECT_IMAGES_REQUEST
            )
        } catch (error: Exception) {
            error.printStackTrace()
        }
    }, 200)
}

fun NoteDetailFragment.selectFiles() {
    view?.postDelayed({
        dismissKeyboard()
        startActivityForResult(
            PickFileHelper.getPickFileIntent(false),
            SELECT_FILES_REQUEST
        )
    }, 200)
}

fun NoteDetailFragment.setHeading(heading: String) {
    callJavaScript("window.setHeading(`${heading}`);")
}

fun NoteDetailFragment.toggleCheckList() {
    callJavaScript("window.toggleList('checkbox');")
}

fun NoteDetailFragment.toggleBulletList() {
    callJavaScript("window.toggleList('bullet');")
}

fun NoteDetailFragment.setNumberContinueFromListAbove(shouldContinue: Boolean) {
    callJavaScript("window.setNumberContinueFromListAbove(${shouldContinue});")
}

fun NoteDetailFragment.handleClickNumberList() {
    val activeFormats = currentFormats
    val hasListAbove = activeFormats?.optBoolean("hasPreviousNumberList", false) ?: false
    // Without a numbered list above, there is nothing to continue, so a tap just toggles the list.
    if (!hasListAbove) { // No number list above, just toggle
        toggleNumberList()
        return
    }

    // With a list above, the user chooses between restarting at one, continuing the numbering and
    // removing the list.
    val numberListChoices = arrayListOf<Choice>()

    numberListChoices.add(Choice(
        title = getString(R.string.start_from_one),
        action = { setNumberContinueFromListAbove(false) }
    ))

    numberListChoices.add(Choice(
        title = getString(R.string.continue_from_list_above),
        action = { setNumberContinueFromListAbove(true) }
    ))

    numberListChoices.add(Choice(
        separator = true
    ))

    numberListChoices.add(Choice(
        title = getString(R.string.remove_number_list),
        action = { toggleNumberList() }
    ))

    AlertHelper.showAlertWithChoices(requireContext(), numberListChoices)
}

fun NoteDetailFragment.toggleNumberList() {
    callJavaScript("window.toggleList('ordered');")
}

fun NoteDetailFragment.toggleEditorFormat(key: String) {
    // The key sits unescaped inside single quotes; the callers in this file pass fixed format
    // names.
    callJavaScript("window.toggleSelectionFormat('$key');")
}

fun NoteDetailFragment.undo() {
    callJavaScript("window.editorUndo();")
}

fun NoteDetailFragment.redo() {
    callJavaScript("window.editorRedo();")
}

fun NoteDetailFragment.highlight(color: String) {
    // An empty colour string, which the clear entry of showColorPopup produces, removes the
    // highlight instead of setting one.
    if (color == "") {
        callJavaScript("window.removeHighlight();")
    } else {
        callJavaScript("window.highlight(`$color`);")
    }
}

fun NoteDetailFragment.setTextColor(color: String) {
    // An empty colour string removes the text colour, in the same way as highlight.
    if (color == "") {
        callJavaScript("window.removeTextColor();")
    } else {
        callJavaScript("window.setTextColor(`$color`);")
    }
}

fun NoteDetailFragment.updateCheckedListStrikeThrough() {
    callJavaScript("window.updateCheckedListStrikeThrough(`${Settings.shared.completedTodoStyle}`);")
}

fun NoteDetailFragment.updateCodeWrap() {
    webViewManager.updateCodeWrap()
}

fun NoteDetailFragment.insertDivider() {
    callJavaScript("window.insertDivider();")
}

fun NoteDetailFragment.indent() {
    callJavaScript("window.toggleSelectionFormat('indent');")
}

fun NoteDetailFragment.outdent() {
    callJavaScript("window.toggleSelectionFormat('outdent');")
}

fun NoteDetailFragment.setImageSize(size: String) {
    callJavaScript("window.changeImageSize('$size');")
}

fun NoteDetailFragment.deleteImage() {
    callJavaScript("window.deleteImage();")
}

fun NoteDetailFragment.cutImage() {
    callJavaScript("window.cutImage();")
}

fun toHexColor(rgb: Int): String {
    // The mask drops the alpha byte and the result is six upper-case hex digits: 0xFF336699 gives
    // "#336699", and -1 gives "#FFFFFF".
    return String.format("#%06X", 0xFFFFFF and rgb)
}

fun NoteDetailFragment.updateEditorTheme() {
    webViewManager.updateEditorTheme()
}

fun NoteDetailFragment.updateEditorFontSize() {
    webViewManager.updateEditorFontSize()
}

fun NoteDetailFragment.updateFontName() {
    webViewManager.updateFontName()
}

fun NoteDetailFragment.updateHorizontalPadding() {
    // Horizontal padding of the editor content
    callJavaScript("window.updateHorizontalPadding(${20});")
}

fun NoteDetailFragment.refocusEditor() {
    callJavaScript("window.refocusEditor();")
}

fun NoteDetailFragment.updateEditorLineSpacing() {
    webViewManager.updateEditorLineSpacing()
}

fun NoteDetailFragment.updateEditorParagraphSpacing() {
    webViewManager.updateEditorParagraphSpacing()
}

fun NoteDetailFragment.removeLink() {
    callJavaScript("window.unlink();")
}

fun NoteDetailFragment.toggleSubscript() {
    callJavaScript("window.toggleSelectionFormat('subscript');")
}

fun NoteDetailFragment.toggleSuperscript() {
    callJavaScript("window.toggleSelectionFormat('superscript');")
}

fun NoteDetailFragment.setTextAlignment(alignment: String) {
     callJavaScript("window.setTextAlignment(`$alignment`);")
}

fun NoteDetailFragment.insertText(text: String) {
    // Text is inserted through the editor's plain-text paste path, so it goes in at the caret the
    // same way pasted text does.
    callJavaScript("window.pasteText(`${text.escapeBackTick()}`);")
}

// MARK: Editor Tools
fun NoteDetailFragment.handleFocus() {
    // While the editor has focus, the formatting toolbar replaces the organizers bar, the in-note
    // find bar is closed, and isEditorFocused records the state. handleBlur reverses the bar swap
    // and the flag but does not reopen the find bar.
    val bind = binding ?: return
    bind.organizersLayout.visibility = View.GONE
    bind.editorToolsLayout.visibility = View.VISIBLE

    // Hide find on note bar when editing a note
    hideLocalSearchBar()
    isEditorFocused = true
}

fun NoteDetailFragment.handleBlur() {
    val bind = binding ?: return
    bind.organizersLayout.visibility = View.VISIBLE
    bind.editorToolsLayout.visibility = View.GONE

    isEditorFocused = false
}

fun NoteDetailFragment.toggleLink() {
    // The activity is captured before the async call, and the dialog is opened on it from the
    // callback.
    val activity = activity as? MainActivity ?: return

    val activeFormats = currentFormats
    // When the selection is inside a link, the existing text and href are fetched so the
    // CREATE_LINK screen edits that link. Otherwise only the selected text is sent, as the title
    // of a new link. Keys that are missing or null are left out of the bundle.
    if (activeFormats?.optBoolean("link") == true) {
        callJavaScript("window.getSelectedLinkData();") {
            App.shared.mainHandler.post {
                val bundle = Bundle()

                val json = JSONObject(it)
                if (json.has("text") && !json.isNull("text")) {
                    bundle.putString("LINK_TITLE", json.getString("text"))
                }

                if (json.has("href") && !json.isNull("href")) {
                    bundle.putString("LINK_URL", json.getString("href"))
                }

                activity.showEmbeddedFragment(FragmentType.CREATE_LINK, bundle)
            }

        }
    } else {
        callJavaScript("window.getSelectedText();") {
            App.shared.mainHandler.post {
                val bundle = Bundle()

                val json = JSONObject(it)
                if (json.has("text") && !json.isNull("text")) {
                    bundle.putString("LINK_TITLE", json.getString("text"))
                }

                activity.showEmbeddedFragment(FragmentType.CREATE_LINK, bundle)
            }
        }
    }
}

// MARK: Selection
fun NoteDetailFragment.handleSelectionChanged() {
}

// MARK: Heading Select
fun NoteDetailFragment.selectHeading(index: Int) {
    // The keyboard is opened only for an editable note. The heading at the given index is selected
    // either way.
    if (isEditorEnabled()) {
        webView?.requestFocus()
        KeyboardHelper.forceShowKeyboard(requireContext(), webView)
    }

    callJavaScript("window.selectHeading($index);")
}

// MARK: Formula
fun NoteDetailFragment.showFormulaScreen(formula: String? = null) {
    // Fast repeated taps are dropped so the formula screen opens only once.
    if (ViewHelper.isClickTooFast()) return

    // The formula screen learns whether the note can be edited, so it can open as view-only.
    val bundle = FormulaFragment.newBundle(formula, isEditorEnabled())

    (activity as? MainActivity)?.showEmbeddedFragment(FragmentType.FORMULA, bundle)
}

fun NoteDetailFragment.replaceSelectionWithFormula() {
    callJavaScript("window.replaceSelectionWithFormula();")
}

// MARK: EditorTools Action
fun NoteDetailFragment.handleEditorToolsClicked(type: EditorToolsType, toolItemView: View) {
    // Maps each toolbar button to an editor action. Several buttons are just named format keys for
    // toggleEditorFormat, and NOTE_LINK types "[[" to start the link popup. Tool types not listed
    // here do nothing.
    when (type) {
        EditorToolsType.ADD -> showAddPopup(toolItemView)
        EditorToolsType.HEADING -> toggleHeading(toolItemView)
        EditorToolsType.CHECK_LIST -> toggleCheckList()
        EditorToolsType.IMAGE -> showImagePopUp(toolItemView)
        EditorToolsType.FILE -> selectFiles()
        EditorToolsType.BOLD -> toggleEditorFormat("bold")
        EditorToolsType.ITALIC -> toggleEditorFormat("italic")
        EditorToolsType.UNDERLINE -> toggleEditorFormat("underline")
        EditorToolsType.STRIKE_THROUGH -> toggleEditorFormat("strikeThrough")
        EditorToolsType.LINK -> toggleLink()
        EditorToolsType.NOTE_LINK -> insertText("[[")
        EditorToolsType.QUOTE -> toggleEditorFormat("blockquote")
        EditorToolsType.INDENT -> toggleEditorFormat("indent")
        EditorToolsType.OUTDENT -> toggleEditorFormat("outdent")
        EditorToolsType.BULLET_LIST -> toggleBulletList()
        EditorToolsType.NUMBER_LIST -> handleClickNumberList()
        EditorToolsType.DIVIDER -> insertDivider()
        EditorToolsType.UNDO -> undo()
        EditorToolsType.REDO -> redo()
        EditorToolsType.TEXT_COLOR -> showColorPopup(true, "textColor")
        EditorToolsType.HIGHLIGHT -> showColorPopup(false, "highlight")
        EditorToolsType.CODE -> toggleEditorFormat("code")
        EditorToolsType.TABLE -> showTablePopup(toolItemView)
        EditorToolsType.ALIGN_LEFT -> showTextAlignmentPopup(toolItemView)
        EditorToolsType.DATE -> showDateChoices(toolItemView)
        EditorToolsType.IFRAME ->  showEmbedScreen()
        EditorToolsType.FORMULA ->  replaceSelectionWithFormula()
        EditorToolsType.SUBSCRIPT ->  toggleEditorFormat("subscript")
        EditorToolsType.SUPERSCRIPT ->  toggleEditorFormat("superscript")
        EditorToolsType.TAG ->  showTagsPopUp()
        EditorToolsType.COLLAPSIBLE ->  toggleEditorFormat("collapsible")
        EditorToolsType.REMOVE_FORMAT ->  toggleEditorFormat("removeFormat")
        else -> {}
    }
}

// MARK: JavaScript with Completion
fun NoteDetailFragment.getImages(completion: (JSONArray) -> Unit) {
    // Without a binding, completion is never called. A result that cannot be parsed is logged and
    // reported as an empty array.
    val bind = binding ?: return

    callJavaScript("window.getImages();") {
        bind.root.post {
            try {
                completion(JSONArray(it))
            } catch (error: Exception) {
                error.printStackTrace()
                completion(JSONArray())
            }
        }
    }
}

fun NoteDetailFragment.getMarkdown(completion: (String) -> Unit) {
    // Like getImages, nothing is returned without a binding. Parse failures give an empty string.
    val bind = binding ?: return

    callJavaScript("window.getMarkdown();") {
        bind.root.post {
            try {
                completion(JSONObject(it).getString("text"))
            } catch (error: Exception) {
                error.printStackTrace()
                completion("")
            }
        }
    }
}

fun NoteDetailFragment.getTextStats(completion: (JSONObject?) -> Unit) {
    // Posted through the app's main handler and not through a view, so completion runs even after
    // the view is gone. Failures give null.
    callJavaScript("window.getTextStats();") {
        App.shared.mainHandler.post {
            try {
                completion(JSONObject(it))
            } catch (error: Exception) {
                error.printStackTrace()
                completion(null)
            }
        }
    }
}

fun NoteDetailFragment.getTableOfContents(completion: (JSONArray?) -> Unit) {
    // Failures give null, so callers must handle a missing table of contents.
    callJavaScript("window.getTableOfContents();") {
        App.shared.mainHandler.post {
            try {
                completion(JSONArray(it))
            } catch (error: Exception) {
                error.printStackTrace()
                completion(null)
            }
        }
    }
}
// MARK: Popup
fun NoteDetailFragment.handleBackLinkTextChanged(value: JSONObject?) {
    // Builds the suggestion popup for a note link being typed. Up to 8 notes whose cached title
    // contains the text are listed, ignoring case; empty text matches every note. In a locked
    // current notebook the list comes from sortedNotes, otherwise from all cached notes.
    val bind = binding ?: return

    val text = value?.get("text") as? String ?: return
    val isClosing = value?.get("isClosing") as? Boolean ?: return

    val options = JSONArray()

    // While the popup is closing no notes are collected. That leaves the list empty, so the
    // create-new-note option below is still built and sent.
    if (!isClosing) {
        val notes = DataStore.shared.getCurrentNotebook()?.let { notebook ->
            if (notebook.locked) {
                DataCache.shared.sortedNotes
            } else {
                DataCache.shared.getCachedAllNotes()
            }
        } ?: DataCache.shared.getCachedAllNotes()

        var count = 0
        for (note in notes) {
            if (text.isNotEmpty() && !note.cachedTitle.localizedCaseInsensitiveContains(text)) {
                continue
            }

            val option = JSONObject()
            option.put("type", "note")
            option.put("id", note.id)
            option.put("title", note.cachedTitle)
            option.put("link", LinkManager.getNoteLink(note.id))
            options.put(option)

            count++
            if (count == 8) { // We only display first 8 rows
                break
            }
        }
    }

    // The typed text is sent with the options. It is cleared when the only option is to create a
    // note.
    var linkText = text.escapeBackTick()

    // If there are no options, create a new note option
    if (options.length() == 0) {
        // With no match, a create-new-note option gets a new random id and its link up front, and
        // backLinkText carries the typed text. createNewNoteLink later receives an id for the note
        // to create.
        val newNoteId = UUID.randomUUID().toString()

        val newNoteOption = JSONObject()
        newNoteOption.put("type", "create_new_note")
        newNoteOption.put("id", newNoteId)
        newNoteOption.put("link", LinkManager.getNoteLink(newNoteId))
        newNoteOption.put("title", getString(R.string.create_new_note) + " \"${text}\"")
        newNoteOption.put("backLinkText", text)
        options.put(newNoteOption)

        linkText = ""
    }

    val htmlEscaped = options.toString().escapeBackTick()
    // The popup height is the WebView frame height converted to dp.
    val js = "window.showPopUp(`${htmlEscaped}`, `${linkText}`, 0, ${ResourceHelper.convertToDp(bind.webViewFrameLayout.height)});"
    callJavaScript(js)
}

/**
 * Offers stored templates in the popup. Templates whose cached entry is empty are skipped, and the
 * full notes are loaded from the database on the serial executor, since the popup needs their
 * HTML. Ids that the DAO returns as null are skipped.
 */
fun NoteDetailFragment.showAllTemplates() {
    val bind = binding ?: return

    val allTemplates = DataCache.shared.getCachedTemplates()

    if (allTemplates.isEmpty()) {
        return
    }

    val noteIds = arrayListOf<String>()
    allTemplates.forEach { note ->
        if (note.isEmpty()) return@forEach
        noteIds.add(note.id)
    }

    runOnSerialExecutor {
        val notes = DBManager.shared.db.noteDao().getByIds(noteIds)

        runOnMainThread {
            val options = JSONArray()

            notes.forEach { note ->
                note ?: return@forEach

                val option = JSONObject()
                option.put("type", "template")
                option.put("title", note.cachedTitle)
                option.put("html", note.html)
                options.put(option)
            }

            val htmlEscaped = options.toString().escapeBackTick()
            val js = "window.showPopUp(`${htmlEscaped}`, ``, 0, ${ResourceHelper.convertToDp(bind.webViewFrameLayout.height)});"
            callJavaScript(js)
        }
    }
}

fun NoteDetailFragment.createNewNoteLink(value: JSONObject?) {
    val id = value?.getString("id") ?: return
    var html = value.getString("html") ?: return
    val text = value.getString("text") ?: return

    // With an h1 to h3 setting, the new note's HTML is wrapped in that heading; with any other
    // setting it is stored unchanged. Both paths create the note with the same id the popup link
    // already uses.
    when (Settings.shared.newNoteHeading) {
        "h1", "h2", "h3" -> html = "<${Settings.shared.newNoteHeading}>$html</${Settings.shared.newNoteHeading}>"
        else -> {
            DataStore.shared.createNewNote(id, html, text)
            return
        }
    }
    DataStore.shared.createNewNote(id, html, text)
}

fun NoteDetailFragment.handleHashTagUpdated(value: JSONObject?) {
    val hashtag = value?.get("hashtag") as? String ?: return
    showAutoCompleteForHashTag(hashtag)
}

/**
 * Suggests up to 8 existing tags. A blank hashtag lists the first 8 sorted tags; otherwise tags
 * whose title, without the leading hash, contains the typed text are listed, ignoring case.
 */
fun NoteDetailFragment.showAutoCompleteForHashTag(hashtag: String) {
    val bind = binding ?: return

    val options = JSONArray()
    var count = 0

    var isExactMatch = false
    val allTags = DataCache.shared.getSortedTags()
    val currentHashTagTrimmed = HashTagHelper.withoutHash(hashtag)
    for (tag in allTags) {
        val tagTitleTrimmed = HashTagHelper.withoutHash(tag.title)

        // The exact-match check runs on every tag the loop visits, including tags the filter
        // skips, but it stops when the loop stops after 8 suggestions.
        if (!isExactMatch) {
            isExactMatch = tagTitleTrimmed.equals(currentHashTagTrimmed, ignoreCase = true)
        }

        if (hashtag.isNotBlank()) {
            // Reveal top 8 tags as user types
            if (!tagTitleTrimmed.localizedCaseInsensitiveContains(currentHashTagTrimmed)) {
                continue
            }
        }

        val option = JSONObject()
        option.put("type", "tag")
        option.put("title", tag.title)
        option.put("link", LinkManager.getHashTagLink(tag.title))
        options.put(option)

        count++
        if (count == 8) { // We only display first 8 rows
            break
        }
    }

    var escapeHashTag = hashtag.escapeBackTick()
    // When the typed tag is not blank and no visited tag matches it exactly, a create-new-tag
    // option is added and the typed text is cleared. For example, typing "#work" with only
    // "#workout" listed offers both "#workout" and "create #work".
    if (hashtag.isNotBlank() && (options.length() == 0 || !isExactMatch) ) {
        val option = JSONObject()
        option.put("type", "create_new_tag")
        option.put("title", getString(R.string.create_new_tag) + " \"${hashtag}\"")
        option.put("link", LinkManager.getHashTagLink(hashtag))
        option.put("tag", hashtag)
        options.put(option)

        escapeHashTag = ""
    }

    val optionsText = options.toString().escapeBackTick()
    val js = "window.showPopUp(`${optionsText}`, `${escapeHashTag}`, 0, ${ResourceHelper.convertToDp(bind.webViewFrameLayout.height)});"
    callJavaScript(js)
}

fun NoteDetailFragment.showTagsPopUp() {
    // A "#" is typed at the caret first. The full tag list is shown from the callback, once the
    // editor has the hash in place.
    callJavaScript("window.pasteText(`#`);") {
        showAutoCompleteForHashTag("")
    }
}

fun NoteDetailFragment.createNewTag(value: JSONObject?) {
    // The tag gets a new random id and is marked unsynced. Only the title comes from the editor.
    val tagTitle = value?.get("tag") as? String
    tagTitle ?: return

    val newTag = Tag()
    newTag.id = UUID.randomUUID().toString()
    newTag.title = tagTitle
    newTag.synced = false

    DataStore.shared.saveTagArray(listOf(newTag))
}

fun NoteDetailFragment.showDateChoices(toolItemView: View) {
    val dateChoices = arrayListOf<Choice>()

    // One date is captured when the menu opens, so every choice inserts the same moment, formatted
    // with the device's default locale.
    val date = Date()

    val fullDateTime = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.SHORT).format(date)
    dateChoices.add(Choice(
        title = fullDateTime,
        action = { insertText(fullDateTime) }
    ))

    val fullDate = DateFormat.getDateInstance(DateFormat.FULL).format(date)
    dateChoices.add(Choice(
        title = fullDate,
        action = { insertText(fullDate) }
    ))

    val midDateTime = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(date)
    dateChoices.add(Choice(
        title = midDateTime,
        action = { insertText(midDateTime) }
    ))

    val midDate = DateFormat.getDateInstance(DateFormat.MEDIUM).format(date)
    dateChoices.add(Choice(
        title = midDate,
        action = { insertText(midDate) }
    ))

    val shortDate = DateFormat.getDateInstance(DateFormat.SHORT).format(date)
    dateChoices.add(Choice(
        title = shortDate,
        action = { insertText(shortDate) }
    ))

    val time = DateFormat.getTimeInstance(DateFormat.SHORT).format(date)
    dateChoices.add(Choice(
        title = time,
        action = { insertText(time) }
    ))

    AlertHelper.showAlertWithChoices(requireContext(), dateChoices)
}

fun NoteDetailFragment.showAddPopup(toolItemView: View) {
    val addChoices = arrayListOf<Choice>()

    // Table, file and code-block entries are locked for non-premium users and open the upgrade
    // screen 300 ms after a tap. Embedding video is always available.
    val isPremium = DataStore.shared.isPremium()

    addChoices.add(Choice(
        title = getString(R.string.insert_table),
        image = R.drawable.ic_table,
        locked = !isPremium,
        action = {
            if (isPremium) {
                insertTable()
            } else {
                view?.postDelayed({ showUpgradeScreen() }, 300)
            }
        }
    ))

    addChoices.add(Choice(
        title = getString(R.string.insert_file),
        image = R.drawable.ic_file,
        locked = !isPremium,
        action = {
            if (isPremium) {
                selectFiles()
            } else {
                view?.postDelayed({ showUpgradeScreen() }, 300)
            }
        }
    ))

    addChoices.add(Choice(
        title = getString(R.string.insert_code_block),
        image = R.drawable.ic_code_block,
        locked = !isPremium,
        action = {
            if (isPremium) {
                insertCodeBlock()
            } else {
                view?.postDelayed({ showUpgradeScreen() }, 300)
            }
        }
    ))

    addChoices.add(Choice(
        title = getString(R.string.embed_video),
        image = R.drawable.ic_video,
        action = { showEmbedScreen() }
    ))

    AlertHelper.showAlertWithChoices(requireContext(), addChoices)
}

fun NoteDetailFragment.showTablePopup(toolItemView: View) {
    if (binding == null) return

    val tableChoices = arrayListOf<Choice>()

    tableChoices.add(Choice(
        title = getString(R.string.insert_column),
        action = { insertColumn() }
    ))

    tableChoices.add(Choice(
        title = getString(R.string.delete_column),
        action = { deleteColumn() }
    ))

    tableChoices.add(Choice(
        title = getString(R.string.insert_row),
        action = { insertRow() }
    ))

    tableChoices.add(Choice(
        title = getString(R.string.delete_row),
        action = { deleteRow() }
    ))

    tableChoices.add(Choice(
        title = getString(R.string.text_color),
        action = { showColorPopup(true, "tableCellTextColor") }
    ))

    tableChoices.add(Choice(
        title = getString(R.string.cell_background),
        action = { showColorPopup(false, "tableCellBackgroundColor") }
    ))

    tableChoices.add(Choice(
        title = getString(R.string.copy_table),
        action = { copyTable() }
    ))

    tableChoices.add(Choice(
        title = getString(R.string.delete_table),
        color = ThemeManager.themeColors.colorSignOut,
        action = { deleteTable() }
    ))

    AlertHelper.showAlertWithChoices(requireContext(), tableChoices)
}

fun NoteDetailFragment.showTextAlignmentPopup(toolItemView: View) {
    if (binding == null) return

    val alignmentIcon = arrayListOf<Int>(
        R.drawable.ic_align_left,
        R.drawable.ic_align_center,
        R.drawable.ic_align_right,
        R.drawable.ic_align_justified,
    )

    val alignmentChoices = arrayListOf<Choice>()

    alignmentChoices.add(Choice(
        title = getString(R.string.left),
        image = R.drawable.ic_align_left,
        action = { setTextAlignment("left") }
    ))

    alignmentChoices.add(Choice(
        title = getString(R.string.center),
        image = R.drawable.ic_align_center,
        action = { setTextAlignment("center") }
    ))

    alignmentChoices.add(Choice(
        title = getString(R.string.right),
        image = R.drawable.ic_align_right,
        action = { setTextAlignment("right") }
    ))

    // Justified text is sent to the editor as "full".
    alignmentChoices.add(Choice(
        title = getString(R.string.align_justified),
        image = R.drawable.ic_align_justified,
        action = { setTextAlignment("full") }
    ))

    AlertHelper.showAlertWithChoices(requireContext(), alignmentChoices)
}

/**
 * Shows a 3-column grid of colour icons. The tapped position indexes textColorValue, whose order
 * matches both icon lists, and the last entry "" means clear colour. The identifier picks the
 * function that receives the colour; unknown identifiers do nothing.
 */
fun NoteDetailFragment.showColorPopup(textColor: Boolean, identifier: String) {
    val textColorIcon = arrayListOf<Int>(
        R.drawable.ic_text_red,
        R.drawable.ic_text_orange,
        R.drawable.ic_text_yellow,
        R.drawable.ic_text_green,
        R.drawable.ic_text_blue,
        R.drawable.ic_text_pink,
        R.drawable.ic_text_purple,
        R.drawable.ic_text_gray,
        R.drawable.ic_clear_color,
    )

    val highlightColorIcon = arrayListOf<Int>(
        R.drawable.ic_red,
        R.drawable.ic_orange,
        R.drawable.ic_yellow,
        R.drawable.ic_green,
        R.drawable.ic_blue,
        R.drawable.ic_pink,
        R.drawable.ic_purple,
        R.drawable.ic_gray,
        R.drawable.ic_clear_color,
    )

    val textColorValue = arrayListOf<String>(
        "red",
        "orange",
        "yellow",
        "green",
        "blue",
        "pink",
        "purple",
        "gray",
        ""
    )

    val icons = if (textColor) {
        textColorIcon
    } else {
        highlightColorIcon
    }

    ChoiceManager.showGridAlert(requireContext(), icons, 3) { _, _, position, _ ->
        val color = textColorValue[position]
        when (identifier) {
            "tableCellTextColor" -> {
                setTableCellTextColor(color)
            }
            "textColor" -> {
                setTextColor(color)
            }
            "highlight" -> {
                highlight(color)
            }
            "tableCellBackgroundColor" -> {
                setTableCellBackgroundColor(color)
            }
        }
    }
}
// MARK: Protection Mode
fun NoteDetailFragment.enableEditorInProtectionMode() {
    // The editor is enabled before editAllowed is set, and the edit icon is refreshed to match.
    // The caret is placed only when a note is open.
    callJavaScript("window.enableEditor(true);")

    editAllowed = true
    updateEditImageView()

    if (currentNote != null) {
        focusEditor()
    }
}

fun NoteDetailFragment.disableEditorInProtectionMode() {
    // Turns protection back on: the editor becomes read-only, the flag and icon are updated, and
    // the keyboard is dismissed.
    callJavaScript("window.enableEditor(false);")

    editAllowed = false
    updateEditImageView()

    dismissKeyboard()
}
// MARK: Search
fun NoteDetailFragment.updateSearchKeyword(keyword: String) {
    val escapedKeyword = keyword.escapeBackTick()
    callJavaScript("window.updateSearchKeyword(`${escapedKeyword}`);")
}

fun NoteDetailFragment.showNextMatch() {
    callJavaScript("window.showNextMatch();")
}

fun NoteDetailFragment.showPreviousMatch() {
    callJavaScript("window.showPreviousMatch();")
}

fun NoteDetailFragment.handleLocalSearchIndexUpdated(value: JSONObject?) {
    val bind = binding ?: return
    value ?: return
    // Missing values default to 0. activeMarkIndex is zero-based, so 0 of 5 shows "1/5", and no
    // matches clears the title.
    val activeMarkIndex = value.optInt("activeMarkIndex")
    val totalMarks = value.optInt("totalMarks")

    var text = ""
    if (totalMarks > 0) {
        text = "${activeMarkIndex + 1}/$totalMarks"
    }

    bind.titleTextView.text = text
}
// MARK: Pop UP
fun NoteDetailFragment.showBackgroundColorOptions(type: String) {
    val backgroundColorChoices = arrayListOf<Choice>()

    // Each colour name is also the name of its string and drawable resources ("ic_" prefix for the
    // icon), so a new colour needs both resources.
    val colors = arrayOf<String>("red", "orange", "yellow", "blue", "green", "pink", "purple", "gray")
    for (color in colors) {
        val titleId = ResourceHelper.getResId(color, R.string::class.java)
        val iconId = ResourceHelper.getResId("ic_$color", R.drawable::class.java)

        backgroundColorChoices.add(Choice(
            title = getString(titleId),
            image = iconId,
            action = {
                val js = "window.setSelectedNodeBackground(`$type`, `$color`);"
                callJavaScript(js)
            }
        ))
    }

    // Only collapsible sections get the no-background entry, which sends an empty colour.
    if (type == "collapsibleSection") { // Only if (type == 'collapsibleSection'), remove option should be added
        backgroundColorChoices.add(Choice(
            separator = true
        ))

        backgroundColorChoices.add(Choice(
            title = getString(R.string.no_background),
            image = R.drawable.ic_clear_color,
            action = {
                val js = "window.setSelectedNodeBackground(`$type`, '');"
                callJavaScript(js)
            }
        ))
    }

    val alertBuilder = AlertHelper.getAlertBuilderWithChoices(requireContext(), backgroundColorChoices)
    // The editor's selection is reset 50 ms after the dialog is dismissed.
    alertBuilder.setOnDismissListener {
        // Wait before we reset selected elements
        App.shared.mainHandler.postDelayed({
            callJavaScript("window.resetSelectedElements();")
        }, 50)
    }
    alertBuilder.show()
}

/**
 * Builds the menu for a selected block element. Copy is always offered; the editing entries appear
 * only when the note is editable. Collapsible sections also get expand-all and collapse-all, and
 * removing the format needs an editable note.
 */
fun NoteDetailFragment.showMenuOnOptionElement(value: JSONObject?) {
    val type = value?.optString("type") ?: return
    // Choosing Background color clears this flag, so closing this menu does not reset the
    // selection that showBackgroundColorOptions then works on. That dialog schedules its own reset
    // when it is dismissed.
    var resetSelectedElements = true

    val choices = arrayListOf<Choice>()

    choices.add(Choice(
        title = getString(R.string.copy),
        action = { callJavaScript("window.copySelectedNode(`${type}`);") }
    ))

    if (isEditorEnabled()) {
        choices.add(Choice(
            title = getString(R.string.cut),
            action = { callJavaScript("window.cutSelectedNode(`${type}`);") }
        ))

        if (type == "collapsibleSection" || type == "blockquote") { // Background color for sections and quotes
            choices.add(Choice(
                title = getString(R.string.background_color),
                action = {
                    resetSelectedElements = false
                    showBackgroundColorOptions(type)
                }
            ))
        }

        if (type == "collapsibleSection") { // Link to collapsible sections
            choices.add(Choice(
                title = getString(R.string.copy_link),
                action = { callJavaScript("window.copyLinkToElement(`collapsibleSection`);")}
            ))
        }

        choices.add(Choice(
            title = getString(R.string.delete),
            color = ThemeManager.themeColors.colorSignOut,
            action = { callJavaScript("window.deleteSelectedNode(`${type}`);") }
        ))
    }

    if (type == "collapsibleSection") { // Expand / collapse options for collapsible sections
        choices.add(Choice(
            separator = true
        ))

        choices.add(Choice(
            title = getString(R.string.expand_all),
            action = { callJavaScript("window.expandAllCollapsibleSections();") }
        ))

        choices.add(Choice(
            title = getString(R.string.collapse_all),
            action = { callJavaScript("window.collapseAllCollapsibleSections();") }
        ))

        if (isEditorEnabled()) { // Removing the collapsible format needs an editable note
            choices.add(Choice(
                separator = true
            ))

            choices.add(Choice(
                title = getString(R.string.remove_collapsible_format),
                action = { callJavaScript("window.removeCollapsibleFormat();")}
            ))
        }
    }

    val alertBuilder = AlertHelper.getAlertBuilderWithChoices(requireContext(), choices)
    alertBuilder.setOnDismissListener {
        if (resetSelectedElements) {
            // Wait before we reset selected elements
            App.shared.mainHandler.postDelayed({
                callJavaScript("window.resetSelectedElements();")
            }, 50)
        }
    }
    alertBuilder.show()
}

// MARK: JavaScript Message Handler
fun NoteDetailFragment.handleShowFormula(value: JSONObject?) {
    // optString gives "" for a missing key, so the formula screen then opens with an empty
    // formula.
    val latex = value?.optString("selectedText") ?: return
    showFormulaScreen(latex)
}

fun NoteDetailFragment.handlePreviewURL(value: JSONObject?) {
    val href = value?.optString("url") ?: return
    // Preview requests from the editor follow the same path as tapped links, including downloading
    // attachments.
    downloadAndPreview(href)
}

fun NoteDetailFragment.copyFormula(formula: String, svg: String) {
    callJavaScript("window.copyFormulaElement(`${formula.escapeBackTick()}`, `${svg.escapeBackTick()}`);")
}

fun NoteDetailFragment.updateFormula(formula: String, svg: String) {
    callJavaScript("window.updateFormula(`${formula.escapeBackTick()}`, `${svg.escapeBackTick()}`);")
}

/**
 * The editor renders the formula and returns JSON. An error key gives (null, error), otherwise the
 * svg value is returned with a null error.
 */
fun NoteDetailFragment.getSVG(formula: String, completion: (svg: String?, error: String?) -> Unit) {
    val js = "window.getFormulaSVG(`${formula.escapeBackTick()}`);"
    callJavaScript(js) {
        runOnMainThread {
            val result = JSONObject(it)
            if (result.has("error")) {
                completion(null, result.getString("error"))
            } else {
                completion(result.getString("svg"), null)
            }
        }
    }
}
// MARK: Embed Video
fun NoteDetailFragment.getOEmbedURL(html: String, completion: (oEmbedURL: String?) -> Unit) {
    callJavaScript("window.getOEmbedURL(`${html.escapeBackTick()}`);") {
        // When the binding is gone, the post never happens and completion is not called. Parse
        // failures give null.
        binding?.root?.post {
            try {
                completion(JSONObject(it).getString("oEmbedURL"))
            } catch (error: Exception) {
                error.printStackTrace()
                completion(null)
            }
        }
    }
}

fun NoteDetailFragment.getEmbedHTML(oEmbedStr: String, completion: (html: String?) -> Unit) {
    // Works like getOEmbedURL, returning the html field of the editor's result or null.
    callJavaScript("window.getEmbedHTML(`${oEmbedStr.escapeBackTick()}`);") {
        binding?.root?.post {
            try {
                completion(JSONObject(it).getString("html"))
            } catch (error: Exception) {
                error.printStackTrace()
                completion(null)
            }
        }
    }
}

fun NoteDetailFragment.showEmbedScreen() {
    // Fast repeated taps are ignored; the embed screen opens only under MainActivity.
    if (ViewHelper.isClickTooFast()) return
    (activity as? MainActivity)?.showEmbeddedFragment(FragmentType.EMBED_VIDEO)
}

fun NoteDetailFragment.insertEmbedHTML(html: String) {
    val escapedHtml = html.escapeBackTick()
    // The editor is refocused first, so the block is inserted at the restored caret position.
    refocusEditor()
    callJavaScript("window.insertBlockElement(`${escapedHtml}`)")
}

fun NoteDetailFragment.playHaptic() {
}

fun NoteDetailFragment.restoreScrollPositions() {
}

fun NoteDetailFragment.populateEditorWithHTML(html: String) {
    // The HTML is escaped for the backtick literal. The second argument is always false here.
    callJavaScript("window.populateEditorWithHTML(`${html.escapeBackTick()}`, false);")
}
