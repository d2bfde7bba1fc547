/*
 * Shows and hides the soft keyboard through the InputMethodManager system service. The Activity
 * overload picks the view that has focus, or else the window's decor view, and passes it to the
 * view overload, which uses that view's window token to hide the keyboard.
 */
package com.pridedex.note.helpers

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

class KeyboardHelper {
    companion object {
        fun hideKeyboard(activity: Activity) {
            // The decor view has the same window token as any focused view. So the keyboard can
            // still be hidden when nothing has focus. With no window as well, the view is null and
            // the call does nothing.
            hideKeyboard(activity, activity.currentFocus ?: activity.window?.decorView)
        }

        fun hideKeyboard(context: Context, view: View?) {
            view ?: return
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(view.windowToken, 0)
        }

        fun focusEditText(context: Context, editText: EditText) {
            editText.requestFocus()
            // This puts the caret after the last character; null text gives position 0.
            editText.setSelection(editText.text?.length ?: 0)
            forceShowKeyboard(context, editText)
        }

        fun forceShowKeyboard(context: Context?, view: View?) {
            context ?: return
            view ?: return
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}
