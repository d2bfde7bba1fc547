/*
 * Shows one styled toast at a time through the application context and cancels it after
 * durationMillis instead of relying on Toast's own length. currentToast and the main-thread
 * handler are shared state: show calls hide first, which cancels the previous toast and drops
 * pending cancel tasks, so an older timer cannot close the new toast.
 */
package com.pridedex.note.helpers

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.pridedex.note.R
import com.pridedex.note.application.App
import com.pridedex.note.managers.FontManager

@SuppressLint("ShowToast")
object ToastHelper {
    var currentToast: Toast? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    fun show(textResource: Int, durationMillis: Long = 1000) {
        show(App.shared.getString(textResource), durationMillis)
    }

    fun show(text: String, durationMillis: Long = 1000) {
        // Hide current toast first
        hide()

        val context = App.shared
        // LENGTH_LONG only sets the upper bound; shorter durations come from the delayed cancel
        // below, and when toast.view is null the default look is kept.
        Toast.makeText(context, text, Toast.LENGTH_LONG).also { toast ->
            toast.view?.let { toastView ->
                toastView.background?.setTintList(
                    ContextCompat.getColorStateList(
                        context,
                        R.color.colorToastBackground
                    )
                )
                val textView = toastView.findViewById<TextView>(android.R.id.message)
                textView?.setTextColor(ContextCompat.getColor(context, android.R.color.white))
                textView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                FontManager.setNormalTypeface(textView)
            }
            toast.show()
            currentToast = toast

            mainHandler.postDelayed({
                currentToast?.cancel()
                currentToast = null
            }, durationMillis)
        }
    }

    fun hide() {
        currentToast?.cancel()
        currentToast = null
        // Clears every pending post on this private handler, whose only posts are the cancel tasks
        // from show.
        mainHandler.removeCallbacksAndMessages(null)
    }
}
