/*
 * Hosts the main notes screen: a drawer layout with a side bar on the start edge and a note info
 * panel on the end edge, around a notes list pane and a note detail pane. At creation it picks
 * single- or double-panel mode from the screen width, adds the four fragments in one transaction
 * and, in single-panel mode, hides the detail pane. The pane is later shown or hidden as the
 * navigation's note id changes. Two blank spacer views in the home layout size the panes through
 * their weights, which are reapplied on configuration changes and animated when the detail
 * expands. Data store observers reveal the list once data is loaded and lock the info drawer while
 * no note is current; they are removed in onDestroy.
 */
package com.pridedex.note.ui.home

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.transition.Fade
import com.cody.supads.activity.StartActivity
import com.google.firebase.auth.FirebaseAuth
import com.pridedex.note.R
import com.pridedex.note.application.App
import com.pridedex.note.data.DataStore
import com.pridedex.note.data.getCurrentNote
import com.pridedex.note.databinding.ActivityMainBinding
import com.pridedex.note.helpers.ResourceHelper
import com.pridedex.note.managers.FragmentType
import com.pridedex.note.managers.IntroManager
import com.pridedex.note.managers.LinkHistory
import com.pridedex.note.managers.LinkManager
import com.pridedex.note.managers.ThemeColors
import com.pridedex.note.managers.ThemeManager
import com.pridedex.note.ui.base.BaseActivity
import com.pridedex.note.ui.home.noteDetail.NoteDetailFragment
import com.pridedex.note.ui.home.noteDetail.flushSaveNote
import com.pridedex.note.ui.home.notesList.NotesListFragment
import com.pridedex.note.ui.home.notesList.SearchListFragment
import com.pridedex.note.ui.info.NoteInfoFragment
import com.pridedex.note.ui.lock.LockActivity
import com.pridedex.note.ui.settings.ResetPasswordFragment
import com.pridedex.note.ui.sidebar.SideBarFragment
import com.pridedex.note.uiModels.NotesListMode
import kotlin.properties.Delegates

class MainActivity : BaseActivity() {

    /**
     * Set in onCreate and cleared in onDestroy; every method that needs views returns early when
     * it is null, so calls that arrive after destruction do nothing.
     */
    private var binding : ActivityMainBinding? = null
    lateinit var notesListFragment : NotesListFragment
    lateinit var noteDetailFragment : NoteDetailFragment
    lateinit var sideBarFragment : SideBarFragment
    lateinit var noteInfoFragment : NoteInfoFragment
    private var searchListFragment : SearchListFragment? = null

    /**
     * True while toggleExpand has animated noteBlankLayout's weight down to 0;
     * handleSplitViewSizeChanged sets it back to false whenever it reapplies the double-panel
     * weights.
     */
    private var noteDetailExpanded = false
    /**
     * Tracks whether noteDetailFragment is hidden. The show and hide methods test it first and set
     * it before committing, so a repeated call commits no second transaction.
     */
    var noteDetailHidden = true
    /**
     * Delegates.notNull throws if these are read before assignment, so they must be set in
     * onCreate before handleSplitViewSizeChanged or toggleExpand can run.
     */
    var masterLayoutWeight by Delegates.notNull<Float>()
    var detailLayoutWeight by Delegates.notNull<Float>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        IntroManager.showIntroIfNeeded()
        ThemeManager.themeColors = ThemeColors(this)

        this.masterLayoutWeight = resources.getInteger(R.integer.master_weight).toFloat()
        this.detailLayoutWeight = resources.getInteger(R.integer.detail_weight).toFloat()

        // Computed before the fragments are added, because the choice to hide the detail pane
        // below depends on it.
        this.updateIsDoublePanel()

