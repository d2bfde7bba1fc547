/*
 * A single global slot for the link listener, held weakly so it can be collected.
 */
package com.pridedex.note.ui.home.noteDetail

import java.lang.ref.WeakReference

object CreateLinkFragmentListenerCenter {
    var listener: WeakReference<CreateLinkFragmentListener>? = null
}
