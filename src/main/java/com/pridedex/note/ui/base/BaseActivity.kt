/*
 * Base activity that applies the current theme before the window is built, re-applies it whenever
 * the shared theme id tracker changes, and tints the status and navigation bars to match. The
 * observer added in onCreate is removed in onDestroy under the same owner. A flag is set when
 * instance state is saved and cleared on restore or resume. While it is set,
 * executeFragmentOperation queues fragment work instead of running it, and onResume drains that
 * queue. showEmbeddedFragment shows a fragment type either as a dialog or in a separate activity.
 */
package com.pridedex.note.ui.base

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.pridedex.note.R
import com.pridedex.note.application.App
import com.pridedex.note.managers.FragmentType
import com.pridedex.note.managers.ThemeColors
import com.pridedex.note.managers.ThemeManager
import com.pridedex.note.settings.Settings

open class BaseActivity : AppCompatActivity() {
    /*** onSaveInstanceState 之后的 fragment 操作延迟到 onResume 执行, 避免 state has been saved 崩溃 */
    private var isSavingInstanceState = false
    /**
     * Pending operations run in the order they were queued, and the list is emptied after each
     * drain in onResume.
     */
    private val fragmentOperations = ArrayList<Runnable>()

    /*** Override */
    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeManager.switchThemeIfNeeded()
        // setTheme must run before super.onCreate so that views created from here on use the
        // chosen theme rather than the one the activity started with.
        handleThemeChanged()
        super.onCreate(savedInstanceState)
        // Entry animation; finish plays its own reverse pair of animations on the way out.
        overridePendingTransition(R.anim.slide_up, R.anim.slide_down)
        observeTheme()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes every theme observer this activity registered, so the tracker stops calling back
        // into an activity that is gone.
        Settings.shared.themeIdTracker.removeObserversWithOwner(this)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_down_reverse, R.anim.slide_up_reverse)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Once set, executeFragmentOperation queues work until onRestoreInstanceState or onResume
        // clears the flag.
        isSavingInstanceState = true
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        isSavingInstanceState = true
    }


    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        isSavingInstanceState = false
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onRestoreInstanceState(savedInstanceState, persistentState)
        isSavingInstanceState = false
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before draining, so queued runnables, and any that call
        // executeFragmentOperation while running, execute at once instead of being queued again.
        isSavingInstanceState = false
        if (fragmentOperations.isNotEmpty()) {
            for (runnable in fragmentOperations) {
                runnable.run()
            }
            fragmentOperations.clear()
        }
    }

    /*** Theme */
    private fun observeTheme() {
        Settings.shared.themeIdTracker.observe(this, { _, _ -> handleThemeChanged() })
    }

    open fun handleThemeChanged() {
        setTheme(ThemeManager.theme())
        // ThemeColors is rebuilt after setTheme so the shared colors are read from the newly
        // applied theme.
        ThemeManager.themeColors = ThemeColors(this)
        val colorNavBackground = ThemeManager.themeColors.colorNavBackground
        this.window?.statusBarColor = colorNavBackground
        this.refreshStatusBar()
    }

    /**
     * Runs the operation now, or holds it until the next onResume if state has already been saved;
     * operations issued while finishing or destroyed are dropped.
     */
    fun executeFragmentOperation(runnable: Runnable) {
        if (!isFinishing && !isDestroyed) {
            if (!isSavingInstanceState) {
                runnable.run()
            } else {
                fragmentOperations.add(runnable)
            }
        }
    }

    /*** StatusBar */
    //  dark StatusBar
    fun refreshStatusBar() {
        // The light navigation bar flag needs API 26, so below O neither flag is changed and the
        // navigation bar is not colored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //清除或设置亮色状态栏/导航栏标记
            val decorView = this.window.decorView
            val systemUiVisibility = decorView.systemUiVisibility
            // Dark mode clears both light flags so bar icons draw light; otherwise both are set so
            // icons draw dark. For example, if only LIGHT_STATUS_BAR is set and dark mode is on,
            // the AND with the inverted masks drops that flag and keeps every other bit.
            decorView.systemUiVisibility = if (ThemeManager.displayDarkMode()) {
                systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv() and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
            } else {
                systemUiVisibility or (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
            }
            val colorNavBackground = ThemeManager.themeColors.colorNavBackground
            this.window?.statusBarColor = colorNavBackground
            this.window?.navigationBarColor = colorNavBackground
        }
    }

    /*** EmbedFragment 入口处理，统一在here*/
    fun showEmbeddedFragment(fragmentType: FragmentType, childBundle: Bundle? = null, forceShowDialog: Boolean = false) {
        // A double-panel layout or forceShowDialog shows an EmbedDialogFragment; otherwise
        // EmbedActivity is started. Both paths pass the enum name under FRAGMENT_TYPE and the
        // optional bundle under CHILD_BUNDLE.
        if (App.shared.isDoublePanel || forceShowDialog) {
            val fragment = EmbedDialogFragment()
            val bundle = Bundle()
            bundle.putString("FRAGMENT_TYPE", fragmentType.name)
            if (childBundle != null) {
                bundle.putBundle("CHILD_BUNDLE", childBundle)
            }
            fragment.arguments = bundle
            // The enum name also serves as the fragment tag.
            fragment.show(supportFragmentManager, fragmentType.name)
        } else {
            val intent = Intent(this, EmbedActivity::class.java)
            intent.putExtra("FRAGMENT_TYPE", fragmentType.name)
            if (childBundle != null) {
                intent.putExtra("CHILD_BUNDLE", childBundle)
            }
            startActivity(intent)
        }
    }
}
