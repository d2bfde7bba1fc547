/*
 * Lets a view's owner handle the back key before the keyboard does; true consumes it.
 */
package com.pridedex.note.ui.common

import android.view.View

interface KeyboardBackPreImeListener {
    fun onBackKeyPreIme(view: View): Boolean
}
