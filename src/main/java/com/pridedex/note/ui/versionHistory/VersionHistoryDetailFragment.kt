/*
 * Shows one stored html revision of a note in a WebView built in code, and lets the user write
 * that revision back as the note's current content. html and latestHTML come from the arguments in
 * onCreateView, or later through setHtml and setLatestHTML. Each path ends in refresh, which does
 * nothing until the binding exists. restore copies the stored note, replaces its html and derived
 * text, saves it through DataStore and closes the screen.
 */
package com.pridedex.note.ui.versionHistory

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.text.HtmlCompat
import com.pridedex.note.data.DataStore
import com.pridedex.note.databinding.FragmentVersionHistoryDetailBinding
import com.pridedex.note.helpers.TimeHelper
import com.pridedex.note.helpers.ViewHelper
import com.pridedex.note.managers.FontManager
import com.pridedex.note.ui.base.BaseFragment

/**
 * VersionHistoryListFragment writes these keys as literal strings, so renaming a key means
 * changing both files.
 */
private const val NOTE_ID = "NOTE_ID"
private const val HTML = "HTML"
private const val LATEST_HTML = "LATEST_HTML"

/**
 * Shows one revision of the note NOTE_ID read-only; restore writes it back as the note's newest
 * revision. Restore is hidden while the revision equals the latest html.
 */
class VersionHistoryDetailFragment : BaseFragment() {

    private var binding: FragmentVersionHistoryDetailBinding? = null
    private var webView: WebView? = null
    private var html: String = ""
    private var latestHTML: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        arguments?.let {
            // A missing key keeps whatever value setHtml or setLatestHTML had already stored.
            html = it.getString(HTML) ?: html
            latestHTML = it.getString(LATEST_HTML) ?: latestHTML
        }
        val binding = FragmentVersionHistoryDetailBinding.inflate(inflater, container, false)
        this.binding = binding
        // The WebView is created here and added to webViewWrapper to fill it, rather than being
        // declared in the layout.
        val webView = WebView(requireContext())
        webView.setBackgroundColor(Color.TRANSPARENT)
        binding.webViewWrapper.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        this.webView = webView

        FontManager.setBoldTypeface(binding.restoreTextView)
        binding.backImageView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) return@setOnClickListener
            back()
        }
        binding.restoreTextView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) return@setOnClickListener
            restore()
        }
        refresh()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the WebView created in onCreateView, and clears the field so a later refresh
        // cannot load into a destroyed view.
        webView?.destroy()
        webView = null
        binding = null
    }

    fun setHtml(html: String) {
        this.html = html
        refresh()
    }

    fun setLatestHTML(html: String) {
        this.latestHTML = html
        refresh()
    }

    private fun refresh() {
        val binding = this.binding ?: return
        // Restore is hidden only when both strings are exactly equal, so two empty strings also
        // hide it.
        binding.restoreTextView.visibility = if (html == latestHTML) View.GONE else View.VISIBLE
        // Reloads the whole page on every call, so calling both setters loads it twice.
        webView?.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
    }

    private fun restore() {
        // Returns and leaves the screen open if there is no NOTE_ID argument or no stored note
        // with that id.
        val noteId = arguments?.getString(NOTE_ID) ?: return
        val note = DataStore.shared.getNoteContent(noteId) ?: return
        val restored = note.copy()
        restored.html = html
        // text is the plain-text rendering of the restored html, and the copy is marked unsynced
        // and stamped with the current time before saving.
        restored.text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
        restored.synced = false
        restored.updatedAt = TimeHelper.nowMS()
        DataStore.shared.saveNoteArray(listOf(restored))
        // The shown revision is now the latest, so a refresh would hide restore.
        latestHTML = html
        dismissEmbeddedFragment()
    }
}
