/*
 * Holds what a home widget shows and opens. By default it shows the all-notes title, a callback
 * URL and ALL navigation.
 */
package com.pridedex.note.managers

import com.pridedex.note.R
import com.pridedex.note.application.App
import com.pridedex.note.data.Navigation
import com.pridedex.note.data.NavigationMode

data class WidgetData(
    val title : String = App.shared.getString(R.string.all_notes),
    val url : String = "upnote://x-callback-url/view?mode=all_notes",
    val navigation : Navigation = Navigation(NavigationMode.ALL)
)
