/*
 * Handles one parsed message name with its optional JSON value.
 */
package com.pridedex.note.ui.home.noteDetail

import org.json.JSONException
import org.json.JSONObject

interface JSInterfaceListener {
    @Throws(JSONException::class)
    fun handleJSMessage(name: String, value: JSONObject?)
}
