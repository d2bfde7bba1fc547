/*
 * Receives the WebView whose render process died, possibly null.
 */
package com.pridedex.note.ui.home.noteDetail

import android.webkit.WebView

interface UpNoteWebViewClientListener {
    fun onRenderProcessGone(crashedWebView: WebView?)
}
