/*
 * Shows one gallery image and lets the host save it to the device gallery or share it.
 * LoadFileManager resolves the image: remote URLs are loaded from the network (GIFs into the GIF
 * view, others through Coil into a kept bitmap), and local paths are shown directly and become the
 * current file. Saving and sharing both need a file on disk, so when only a bitmap exists it is
 * first written to the cache directory on a background thread, and the save or share step then
 * calls itself again. Below Android Q, saving first asks for write permission. A cache file
 * written from the bitmap is deleted when the view is destroyed.
 */
package com.pridedex.note.ui.gallery

import android.Manifest
import android.app.AlertDialog
import android.content.ContentValues
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.Fragment
import coil.Coil
import coil.request.ImageRequest
import coil.target.Target
import com.davemorrissey.labs.subscaleview.ImageSource
import com.pridedex.note.R
import com.pridedex.note.application.App
import com.pridedex.note.databinding.FragmentGalleryImageBinding
import com.pridedex.note.helpers.ImageHelper
import com.pridedex.note.helpers.ToastHelper
import com.pridedex.note.helpers.ViewHelper
import com.pridedex.note.helpers.runOnBackgroundThread
import com.pridedex.note.helpers.runOnMainThread
import com.pridedex.note.managers.ExportManager
import com.pridedex.note.managers.LoadFileManager
import okhttp3.internal.closeQuietly
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.lang.ref.WeakReference

class GalleryImageFragment: Fragment() {
    private lateinit var url: String
    private lateinit var observer: LoadFileManager.Observer
    private var binding: FragmentGalleryImageBinding? = null
    /**
     * Held weakly so the fragment never keeps its host alive; taps are dropped once the host is
     * gone.
     */
    var listener: WeakReference<GalleryImageFragmentListener>? = null
    /**
     * Set only for remote non-GIF images loaded through Coil; while it is non-null, the current
     * file counts as a temporary copy that this fragment owns.
     */
    var bitmap: Bitmap? = null
    /**
     * Either the local path from the loader or the cache file written from the bitmap; stays null
     * for remote images until that write succeeds.
     */
    var currentImageFile: File? = null
    /**
     * The work waiting on the permission result; at most one is pending, and a new request
     * replaces it.
     */
    private var lastPermissionHandler: (() -> Unit)? = null
    private val requestPermissionLauncher: ActivityResultLauncher<String> =
        this.registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            val permissionHandler = this.lastPermissionHandler
            // Cleared before it is invoked, so each permission result runs the stored work at most
            // once.
            this.lastPermissionHandler = null

