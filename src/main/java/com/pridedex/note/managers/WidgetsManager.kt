/*
 * Persists home-screen widget settings in permanent preferences and turns them into display data
 * and refresh passes. Each widget's configuration is a string keyed by its id, and ids are grouped
 * per widget type as a JSON array under a type key, so adding and removing an id reads and
 * rewrites that whole array. getWidgetData maps a stored mode onto a title, a callback view URL
 * and a Navigation, looking notebooks, filters and tags up in DataStore. Two flags coordinate
 * refreshes: loadDataIfNeeded marks widgets stale and arranges a single redraw once DataStore
 * finishes loading from disk.
 */
package com.pridedex.note.managers

import android.content.Context
import android.content.SharedPreferences

import com.elvishew.xlog.XLog
import com.pridedex.note.R
import com.pridedex.note.data.DataStore
import com.pridedex.note.data.Navigation
import com.pridedex.note.data.NavigationMode
import com.pridedex.note.models.Filter
import com.pridedex.note.models.Notebook
import com.pridedex.note.models.Tag
import com.pridedex.note.settings.Settings
import com.pridedex.note.ui.widgets.updateAllNoteDetailWidgets
import com.pridedex.note.ui.widgets.updateAllNotesListWidgets
import com.pridedex.note.ui.widgets.updateAllQuickActionWidgets

import java.util.LinkedHashSet

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import org.json.JSONArray

