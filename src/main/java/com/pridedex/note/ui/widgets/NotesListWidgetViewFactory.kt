/*
 * Supplies the rows of one notes-list widget. onDataSetChanged reads the widget id from the
 * adapter intent, fetches that widget's WidgetData and rebuilds currentNotes from the store,
 * leaving the list empty when the app or the notebook is locked. getCount and getViewAt then read
 * that list by index. Each row carries a fill-in intent whose link extra merges into the template
 * set in updateNotesListWidget.
 */
package com.pridedex.note.ui.widgets

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService

import com.pridedex.note.R
import com.pridedex.note.data.DataStore
import com.pridedex.note.data.getNotes
import com.pridedex.note.managers.WidgetData
import com.pridedex.note.managers.WidgetsManager
import com.pridedex.note.models.Note
import com.pridedex.note.settings.Settings

class NotesListWidgetViewFactory(val context: Context, val intent: Intent?) : RemoteViewsService.RemoteViewsFactory {
    private var appWidgetId = 0
    private var widgetData = WidgetData()
    private val currentNotes: ArrayList<Note> = ArrayList()
    override fun onCreate() {
    }

    /**
     * With no intent the method returns early and keeps the current rows, which start out empty.
     */
    override fun onDataSetChanged() {
        if (intent == null) {
            return
        }
        // If the extra is missing, INVALID_APPWIDGET_ID is used for the lookup.
        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        widgetData = WidgetsManager.getWidgetData(context, appWidgetId)
        currentNotes.clear()
        val dataStore = DataStore.shared
        // Notes are hidden when the app is locked, or when the navigation's notebook exists and is
        // locked. A notebook that is not found leaves the notes visible.
        var shouldHideNotes = false;
        if (Settings.shared.showPasscodeOnLaunch) {
            shouldHideNotes = true
        } else {
            val notebook = dataStore.getNotebooks().get(widgetData.navigation.notebookId)
            if (notebook != null) {
                shouldHideNotes = notebook.locked
            }
        }
        if (!shouldHideNotes) {
            val notes = dataStore.getNotes(widgetData.navigation)
            currentNotes.addAll(notes)
        }
    }

    override fun onDestroy() {}
    override fun getCount(): Int {
        return currentNotes.size
    }

    /**
     * position indexes the list built by the most recent onDataSetChanged.
     */
    override fun getViewAt(position: Int): RemoteViews {
        val note = currentNotes[position]
        val view = RemoteViews(context.packageName, R.layout.row_notes_list_widget)
        view.setTextViewText(R.id.text_view, note.cachedTitle)
        // Both branches set visibility, so every row states its own pin state.
        if (note.pinned) {
            view.setViewVisibility(R.id.pin_image_view, View.VISIBLE)
        } else {
            view.setViewVisibility(R.id.pin_image_view, View.GONE)
        }
        val fillInIntent = Intent()
        val extras = Bundle()
        // Example: a url of "x?a=1" and note id "n1" give "x?a=1&noteId=n1". The extra is merged
        // into the widget's template intent.
        extras.putString("LINK_URL", widgetData.url + "&noteId=" + note.id)
        fillInIntent.putExtras(extras)
        view.setOnClickFillInIntent(R.id.row_notes_list_widget_layout, fillInIntent)
        return view
    }

    override fun getLoadingView(): RemoteViews? {
        return RemoteViews(context.packageName, R.layout.row_notes_list_widget)
    }

    override fun getViewTypeCount(): Int {
        return 1
    }

    /**
     * Ids are simply positions, and hasStableIds returns false, so rows are not tracked across
     * reloads.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun hasStableIds(): Boolean {
        return false
    }
}
