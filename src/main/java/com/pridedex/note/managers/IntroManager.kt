/*
 * Opens the intro screen in a new EmbedActivity unless the saved settings hide it. If an
 * EmbedActivity is already on top, it only sets shouldShowIntro to true rather than starting
 * another one.
 */
package com.pridedex.note.managers

import android.content.Intent

import com.pridedex.note.application.App
import com.pridedex.note.settings.Settings
import com.pridedex.note.ui.base.EmbedActivity

class IntroManager {

    companion object {

        var shouldShowIntro: Boolean = false

        fun showIntroIfNeeded() {

            if (Settings.shared.hideIntro) return

            val topActivity = App.shared.topActivity

            if (topActivity?.get() is EmbedActivity) {

                shouldShowIntro = true

            } else {

                shouldShowIntro = false

                // NEW_TASK is needed because the application context starts this activity; the
                // extras carry the INTRO type name under the FRAGMENT_TYPE key plus a
                // PREVENT_BACK_PRESSED flag.
                val intent = Intent(App.shared, EmbedActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    putExtra("PREVENT_BACK_PRESSED", true)
                    putExtra("FRAGMENT_TYPE", FragmentType.INTRO.name)
                }

                App.shared.startActivity(intent)

            }
        }
    }

}
