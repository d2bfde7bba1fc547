/*
 * WebView client that serves note images from local storage for URLs under the local images
 * prefix, and tells a weakly held listener when the render process dies. Navigation to those image
 * URLs is cancelled. For an intercepted request, the last path segment is the file name. The
 * sample image comes from the app assets. Any other name is first downloaded through
 * FirebaseDownloadManager, waited on, then read from its local path.
 */
package com.pridedex.note.ui.home.noteDetail

import android.webkit.MimeTypeMap
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.elvishew.xlog.XLog
import com.google.android.gms.tasks.Tasks
import com.pridedex.note.application.App
import com.pridedex.note.firebase.FirebaseDownloadManager
import com.pridedex.note.managers.FileMetaManager
import java.io.InputStream
import java.lang.ref.WeakReference

class UpNoteWebViewClient(
    private val listener: WeakReference<UpNoteWebViewClientListener>
) : WebViewClient() {

    override fun onRenderProcessGone(
        view: WebView?,
        detail: RenderProcessGoneDetail?,
    ): Boolean {
        // Returning true tells the WebView the app handled the crash, so the app process is not
        // killed with it.
        listener.get()?.onRenderProcessGone(view)
        // we should return `true` at here.
        return true
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?,
    ): Boolean {
        val localImageUrlHost = "http://localhost:9425/images"
        val url = request?.url.toString()
        if (url.startsWith(localImageUrlHost)) {
            return true
        }
        return false
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?,
    ): WebResourceResponse? {
        val localImageUrlHost = "http://localhost:9425/images"
        val urlString = request?.url.toString()
        // Local image URLs are served from the bundled sample or the downloaded file
        if (urlString.startsWith(localImageUrlHost)) {
            val fileName = urlString.substringAfterLast("/")
            var inputStream: InputStream? = null
            if (fileName == "nbnote_sample_image.png") {
                inputStream = App.shared.assets.open("samples/nbnote_sample_image.png")
            } else {
                val newUrl = FileMetaManager.getLocalUrlForName(fileName)

                val imageFileId = FileMetaManager.getFileId(fileName)
                val downloadTask = FirebaseDownloadManager.downloadFile(imageFileId)
                try {
                    // Blocks until the download finishes, which works because WebView calls
                    // shouldInterceptRequest off the main thread; on failure the WebView loads the
                    // URL itself.
                    Tasks.await(downloadTask)
                } catch (e: Exception) {
                    XLog.d("Exception: ${e.localizedMessage}")
                    return super.shouldInterceptRequest(view, request)
                }

                // If the file is still missing, no stream is set and the request falls through to
                // the default loader.
                if (newUrl.exists()) {
                    try {
                        inputStream = newUrl.inputStream()
                    } catch (e: Exception) {
                        XLog.d("Exception: ${e.stackTraceToString()}")
                        return super.shouldInterceptRequest(view, request)
                    }
                }
            }
            if (inputStream != null) {
                val extension = MimeTypeMap.getFileExtensionFromUrl(fileName)
                val mimeType = extension?.let {
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase())
                } ?: "*/*"
                return WebResourceResponse(mimeType, "", inputStream)
            }
        }
        return super.shouldInterceptRequest(view, request)
    }

}
