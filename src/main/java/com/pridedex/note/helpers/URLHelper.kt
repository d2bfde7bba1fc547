/*
 * Checks whether text looks like a scheme-prefixed URL and opens URLs with an ACTION_VIEW intent
 * from the given activity.
 */
package com.pridedex.note.helpers

import android.app.Activity
import android.content.Intent
import android.net.Uri
import java.util.Locale

class URLHelper {
    companion object {
        private val urlRegex = "[a-zA-Z0-9_-]{1,20}://[a-zA-Z0-9()@:%_\\-+.~#?&/=,!'*;$\\[\\]]+".toRegex()

        fun isValidURL(text: String) = urlRegex.matches(text.lowercase(Locale.ROOT))

        fun openURL(activity: Activity?, url: String) {
            activity ?: return

            with(Intent(Intent.ACTION_VIEW, Uri.parse(url))) {
                // startActivity runs only when some activity resolves the intent.
                if (this.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(this)
                }
            }
        }
    }
}
