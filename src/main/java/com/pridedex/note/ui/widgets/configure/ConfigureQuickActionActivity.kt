/*
 * Configures the quick-actions widget through the shared list-type picker, registering it under
 * the key "quickActions" with the quick-actions header texts.
 */
package com.pridedex.note.ui.widgets.configure

import android.appwidget.AppWidgetManager
import android.content.Context
import com.pridedex.note.R
import com.pridedex.note.ui.widgets.updateQuickActionWidget

class ConfigureQuickActionActivity : ConfigureNoteListTypeActivity() {

    override val widgetType: String
        get() = "quickActions"

    override val widgetTitle: String
        get() = getString (R.string.quick_actions)

    override val widgetSubtitle: String
        get() = getString (R.string.quick_actions_description)

    override fun updateWidget(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int) {

        // Passes this instead of the context parameter; the base class passes itself as context,
        // so both are the same activity.
        updateQuickActionWidget(
                context = this,
                appWidgetManager = appWidgetManager,
                appWidgetId = appWidgetId)
    }
}
