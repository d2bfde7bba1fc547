/*
 * Turns the note shown in the detail screen into .txt, .html or .md files in an Export folder
 * under the app's internal files directory, then previews or shares them, and also prints the
 * editor WebView. Text and markdown come from the editor through async callbacks, HTML from the
 * note's html field. Images that point at the local images URL are inlined as base64 data URIs
 * read from FileMetaManager.cachedFolder, so that folder must already be set. Every file goes
 * through write, which returns null on failure so callers skip the preview or share. Other apps
 * get files as FileProvider content URIs with a read grant.
 */
package com.pridedex.note.managers

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.print.PrintAttributes
import android.print.PrintManager
import android.util.Base64
import android.webkit.MimeTypeMap
import android.webkit.WebView
import androidx.core.content.FileProvider
import androidx.core.util.AtomicFile
import com.pridedex.note.R
import com.pridedex.note.application.App
import com.pridedex.note.data.DataStore
import com.pridedex.note.data.getCurrentNote
import com.pridedex.note.helpers.AlertHelper
import com.pridedex.note.models.Note
import com.pridedex.note.ui.home.noteDetail.NoteDetailFragment
import com.pridedex.note.ui.home.noteDetail.callJavaScript
import com.pridedex.note.ui.home.noteDetail.getImages
import com.pridedex.note.ui.home.noteDetail.getMarkdown
import com.pridedex.note.ui.home.noteDetail.previewFile
import java.io.File
import java.io.FileOutputStream
import org.json.JSONObject

class ExportManager {

    companion object {

        /**
         * This is a getter, not a stored value: each read builds the path again and creates the
         * folder if it is missing, so callers can write into it at once.
         */
        val exportFolder: File
            get() {
                val folder = File(App.shared.filesDir, "Export")
                if (!folder.exists()) {
                    folder.mkdirs()
                }
                return folder
            }

        /**
         * Cuts the cached title to 30 characters, then trims it and replaces each of " \ / ? < > :
         * * | with an underscore; "a/b: c" becomes "a_b_ c". Callers add the extension.
         */
        private fun getFileName(note: Note): String {
            var title = note.cachedTitle
            if (title.length > 30) {
                title = title.substring(0, 30)
            }
            return title.trim().replace("[\"\\\\/?<>:*|]".toRegex(), "_")
        }

        /**
         * Uses the DataStore's current note and does nothing when there is none. The text is read
         * from the editor page by a JavaScript call.
         */
        fun exportToText(noteDetailFragment: NoteDetailFragment) {
            val dataStore = DataStore.shared
            val note = dataStore.getCurrentNote()
            if (note != null) {
                val fileName = getFileName(note)
                fun getInnerText() {
                    noteDetailFragment.callJavaScript("window.getCurrentInnerText();") {
                        // The script result is handled on the main handler, so the file write and
                        // preview run on the main thread rather than in the callback's context.
                        App.shared.mainHandler.post {
                            // The result is parsed as a JSON object. Only a string "text" field is
                            // exported; if it is absent or not a string, nothing is written.
                            val map = JSONObject(it)
                            val result = map.get("text") as? String
                            if (result != null) {
                                val file = writeToFile("$fileName.txt", result)
                                if (file != null) {
                                    noteDetailFragment.previewFile(file)
                                }
                            }
                        }
                    }
                }
                getInnerText()
            }
        }

        /**
         * Keeps the file names of image URLs under the local images prefix. For each file found in
         * cachedFolder, it swaps prefix + URL + suffix in content for the same prefix and suffix
         * around a data URI. Images missing on disk keep their URL. completion runs inside the
         * getImages callback.
         */
        private fun replaceImagesWithBase64(
            noteDetailFragment: NoteDetailFragment,
            content: String,
            prefix: String,
            suffix: String,
            completion: (newContent: String) -> Unit
        ) {
            val cachedFolder = FileMetaManager.cachedFolder
            val hostnameAndPort = "http://localhost:9425/images"
            noteDetailFragment.getImages { images ->
                val imagePaths = HashSet<String>()
                (0 until images.length()).forEach { i ->
                    val url = images.getString(i)
                    if (url.startsWith(hostnameAndPort)) {
                        // The last path segment is the file name, so ".../images/abc.png" gives
                        // "abc.png".
                        val fileName = url.split("/").lastOrNull()
                        if (fileName != null) {
                            imagePaths.add(fileName)
                        }
                    }
                }
                var newContent = content
                for (path in imagePaths) {
                    val file = File(cachedFolder, path)
                    if (file.exists()) {
                        val base64 = Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)
                        // The extension becomes the data URI's image type: abc.png yields
                        // "data:image/png;base64,...". With no extension, jpg is used.
                        var fileExtension = MimeTypeMap.getFileExtensionFromUrl(path)
                        if (fileExtension.isNullOrEmpty()) {
                            fileExtension = "jpg"
                        }
                        val newPath = "data:image/$fileExtension;base64,$base64"
                        // Prefix and suffix must match the markup exactly, such as src="…" in HTML
                        // or ![](…) in markdown; otherwise nothing is replaced.
                        newContent = newContent.replace(
                            "$prefix$hostnameAndPort/$path$suffix",
                            prefix + newPath + suffix
                        )
                    }
                }
                completion(newContent)
            }
        }

