/*
 * Walks uriList in order and inserts into the editor, through JavaScript, each URI that has a meta
 * in the map; URIs without one are skipped. The kind of insert is chosen from the MIME type of the
 * local file's extension for that meta id.
 */
package com.pridedex.note.ui.home.noteDetail

import android.net.Uri
import android.text.TextUtils
import android.text.format.Formatter
import android.webkit.MimeTypeMap

import com.pridedex.note.managers.FileMetaManager
import com.pridedex.note.managers.escapeBackTick
import com.pridedex.note.models.FileMeta
import com.pridedex.note.settings.Settings

import java.util.ArrayList
import java.util.HashMap

// Images are inserted inline; other files are inserted as links to the local file server.
internal class InsertSelectedFilesAction(private val uriList: ArrayList<Uri>,
                                         private val map: HashMap<Uri, FileMeta>, private val fragment: NoteDetailFragment) : () -> Unit {
    override fun invoke() {
        uriList.forEach { uri ->
            map[uri]?.let { fileMeta ->
                val file = FileMetaManager.getLocalFileUrlForId(fileMeta.id)
                val ext = file.extension
                val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)

                // A null MIME type, from an unknown extension, falls through to the link branch.
                if (mimeType?.startsWith("image/") == true) {
                    val size = Settings.shared.defaultImageSize
                    fragment.callJavaScript("window.insertImage('${fileMeta.id}', '${size}');")
                } else {
                    val fileSizeString = Formatter.formatFileSize(fragment.requireContext(), file.length())
                    // The label is HTML-encoded, then its backticks are escaped, because the HTML
                    // is placed inside a JavaScript template literal below.
                    val text = TextUtils.htmlEncode("${fileMeta.name} (${fileSizeString})").escapeBackTick()
                    val filename = FileMetaManager.getName(fileMeta.id)
                    val html = "<a data-file-id=\"${fileMeta.id}\" href=\"http://localhost:9425/files/${filename}\">$text</a>"
                    // The editor is refocused before the link HTML is inserted.
                    fragment.refocusEditor()
                    fragment.callJavaScript("window.insertHTML(`$html`);")
                }
            }
        }
    }
}
