/*
 * A web view with the same weakly held back-key hook as the edit text, which also shapes the
 * keyboard connection it hands out.
 */
package com.pridedex.note.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.webkit.WebView
import androidx.core.view.inputmethod.EditorInfoCompat
import com.pridedex.note.ui.home.noteDetail.UpNoteInputConnection
import java.lang.ref.WeakReference

class UpNoteWebView: WebView {

    var keyboardBackListener: WeakReference<KeyboardBackPreImeListener>? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onCreateInputConnection(outAttrs: EditorInfo?): InputConnection? {
        // If the web view returns a connection and outAttrs is present, image MIME types are
        // declared so keyboards may offer image content, and the connection is wrapped in
        // UpNoteInputConnection. Otherwise a BaseInputConnection in full editor mode is returned,
        // so the keyboard still gets a connection.
        val connection = super.onCreateInputConnection(outAttrs)
        return if (connection != null && outAttrs != null) {
            EditorInfoCompat.setContentMimeTypes(outAttrs, arrayOf("image/*"))
            UpNoteInputConnection(connection, false)
        } else {
            BaseInputConnection(this, true)
        }
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            keyboardBackListener?.get()?.let {
                return it.onBackKeyPreIme(this)
            }
        }
        return super.onKeyPreIme(keyCode, event)
    }
}