class WidgetsManager {
    companion object {
        private fun getWidgetCacheKey(widgetId: Int): String {
            return "widget_configuration_$widgetId"
        }

        private fun getWidgetTypeCacheKey(widgetType: String): String {
            return "widget_type_$widgetType"
        }

        /**
         * Read once when the companion object is first touched, so Settings.shared must already be
         * set up by then.
         */
        val pref: SharedPreferences = Settings.shared.permanentPreferences

        fun saveConfig(widgetId: Int, data: String) {
            val key: String = getWidgetCacheKey(widgetId)
            pref.edit().putString(key, data).apply()
        }

        fun removeConfig(widgetId: Int) {
            val key: String = getWidgetCacheKey(widgetId)
            pref.edit().remove(key).apply()
        }

        fun getConfig(widgetId: Int): String? {
            val key: String = getWidgetCacheKey(widgetId)
            return pref.getString(key, null)
        }

        /**
         * Returns ids in stored order; a missing key gives an empty set, and on malformed JSON the
         * error is logged and any ids read before the failure are returned.
         */
        fun getWidgetIdsWithType(widgetType: String): LinkedHashSet<Int> {
            val key: String = getWidgetTypeCacheKey(widgetType)
            val widgetIds: String? = pref.getString(key, null)
            val result = LinkedHashSet<Int>()
            if (widgetIds != null) {
                try {
                    val array = JSONArray(widgetIds)
                    for (i in 0 ..< array.length()) {
                        result.add(array.getInt(i))
                    }
                } catch (e: Exception) {
                    XLog.e("getWidgetIdsWithType ${e.stackTraceToString()}")
                }
            }
            return result
        }

        /**
         * Appends the id after the existing ones and rewrites the whole array; an id already
         * present leaves the preferences unwritten. Example: with [3,7] stored, adding 5 stores
         * [3,7,5].
         */
        fun addWidgetId(widgetId: Int, widgetType: String) {
            val existingWidgetIds: LinkedHashSet<Int> = getWidgetIdsWithType(widgetType)
            if (existingWidgetIds.contains(widgetId)) {
                return
            }
            existingWidgetIds.add(widgetId)

            val jsonArray = JSONArray()
            for (id in existingWidgetIds) {
                jsonArray.put(id)
            }
            val key: String = getWidgetTypeCacheKey(widgetType)
            pref.edit().putString(key, jsonArray.toString()).apply()
        }

        /**
         * Removing the last id stores an empty array rather than deleting the key; an id that is
         * not present causes no write.
         */
        fun removeWidgetId(widgetId: Int, widgetType: String) {
            val existingWidgetIds: LinkedHashSet<Int> = getWidgetIdsWithType(widgetType)
            if (!existingWidgetIds.contains(widgetId)) {
                return
            }
            existingWidgetIds.remove(widgetId)

            val jsonArray = JSONArray()
            for (id in existingWidgetIds) {
                jsonArray.put(id)
            }
            val key: String = getWidgetTypeCacheKey(widgetType)
            pref.edit().putString(key, jsonArray.toString()).apply()
        }

        fun clearWidgetIdsWithType(widgetType: String) {
            val key: String = getWidgetTypeCacheKey(widgetType)
            pref.edit().remove(key).apply()
        }

        /**
         * A widget with no saved configuration is treated as all notes. Prefixed modes carry an id
         * after the prefix; for example tags__t1 yields tagId=t1, the tag's title and TAGS
         * navigation.
         */
        fun getWidgetData(context: Context, appWidgetId: Int): WidgetData {
            var mode: String? = getConfig(appWidgetId)
            if (mode == null) {
                mode = "all_notes"
            }

            var title: String = context.getString(R.string.all_notes)
            val viewClickUrl: String
            var navigation: Navigation = Navigation(NavigationMode.ALL)

            if (mode == "quick_access") {
                title = context.getString(R.string.quick_access)
                navigation = Navigation(NavigationMode.BOOKMARKED)

                viewClickUrl = "upnote://x-callback-url/view?mode=$mode"
            } else if (mode.startsWith("notebooks__")) {
                val id: String = mode.replace("notebooks__", "")
                val notebook: Notebook? = DataStore.shared.notebooks[id]
                // If the notebook is no longer in the store, the widget falls back to the
                // all-notes URL and keeps the default title and ALL navigation.
                if (notebook == null) {
                    viewClickUrl = "upnote://x-callback-url/view?mode=all_notes"
                } else {
                    title = notebook.title
                    viewClickUrl =
                        "upnote://x-callback-url/view?mode=notebooks&notebookId=$id"
                    navigation = Navigation(NavigationMode.NOTEBOOKS, notebookId = id)
                }
            } else if (mode.startsWith("filters__")) {
                val id: String = mode.replace("filters__", "")
                val filter: Filter? = DataStore.shared.filters[id]
                if (filter == null) {
                    viewClickUrl = "upnote://x-callback-url/view?mode=all_notes"
                } else {
                    title = filter.title
                    viewClickUrl =
                        "upnote://x-callback-url/view?mode=filters&filterId=$id"
                    navigation = Navigation(NavigationMode.FILTERS, filterId = id)
                }
            } else if (mode.startsWith("tags__")) {
                val id: String = mode.replace("tags__", "")
                val tag: Tag? = DataStore.shared.tags[id]
                if (tag == null) {
                    viewClickUrl = "upnote://x-callback-url/view?mode=all_notes"
                } else {
                    title = tag.title
                    viewClickUrl =
                        "upnote://x-callback-url/view?mode=tags&tagId=$id"
                    navigation = Navigation(NavigationMode.TAGS, tagId = id)
                }
            } else {
                viewClickUrl = "upnote://x-callback-url/view?mode=all_notes"
            }

            return WidgetData(
                title = title, url = viewClickUrl,
                navigation = navigation
            )
        }

        /**
         * Starts true so the first updateAllWidgetsIfNeeded call redraws every widget.
         */
        private var shouldRefreshWidgets: Boolean = true

        /**
         * Set while a redraw is owed for the end of a DataStore load; the load callback checks it,
         * so a refresh that already ran is not repeated.
         */
        var shouldRefreshWhenDataLoaded: Boolean = false

        /**
         * Runs the three widget-type updates only when marked stale, then clears both flags, so
         * repeated calls between setWidgetsNeedRefresh calls do nothing.
         */
        fun updateAllWidgetsIfNeeded() {
            if (!shouldRefreshWidgets) {
                return
            }
            updateAllNotesListWidgets()
            updateAllQuickActionWidgets()
            updateAllNoteDetailWidgets()

            shouldRefreshWidgets = false
            shouldRefreshWhenDataLoaded = false
        }

        fun setWidgetsNeedRefresh() {
            shouldRefreshWidgets = true
        }

        private fun setWidgetsNeedRefreshWhenDataLoaded() {
            shouldRefreshWhenDataLoaded = true
            shouldRefreshWidgets = true
            // When the store reports it is loaded, the widgets drawn before it are refreshed once;
            // that refresh clears the flag.
            DataStore.shared.runWhenLoaded { if (shouldRefreshWhenDataLoaded) updateAllWidgetsIfNeeded() }
        }

        /**
         * Order matters: the refresh callback is registered before isLoading is checked, so a
         * caller arriving mid-load still gets its widgets redrawn when that load finishes. Only a
         * caller that finds the store idle starts loadFromDisk on the main-thread scope.
         */
        fun loadDataIfNeeded() {
            DataStore.init()
            val dataStore: DataStore = DataStore.shared
            if (dataStore.isLoaded()) {
                return
            }

            setWidgetsNeedRefreshWhenDataLoaded()

            if (dataStore.isLoading()) {
                return
            }

            MainScope().launch {
                dataStore.loadFromDisk()
            }
        }
    }
}
