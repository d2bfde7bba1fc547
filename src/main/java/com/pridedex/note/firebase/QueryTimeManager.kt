/*
 * Keeps lastQueryTime in memory and in default SharedPreferences, loading it on creation and
 * writing back every change; -1 means unset and removes the key.
 */
package com.pridedex.note.firebase

import androidx.preference.PreferenceManager
import com.pridedex.note.application.App

class QueryTimeManager {
    private val pref = PreferenceManager.getDefaultSharedPreferences(App.shared)

    var lastQueryTime: Long = -1L
        set(value: Long) {
            field = value

            val editor = pref.edit()
            if (value == -1L) {
                editor.remove("lastQueryTime").apply()
            } else {
                editor.putLong("lastQueryTime", value).apply()
            }
        }

    init {
        lastQueryTime = pref.getLong("lastQueryTime", -1L)
    }

    companion object {
        val shared = QueryTimeManager()
    }
}
