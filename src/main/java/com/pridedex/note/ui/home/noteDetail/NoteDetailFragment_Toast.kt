/*
 * Extension functions show a text message in the fragment's toastTextView for a set time and hide
 * it on demand, all through the shared toastHandler.
 */
package com.pridedex.note.ui.home.noteDetail

import android.view.View
import androidx.annotation.StringRes

fun NoteDetailFragment.showToast(@StringRes textResource: Int, duration: Long = 1000) {
    showToast(getString(textResource), duration)
}

fun NoteDetailFragment.showToast(text: String, duration: Long = 1000) {
    val binding = binding ?: return
    binding.toastTextView.text = text
    binding.toastTextView.visibility = View.VISIBLE
    toastHandler.postDelayed({
        binding.toastTextView.visibility = View.GONE
    }, duration)
}

fun NoteDetailFragment.hideToast() {
    val binding = binding ?: return
    binding.toastTextView.visibility = View.GONE
    // Drops every pending hide posted by showToast.
    toastHandler.removeCallbacksAndMessages(null)
}
