/*
 * An edit text that lets a listener intercept the back key before the keyboard sees it. The
 * listener is held weakly, so it does not keep its owner alive. Once the reference is unset or
 * cleared, the key falls through to the default handling.
 */
package com.pridedex.note.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText
import java.lang.ref.WeakReference

class UpNoteEditText: AppCompatEditText {

    var keyboardBackListener: WeakReference<KeyboardBackPreImeListener>? = null

    constructor(context: Context) : super(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            keyboardBackListener?.get()?.let {
                return it.onBackKeyPreIme(this)
            }
        }
        return super.onKeyPreIme(keyCode, event)
    }
}
