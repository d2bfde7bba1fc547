/*
 * Base fragment that rebuilds itself when the shared theme id changes and routes navigation
 * through whichever host holds it: an EmbedDialogFragment parent or the activity. The theme
 * observer is added in onCreateView and removed in onDestroyView, so it lasts as long as the view.
 * On a theme change the fragment is detached and reattached in the base fragment manager. That
 * destroys and recreates its view, which removes the observer and registers it again.
 * getBaseFragmentManager and getEmbedViewId use the same parent test, so the manager and the
 * container id always come from the same host.
 */
package com.pridedex.note.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.pridedex.note.R
import com.pridedex.note.helpers.KeyboardHelper
import com.pridedex.note.settings.Settings

open class BaseFragment : DialogFragment() {
    /*** Override */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registered once per view creation, and onDestroyView removes it, so repeated detach and
        // attach cycles leave one observer each time.
        observeTheme()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * clear the theme observer when the view is destroyed
     */
    override fun onDestroyView() {
        super.onDestroyView()
        this.clearObserver()
    }

    /*** Theme */
    private fun observeTheme() {
        Settings.shared.themeIdTracker.observe(this, { _, _ -> handleThemeChanged() })
    }

    private fun clearObserver() {
        Settings.shared.themeIdTracker.removeObserversWithOwner(this)
    }

    open fun handleThemeChanged() {
        // Subclasses may override this to restyle in place instead of rebuilding the view.
        recreateFragment(this)
    }

    /**
     * Go back: inside an EmbedDialogFragment call its back(), otherwise let the activity handle the back press.
     */
    fun back() {
        // parent is EmbedDialogFragment, call its back()
        val parentFragment: Fragment? = this.parentFragment
        if (parentFragment != null) {
            // If the parent is any fragment other than an EmbedDialogFragment, the call does
            // nothing.
            if (parentFragment !is EmbedDialogFragment) return
            parentFragment.back()
        } else {
            // no parent fragment, call activity onBackPressed
            val activity: FragmentActivity? = this.activity
            activity?.onBackPressed()
        }
    }

    /*** dismiss Fragment/Activity */
    fun dismissEmbeddedFragment() {
        val parentFragment: Fragment? = this.parentFragment
        // When nested in a parent that is not an EmbedDialogFragment, nothing is dismissed, but
        // the keyboard is still hidden below.
        if (parentFragment != null) {
            if (parentFragment is EmbedDialogFragment) {
                parentFragment.dismiss()
            }
        } else {
            val activity: FragmentActivity? = this.activity
            activity?.finish()
        }
        val activity: FragmentActivity? = this.activity
        if (activity != null) {
            KeyboardHelper.hideKeyboard(activity)
        }
    }

    /*** add detail fragment */
    fun showEmbedDetailFragment(fragment: Fragment) {
        val parent: Fragment? = this.parentFragment
        // When the fragment is in neither host, it is not shown and no error is raised.
        if (parent is EmbedDialogFragment) {
            parent.showFragment(fragment)
        } else {
            val activity: FragmentActivity? = this.activity
            if (activity is EmbedActivity) {
                activity.showFragment(fragment)
            }
        }
    }

    // 把detail fragment 不要嵌套，始终append到最外面的embed fragment
    fun getBaseFragmentManager(): FragmentManager? {
        val parent: Fragment? = this.parentFragment
        if (parent is EmbedDialogFragment) {
            return parent.childFragmentManager
        }
        val activity: FragmentActivity? = this.activity
        return activity?.supportFragmentManager
    }

    // 容器 view id: dialog 内或 activity 内
    fun getEmbedViewId(): Int {
        // This uses the same parent test as getBaseFragmentManager, so the container id belongs to
        // the layout that manager commits into.
        if (this.parentFragment is EmbedDialogFragment) {
            return R.id.dialog_frame_layout
        }
        return R.id.frame_layout
    }

    private fun recreateFragment(fragmentInstance: Fragment) {
        // Without a host manager there is nothing to commit against, so the rebuild is skipped.
        val baseFragmentManager: FragmentManager = this.getBaseFragmentManager() ?: return
        // commit throws IllegalStateException once the host's state is saved; that is caught and
        // only printed, and the fragment keeps its current view.
        try {
            baseFragmentManager.beginTransaction()
                .detach(fragmentInstance)
                .attach(fragmentInstance)
                .commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
