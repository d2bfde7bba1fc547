/*
 * The user types a URL, sees its oEmbed result previewed in a WebView, and on done inserts the
 * embed HTML into the note. Each text change queues preview through a debounced task. preview
 * resets the UI, checks the URL, asks OEmbedManager for HTML, and applies the result on the main
 * thread. embedHTML holds the last successful result and gates the done button. insertIframe sends
 * it to NoteDetailFragmentEventCenter's listener after a short delay and then dismisses.
 */
package com.pridedex.note.ui.home.noteDetail

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pridedex.note.R
import com.pridedex.note.application.App
import com.pridedex.note.databinding.FragmentEmbedBinding
import com.pridedex.note.helpers.DebouncedTask
import com.pridedex.note.helpers.KeyboardHelper
import com.pridedex.note.helpers.URLHelper
import com.pridedex.note.helpers.ViewHelper
import com.pridedex.note.helpers.runOnMainThread
import com.pridedex.note.managers.FontManager
import com.pridedex.note.managers.OEmbedManager
import com.pridedex.note.ui.base.BaseFragment
import java.net.URL

class EmbedFragment: BaseFragment() {

    private var binding: FragmentEmbedBinding? = null

    /**
     * Every keystroke queues preview here instead of calling it directly, with 500L given to
     * DebouncedTask.
     */
    private var previewTask = DebouncedTask(500L)

    private val oEmbedManager = OEmbedManager()

    /**
     * Non-null only after a successful preview. updatePreviewLabelText clears it, so done inserts
     * nothing until a fresh preview succeeds.
     */
    private var embedHTML: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentEmbedBinding.inflate(inflater, container, false)

        setup()
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops any outstanding oEmbed request when the view goes away.
        oEmbedManager.cancel()
        binding = null
    }

    private fun setup() {
        val binding = binding ?: return
        FontManager.setBoldTypeface(binding.titleTextView, binding.doneTextView)
        FontManager.setNormalTypeface(binding.editText, binding.previewPlaceholderTextView)

        binding.backImageView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) {
                return@setOnClickListener
            }

            KeyboardHelper.hideKeyboard(requireActivity())

            back()
        }

        binding.doneTextView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) {
                return@setOnClickListener
            }

            KeyboardHelper.hideKeyboard(requireActivity())
            insertIframe()
        }

        binding.previewWebView.setBackgroundColor(Color.TRANSPARENT)
        // Turned on so the embed markup loaded into the preview can run its scripts.
        binding.previewWebView.settings.javaScriptEnabled = true
        binding.editText.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                previewTask.queue {
                    preview()
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    /**
     * Wraps the iframe markup in a full page. The CSS makes any iframe inside
     * .shine-iframe-container fill that container at 100% width and height, while the container
     * clips overflow and rounds its corners.
     */
    fun getPreviewHTML(iframeWrapperHTML: String): String {
        return """
<!doctype html>
<html>
<head>
<meta name="viewport" content="width=device-width,initial-scale=1,maximum-scale=1,user-scalable=no,shrink-to-fit=no"/>
<style>
html {
    box-sizing: border-box;
}
*, *:before, *:after {
    box-sizing: inherit;
}
body {
    margin: 0;
    width: 100%;
}
.shine-iframe-container {
    overflow: hidden;
    position: relative;
    border-radius: 6px;
}
  
.shine-iframe-container iframe {
    position: absolute;
    top: 0;
    left: 0;
    border: 0;
    outline: none;
    width: 100% !important;
    height: 100% !important;
}
</style>
</head>
<body>
$iframeWrapperHTML
</body>
</html>
""".trimIndent()
    }

    /**
     * Puts the screen into its not-ready state: WebView hidden, placeholder shown with the given
     * text or the default preview string, done disabled, and embedHTML cleared. It runs at the
     * start of every preview and on error.
     */
    fun updatePreviewLabelText(text: String?) {
        val binding = binding ?: return

        binding.previewWebView.visibility = View.INVISIBLE
        binding.previewPlaceholderTextView.visibility = View.VISIBLE
        if (text != null) {
            binding.previewPlaceholderTextView.text = text
        }
        else {
            binding.previewPlaceholderTextView.setText(R.string.preview)
        }

        binding.doneTextView.isEnabled = false

        embedHTML = null
    }

    fun preview() {
        val binding = binding ?: return

        val urlString = binding.editText.text.toString()

        updatePreviewLabelText(null)

        if (!URLHelper.isValidURL(urlString) || !urlString.startsWith("http")) {
            return
        }

        binding.previewPlaceholderTextView.setText(R.string.processing)
        val url = URL(urlString)
        // The result is applied through runOnMainThread because it touches views.
        oEmbedManager.getEmbedHTML(url) { iframeWrapper : String?, error: String? ->
            runOnMainThread {
                // An error takes priority over HTML. A callback where both values are null changes
                // nothing and leaves the processing text showing.
                if (error != null) {
                    updatePreviewLabelText(error)
                }
                else if (iframeWrapper != null) {
                    val html = getPreviewHTML(iframeWrapper)
                    // The page is loaded from the HTML string as UTF-8, with a null base URL and a
                    // null history URL.
                    binding.previewWebView.loadDataWithBaseURL(null, html,"text/html","UTF-8", null)
                    binding.previewWebView.visibility = View.VISIBLE
                    binding.previewPlaceholderTextView.visibility = View.INVISIBLE
                    binding.doneTextView.isEnabled = true

                    embedHTML = iframeWrapper
                }
            }
        }
    }

    fun insertIframe() {
        val embedHTML = this.embedHTML ?: return

        // Posted on the main handler with a 100 ms delay, so the insert runs only after
        // dismissEmbeddedFragment below has been called.
        App.shared.mainHandler.postDelayed({
            NoteDetailFragmentEventCenter.listener?.get()?.insertEmbedHTML(embedHTML)
        }, 100L)

        dismissEmbeddedFragment()
    }

}
