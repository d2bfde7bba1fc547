/*
 * Passes JavaScript messages from the WebView to a weakly held listener. Each message is reposted
 * to the main handler and parsed as JSON with a required "name" and an optional "value" object.
 * Any parse or handler exception is only printed.
 */
package com.pridedex.note.ui.home.noteDetail

import android.webkit.JavascriptInterface

import com.pridedex.note.application.App

import java.lang.ref.WeakReference

import org.json.JSONObject

class JSInterface(listener: JSInterfaceListener) {

    private val weakListener = WeakReference(listener)

    @JavascriptInterface
    fun postMessage(message: String) {
        weakListener.get()?.let { listener ->
            App.shared.mainHandler.post {
                try {
                    val json = JSONObject(message)
                    listener.handleJSMessage(
                        json.getString("name"),
                        json.optJSONObject("value")
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
