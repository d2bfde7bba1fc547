/*
 * Renders the quick-action widget, a header plus buttons that open MainActivity with ACTION_VIEW
 * deep links. Every link starts from the widget's URL in WidgetsManager.getWidgetData and appends
 * an action. updateAllQuickActionWidgets redraws each id registered under "quickActions" with the
 * application context. No list or fill-in intent is involved, so every PendingIntent is complete
 * when it is created.
 */
@file:JvmName("QuickActionWidgetKt")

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
import com.pridedex.note.managers.WidgetsManager
import com.pridedex.note.ui.home.MainActivity

/**
 * Only ids registered by QuickActionWidget.onUpdate are refreshed.
 */
fun updateAllQuickActionWidgets() {
    val context = App.shared
    val appWidgetManager = AppWidgetManager.getInstance(context)
    val appWidgetIds = WidgetsManager.getWidgetIdsWithType("quickActions")
    for (appWidgetId in appWidgetIds) {
        updateQuickActionWidget(context, appWidgetManager, appWidgetId)
    }
}

fun updateQuickActionWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
    val views = RemoteViews(context.packageName, R.layout.quick_action_widget)
    val data = WidgetsManager.getWidgetData(context, appWidgetId)
    views.setTextViewText(R.id.title_text_view, data.title)
    // On M and later the intents are marked immutable, which works because no fill-in ever changes
    // them.
    val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT

    // Set on click pending intent.
    val intent = Intent(context, MainActivity::class.java)
    intent.setAction(Intent.ACTION_VIEW)
    intent.setData(Uri.parse(data.url))
    // Every button shares the widget id as its request code, and their different data URIs keep
    // the PendingIntents separate.
    views.setOnClickPendingIntent(R.id.title_text_view, PendingIntent.getActivity(context, appWidgetId, intent, flags))

    // Set on click pending intent for the search button.
    val searchIntent = Intent(context, MainActivity::class.java)
    searchIntent.setAction(Intent.ACTION_VIEW)
    // The suffix joins the existing query with "&"; for example, "x?a=1" becomes
    // "x?a=1&action=search".
    searchIntent.setData(Uri.parse(data.url + "&action=search"))
    views.setOnClickPendingIntent(R.id.search_image_view, PendingIntent.getActivity(context, appWidgetId, searchIntent, flags))

    // Set on click pending intent.
    val newNoteIntent = Intent(context, MainActivity::class.java)
    newNoteIntent.setAction(Intent.ACTION_VIEW)
    newNoteIntent.setData(Uri.parse(data.url + "&action=new_note&new_note_type=normal"))
    views.setOnClickPendingIntent(R.id.new_note_layout, PendingIntent.getActivity(context, appWidgetId, newNoteIntent, flags))

    // Set on click pending intent.
    val todoIntent = Intent(context, MainActivity::class.java)
    todoIntent.setAction(Intent.ACTION_VIEW)
    todoIntent.setData(Uri.parse(data.url + "&action=new_note&new_note_type=todo"))
    views.setOnClickPendingIntent(R.id.todo_image_view, PendingIntent.getActivity(context, appWidgetId, todoIntent, flags))

    // Set on click pending intent.
    val photoIntent = Intent(context, MainActivity::class.java)
    photoIntent.setAction(Intent.ACTION_VIEW)
    photoIntent.setData(Uri.parse(data.url + "&action=new_note&new_note_type=photo"))
    views.setOnClickPendingIntent(R.id.photo_image_view, PendingIntent.getActivity(context, appWidgetId, photoIntent, flags))

    // Set on click pending intent.
    val cameraIntent = Intent(context, MainActivity::class.java)
    cameraIntent.setAction(Intent.ACTION_VIEW)
    cameraIntent.setData(Uri.parse(data.url + "&action=new_note&new_note_type=camera"))
    views.setOnClickPendingIntent(R.id.camera_image_view, PendingIntent.getActivity(context, appWidgetId, cameraIntent, flags))
    appWidgetManager.updateAppWidget(appWidgetId, views)
}