        val binding = ActivityMainBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)

        val fragmentTransaction = supportFragmentManager.beginTransaction()

        this.notesListFragment = NotesListFragment()
        fragmentTransaction.replace(R.id.notes_list_frame_layout, this.notesListFragment)

        this.sideBarFragment = SideBarFragment()
        fragmentTransaction.replace(R.id.side_bar_frame_layout, this.sideBarFragment)

        this.noteDetailFragment = NoteDetailFragment()
        fragmentTransaction.replace(R.id.note_detail_frame_layout, this.noteDetailFragment)
        // In single-panel mode the detail pane starts hidden and slides in over the list; in
        // double-panel mode it sits beside the list from the start.
        if (!App.shared.isDoublePanel) {
            fragmentTransaction.hide(this.noteDetailFragment)
            this.noteDetailHidden = true
        } else {
            this.noteDetailHidden = false
        }

        this.noteInfoFragment = NoteInfoFragment()
        fragmentTransaction.replace(R.id.note_info_frame_layout, this.noteInfoFragment)
        fragmentTransaction.commit()

        // The info drawer starts locked closed; the navigation observer in observeNotes unlocks it
        // once a current note exists.
        this.lockNoteInfoDrawer(true)
        binding.drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // A fragment counts as visible while any part of its drawer is on screen; an
                // offset of exactly 0 means the drawer is fully closed.
                if (drawerView === binding.noteInfoNavigationView) {
                    noteInfoFragment.visible = slideOffset != 0f
                } else if (drawerView === binding.sideBarNavigationView) {
                    sideBarFragment.visible = slideOffset != 0f
                }
            }

            override fun onDrawerOpened(drawerView: View) {

            }

            override fun onDrawerClosed(drawerView: View) {

            }

            override fun onDrawerStateChanged(newState: Int) {

            }
        })

        // Weights can only be applied now that the binding exists; the intent that launched the
        // activity is then checked for a link.
        this.handleSplitViewSizeChanged()
        this.openDeepLinkIfNeeded(intent)

        this.observeNotes()

        com.cody.supads.activity.MainActivity.onMainLaunch(this@MainActivity)
    }

    override fun onDestroy() {
        super.onDestroy()
        this.binding = null
        this.clearNotesObservers()
    }

    override fun onResume() {
        super.onResume()
        if (IntroManager.shouldShowIntro) {
            IntroManager.showIntroIfNeeded()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Links delivered to an already running instance go through the same path as the launch
        // intent.
        this.openDeepLinkIfNeeded(intent)
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // Each branch consumes the press and stops the chain, in this order: drawers, back stack,
        // keyboard, single-panel detail, list modes, parent notebook, side bar history. For
        // example, with the side bar open over a note in single-panel mode, the first press only
        // closes the drawer and the second dismisses the note. The parent-notebook branch has an
        // empty body because the call itself navigates and its result only ends the chain.
        if (this.hideDrawer()) {
            return
        } else if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else if (this.noteDetailFragment.isEditorFocused) {
            this.noteDetailFragment.dismissKeyboard()
        } else if (!App.shared.isDoublePanel && !this.noteDetailHidden) {
            this.dismissNoteDetail()
        } else if (this.notesListFragment.notesListMode == NotesListMode.MULTI_SELECTION) {
            this.notesListFragment.toggleMultiSelectionMode()
        } else if (this.notesListFragment.notesListMode == NotesListMode.ARRANGE) {
            this.notesListFragment.toggleArrangeMode()
        } else if (this.notesListFragment.navigateToParentNotebookIfPossible()) {
        } else if (LinkHistory.sideBarHistory.canGoBack()) {
            LinkHistory.sideBarHistory.back()
        } else {
            // With nothing left to unwind, the task goes to the background instead of the activity
            // finishing.
            this.moveTaskToBack(true)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Posted so the resize runs on a later main-thread turn, after this callback has returned.
        App.shared.mainHandler.post {
            this.handleSplitViewSizeChanged()
        }
    }

    /**
     * The note is saved before anything changes, and the pane is hidden only in the save callback.
     * In single-panel mode the current note id is cleared 500 ms later rather than at once.
     */
    fun dismissNoteDetail() {
        this.noteDetailFragment.flushSaveNote {
            this.hideNoteDetailIfNeeded()
            if (!App.shared.isDoublePanel) {
                this.binding?.root?.postDelayed({
                    this.resetNote()
                }, 500)
            }
        }
    }

    private fun resetNote() {
        // Rechecked because the panel mode can change during the 500 ms delay; in double-panel
        // mode the note stays selected.
        if (!App.shared.isDoublePanel) {
            // copy keeps every other navigation field and only clears the note id.
            DataStore.shared.navigation = DataStore.shared.navigation.copy(noteId = "")
        }
    }

    private fun observeNotes() {
        val store = DataStore.shared
        // When data is not yet loaded, a one-shot observer removes itself on the first true value,
        // so showNotesList runs once either way.
        if (store.isLoaded) {
            this.showNotesList()
        } else {
            store.isLoadedTracker().observe(this) { isLoaded, _ ->
                if (isLoaded == true) {
                    store.isLoadedTracker().removeObserversWithOwner(this)
                    this.showNotesList()
                }
            }
        }
        // Runs on every navigation change: the info drawer is locked closed whenever there is no
        // current note.
        store.navigationTracker.observe(this) { _, _ ->
            val isLocked = store.getCurrentNote() == null
            this.lockNoteInfoDrawer(isLocked)
        }
    }

    /**
     * Both observers were registered with this activity as owner, so removing by owner detaches
     * exactly them.
     */
    private fun clearNotesObservers() {
        val store = DataStore.shared
        store.isLoadedTracker().removeObserversWithOwner(this)
        store.navigationTracker.removeObserversWithOwner(this)
    }

    private fun openDeepLinkIfNeeded(linkIntent: Intent?) {
        // Handled only after the store has loaded. A VIEW intent supplies the URL as its data; any
        // other intent supplies it through the LINK_URL extra.
        DataStore.shared.runWhenLoaded {
            val url: String?
            if (Intent.ACTION_VIEW == linkIntent?.action) {
                url = linkIntent?.data.toString()
            } else {
                url = linkIntent?.getStringExtra("LINK_URL")
            }
            if (url != null) {
                // An OAuth link opens the sign-in-methods screen when a Firebase user is signed in
                // and the auth screen otherwise; the link is still passed to openDeepLink
                // afterwards.
                if (LinkManager.isOAuthDeepLink(url)) {
                    if (FirebaseAuth.getInstance().currentUser != null) {
                        this.showEmbeddedFragment(FragmentType.MANAGE_SIGN_IN_METHODS)
                    } else {
                        this.showEmbeddedFragment(FragmentType.AUTH)
                    }
                }
                // The current note id is captured before the link is opened so that a change made
                // by openDeepLink can be detected.
                val noteId = DataStore.shared.navigation.noteId
                LinkManager.openDeepLink(url)
                // A link that opens a note shows it, also when it comes before the notes list
                // observes navigation (a start from a widget).
                if (DataStore.shared.navigation.noteId != noteId) {
                    // The start's pending initial hide is applied first, so it can't undo the show.
                    this.supportFragmentManager.executePendingTransactions()
                    this.showNoteDetailIfNeeded()
                }
            }
        }
    }

    internal fun showNotesList() {
        // The list appears after a 100 ms delay; the binding check covers the activity being
        // destroyed in the meantime.
        App.shared.mainHandler.postDelayed({
            this.binding?.let {
                it.homeLayout.notesListFrameLayout.visibility = View.VISIBLE
            }
        }, 100)
    }

    override fun handleThemeChanged() {
        super.handleThemeChanged()
        // Can be called when no views exist, before inflation or after onDestroy.
        if (this.binding == null) {
            return
        }
        // Colors are rebuilt from this context before the separator is repainted, so it picks up
        // the new theme.
        ThemeManager.themeColors = ThemeColors(this)
        val splitLineColor = ThemeManager.themeColors.colorNotesListSeparator
        this.binding!!.homeLayout.masterSeparatorView.setBackgroundColor(splitLineColor)
    }

    fun showResetFragment() {
        // Any open auth dialog is dismissed first, so the reset dialog replaces it rather than
        // stacking over it.
        val fragmentByTag = this.supportFragmentManager.findFragmentByTag("AUTH_DIALOG_FRAGMENT")
        if (fragmentByTag != null && fragmentByTag is DialogFragment) {
            fragmentByTag.dismiss()
        }
        val resetDialogFragment = ResetPasswordFragment()
        resetDialogFragment.show(this.supportFragmentManager, "RESET_PASSWORD_FRAGMENT")
    }

    fun showSearchFragment() {
        // Search is not opened while the lock screen is active.
        if (LockActivity.isLockActive) {
            return
        }
        val searchFragment = SearchListFragment()
        searchFragment.enterTransition = Fade(Fade.IN)
        searchFragment.exitTransition = Fade(Fade.OUT)
        // Added over the notes list and put on the back stack, so a back press pops it;
        // commitAllowingStateLoss lets this run even after state is saved.
        this.supportFragmentManager.beginTransaction()
            .add(R.id.notes_list_frame_layout, searchFragment)
            .addToBackStack(null)
            .commitAllowingStateLoss()
        // Kept for hideSearchFragment; this field is never cleared here, so a later hide may act
        // on an already removed fragment.
        this.searchListFragment = searchFragment
    }

    fun hideSearchFragment() {
        val searchFragment = this.searchListFragment
        if (searchFragment == null) {
            return
        }
        // popBackStack throws once state is saved, so the fragment is removed directly in that
        // case; otherwise popping undoes the add together with its back stack entry.
        if (this.supportFragmentManager.isStateSaved) {
            this.supportFragmentManager.beginTransaction()
                .remove(searchFragment)
                .commitAllowingStateLoss()
        } else {
            this.supportFragmentManager.popBackStack()
        }
    }

    fun showSideBar() {
        val binding = this.binding
        if (binding == null) {
            return
        }
        // START is the side bar drawer and END is the note info drawer, matching hideDrawer.
        binding.drawerLayout.openDrawer(GravityCompat.START)
    }

    fun showNoteInfo() {
        val binding = this.binding
        if (binding == null) {
            return
        }
        binding.drawerLayout.openDrawer(GravityCompat.END)
    }

    fun lockNoteInfoDrawer(isLocked: Boolean) {
        val binding = this.binding
        if (binding == null) {
            return
        }
        // Only the note info drawer is locked or unlocked; the side bar drawer is not affected.
        binding.drawerLayout.setDrawerLockMode(
            if (isLocked) {
                DrawerLayout.LOCK_MODE_LOCKED_CLOSED
            } else {
                DrawerLayout.LOCK_MODE_UNLOCKED
            },
            binding.noteInfoNavigationView
        )
    }

    /**
     * Returns true when it closed a drawer, which is how onBackPressed knows the press was used.
     * The side bar is checked first when both are open.
     */
    fun hideDrawer(): Boolean {
        val binding = this.binding
        if (binding == null) {
            return false
        }
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(binding.sideBarNavigationView)
            return true
        } else if (binding.drawerLayout.isDrawerOpen(GravityCompat.END)) {
            binding.drawerLayout.closeDrawer(binding.noteInfoNavigationView)
            return true
        }
        return false
    }

    /**
     * Only works in double-panel mode. If masterLayoutWeight is 1, collapsing runs
     * noteBlankLayout's weight linearly from 1 to 0 over 300 ms, so it is 0.5 halfway through;
     * expanding runs the reverse. The flag flips when the animation starts, not when it ends.
     */
    fun toggleExpand() {
        if (!App.shared.isDoublePanel) {
            return
        }
        val binding = this.binding
        if (binding == null) {
            return
        }
        val valueAnimator: ValueAnimator = if (this.noteDetailExpanded) {
            ValueAnimator.ofFloat(0F, this.masterLayoutWeight)
        } else {
            ValueAnimator.ofFloat(this.masterLayoutWeight, 0F)
        }
        valueAnimator.duration = 300
        valueAnimator.interpolator = LinearInterpolator()
        this.noteDetailFragment.onExpandStarted()
        val noteBlankLayout = binding.homeLayout.noteBlankLayout
        val noteBlankLayoutParams = noteBlankLayout.layoutParams
        valueAnimator.addUpdateListener {
            val newWeight = it.animatedValue as Float
            // The params are changed in place, so requestLayout is needed for the new weight to
            // take effect on each frame.
            if (noteBlankLayoutParams is LinearLayout.LayoutParams) {
                noteBlankLayoutParams.weight = newWeight
            }
            noteBlankLayout.requestLayout()
        }
        valueAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                noteDetailFragment.onExpandEnded()
            }
        })
        valueAnimator.start()
        this.noteDetailExpanded = !this.noteDetailExpanded
    }

    /**
     * Acts only when the pane is hidden and a non-blank note id is selected. commitNow applies the
     * show at once, and the slide animation is added only in single-panel mode.
     */
    fun showNoteDetailIfNeeded() {
        if (!this.noteDetailHidden) {
            return
        }
        val noteId = DataStore.shared.navigation.noteId
        if (!noteId.isBlank()) {
            this.noteDetailHidden = false
            this.executeFragmentOperation {
                val fragmentTransaction = this.supportFragmentManager.beginTransaction()
                if (!App.shared.isDoublePanel) {
                    fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right)
                }
                fragmentTransaction.show(this.noteDetailFragment).commitNow()
            }
        }
    }

    /**
     * Mirror of showNoteDetailIfNeeded: acts only when the pane is showing, and slides it out only
     * in single-panel mode.
     */
    fun hideNoteDetailIfNeeded() {
        if (this.noteDetailHidden) {
            return
        }
        this.noteDetailHidden = true
        this.executeFragmentOperation {
            val fragmentTransaction = this.supportFragmentManager.beginTransaction()
            if (!App.shared.isDoublePanel) {
                fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right)
            }
            fragmentTransaction.hide(this.noteDetailFragment).commitNow()
        }
    }

    private fun updateIsDoublePanel() {
        val displayMetrics = resources.displayMetrics
        // The width is converted to dp; 600 or more selects double-panel mode, and the result is
        // stored app-wide in App.shared.
        val width = ResourceHelper.convertToDp(displayMetrics.widthPixels)
        App.shared.isDoublePanel = width >= 600
    }

    /**
     * In single-panel mode both spacer weights become 0. In double-panel mode notesListBlankLayout
     * gets the detail weight and noteBlankLayout gets the master weight, and any expansion is
     * undone. Reassigning layoutParams makes each view lay out again.
     */
    private fun handleSplitViewSizeChanged() {
        val binding = this.binding
        if (binding == null) {
            return
        }
        this.updateIsDoublePanel()
        val notesListBlankLayout = binding.homeLayout.notesListBlankLayout
        val noteBlankLayout = binding.homeLayout.noteBlankLayout
        val notesListBlankLayoutParams = notesListBlankLayout.layoutParams
        val noteBlankLayoutParams = noteBlankLayout.layoutParams
        if (!App.shared.isDoublePanel) {
            if (notesListBlankLayoutParams is LinearLayout.LayoutParams) {
                notesListBlankLayoutParams.weight = 0F
                notesListBlankLayout.layoutParams = notesListBlankLayoutParams
            }
            if (noteBlankLayoutParams is LinearLayout.LayoutParams) {
                noteBlankLayoutParams.weight = 0F
                noteBlankLayout.layoutParams = noteBlankLayoutParams
            }
        } else {
            this.noteDetailExpanded = false
            if (notesListBlankLayoutParams is LinearLayout.LayoutParams) {
                notesListBlankLayoutParams.weight = this.detailLayoutWeight
                notesListBlankLayout.layoutParams = notesListBlankLayoutParams
            }
            if (noteBlankLayoutParams is LinearLayout.LayoutParams) {
                noteBlankLayoutParams.weight = this.masterLayoutWeight
                noteBlankLayout.layoutParams = noteBlankLayoutParams
            }
            // The list reloads its views only when entering the double-panel layout.
            this.notesListFragment.reloadViews()
        }
        // The detail pane's done button is refreshed in both modes, since its state may depend on
        // the panel mode.
        this.noteDetailFragment.refreshDoneButton()
    }

    @Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The exit event is reported for the back key, and the default handling still runs
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            StartActivity.onEventExit(this@MainActivity)
        }
        return super.onKeyDown(keyCode, event)
    }
}
