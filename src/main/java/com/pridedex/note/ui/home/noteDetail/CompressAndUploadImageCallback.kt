package com.pridedex.note.ui.home.noteDetail

import com.pridedex.note.firebase.FirebaseManager
import com.pridedex.note.settings.Settings

import java.io.File
import java.util.UUID

/**
 * Creates a file meta for the compressed photo and inserts it into the editor as an image.
 * */
internal class CompressAndUploadImageCallback(private val photoFile: File, private val fragment: NoteDetailFragment) : () -> Unit {
    /**
     * A random UUID names each file so repeated photos never collide.
     */
    override fun invoke() {
        val fileId = UUID.randomUUID().toString()
        val ext = "jpg"
        val filename = "${fileId}.${ext}"

        FirebaseManager.createFileMetaFromTempFile(
            fileId,
            ext,
            filename,
            photoFile
        )?.let { fileMeta ->
            val size = Settings.shared.defaultImageSize
            // If no file meta could be created, nothing is inserted.
            fragment.callJavaScript("window.insertImage('${fileMeta.id}', '${size}');")
        }
    }
}
