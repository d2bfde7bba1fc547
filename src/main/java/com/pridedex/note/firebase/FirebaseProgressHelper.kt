/*
 * Persists the session URI of a resumable Storage upload for each file id, in an upload_progress_
 * file in the cache folder, so uploadFile can resume an interrupted upload. Writes and deletes run
 * in order on one background thread through AtomicFile, while reads run on the caller's thread.
 */
package com.pridedex.note.firebase

import android.net.Uri
import androidx.core.util.AtomicFile
import com.pridedex.note.managers.FileMetaManager
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Executors

class FirebaseProgressHelper {
    companion object {
        /**
         * A single thread keeps save and clear requests in the order they were submitted.
         */
        private val executor = Executors.newSingleThreadExecutor()

        private fun getUploadProgressFile(fileId: String) : File {
            return File(FileMetaManager.cachedFolder, "upload_progress_$fileId.txt")
        }

        fun saveUploadProgress(fileId: String, uri: Uri) {
            executor.submit {
                val progressFile = getUploadProgressFile(fileId)
                val atomicFile = AtomicFile(progressFile)

                var fileOutputStream : FileOutputStream? = null
                try {
                    // AtomicFile replaces the old contents only on finishWrite; failWrite restores
                    // the previous contents.
                    fileOutputStream = atomicFile.startWrite()
                    fileOutputStream.write(uri.toString().toByteArray())
                    atomicFile.finishWrite(fileOutputStream)
                }
                catch(e: Exception) {
                    atomicFile.failWrite(fileOutputStream)
                }
            }
        }

        fun clearUploadProgress(fileId: String) {
            val progressFile = getUploadProgressFile(fileId)
            executor.submit {
                if (progressFile.exists()) {
                    AtomicFile(progressFile).delete()
                }
            }
        }

        /**
         * Returns null when no session was saved or the file cannot be read.
         */
        fun getCurrentUploadProgress(fileId: String) : Uri? {
            val progressFile = getUploadProgressFile(fileId)

            if (progressFile.exists()) {
                try {
                    val atomicFile = AtomicFile(progressFile)
                    val content = atomicFile.readFully()

                    return  Uri.parse(String(content))
                }
                catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            return null
        }
    }
}
