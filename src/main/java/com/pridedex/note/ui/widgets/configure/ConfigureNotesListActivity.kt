/*
 * Configures the notes-list widget through the shared list-type picker, registering it under the
 * key "notesList" with the list-of-notes header texts.
 */
package com.pridedex.note.ui.widgets.configure

import android.appwidget.AppWidgetManager
import android.content.Context
import com.pridedex.note.R
import com.pridedex.note.ui.widgets.updateNotesListWidget

class ConfigureNotesListActivity : ConfigureNoteListTypeActivity() {

    override val widgetType: String
        get() = "notesList"

    override val widgetTitle: String
        get() = getString (R.string.list_of_notes)

    override val widgetSubtitle: String
        get() = getString (R.string.list_of_notes_description)

    override fun updateWidget(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int) {

        // Called after the chosen config is saved, so the first draw already reflects it.
        updateNotesListWidget(
                context = context,
                appWidgetManager = appWidgetManager,
                appWidgetId = appWidgetId)
    }
}