            if (isGranted) {
                permissionHandler?.invoke()
            } else {
                this.showPermissionMessage()
            }
        }

    companion object {
        /**
         * The key must match the one read in onCreate.
         */
        fun newBundle(imageUrl: String): Bundle {
            val b = Bundle()
            b.putString("IMAGE_URL", imageUrl)
            return b
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The argument must be present, or this throws; without any arguments, url stays unset
            // and the load in onCreateView fails.
            this.url = it.getString("IMAGE_URL")!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentGalleryImageBinding.inflate(inflater, container, false)
        // Kept in a field so onDestroyView can unregister this exact instance.
        this.observer = object: LoadFileManager.Observer {
            override fun success(downloadableURL: String) {
                // Only the prefix decides remote versus local, so both http and https URLs take
                // this branch.
                if (downloadableURL.startsWith("http")) {
                    // GIF detection ignores case, so "A.GIF" matches, but a URL with a query
                    // string after ".gif" does not.
                    if (downloadableURL.lowercase().endsWith(".gif")) {
                        ImageHelper.loadImage(binding.gifImageView, downloadableURL)
                        binding.gifImageView.visibility = View.VISIBLE
                        binding.imageView.visibility = View.GONE
                    } else {
                        val request = ImageRequest.Builder(App.shared)
                            .data(downloadableURL)
                            .target(object : Target {
                                override fun onStart(placeholder: Drawable?) {
                                }

                                // On failure nothing is shown and bitmap stays null, so a later
                                // save reports that the image is not downloaded.
                                override fun onError(error: Drawable?) {
                                }

                                override fun onSuccess(result: Drawable) {
                                    // This bitmap is what writeBitmapToFile later encodes for
                                    // saving and sharing.
                                    bitmap = result.toBitmap()
                                    bitmap?.let {
                                        binding.imageView.setImage(ImageSource.bitmap(it))
                                    }
                                }
                            })
                            .build()
                        Coil.imageLoader(App.shared).enqueue(request)
                    }
                } else {
                    // A local file is used as it is for save and share, and cleanup never deletes
                    // it because bitmap stays null.
                    currentImageFile = File(downloadableURL)
                    if (downloadableURL.lowercase().endsWith(".gif")) {
                        ImageHelper.loadImage(binding.gifImageView, downloadableURL)
                        binding.gifImageView.visibility = View.VISIBLE
                        binding.imageView.visibility = View.GONE
                    } else {
                        binding.imageView.setImage(ImageSource.uri(downloadableURL))
                    }
                }
            }

            // Load failures leave both views as they are.
            override fun error(error: String) {
            }
        }
        // The load starts with each new view, so a recreated view loads the image again.
        LoadFileManager.load(this.url, this.observer)
        binding.imageView.setOnClickListener {
            // Debounces rapid taps before notifying the host.
            if (ViewHelper.isClickTooFast()) return@setOnClickListener
            this.listener?.get()?.onImageViewClicked()
        }
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
        this.lastPermissionHandler = null
        // Unregisters the observer so a result arriving later does not reach this view's binding.
        LoadFileManager.removeObserver(this.observer)
        this.cleanupTempFileIfNeeded()
    }

    // A temp file is only written from a downloaded bitmap, so only then is it removed
    private fun cleanupTempFileIfNeeded() {
        if (this.bitmap != null && this.currentImageFile?.exists() == true) {
            this.currentImageFile?.delete()
        }
    }

    private fun showPermissionMessage() {
        AlertDialog.Builder(context, R.style.UpNoteAlertTheme)
            .setMessage(R.string.please_enable_write_permission)
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    /**
     * From Android Q on, MediaStore inserts need no storage permission, so the work runs at once.
     * Otherwise it runs directly when the permission is granted; if not, it is stored and run by
     * the launcher callback after a grant.
     */
    private fun askPermissionIfNeeded(completion: () -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            completion.invoke()
            return
        }
        // Drops any work stored by an earlier request before deciding this one.
        this.lastPermissionHandler = null
        if (ContextCompat.checkSelfPermission(this.requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            completion.invoke()
        } else if (this.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            AlertDialog.Builder(context, R.style.UpNoteAlertTheme)
                .setMessage(R.string.please_enable_write_permission)
                .setPositiveButton(R.string.ok) { _, _ ->
                    this.lastPermissionHandler = completion
                    this.requestPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
        } else {
            this.lastPermissionHandler = completion
            this.requestPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    fun saveToGallery() {
        // Returns early when the fragment is not attached, because the steps below need a context.
        if (this.activity == null) return
        this.askPermissionIfNeeded {
            this.saveImageIntoGallery { _, e ->
                if (e == null) {
                    val text = getString(R.string.success)
                    ToastHelper.show(text)
                } else {
                    ToastHelper.show(getString(R.string.error) + " " + e.localizedMessage)
                }
            }
        }
    }

    private fun writeBitmapToFile(completion: () -> Unit) {
        if (this.bitmap == null) {
            completion.invoke()
            return
        }
        val fileName = this.url.substringAfterLast("/", "")
        val file = File(App.shared.cacheDir, fileName)
        runOnBackgroundThread {
            var fileOutputStream: FileOutputStream? = null

            try {
                fileOutputStream = FileOutputStream(file)
                // The extension is taken after the last dot, without any query string: "photo.png"
                // and "a.b.png" both give "png".
                val ext = fileName.substringAfterLast(".", "").substringBefore("?")
                    .lowercase()
                // PNG is kept lossless at quality 100; every other extension is written as JPEG at
                // quality 80.
                if (ext == "png") {
                    this.bitmap?.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
                } else {
                    this.bitmap?.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream)
                }
            } catch (e: java.lang.Exception) {
                // Deletes a partial file so the existence check below reports failure.
                file.delete()
            } finally {
                fileOutputStream?.close()
                // The file's existence alone decides success, so a failed write leaves
                // currentImageFile null.
                this.currentImageFile = if (file.exists()) {
                    file
                } else {
                    null
                }
                // The completion goes back to the main thread because callers use requireContext
                // and show toasts.
                runOnMainThread {
                    completion.invoke()
                }
            }
        }
    }
    
    /**
     * Needs a file on disk. If only a bitmap exists, it writes one and calls itself again; the
     * second call finds currentImageFile set and goes straight to the insert. If the write fails,
     * the error is reported once and there is no further call.
     */
    private fun saveImageIntoGallery(completion: (resultUrl: String?, e: Exception?) -> Unit) {
        val location = this.currentImageFile
        if (location == null && this.bitmap != null) {
            this.writeBitmapToFile {
                if (this.currentImageFile != null) {
                    this.saveImageIntoGallery(completion)
                } else {
                    completion.invoke(null, Exception("Unable to save image"))
                }
            }
            return
        } else if (location == null) {
            completion.invoke(null, Exception("Image is not downloaded"))
            return
        }
        val context = this.requireContext()
        // Q and later: insert a MediaStore row under Pictures, then copy the file bytes into the
        // stream it opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val resolver = context.contentResolver
            var imageOut: OutputStream? = null
            var imageIn: FileInputStream? = null
            var resultUrl: String? = null

            try {
                val contentValues = ContentValues()
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, location.name)
                contentValues.put(
                    MediaStore.MediaColumns.MIME_TYPE,
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(location.extension.lowercase()) ?: "image/jpeg"
                )
                contentValues.put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES
                )

                val imageUri =
                    resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                if (imageUri != null) {
                    imageOut = resolver.openOutputStream(imageUri)
                    imageIn = FileInputStream(location)

                    if (imageOut != null) {
                        imageIn.copyTo(imageOut)
                        resultUrl = imageUri.toString()
                    }
                }
                // A missing URI or a null output stream becomes an IOException, so the catch
                // reports each failure once.
                if (resultUrl == null) throw IOException("Unable to save image")
            } catch (e: IOException) {
                // resultUrl is still null here, so the success report below is skipped.
                completion.invoke(null, e)
            } finally {
                imageIn?.closeQuietly()
                imageOut?.closeQuietly()
            }

            // Success is reported only after both streams are closed.
            if (resultUrl != null) {
                completion.invoke(resultUrl, null)
            }
        } else {
            try {
                // Before Q, insertImage copies the file from its path and returns the new URL, or
                // null on failure.
                val url = MediaStore.Images.Media.insertImage(
                    context.contentResolver, location.absolutePath, location.name, ""
                )
                if (url == null) {
                    completion.invoke(null, Exception("Unable to save image"))
                } else {
                    completion.invoke(url, null)
                }
            } catch (e: IOException) {
                completion.invoke(null, e)
            }
        }
    }

    /**
     * Follows the same path as saving: it writes the bitmap first if needed, then shares the file.
     * If there is nothing to share, or the write fails, it returns without a message.
     */
    fun shareImage() {
        val location = this.currentImageFile
        if (location == null && this.bitmap != null) {
            this.writeBitmapToFile {
                if (this.currentImageFile != null) {
                    this.shareImage()
                }
            }
            return
        }
        // Also checks that the file still exists, since a cache file may have been deleted.
        if (location == null || !location.exists()) return

        val context = this.requireContext()

        ExportManager.shareFile(context, location)
    }
}
