/*
 * Renders the notes-list widget. The header, the empty-state text and the buttons are set directly
 * in RemoteViews. The rows come from NotesListWidgetRemoteViewsService, whose factory rebuilds
 * them once notifyAppWidgetViewDataChanged fires at the end. Both sides call
 * WidgetsManager.getWidgetData for the same widget id, and both apply the same lock rules, so the
 * empty text explains why the list is blank. Row taps fill in a shared template intent, while the
 * header, search and new-note buttons each carry their own deep link built from the widget's URL.
 */
@file:JvmName("NotesListWidgetKt")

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
 * Only ids registered under "notesList" are redrawn, each with the application context.
 */
fun updateAllNotesListWidgets() {
    val context = App.shared
    val appWidgetManager = AppWidgetManager.getInstance(context)
    val appWidgetIds = WidgetsManager.getWidgetIdsWithType("notesList")
    for (appWidgetId in appWidgetIds) {
        updateNotesListWidget(context, appWidgetManager, appWidgetId)
    }
}

fun updateNotesListWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
    val views = RemoteViews(context.packageName, R.layout.notes_list_widget)
    val data = WidgetsManager.getWidgetData(context, appWidgetId)
    views.setTextViewText(R.id.title_text_view, data.title)
    // The empty text follows the factory's hiding rule. A locked app comes first, then a locked
    // notebook, and otherwise the text is "no notes". A notebook that is not found counts as
    // unlocked, and the text shows only when the list has no rows.
    if (Settings.shared.showPasscodeOnLaunch) {
        views.setTextViewText(R.id.empty_text_view, context.getString(R.string.the_app_is_locked))
    } else {
        val notebook = DataStore.shared.getNotebooks().get(data.navigation.notebookId)
        if (notebook != null) {
            if (notebook.locked) {
                views.setTextViewText(R.id.empty_text_view, context.getString(R.string.this_notebook_is_lock))
            } else {
                views.setTextViewText(R.id.empty_text_view, context.getString(R.string.no_notes))
            }
        } else {
            views.setTextViewText(R.id.empty_text_view, context.getString(R.string.no_notes))
        }
    }

    // Set remote adapter.
    val remoteAdapterIntent = Intent(context, NotesListWidgetRemoteViewsService::class.java)
    remoteAdapterIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
    // Intent comparison ignores extras. Putting the intent's own URI into its data makes the
    // adapter intent differ per widget id, which stops widgets from sharing one factory and
    // showing the same rows.
    remoteAdapterIntent.data = Uri.parse(remoteAdapterIntent.toUri(Intent.URI_INTENT_SCHEME))

    // Set pending intent template.
    val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
    val intent = Intent(context, MainActivity::class.java)
    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
    // The same URI-as-data step gives every widget its own template.
    intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)))
    views.setPendingIntentTemplate(R.id.list_view, PendingIntent.getActivity(context, appWidgetId, intent, flags))

    // Set data.
    views.setRemoteAdapter(R.id.list_view, remoteAdapterIntent)
    views.setEmptyView(R.id.list_view, R.id.empty_text_view)

    // Set the navigation URL.
    val intentTitle = Intent(context, MainActivity::class.java)
    intentTitle.action = Intent.ACTION_VIEW
    intentTitle.data = Uri.parse(data.url)
    // Every button here uses the widget id as its request code, and the differing data URIs keep
    // the PendingIntents apart.
    val nagivationPendingIntent = PendingIntent.getActivity(context, appWidgetId, intentTitle, flags)
    views.setOnClickPendingIntent(R.id.title_text_view, nagivationPendingIntent)
    views.setOnClickPendingIntent(R.id.empty_text_view, nagivationPendingIntent)

    // Set on click pending intent for the search button.
    val searchIntent = Intent(context, MainActivity::class.java)
    searchIntent.setAction(Intent.ACTION_VIEW)
    // The suffix is joined with "&", so it extends the existing query; for example, a url of
    // "x?a=1" gives "x?a=1&action=search".
    searchIntent.setData(Uri.parse(data.url + "&action=search"))
    views.setOnClickPendingIntent(R.id.search_image_view, PendingIntent.getActivity(context, appWidgetId, searchIntent, flags))

    // Set on click pending intent.
    val newNoteIntent = Intent(context, MainActivity::class.java)
    newNoteIntent.setAction(Intent.ACTION_VIEW)
    newNoteIntent.setData(Uri.parse(data.url + "&action=new_note&new_note_type=normal"))
    views.setOnClickPendingIntent(R.id.new_note_image_view, PendingIntent.getActivity(context, appWidgetId, newNoteIntent, flags))
    appWidgetManager.updateAppWidget(appWidgetId, views)
    // This triggers the factory's onDataSetChanged, so the rows refresh along with the header.
    appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.list_view)
}
