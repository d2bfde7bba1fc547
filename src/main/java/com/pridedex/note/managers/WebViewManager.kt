/*
 * Hosts the editor WebView and sends JavaScript commands to it. setupWebView loads the bundled
 * page and connects the JS bridge. Commands made before the page reports ready are queued in
 * pendingJSCalls. handleDocumentWillLoad and handleDocumentReady switch documentReady, and
 * readiness pushes every editor setting from Settings and ThemeManager into the page.
 */
package com.pridedex.note.managers

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebView
import com.pridedex.note.R
import com.pridedex.note.application.App
import com.pridedex.note.databinding.WebviewBinding
import com.pridedex.note.settings.Settings
import com.pridedex.note.ui.home.noteDetail.JSInterface
import com.pridedex.note.ui.home.noteDetail.JSInterfaceListener
import com.pridedex.note.ui.home.noteDetail.toHexColor
import com.pridedex.note.ui.home.noteDetail.UpNoteWebViewClient
import com.pridedex.note.ui.home.noteDetail.UpNoteWebViewClientListener
import java.lang.ref.WeakReference

class WebViewManager {
    lateinit var webView: WebView
    /**
     * Commands waiting for the page to report ready, kept in call order.
     */
    var pendingJSCalls = arrayListOf<JSCommand>()
    var documentReady = false

    fun setupWebView(inflater: LayoutInflater,
                     parent: ViewGroup,
                     jsInterfaceListener: JSInterfaceListener,
                     webViewListener: UpNoteWebViewClientListener) {

        // Attaches the inflated view straight to the parent.
        val binding = WebviewBinding.inflate(inflater, parent, true)
        val webView = binding.webView
        webView.settings.javaScriptEnabled = true
        // Removing the bridge first keeps a repeated setup from leaving an old JSInterface bound
        // under the same name. Page script reaches Kotlin through this name.
        webView.removeJavascriptInterface("androidHandler")
        webView.addJavascriptInterface(JSInterface(jsInterfaceListener), "androidHandler")
        // The listener is held weakly, so the client does not keep it alive.
        webView.webViewClient = UpNoteWebViewClient(WeakReference(webViewListener))
        webView.setBackgroundColor(Color.TRANSPARENT)

        // Assigned before loadUrl so that page callbacks fired by loading find webView
        // initialized.
        this.webView = webView
        webView.loadUrl("file:///android_asset/html/index.html")
    }

    fun callJavaScript(src: String, valueCallback: ValueCallback<String>? = null) {
        // Queue pending JS calls until document is ready
        if (!documentReady) {
            pendingJSCalls.add(JSCommand(src, valueCallback))
        }
        else {
            webView.evaluateJavascript(src, valueCallback)
        }
    }

    /**
     * Each queued command goes back through callJavaScript, so it is evaluated only if
     * documentReady is true at that moment. The list is emptied afterward.
     */
    fun executePendingJSCalls() {
        pendingJSCalls.forEach { js ->
            callJavaScript(js.src, js.callback)
        }
        pendingJSCalls.clear()
    }

    fun handleDocumentWillLoad() {
        documentReady = false
    }

    /**
     * Pushes the current settings into the freshly loaded page.
     */
    fun handleDocumentReady() {
        documentReady = true
        updateEditorTheme()
        updateFontName()
        updateEditorFontSize()
        updateEditorLineSpacing()
        updateEditorParagraphSpacing()
        updateCheckedListStrikeThrough()
        updateTranslation()
        updateCodeWrap()
    }

    fun updateEditorTheme() {
        val themeId = Settings.shared.themeId
        // Needs ThemeManager.themeColors to have been set by setThemeMode with an activity.
        val themeColors = ThemeManager.themeColors
        val hexPrimaryColor = toHexColor(themeColors.colorPrimary)
        val hexColorHashTagBackground = toHexColor(themeColors.colorHashTagBackground)

        callJavaScript("window.changeTheme('$hexPrimaryColor', ${ThemeManager.isThemeDarkMode(themeId)});")
        callJavaScript("window.setCssProperty('--primary-dark-color', '$hexPrimaryColor');")
        callJavaScript("window.setCssProperty('--hashtag-background-color', '$hexColorHashTagBackground');")
    }

    fun updateFontName() {
        callJavaScript("window.changeFont(`${Settings.shared.fontKey}`);")
    }

    fun updateEditorFontSize() {
        callJavaScript("window.changeFontSize(${Settings.baseFontSize}, ${Settings.shared.fontSizeLevel});")
    }

    fun updateEditorLineSpacing() {
        callJavaScript("window.changeLineSpacing(${Settings.shared.lineSpacingLevel});")
    }

    fun updateEditorParagraphSpacing() {
        // The stored level is scaled by 3 for the page, so level 2 sends 6.
        callJavaScript("window.updateParagraphSpacing(${Settings.shared.paragraphSpacing * 3});")
    }

    fun updateCheckedListStrikeThrough() {
        callJavaScript("window.updateCheckedListStrikeThrough(`${Settings.shared.completedTodoStyle}`);")
    }

    private fun updateTranslation() {
        // Escaped because the strings are placed inside JavaScript template literals.
        val title = App.shared.getString(R.string.title).escapeBackTick()
        val content = App.shared.getString(R.string.content).escapeBackTick()
        val view = App.shared.getString(R.string.view).escapeBackTick()
        callJavaScript("window.updateTranslations(`${title}`, `${content}`, `${view}`);")
    }

    fun updateCodeWrap() {
        if (Settings.shared.codeWrap)
            callJavaScript("window.updateCodeWrap(true);")
        else
            callJavaScript("window.updateCodeWrap(false);")
    }
}
