/*
 * Lets the user pick files or images and turns each picked item into a FileMeta from a local copy.
 * getPickFileIntent builds the picker request, and getUriListFromIntent reads the picked URIs from
 * the result. copyAndUploadFileUri then works on one URI: it resolves a name and MIME type, copies
 * the stream into FileMetaManager.cachedFolder, and shrinks large images with compressImage. It
 * passes the copy to FirebaseManager.createFileMetaFromTempFile. The completion receives the
 * FileMeta, or null on any failure.
 */
package com.pridedex.note.helpers

import android.content.ContentResolver
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import com.pridedex.note.application.App
import com.pridedex.note.firebase.FirebaseManager
import com.pridedex.note.managers.FileMetaManager
import com.pridedex.note.models.FileMeta
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.util.Locale
import java.util.UUID

class PickFileHelper {
    companion object {
        /**
         * Multiple selection is always requested, and CATEGORY_OPENABLE limits results to URIs
         * that can be opened as streams; images only unless the caller passes false.
         */
        fun getPickFileIntent(imageOnly: Boolean = true): Intent{
            val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                addCategory(Intent.CATEGORY_OPENABLE)
            }
            if (imageOnly) {
                intent.type = "image/*"
            } else {
                intent.type = "*/*"
            }
            return intent
        }

        private fun getMimeTypeFromURI(uri: Uri): String? {
            val contentResolver = App.shared.contentResolver
            return if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
                contentResolver.getType(uri)
            } else {
                MimeTypeMap.getFileExtensionFromUrl(uri.toString())?.run {
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                        lowercase(Locale.ROOT)
                    )
                }
            }
        }

        /**
         * Multi-select results arrive in clipData and a single pick only in data, so both are
         * read. A null intent gives an empty list, and clip items without a URI are skipped.
         */
        fun getUriListFromIntent(data: Intent?): ArrayList<Uri> {
            val uriList = arrayListOf<Uri>()
            data ?: return uriList

            data.clipData?.run {
                for (i in 0 until  itemCount) {
                    getItemAt(i)?.run {
                        uri?.run {
                            uriList.add(this)
                        }
                    }
                }
            } ?: kotlin.run {
                data.data?.run {
                    uriList.add(this)
                }
            }

            return uriList
        }

        /**
         * Prefers the provider's DISPLAY_NAME from the first row, falls back to the URI's last
         * path segment, then keeps only the part after the last "/", e.g. "docs/a.pdf" becomes
         * "a.pdf".
         */
        fun getUriDisplayName(uri: Uri): String? {
            val contentResolver = App.shared.contentResolver
            var result: String? = null
            var cursor: Cursor? = null

            try {
                cursor = contentResolver.query(uri, null, null, null, null)
                cursor?.run {
                    if (moveToFirst()) {
                        val idx = getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        if (idx >= 0) {
                            result = getString(idx)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Closed in finally so the cursor is released even when the query or read throws.
                cursor?.close()
            }

            if (result == null) {
                result = uri.lastPathSegment
            }

            return result?.substringAfterLast("/")
        }

        /**
         * A null display name calls completion(null) straight away on the caller's thread, unlike
         * every other outcome, which is posted through runOnMainThread.
         */
        fun copyAndUploadFileUri(uri: Uri, completion: (FileMeta?) -> Unit) {
            val contentResolver = App.shared.contentResolver
            val displayName = getUriDisplayName(uri)
            displayName ?: kotlin.run {
                completion(null)
                return
            }

            runOnBackgroundThread {
                val mimeType = getMimeTypeFromURI(uri)
                val isImageUri = (mimeType?.startsWith("image") == true)
                // A blank or unknown extension falls back to "jpg" for images and "dat" otherwise,
                // e.g. a null MIME type gives "dat".
                var fileExt = MimeTypeMap.getSingleton()
                    .getExtensionFromMimeType(mimeType)?.let{ type ->
                       if (type.isBlank()) {
                           if (isImageUri) "jpg" else "dat"
                       } else {
                           type.lowercase()
                       }
                    } ?: run {
                        if (isImageUri) "jpg" else "dat"
                    }
                var fileName = displayName
                var inputStream: InputStream? = null
                var outputStream: OutputStream? = null
                var copyFile: File? = null

                try {
                    inputStream = contentResolver.openInputStream(uri)
                    // The copy gets a random UUID name so it cannot clash with other copies in the
                    // cache folder; the user-facing name stays in fileName.
                    copyFile = File(FileMetaManager.cachedFolder, "${UUID.randomUUID()}.${fileExt}")
                    copyFile.createNewFile()
                    outputStream = FileOutputStream(copyFile)
                    inputStream?.copyTo(outputStream)
                    inputStream?.close()
                    outputStream.close()

                    var uploadFile: File = copyFile
                    // Only images over 1,024,000 bytes that are not GIFs are shrunk; if
                    // compressImage returns null, the original copy is uploaded unchanged.
                    if (copyFile.length() > 1024000L && isImageUri && fileExt != "gif") {
                        val compressFile = compressImage(copyFile)
                        if (compressFile != null) {
                            uploadFile = compressFile
                            copyFile.delete()
                            // From here on the compressed file is the one to clean up on failure
                            copyFile = compressFile

                            fileExt = compressFile.extension
                            // Keeps the base name but swaps the extension, e.g. "photo.webp"
                            // becomes "photo.jpg"; a name without a dot just gets ".jpg" appended.
                            fileName = fileName.substringBeforeLast(".") + "." + fileExt
                        }
                    }
                    val uuid = UUID.randomUUID().toString()
                    // A second UUID, independent of the copy's file name.
                    val meta = FirebaseManager.createFileMetaFromTempFile(uuid, fileExt, fileName, uploadFile)
                    runOnMainThread {
                        completion(meta)
                    }
                } catch (e: Exception) {
                    // Closes whatever streams were opened and deletes the current temp file, which
                    // is the compressed file once compression has succeeded.
                    e.printStackTrace()
                    inputStream?.close()
                    outputStream?.close()
                    copyFile?.delete()
                    runOnMainThread {
                        completion(null)
                    }
                }
            }
        }

        /**
         * Returns a new "<name>_compressed.<ext>" file in the cache folder. It returns null for
         * GIFs, non-image extensions, a failed scale or any exception. The input file is never
         * deleted here.
         */
        fun compressImage(file: File): File? {
            val fileName = file.nameWithoutExtension
            val ext = file.extension
            if (ext == "gif") {
                return null
            }

            val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
            if (mimeType?.startsWith("image") != true) {
                return null
            }

            // PNG stays PNG and every other image becomes JPEG, e.g. "shot.webp" is written as
            // "shot_compressed.jpg".
            val compressExt = if ("png".contentEquals(ext)) ext else "jpg"
            val compressFile = File(FileMetaManager.cachedFolder, "${fileName}_compressed.${compressExt}")
            var bitmap: Bitmap? = null
            var outputStream: FileOutputStream? = null
            try {
                // A null scale result returns before any output file is created.
                bitmap = ImageHelper.scaleImage(file, 1200) ?: return null
                compressFile.createNewFile()
                outputStream = FileOutputStream(compressFile)
                if (compressExt == "png") {
                    // Bitmap.compress ignores the quality value for lossless PNG, so 100 only
                    // matters for the JPEG branch.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                } else {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream)
                }
                outputStream.close()
                // Frees the bitmap's pixel memory as soon as it has been written.
                bitmap.recycle()
            } catch (e: Exception) {
                e.printStackTrace()
                outputStream?.close()
                compressFile.delete()
                bitmap?.recycle()
                return null
            }

            return compressFile
        }
    }
}
