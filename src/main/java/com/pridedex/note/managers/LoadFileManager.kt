package com.pridedex.note.managers

import com.pridedex.note.firebase.FirebaseDownloadManager
import java.util.WeakHashMap

/**
 * Resolves an image or file address for display. Addresses served by the editor's local host
 * (http://localhost:9425/...) name a stored file: it is answered with its local path, downloaded
 * first when missing. Any other address is answered as it is.
 */
object LoadFileManager {
    interface Observer {
        fun success(downloadableURL: String)
        fun error(error: String)
    }

    private const val localHost = "http://localhost:9425/"

    /**
     * Observers still waiting, each with the address it asked for last; a removed one is never
     * called back, and a reused one hears only of its last address.
     */
    private val observers: MutableMap<Observer, String> = WeakHashMap()

    fun load(urlString: String, observer: Observer) {
        if (!urlString.startsWith(localHost)) {
            observers.remove(observer)
            observer.success(urlString)
            return
        }
        val fileName = urlString.substringAfterLast("/")
        val fileId = FileMetaManager.getFileId(fileName)
        observers[observer] = urlString
        FirebaseDownloadManager.downloadFile(fileId)
            .addOnSuccessListener { file ->
                if (observers.remove(observer, urlString)) observer.success(file.absolutePath)
            }
            .addOnFailureListener { e ->
                if (observers.remove(observer, urlString)) observer.error(e.localizedMessage ?: e.toString())
            }
    }

    fun removeObserver(observer: Observer) {
        observers.remove(observer)
    }
}
