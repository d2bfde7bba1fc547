// Stand-in for Cloud Storage for Firebase (com.google.firebase.storage.FirebaseStorage,
// StorageReference, StorageMetadata, StorageException): a folder of the app on this device
// ("firebase-storage" in its files dir) holds the objects by path. Uploads run as UploadTasks on the
// main looper; downloads, deletes and download URLs (file: URLs of the stored objects) answer
// through Tasks.
package com.google.firebase.storage

import android.app.Application
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.FirebaseException
import com.google.firebase.StandInContext
import java.io.File
import java.io.FileInputStream
import java.io.InputStream

class FirebaseStorage private constructor(internal val app: Application) {
    internal val root = File(app.filesDir, "firebase-storage")

    val reference: StorageReference get() = StorageReference(this, "")

    companion object {
        private var instance: FirebaseStorage? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): FirebaseStorage {
            val app = StandInContext.app
            return instance?.takeIf { it.app === app } ?: FirebaseStorage(app).also { instance = it }
        }
    }
}

class StorageMetadata

class StorageException : FirebaseException {
    constructor(message: String) : super(message)
    constructor(message: String, cause: Throwable) : super(message, cause)
}

class StorageReference internal constructor(private val storage: FirebaseStorage, val path: String) {
    private val file get() = File(storage.root, path)

    fun child(pathString: String): StorageReference =
        StorageReference(storage, (path.split('/') + pathString.split('/')).filter { it.isNotEmpty() }.joinToString("/"))

    fun putFile(uri: Uri): UploadTask = putFile(uri, null, null)

    /** A given session uri restarts that upload from its beginning. */
    fun putFile(uri: Uri, metadata: StorageMetadata?, existingUploadUri: Uri?): UploadTask = UploadTask(file) {
        if (uri.scheme == "file") FileInputStream(uri.path!!) else storage.app.contentResolver.openInputStream(uri)!!
    }.start()

    fun putStream(stream: InputStream): UploadTask = UploadTask(file) { stream }.start()

    /** Copies the object into destination; the result is the number of bytes copied. */
    fun getFile(destination: File): Task<Long> = answer {
        file.inputStream().use { input -> destination.outputStream().use { input.copyTo(it) } }
    }

    fun delete(): Task<Void> = answer {
        file.delete()
        null
    }

    val downloadUrl: Task<Uri> get() = answer { Uri.fromFile(file) }

    private fun <T> answer(work: () -> T?): Task<T> {
        val source = TaskCompletionSource<T>()
        try {
            if (!file.isFile) throw StorageException("Object does not exist at location.")
            source.setResult(work())
        } catch (e: Exception) {
            source.setException(if (e is StorageException) e else StorageException(e.message ?: "$e", e))
        }
        return source.task
    }
}
