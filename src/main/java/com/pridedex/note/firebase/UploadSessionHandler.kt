/*
 * Listens to upload progress snapshots and records any upload session URI against the file's id
 * through FirebaseProgressHelper. Snapshots without a URI are ignored.
 */
package com.pridedex.note.firebase

import com.google.firebase.storage.UploadTask
import com.pridedex.note.models.FileMeta

internal class UploadSessionHandler(private val fileMeta: FileMeta) : (UploadTask.TaskSnapshot) -> Unit {
    override fun invoke(value: UploadTask.TaskSnapshot) {
        val uri = value.uploadSessionUri
        if (uri != null) {
            FirebaseProgressHelper.saveUploadProgress(fileMeta.id, uri)
        }
    }
}
