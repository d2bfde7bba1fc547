/*
 * Gets a local copy of a stored file as a Task<File>. A file already at its cache path completes
 * at once; otherwise it is downloaded for the signed-in user and moved into that path. The
 * downloadTasks map lets callers asking for the same id during a running download share one task,
 * and every path that adds an entry removes it when it ends. With useDownloadURL the download
 * blocks the calling thread, using the stored or freshly fetched download URL, so the returned
 * task is already complete. Otherwise Firebase Storage downloads asynchronously and its listeners
 * finish the task.
 */
package com.pridedex.note.firebase

import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Source
import com.google.firebase.storage.FirebaseStorage
import com.pridedex.note.data.DataStore
import com.pridedex.note.data.getFileInDB
import com.pridedex.note.helpers.KVWrapper
import com.pridedex.note.managers.FileMetaManager
import com.pridedex.note.models.FileMeta
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class FirebaseDownloadManager {
    companion object {
        /**
         * Downloads in flight, keyed by file id; an entry exists only while its download runs.
         */
        internal val downloadTasks = ConcurrentHashMap<String, Task<File>>()

        fun downloadFile(fileId: String, useDownloadURL: Boolean = true) : Task<File> {
            val source = TaskCompletionSource<File>()
            val cachedFileUrl = FileMetaManager.getLocalFileUrlForId(fileId)

            if(cachedFileUrl.exists()) {
                source.setResult(cachedFileUrl)
                return source.task
            }

            // Make sure the user is authorised
            val auth = FirebaseAuth.getInstance()
            val user = auth.currentUser

            if(user == null) {
                source.setException(Exception("User is not authenticated"))
                return source.task
            }

            // putIfAbsent returns the task already registered for this id, if any, so a second
            // caller gets that task and starts nothing.
            downloadTasks.putIfAbsent(fileId, source.task)?.apply {
                return this
            }

            // Download the file
            val tmpFileUrl = File(FileMetaManager.cachedFolder, "${UUID.randomUUID()}.dat")
            if (useDownloadURL) {
                // Tasks.await and the network read below both block, and both fail on the main
                // thread. The entry is removed before throwing, because this path never completes
                // the task.
                if(Looper.myLooper() == Looper.getMainLooper()) {
                    downloadTasks.remove(fileId)
                    throw Exception("This function must be run on background thread")
                }

                var downloadUrl = DataStore.shared.getFileInDB(fileId)?.downloadURL

                // Make sure the file upload is finished, i.e., it has the download URL
                if(downloadUrl == null) {
                    try {
                        // Source.SERVER bypasses the local cache, so a URL written after the
                        // upload finished is seen. The fetched metadata is saved as synced so
                        // DataStore then holds the URL.
                        val docRef = FirebaseFirestore.getInstance().collection("users")
                            .document(user.uid).collection("files")
                            .document(fileId)

                        val document = Tasks.await(docRef.get(Source.SERVER))
                        val fileMeta = FileMeta.fromMap(KVWrapper(document.data))
                        fileMeta.synced = true
                        DataStore.shared.saveFileMetaArray((listOf(fileMeta)))
                        downloadUrl = fileMeta.downloadURL
                    }
                    catch (e: Exception) {
                        source.setException(e)
                        downloadTasks.remove(fileId)
                        return source.task
                    }
                }

                if(downloadUrl == null) {
                    source.setException(Exception("The file upload is not completed"))
                }
                else {
                    try {
                        URL(downloadUrl).openStream().use { input ->
                            FileOutputStream(tmpFileUrl).use { output ->
                                input.copyTo(output)
                            }
                        }
                        tmpFileUrl.renameTo(cachedFileUrl)
                        source.setResult(cachedFileUrl)
                    }
                    catch (e: Exception) {
                        if (tmpFileUrl.exists()) { tmpFileUrl.delete() }

                        source.setException(e)
                    }
                }
                downloadTasks.remove(fileId)
            }
            else {
                // Storage writes the object at users/{uid}/{fileId} straight into the temp file.
                // The listeners below complete the task and remove the map entry on success,
                // failure or cancellation.
                val storage = FirebaseStorage.getInstance()
                val storageRef = storage.reference
                val fileRef = storageRef.child("users/${user.uid}/${fileId}")
                val downloadTask = fileRef.getFile(tmpFileUrl)

                downloadTask.addOnSuccessListener {
                    tmpFileUrl.renameTo(cachedFileUrl)
                    source.setResult(cachedFileUrl)

                    downloadTasks.remove(fileId)
                }.addOnFailureListener {
                    if (tmpFileUrl.exists()) {
                        tmpFileUrl.delete()
                    }
                    source.setException(it)
                    downloadTasks.remove(fileId)
                    }.addOnCanceledListener {
                        val e = Exception("Download is cancelled")
                        if (tmpFileUrl.exists()) {
                            tmpFileUrl.delete()
                        }
                        source.setException(e)
                        downloadTasks.remove(fileId)
                    }
            }

            return source.task
        }
    }
}
