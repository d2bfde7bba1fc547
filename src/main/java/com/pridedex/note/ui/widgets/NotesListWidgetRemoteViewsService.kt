/*
 * Creates the factory for the notes-list rows and passes it the adapter intent that carries the
 * widget id.
 */
package com.pridedex.note.ui.widgets

import android.content.Intent
import android.widget.RemoteViewsService

import com.pridedex.note.application.App

class NotesListWidgetRemoteViewsService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent?): RemoteViewsFactory {
        return NotesListWidgetViewFactory(App.shared,intent)
    }
}
