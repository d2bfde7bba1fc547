/*
 * Download-completion callback for NoteDetailFragment that, on the main thread, hides the
 * fragment's toast and previews the file if it exists.
 */
package com.pridedex.note.ui.home.noteDetail

import com.pridedex.note.helpers.runOnMainThread
import java.io.File

internal class DownloadAndPreviewCallback(
    private val fragment: NoteDetailFragment,
    private val file: File
) : (File) -> Unit {

    override fun invoke(downloadedFile: File) {
        runOnMainThread {
            fragment.hideToast()
            if (file.exists()) {
                fragment.previewFile(file)
            }
        }
    }
}
