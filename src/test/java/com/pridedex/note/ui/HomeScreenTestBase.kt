package com.pridedex.note.ui

import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import com.pridedex.note.application.App
import com.pridedex.note.data.DataStoreTestBase
import com.pridedex.note.helpers.ViewHelper
import com.pridedex.note.settings.Settings
import com.pridedex.note.ui.home.MainActivity
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Launches MainActivity as the launcher does, on the App the manifest names, and reads the
 * screen as a user sees it: the texts of the views that are shown.
 */
abstract class HomeScreenTestBase : DataStoreTestBase() {
    lateinit var controller: ActivityController<MainActivity>
    val activity: MainActivity get() = controller.get()

    fun launch(intent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)): MainActivity {
        startProviders()
        Settings.shared.hideIntro = true
        // The sandbox keeps objects from earlier tests, whose loopers were cleared before the
        // click guard's 300 ms reset ran; a fresh start has no click pending.
        ViewHelper.isDelaying = false
        intent.setClass(App.shared, MainActivity::class.java)
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        settle()
        return activity
    }

    fun startProviders() {
        if (!started) {
            // Robolectric starts no content provider: androidx.startup's brings up the process
            // lifecycle and WorkManager as on a device.
            Robolectric.setupContentProvider(InitializationProvider::class.java)
            started = true
        }
    }

    /** Runs what the screens posted (the list reveal, debounced reloads, drawer animations). */
    fun settle() = repeat(8) {
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS)
        // Work handed to background threads posts its results back to the main thread.
        Thread.sleep(10)
    }

    /** The texts on screen, top to bottom and left to right, as a user reads them. */
    fun screen(view: View = activity.window.decorView): List<String> =
        shownTexts(view).sortedWith(compareBy({ it.first.top }, { it.first.left })).map { it.second }

    private fun shownTexts(view: View): List<Pair<Rect, String>> {
        val rect = Rect()
        if (!view.isShown || !view.getGlobalVisibleRect(rect)) return emptyList()
        if (view is ViewGroup) return (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        return if (view is TextView && view.text.isNotBlank()) listOf(rect to view.text.toString()) else emptyList()
    }

    /**
     * The controls shown in [view] that a user can't find or tap: a clickable view that is squeezed
     * to nothing, or that shows neither a word nor an icon (its own or a child's), by id and size.
     */
    fun blankControls(view: View = activity.window.decorView): List<String> {
        if (!view.isShown) return emptyList()
        val own = if (view.isClickable && (view.width == 0 || view.height == 0 || !showsSomething(view)))
            listOf("${if (view.id == View.NO_ID) view.javaClass.simpleName else view.resources.getResourceEntryName(view.id)} ${view.width}x${view.height}")
        else emptyList()
        return own + if (view is ViewGroup) (0 until view.childCount).flatMap { blankControls(view.getChildAt(it)) } else emptyList()
    }

    private fun showsSomething(view: View): Boolean = view.isShown && view.width > 0 && view.height > 0 && when (view) {
        is TextView -> view.text.isNotBlank() || !view.hint.isNullOrBlank() || view.compoundDrawables.any { it != null }
        is ImageView -> view.drawable != null
        is ViewGroup -> (0 until view.childCount).any { showsSomething(view.getChildAt(it)) }
        else -> view.background != null
    }

    fun printScreen(title: String, view: View = activity.window.decorView) {
        println("---- $title")
        screen(view).forEach { println("  $it") }
    }

    /** Taps the list row that shows [text] in the list [listId]. */
    fun tapRow(listId: Int, text: String) {
        val list = activity.findViewById<RecyclerView>(listId)
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { text in screen(it) }
        row.performClick()
        settle()
    }

    companion object {
        private var started = false
    }
}
