/*
 * Renders the note-detail widget. updateNoteDetailWidget takes the widget's stored note id, the
 * passcode setting and the note store, chooses a title, a summary and a deep link, and hands the
 * RemoteViews to AppWidgetManager. updateAllNoteDetailWidgets redraws every id registered under
 * "noteDetail" using the application context, so the app can refresh the widgets outside a
 * provider callback. The link opens MainActivity with ACTION_VIEW.
 */
@file:JvmName("NoteDetailWidgetKt")

package com.pridedex.note.ui.widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.RemoteViews

import com.pridedex.note.R
import com.pridedex.note.application.App
import com.pridedex.note.data.DataStore
import com.pridedex.note.managers.WidgetsManager
import com.pridedex.note.settings.Settings
import com.pridedex.note.ui.home.MainActivity

/**
 * The ids come from WidgetsManager rather than AppWidgetManager, so only widgets registered
 * through NoteDetailWidget.onUpdate get refreshed here.
 */
fun updateAllNoteDetailWidgets() {
    val context = App.shared
    val appWidgetManager = AppWidgetManager.getInstance(context)
    val appWidgetIds = WidgetsManager.getWidgetIdsWithType("noteDetail")
    for (appWidgetId in appWidgetIds) {
        updateNoteDetailWidget(context, appWidgetManager, appWidgetId)
    }
}

fun updateNoteDetailWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
    val views = RemoteViews(context.packageName, R.layout.note_detail_widget)
    val config = WidgetsManager.getConfig(appWidgetId)
    // When the widget has no stored config, the note lookup runs with an empty id.
    val noteId = config ?: ""
    val note = DataStore.shared.getNote(noteId)
    val title: String
    val summary: String
    val url: String
    // There are 2 states:
    //  1. App is locked.
    //  2. Normal. When a note is selected, display its title and summary. Otherwise, display "Welcome to UpNote".
    val showPasscodeOnLaunch = Settings.shared.showPasscodeOnLaunch
    // The passcode check runs first. With showPasscodeOnLaunch true and an existing note, the
    // widget still shows the locked message and links to all notes, so no note text leaks.
    if (showPasscodeOnLaunch) {
        title = context.getString(R.string.welcome_to_upnote)
        summary = context.getString(R.string.the_app_is_locked)
        url = "upnote://x-callback-url/view?mode=all_notes"
    } else if (note != null) {
        title = note.cachedTitle
        summary = note.cachedSummary
        url = String.format("upnote://x-callback-url/openNote?noteId=%s", note.id)
    } else {
        title = context.getString(R.string.welcome_to_upnote)
        summary = context.getString(R.string.welcome_description)
        url = "upnote://x-callback-url/view?mode=all_notes"
    }
    views.setTextViewText(R.id.title_text_view, title)
    views.setTextViewText(R.id.summary_text_view, summary)

    // Set on click pending intent.
    val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
    val intent = Intent(context, MainActivity::class.java)
    intent.action = Intent.ACTION_VIEW
    intent.setData(Uri.parse(url))
    // The widget id serves as the request code. Two widgets that end up with the same link
    // therefore keep separate PendingIntents, and one does not overwrite the other under
    // FLAG_UPDATE_CURRENT.
    val requestId: Int = appWidgetId
    views.setOnClickPendingIntent(R.id.root_layout, PendingIntent.getActivity(context, requestId,
            intent, flags))
    appWidgetManager.updateAppWidget(appWidgetId, views)
}
