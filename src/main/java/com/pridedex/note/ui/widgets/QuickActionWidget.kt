/*
 * Connects the quick-action widget to WidgetsManager. Each update registers the id under
 * "quickActions" and renders it with updateQuickActionWidget. Each deletion removes the
 * registration and the stored config. The key has to match the one updateAllQuickActionWidgets
 * queries, or in-app refreshes will skip these widgets. The empty onEnabled and onDisabled hooks
 * do no work.
 */
package com.pridedex.note.ui.widgets

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.os.Bundle

import com.pridedex.note.managers.WidgetsManager

/**
 * Implementation of App Widget functionality.
 */
class QuickActionWidget : AppWidgetProvider() {
    override fun onEnabled(context: Context) {
        // Enter relevant functionality for when the first widget is created
    }

    override fun onDisabled(context: Context) {
        // Enter relevant functionality for when the last widget is disabled
    }

    /**
     * loadDataIfNeeded runs before any id is registered or drawn.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        WidgetsManager.loadDataIfNeeded()
        for (appWidgetId in appWidgetIds) {
            WidgetsManager.addWidgetId(appWidgetId, "quickActions")
            updateQuickActionWidget(context, appWidgetManager, appWidgetId)
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            WidgetsManager.removeWidgetId(appWidgetId, "quickActions")
            WidgetsManager.removeConfig(appWidgetId)
        }
    }

    /**
     * This only loads data and calls the base class; changing the size does not redraw the widget.
     */
    override fun onAppWidgetOptionsChanged(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetId: Int, newOptions: Bundle?) {
        WidgetsManager.loadDataIfNeeded()
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
    }
}
