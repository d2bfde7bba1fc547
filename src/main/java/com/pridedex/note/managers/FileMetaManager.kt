/*
 * Maps between stored file ids and on-disk names, and builds paths for these files in a folder
 * under the app's external files directory. An id uses "__" where the name has its last ".", so
 * "photo.png" and "photo__png" convert into each other. cachedFolder is set only by
 * getOrCreateFilesFolder, which must run before any path helper or delete.
 */
package com.pridedex.note.managers

import android.content.Context
import com.elvishew.xlog.XLog
import com.pridedex.note.helpers.ImageHelper
import java.io.File

class FileMetaManager {

    companion object {

        /**
         * This is lateinit, so reading it before getOrCreateFilesFolder throws
         * UninitializedPropertyAccessException; ExportManager also reads it.
         */
        lateinit var cachedFolder: File

        /**
         * Only the last "__" becomes a dot: "a__b__jpg" gives "a__b.jpg". An id with no "__" is
         * returned unchanged.
         */
        fun getName(fileId: String): String {
            val index = fileId.lastIndexOf("__")
            if (index == -1) {
                XLog.d("fileId does not contains __ $fileId")
                return fileId
            }
            val builder = StringBuffer(fileId)
            builder.replace(index, index + 2, ".")
            return builder.toString()
        }

        /**
         * Only the last dot becomes "__": "a.b.jpg" gives "a.b__jpg". A name with no dot is
         * returned unchanged.
         */
        fun getFileId(fileName: String): String {
            val index = fileName.lastIndexOf(".")
            if (index == -1) {
                XLog.d("fileName does not contains. $fileName")
                return fileName
            }
            val builder = StringBuffer(fileName)
            builder.replace(index, index + 1, "__")
            return builder.toString()
        }

        /**
         * Assigns cachedFolder again on every call and creates the folder if it is missing.
         */
        fun getOrCreateFilesFolder(context: Context): File {
            val folder = context.getExternalFilesDir(null)
            cachedFolder = File(folder, "UpNoteFiles")
            if (!cachedFolder.exists()) {
                cachedFolder.mkdirs()
            }
            return cachedFolder
        }

        fun getLocalFileUrlForId(fileId: String): File {
            val fileName = getName(fileId)
            return File(cachedFolder, fileName)
        }

        fun getLocalUrlForName(fileName: String): File {
            return File(cachedFolder, fileName)
        }

        /**
         * Returns true whenever the file existed, whether or not delete succeeded. Deleting an
         * image also clears the image cache.
         */
        fun deleteFileOnDisk(fileId: String): Boolean {
            val fileName = getName(fileId)
            val file = File(cachedFolder, fileName)
            if (file.exists()) {
                file.delete()
                if (ImageHelper.isImage(fileName)) {
                    ImageHelper.clearCache()
                }
                return true
            }
            return false
        }

    }

}
