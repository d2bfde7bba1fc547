/*
 * Input connection wrapper that intercepts keyboard text and rich content before it reaches the
 * editor. Committed text that URLHelper accepts as a URL is not inserted; instead it is handed, on
 * the main thread, to the listener held by KeyboardInputConnectionCenter. Keyboard content such as
 * images goes to the same listener as a content URI.
 */
package com.pridedex.note.ui.home.noteDetail

import android.os.Build
import android.os.Bundle
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import android.view.inputmethod.InputContentInfo
import com.pridedex.note.application.App
import com.pridedex.note.helpers.URLHelper

class UpNoteInputConnection(
    target: InputConnection?,
    mutable: Boolean,
) : InputConnectionWrapper(target, mutable) {

    override fun commitText(text: CharSequence?, newCursorPosition: Int): Boolean {
        val content = text?.toString()
        if (content != null && URLHelper.isValidURL(content)) {
            // Ends any composing span before the text is swallowed; returning true tells the
            // keyboard the commit was handled.
            finishComposingText()
            App.shared.mainHandler.post {
                KeyboardInputConnectionCenter.listener?.get()?.onKeyboardPasteUpNoteLink(text)
            }
            return true
        }
        return super.commitText(text, newCursorPosition)
    }

    override fun commitContent(inputContentInfo: InputContentInfo, flags: Int, opts: Bundle?): Boolean {
        val supported = (flags and InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0
        try {
            if (supported && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                inputContentInfo.requestPermission()
            }
        } catch (e: Exception) {
            // return false if failed
            return false
        }
        App.shared.mainHandler.post {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                val contentUri = inputContentInfo.contentUri
                KeyboardInputConnectionCenter.listener?.get()?.onKeyboardCommitContent(contentUri)
                if (supported) {
                    // Released only after the listener call, so the listener must read the URI
                    // inside that call.
                    inputContentInfo.releasePermission()
                }
            }
        }
        return true
    }

}
