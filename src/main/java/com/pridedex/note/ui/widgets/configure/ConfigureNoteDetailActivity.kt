/*
 * Lets the user choose which note a note-detail home-screen widget shows, then saves that choice
 * and returns the widget id to the host. onCreate reads the widget id, embeds a
 * WidgetConfigurationFragment, and builds the note list as soon as DataStore is loaded, either
 * right away or through a one-shot observer. The list groups pinned notes under a "pinned" header
 * and the rest under a "notes" header. When the choice comes back through onConfigureWidget, the
 * config is saved, the widget is registered and drawn, and RESULT_OK is set before finishing.
 */
package com.pridedex.note.ui.widgets.configure

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import com.pridedex.note.R
import com.pridedex.note.data.DataCache
import com.pridedex.note.data.DataStore
import com.pridedex.note.data.getCachedAllNotes
import com.pridedex.note.databinding.ActivityEmbedBinding
import com.pridedex.note.helpers.WidgetType
import com.pridedex.note.managers.WidgetsManager
import com.pridedex.note.settings.Settings
import com.pridedex.note.ui.base.BaseActivity
import com.pridedex.note.ui.widgets.updateNoteDetailWidget
import java.lang.ref.WeakReference

class ConfigureNoteDetailActivity : BaseActivity(), WidgetConfigurationFragmentListener {

    private lateinit var widgetConfigurationFragment: WidgetConfigurationFragment
    private lateinit var binding: ActivityEmbedBinding

    private var appWidgetId: Int = AppWidgetManager.INVALID_APPWIDGET_ID

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set first so that any exit before onConfigureWidget, whether a back press or the
        // invalid-id finish below, tells the host not to add the widget.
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
            putString("widgetTitle", getString (R.string.note))
            putString("widgetSubtitle", getString (R.string.note_widget_description))
        }

        // Held weakly so the fragment does not keep this activity alive; the user's choice comes
        // back through this listener to onConfigureWidget.
        widgetConfigurationFragment.listener = WeakReference(this)
        supportFragmentManager.beginTransaction().replace(R.id.frame_layout, widgetConfigurationFragment).commit()

        // The observer is set up before reloadNotes: if data is already loaded, reloadNotes fills
        // the list now; otherwise it returns early and the observer fills it later.
        observeDataStoreIfNeeded()
        reloadNotes()
    }

    private fun observeDataStoreIfNeeded() {
        val dataStore = DataStore.shared

        if (!dataStore.isLoaded) {
            // Runs once: it reloads the list and then removes every observer owned by this
            // activity.
            dataStore.isLoadedTracker.observe (this) { _, _ ->
                reloadNotes()

                // Stop observing after the first load notification
                dataStore.isLoadedTracker.removeObserversWithOwner(this)
            }
        }
    }

    private fun reloadNotes() {
        if (!DataStore.shared.isLoaded) {
            return
        }

        val result = ArrayList<WidgetConfigurationItem>()

        // With a launch passcode enabled, an empty list is submitted so no note titles appear in
        // the picker.
        if (!Settings.shared.showPasscodeOnLaunch) {
            val notes = DataCache.shared.getCachedAllNotes()
            // Only the first note is checked, so pinned notes must come first in the cached order.
            // For example, [pinned A, pinned B, C] gives pinned_section, A, B, normal_section, C,
            // while [C, D] gives C, D with no headers.
            val hasPinnedNotes = notes.isNotEmpty() && notes.first().pinned
            var seenNormalSection = false

            if (hasPinnedNotes) {
                result.add(WidgetConfigurationItem (
                            id = "pinned_section",
                            title = getString (R.string.pinned),
                            isSection = true))
            }

            for (note in notes) {
                // The normal header is added once, before the first unpinned note; if every note
                // is pinned it never appears.
                if (hasPinnedNotes && !seenNormalSection && !note.pinned) {
                    seenNormalSection = true

                    result.add(WidgetConfigurationItem (
                            id = "normal_section",
                            title = getString (R.string.notes_plural),
                            isSection = true))
                }

                result.add(WidgetConfigurationItem(id = note.id, title = note.title))
            }
        }

        widgetConfigurationFragment.submitConfigurations(result)
    }

    /**
     * A null id saves no config, but the widget is still registered, drawn and returned as OK.
     */
    override fun onConfigureWidget(widgetConfigurationId: String?) {
        val context = this
        val appWidgetManager = AppWidgetManager.getInstance(context)

        if (widgetConfigurationId != null) {
            WidgetsManager.saveConfig(appWidgetId, widgetConfigurationId)
        }
        // A widget added with a configure activity gets no first onUpdate, so it is registered here.
        WidgetsManager.addWidgetId(appWidgetId, WidgetType.noteDetail)

        updateNoteDetailWidget(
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
}
