package com.pridedex.note.helpers

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView
import androidx.core.graphics.drawable.toBitmap
import coil.Coil
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Scale
import coil.util.CoilUtils
import com.pridedex.note.application.App
import java.io.File
import kotlinx.coroutines.runBlocking

class ImageHelper {

    companion object {

        /**
         * Disposing first stops a late result from filling the view again after it is cleared.
         */
        fun cancelLoading(imageView: ImageView) {
            CoilUtils.dispose(imageView)
            imageView.setImageDrawable(null)
        }

        /**
         * Decodes the image at the given file path scaled to fill qualityLimit x qualityLimit,
         * blocking the calling thread. Returns null when either side of the image is
         * smaller than the limit.
         */
        fun scaleImage(image: File, qualityLimit: Int): Bitmap? {
            val workPath = image.absolutePath
            var bitmap: Bitmap? = null
            val options = BitmapFactory.Options()
            // Only the dimensions are read, so no pixels are allocated. An undecodable file leaves
            // outWidth at -1, so it also yields null.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(workPath,options)

            // Both sides must reach the limit: with a limit of 512, a 600x400 image returns null.
            if (options.outWidth >= qualityLimit && options.outHeight >= qualityLimit) {
                val app = App.shared

                // Caches are disabled so a scaled copy never fills the shared caches and always
                // comes from the file.
                val request = ImageRequest.Builder(app)
                    .data(workPath)
                    .scale(Scale.FILL)
                    .memoryCachePolicy(CachePolicy.DISABLED)
                    .diskCachePolicy(CachePolicy.DISABLED)
                    .size(qualityLimit,qualityLimit)
                    .build()

                // This blocks until the decode ends, so calling it from the main thread stalls the
                // UI.
                runBlocking {
                    val loader = Coil.imageLoader(app)
                    val drawable = loader.execute(request).drawable
                    // A failed load gives a null drawable, and the result stays null.
                    bitmap = drawable?.toBitmap()
                }
            }
            return bitmap
        }

        fun clearCache() {

            val loader = Coil.imageLoader(App.shared)
           /**
            * Clears the memory cache on the main thread and the disk cache in the background.
            */
            runOnMainThread {
                loader.memoryCache?.clear()
            }

            runOnBackgroundThread {
                loader.diskCache?.clear()
            }
        }

        fun isImage(imageName: String):Boolean {
            // Everything after the last dot is compared: "a.b.png" gives "png",
            // and a name without a dot gives "".
            val extension = imageName.substringAfterLast(".","")
            return imageExtensions.contains(extension)
        }

        /**
         * Deletes the Glide disk cache folder. Cleanup is done in background.
         */
        fun removeGlideCache() {
            runOnBackgroundThread {
                val cacheDir = App.shared.cacheDir
                // "image_manager_disk_cache" is Glide's default disk cache folder inside cacheDir.
                val glideFolder = File(cacheDir, "image_manager_disk_cache")
                if (glideFolder.exists()) {
                    glideFolder.deleteRecursively()
                }
            }
        }

        fun loadImage(imageView: ImageView, url: String?) {
            val imageLoader = Coil.imageLoader(imageView.context)
            val request = ImageRequest.Builder(imageView.context)
                .data(url)
                .target(imageView)
                .build()
            imageLoader.enqueue(request)
        }
    }



}
