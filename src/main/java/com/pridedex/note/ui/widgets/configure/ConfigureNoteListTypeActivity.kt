/*
 * Shared picker for widgets that show a list of notes; subclasses supply the widget type key, the
 * header texts and the redraw call. The flow matches the note-detail picker: cancel by default,
 * read the widget id, embed the fragment, and fill it once DataStore has loaded. The list offers
 * all notes and quick access, then filters, notebooks and tags, each under its own header. Each
 * item id is a prefixed string key, such as "tags__" plus the tag id, that is saved as the
 * widget's config.
 */
package com.pridedex.note.ui.widgets.configure

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pridedex.note.R
import com.pridedex.note.data.DataCache
import com.pridedex.note.data.DataStore
import com.pridedex.note.data.NotebookManager
import com.pridedex.note.data.getAllNestedNotebooks
import com.pridedex.note.data.getFilters
import com.pridedex.note.data.getSortedTags
import com.pridedex.note.databinding.ActivityEmbedBinding
import com.pridedex.note.managers.WidgetsManager
import com.pridedex.note.settings.Settings
import com.pridedex.note.ui.base.BaseActivity
import java.lang.ref.WeakReference

abstract class ConfigureNoteListTypeActivity : BaseActivity(),
        WidgetConfigurationFragmentListener {

    private lateinit var widgetConfigurationFragment: WidgetConfigurationFragment
    private lateinit var binding: ActivityEmbedBinding

    private var appWidgetId: Int = AppWidgetManager.INVALID_APPWIDGET_ID

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Default result, so leaving before a choice is made makes the host discard the widget.
        setResult (Activity.RESULT_CANCELED)

        val extras = intent.extras
        if (extras != null) {
            appWidgetId = extras.getInt (AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID)
        }

        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
            return
        }

        binding = ActivityEmbedBinding.inflate(layoutInflater)
        setContentView (binding.root)

        WidgetsManager.loadDataIfNeeded()

        widgetConfigurationFragment = WidgetConfigurationFragment()
        widgetConfigurationFragment.arguments = Bundle().apply {
            // These subclass getters call getString, so they are read here, after super.onCreate,
            // rather than at construction.
            putString("widgetTitle", widgetTitle)
            putString("widgetSubtitle", widgetSubtitle)
        }

        widgetConfigurationFragment.listener = WeakReference(this)
        supportFragmentManager.beginTransaction().replace(R.id.frame_layout, widgetConfigurationFragment).commit()

        // Set up before the first reload so that a list not yet loaded is still filled once
        // loading completes.
        observeDataStoreIfNeeded()
        reloadNoteListType()
    }

    private fun observeDataStoreIfNeeded() {
        val dataStore = DataStore.shared

        if (!dataStore.isLoaded) {
            // One-shot: it rebuilds the list on the first load notification, then drops this
            // activity's observers.
            dataStore.isLoadedTracker.observe (this) { _, _ ->
                reloadNoteListType()

                // Stop observing after the first load notification
                dataStore.isLoadedTracker.removeObserversWithOwner(this)
            }
        }
    }

    private fun reloadNoteListType() {
        if (!DataStore.shared.isLoaded) {
            return
        }

        val result = ArrayList<WidgetConfigurationItem>()

        // A launch passcode leaves the list empty so no filter, notebook or tag names are exposed.
        if (!Settings.shared.showPasscodeOnLaunch) {
            // These two fixed entries always lead the list when it is shown, even with no filters,
            // notebooks or tags.
            result.add(WidgetConfigurationItem(
                    id = "all_notes",
                    title = getString(R.string.all_notes),
                ))
            result.add(WidgetConfigurationItem(
                    id = "quick_access",
                    title = getString(R.string.quick_access),
                ))

            val filters = DataCache.shared.getFilters()
            // Each section header is added only when its group has items; notebooks and tags
            // follow the same rule.
            if (filters.isNotEmpty()) {
                result.add(WidgetConfigurationItem(
                        id = "section_filters",
                        title = getString(R.string.filters),
                        isSection = true))

                for (filter in filters) {
                    result.add(WidgetConfigurationItem(
                            id = "filters__${filter.id}",
                            title = filter.title))
                }
            }

            val notebooks = DataCache.shared.getAllNestedNotebooks()
            if (notebooks.isNotEmpty()) {
                result.add(WidgetConfigurationItem(
                        id = "section_notebooks",
                        title = getString(R.string.notebooks_plural),
                        isSection = true))

                for (notebook in notebooks) {
                    // Four spaces per nesting level show the hierarchy in a flat list; a notebook
                    // "Work" at level 2 becomes "        Work" (8 spaces), and level 0 adds none.
                    val level = NotebookManager.getNestedLevel(notebook)
                    var itemTitle = notebook.title

                    for (index in 0 until level) {
                        itemTitle = "    $itemTitle"
                    }

                    result.add(WidgetConfigurationItem(
                            id = "notebooks__${notebook.id}",
                            title = itemTitle))
                }
            }

            val tags = DataCache.shared.getSortedTags()
            if (tags.isNotEmpty()) {
                result.add(WidgetConfigurationItem(
                        id = "section_tags",
                        title = getString(R.string.tags),
                        isSection = true))

                for (tag in tags) {
                    result.add(WidgetConfigurationItem(
                            id = "tags__${tag.id}",
                            title = tag.title))
                }
            }
        }

        widgetConfigurationFragment.submitConfigurations(result)
    }

    override fun onConfigureWidget(widgetConfigurationId: String?) {
        val context = this
        val appWidgetManager = AppWidgetManager.getInstance(context)

        if (widgetConfigurationId != null) {
            WidgetsManager.saveConfig(appWidgetId, widgetConfigurationId)
        }
        // A widget added with a configure activity gets no first onUpdate, so it is registered here.
        WidgetsManager.addWidgetId(appWidgetId, widgetType)

        // Draws the widget straight away with the config saved just above.
        updateWidget(
                context = context,
                appWidgetManager = appWidgetManager,
                appWidgetId = appWidgetId)

        // Create the result Intent and include the App Widget ID.
        val resultValue = Intent().apply {
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        }

        // Set the result to RESULT_OK and apply the extras (the App Widget ID) to the Intent.
        setResult (Activity.RESULT_OK, resultValue)

        // Quit the configuration Activity.
        finish()
    }

    /**
     * Key passed to WidgetsManager.addWidgetId to register the widget.
     */
    abstract val widgetType: String

    /**
     * Header texts placed in the fragment's arguments as "widgetTitle" and "widgetSubtitle".
     */
    abstract val widgetTitle: String

    abstract val widgetSubtitle: String

    /**
     * Called from onConfigureWidget after the config is saved, to draw this widget.
     */
    abstract fun updateWidget(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int)
}
