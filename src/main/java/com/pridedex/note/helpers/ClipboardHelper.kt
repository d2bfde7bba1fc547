/*
 * Puts plain text or HTML onto the system clipboard through the application context. Each method
 * returns false only when the clipboard service cannot be obtained.
 */
package com.pridedex.note.helpers

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.pridedex.note.application.App

class ClipboardHelper {
    companion object {
        fun copyText(text: String): Boolean {
            val clipboardManager =
                App.shared.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            clipboardManager ?: return false

            // The label is a description of the clip, not its content.
            val clipData = ClipData.newPlainText("UpNote", text)
            clipboardManager.setPrimaryClip(clipData)

            return true
        }

        fun copyHTML(html: String, text: String): Boolean {
            val clipboardManager =
                App.shared.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            clipboardManager ?: return false

            // `text` is the plain-text fallback for apps that cannot paste HTML. `html` is the
            // rich form.
            val clipData = ClipData.newHtmlText("UpNote HTML Clipboard", text, html)
            clipboardManager.setPrimaryClip(clipData)

            return true
        }
    }
}
