/*
 * Shared weak slot for the keyboard input listener, null when unset.
 */
package com.pridedex.note.ui.home.noteDetail

import java.lang.ref.WeakReference

object KeyboardInputConnectionCenter {

    var listener: WeakReference<KeyboardInputConnectionListener>? = null
}
