/*
 * Turns the saved font setting into a bold and a regular Typeface, kept in companion fields, and
 * applies them to TextViews. setupTypefaces fills both fields from a font key. The private getters
 * call it lazily while a field is still null, so views can be styled before any explicit setup.
 * Calling setupTypefaces again switches the fonts used by later set calls.
 */
package com.pridedex.note.managers

import android.graphics.Typeface
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.pridedex.note.R
import com.pridedex.note.application.App
import com.pridedex.note.settings.Settings

class FontManager {

    companion object {

        /**
         * Shared by every caller; null until setupTypefaces runs, and replaced on each later call.
         */
        var boldTypeface: Typeface? = null
        var normalTypeFace: Typeface? = null

        /**
         * The key defaults to the one saved in Settings. "system" uses platform sans-serif
         * families; the other known keys load bundled fonts through ResourcesCompat with the App
         * instance as context.
         */
        fun setupTypefaces(fontKey: String = Settings.shared.fontKey) {
            val context = App.shared
            when (fontKey) {
                "system" -> {
                    boldTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
                    normalTypeFace = Typeface.create("sans-serif", Typeface.NORMAL)
                }
                "inter" -> {
                    boldTypeface = ResourcesCompat.getFont(context, R.font.inter_semibold)
                    normalTypeFace = ResourcesCompat.getFont(context, R.font.inter_regular)
                }
                "muli" -> {
                    boldTypeface = ResourcesCompat.getFont(context, R.font.mulish_semibold)
                    normalTypeFace = ResourcesCompat.getFont(context, R.font.mulish_regular)
                }
                "mplus1" -> {
                    boldTypeface = ResourcesCompat.getFont(context, R.font.mplus1_semibold)
                    normalTypeFace = ResourcesCompat.getFont(context, R.font.mplus1_regular)
                }
                "source-sans-pro" -> {
                    boldTypeface = ResourcesCompat.getFont(context, R.font.source_sans_pro_semibold)
                    normalTypeFace = ResourcesCompat.getFont(context, R.font.source_sans_pro_regular)
                }
                "source-code-pro" -> {
                    boldTypeface = ResourcesCompat.getFont(context, R.font.source_code_pro_semibold)
                    normalTypeFace = ResourcesCompat.getFont(context, R.font.source_code_pro_regular)
                }
                "literata" -> {
                    boldTypeface = ResourcesCompat.getFont(context, R.font.literata_medium)
                    normalTypeFace = ResourcesCompat.getFont(context, R.font.literata_regular)
                }
                else -> {
                    boldTypeface = ResourcesCompat.getFont(context, R.font.source_sans_pro_semibold)
                    normalTypeFace = ResourcesCompat.getFont(context, R.font.source_sans_pro_regular)
                }
            }
        }

        private fun boldTypeface(): Typeface {
            boldTypeface?.let {
                return it
            }
            // This loads from the saved setting, and the !! then relies on the chosen branch
            // having assigned a non-null Typeface.
            setupTypefaces()
            return boldTypeface!!
        }

        private fun normalTypeface(): Typeface {
            normalTypeFace?.let {
                return it
            }
            setupTypefaces()
            return normalTypeFace!!
        }

        /**
         * Applies the bold face to each view passed, for example setBoldTypeface(title, subtitle);
         * with no arguments nothing happens and setup is not triggered.
         */
        fun setBoldTypeface(vararg textViews: TextView) {
            textViews.forEach { view ->
                view.setTypeface(boldTypeface())
            }
        }

        fun setNormalTypeface(vararg textViews: TextView) {
            textViews.forEach { view ->
                view.setTypeface(normalTypeface())
            }
        }
    }
}