        /**
         * Unlike the text and markdown exports, this reads the fragment's currentNote. If the
         * write fails, it returns without sharing.
         */
        fun exportToHTML(noteDetailFragment: NoteDetailFragment) {
            val note = noteDetailFragment.currentNote ?: return
            val body = note.html
            replaceImagesWithBase64(noteDetailFragment, body, "src=\"", "\"") {
                val fileName = getFileName(note)
                val file = writeToHTML(fileName, it) ?: return@replaceImagesWithBase64
                val context = noteDetailFragment.requireContext()
                shareFile(context, file)
            }
        }

        /**
         * Builds a full page whose style block embeds the bundled html/index.css plus a rule that
         * makes #editor visible, with the note HTML inside the editor divs. It is saved as
         * fileName.html, and null is returned if the write fails.
         */
        fun writeToHTML(fileName: String, noteHtml: String): File? {
            val stream = App.shared.assets.open("html/index.css")
            val css = stream.bufferedReader().use { it.readText() }
            val html = """
        <!DOCTYPE html>
        <html>
        <head>
        <meta charset="utf-8"/>
        <meta name="viewport" content="width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no, shrink-to-fit=no" />
        <style type="text/css">$css#editor{visibility:visible}</style>
        </head>
        <body class="light-theme"><div id="app"><div id="editor"><div id="shine-editor" class="shine-editor">$noteHtml</div></div></div></body>
        </html>
        """
            return writeToFile("$fileName.html", html)
        }

        /**
         * Follows the same path as the text export, but the editor returns markdown, where images
         * appear as ![](url). Those URLs are inlined before the .md file is written and previewed.
         */
        fun exportToMarkdown(noteDetailFragment: NoteDetailFragment) {
            val dataStore = DataStore.shared
            val note = dataStore.getCurrentNote() ?: return
            fun getMarkdown() {
                noteDetailFragment.getMarkdown {
                    replaceImagesWithBase64(noteDetailFragment, it, "![](", ")") {
                        val fileName = getFileName(note)
                        val file = writeToFile("$fileName.md", it) ?: return@replaceImagesWithBase64
                        noteDetailFragment.previewFile(file)
                    }
                }
            }
            getMarkdown()
        }

        fun writeToFile(name: String, content: String): File? {
            // toByteArray with no argument encodes as UTF-8.
            return write(name, content.toByteArray())
        }

        /**
         * Writes into exportFolder, replacing any earlier export with the same name. AtomicFile
         * writes to a separate file, and only finishWrite puts it in place, so a failed write
         * leaves the old file as it was. On any exception failWrite drops the partial data and
         * null is returned.
         */
        fun write(name: String, bytes: ByteArray): File? {
            val file = File(exportFolder, name)
            val atomicFile = AtomicFile(file)
            var stream: FileOutputStream? = null
            try {
                stream = atomicFile.startWrite()
                stream.write(bytes, 0, bytes.size)
                atomicFile.finishWrite(stream)
                return file
            } catch (e: Exception) {
                atomicFile.failWrite(stream)
            }
            return null
        }

        /**
         * Prints to A4 with no minimum margins and uses the current note's file name as the
         * document name. It returns without printing when the view or the current note is null.
         */
        fun createWebPrintJob(activity: Activity, webView: WebView?) {
            if (webView == null) return
            val dataStore = DataStore.shared
            val note = dataStore.getCurrentNote() ?: return
            // Get a PrintManager instance
            val printManager = activity
                .getSystemService(Context.PRINT_SERVICE) as PrintManager
            val adapter = webView.createPrintDocumentAdapter(getFileName(note))
            val attrib = PrintAttributes.Builder().setMediaSize(
                PrintAttributes.MediaSize.ISO_A4).setMinMargins(PrintAttributes.Margins.NO_MARGINS).build()
            printManager.print("UpNote Print", adapter, attrib)
        }

        /**
         * Sends the file with ACTION_SEND through a FileProvider URI and grants read access; the
         * MIME type comes from the file extension. NEW_TASK lets a non-Activity context start the
         * activity. A missing file is ignored, and other errors are only printed.
         */
        fun shareFile(context: Context, file: File) {
            if (file.exists()) {
                try {
                    val uri: Uri = FileProvider.getUriForFile(context, "com.pridedex.note.provider", file)
                    val sendIntent: Intent = Intent().apply {
                        action = Intent.ACTION_SEND
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension)
                        putExtra(Intent.EXTRA_STREAM, uri)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(sendIntent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Lets the user pick an app to view the file. If no app handles the type, an alert fills
         * the {fileName} and {extension} placeholders of the error string; other errors are only
         * printed.
         */
        fun openFile(activity: Activity, file: File) {
            if (file.exists()) {
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    val ext = file.extension
                    val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
                    val uri: Uri = FileProvider.getUriForFile(activity, "com.pridedex.note.provider", file)
                    intent.setDataAndType(uri, mime)
                    // Assigning flags replaces any earlier ones, so it must come before addFlags
                    // adds the read grant.
                    intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.open)))
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                    AlertHelper.showError(activity, activity.getString(R.string.unable_to_open_file).replace("{fileName}", file.name)
                        .replace("{extension}", file.extension))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    }

}
