/*
 * Builds the settings screen. onCreateView inflates the layout, styles the title bar, attaches a
 * SettingsAdapter that reports taps back here, and starts observing the premium flag and the font
 * setting. reloadRows rebuilds the row list from the current premium and sign-in state.
 * onSettingsRowClicked maps each row type to an embedded detail fragment, an activity, a dialog or
 * a store page. onDestroyView drops the binding and removes both observers, so the handlers that
 * touch views return early once the binding is null.
 */
package com.pridedex.note.ui.settings

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import com.cody.supads.activity.AboutActivity
import com.elvishew.xlog.XLog
import com.google.firebase.auth.FirebaseAuth
import com.pridedex.note.R
import com.pridedex.note.application.App
import com.pridedex.note.data.DataStore
import com.pridedex.note.databinding.FragmentSettingsBinding
import com.pridedex.note.helpers.AlertHelper
import com.pridedex.note.helpers.ViewHelper
import com.pridedex.note.managers.FontManager
import com.pridedex.note.managers.LogManager
import com.pridedex.note.managers.ThemeManager
import com.pridedex.note.settings.Settings
import com.pridedex.note.ui.base.BaseFragment
import com.pridedex.note.ui.choice.Choice
import com.pridedex.note.ui.lock.LockActivity
import java.io.File
import java.lang.ref.WeakReference

class SettingsFragment : BaseFragment(), SettingsRowListener {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: FragmentSettingsBinding? = null

    /**
     * Request code passed to startActivityForResult when LockActivity is opened to create a
     * passcode.
     */
    private var lockRequestCode = 0

    /**
     * Created in setup. reloadRows and the theme and font handlers use it, so setup must run
     * before any of them.
     */
    private lateinit var adapter: SettingsAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentSettingsBinding.inflate(inflater, container, false)
        setup()
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // The observers are registered with this fragment as owner, so they are removed here.
        // Otherwise later premium or font changes would keep calling into this fragment after its
        // view is gone.
        clearPremiumObserver()
        clearSettingsObservers()
    }

    private fun setup() {
        val binding = this.binding ?: return

        // The title and Done labels share the bold typeface, and handleFontChanged reapplies it in
        // the same way.
        val titleViews = arrayOf(binding.titleTextView, binding.doneTextView)
        FontManager.setBoldTypeface(*titleViews)

        binding.doneTextView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) {
                return@setOnClickListener
            }
            back()
        }

        adapter = SettingsAdapter(requireContext())
        adapter.listener = WeakReference(this)
        // Rows are filled in before the adapter is attached, so the list has its full contents
        // when it is first shown.
        reloadRows()
        binding.recyclerView.adapter = adapter

        // Registered only after the adapter exists, because the premium callback calls reloadRows,
        // which uses it.
        observePremium()
        observeSettings()
    }

    private fun observePremium() {
        // Both callback arguments are ignored; any change to the premium flag rebuilds the whole
        // row list.
        DataStore.shared.isPremiumTracker().observe(this) { _, _ ->
            reloadRows()
        }
    }

    private fun clearPremiumObserver() {
        DataStore.shared.isPremiumTracker().removeObserversWithOwner(this)
    }

    private fun observeSettings() {
        Settings.shared.fontKeyTracker.observe(this) { _, _ ->
            handleFontChanged()
        }
    }

    private fun clearSettingsObservers() {
        Settings.shared.fontKeyTracker.removeObserversWithOwner(this)
    }

    /**
     * Premium or upgrade (by DataStore.isPremium) and account or sign-in (by the signed-in user),
     * then lock, themes, general and editor, then review and feedback.
     */
    private fun reloadRows() {
        // Example: a signed-in user without premium gets separator, upgradeToPremium,
        // manageAccount, separator, lock, themes, general, editor, separator, writeReview,
        // feedback. That is eleven rows, three of them separators.
        val rows = arrayListOf<SettingsRowType>()

        rows.add(SettingsRowType.separator)
        rows.add(if (DataStore.shared.isPremium()) SettingsRowType.premium else SettingsRowType.upgradeToPremium)
        // Sign-in state is read from Firebase Auth only when rows are rebuilt. This fragment
        // rebuilds them only on view creation or a premium change.
        rows.add(if (FirebaseAuth.getInstance().currentUser != null) SettingsRowType.manageAccount else SettingsRowType.sync)

        rows.add(SettingsRowType.separator)
        rows.add(SettingsRowType.lock)
        rows.add(SettingsRowType.themes)
        rows.add(SettingsRowType.general)
        rows.add(SettingsRowType.editor)

        rows.add(SettingsRowType.separator)
        rows.add(SettingsRowType.writeReview)
        rows.add(SettingsRowType.feedback)

        adapter.submitList(rows)
    }

    private fun showAuthScreen() {
        val fragment = AuthFragment()
        showEmbedDetailFragment(fragment)
    }

    private fun showAccountScreen() {
        val fragment = AccountFragment()
        showEmbedDetailFragment(fragment)
    }

    private fun sendFeedback(attachLog: Boolean = false) {
        val activity = activity ?: return

        // ACTION_SENDTO with a bare mailto: URI limits the handlers to email apps; the recipient
        // and subject are passed as extras.
        val sendToIntent =
            Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:")
                putExtra(Intent.EXTRA_EMAIL, arrayOf("support@notes.example"))
                putExtra(Intent.EXTRA_SUBJECT, "UpNote Android Feedback")
            }

        // When a log is requested and the log file exists, it is shared as a FileProvider content
        // URI. If the file is missing, the email is composed without an attachment.
        if (attachLog) {
            val logFile = File(LogManager.logFolder, "log.txt")
            if (logFile.exists()) {
                val authority = "com.pridedex.note.provider"
                val uri = FileProvider.getUriForFile(activity, authority, logFile)
                sendToIntent.apply {
                    putExtra(Intent.EXTRA_STREAM, uri)
                    // the attachment
                    clipData = ClipData.newUri(App.shared.contentResolver, logFile.name, uri)
                    // The read grant covers the URI in both EXTRA_STREAM and clipData, so the
                    // receiving mail app can open the file.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
            }
        }
        // If no activity can take the email, the exception is logged and nothing else happens.
        try {
            startActivity(sendToIntent)
        } catch (e: Exception) {
            XLog.e("Send email error " + e.stackTraceToString())
        }

    }

    private fun showLockScreen() {
        // The passcode lock is premium only, so users without premium are sent to the upgrade
        // screen instead.
        if (!DataStore.shared.isPremium()) {
            showUpgrade()
            return
        }

        // With no stored passcode hash, LockActivity is opened to create a passcode. Once a hash
        // is stored, the lock settings screen is shown instead.
        if (Settings.shared.passcodeHash.isEmpty()) {
            val intent = Intent(requireActivity(), LockActivity::class.java).apply {
                putExtra("LOCK_MODE", "CREATE_PASS_CODE")
            }
            startActivityForResult(intent, lockRequestCode)
        } else {
            val fragment = LockSettingsFragment()
            showEmbedDetailFragment(fragment)
        }
    }

    private fun showGeneralSettings() {
        val fragment = GeneralSettingsFragment()
        showEmbedDetailFragment(fragment)
    }

    private fun showThemes() {
        val fragment = ThemesFragment()
        showEmbedDetailFragment(fragment)
    }

    private fun showEditorSettingsDialog() {
        val fragment = EditorSettingsFragment()
        showEmbedDetailFragment(fragment)
    }



    override fun handleThemeChanged() {
        val binding = this.binding ?: return

        binding.topAppBarLayout.background = null
        binding.topAppBarLayout.setBackgroundResource(R.drawable.top_app_bar_bg)

        // Only the header and root background are restyled directly; the rows pick up the new
        // colours when they are rebuilt below.
        val colors = ThemeManager.themeColors
        val colorAppBackground = colors.colorAppBackground
        val colorPrimary = colors.colorPrimary
        val colorNoteTitle = colors.colorNoteTitle

        binding.root.setBackgroundColor(colorAppBackground)
        binding.doneTextView.setTextColor(colorPrimary)
        binding.titleTextView.setTextColor(colorNoteTitle)

        // Clearing the laid-out views and reassigning the adapter makes the RecyclerView lay the
        // rows out again with new holders, styled under the current theme.
        binding.recyclerView.layoutManager?.removeAllViews()
        binding.recyclerView.adapter = adapter
    }

    private fun handleFontChanged() {
        val binding = this.binding ?: return
        val titleViews = arrayOf(binding.titleTextView, binding.doneTextView)
        FontManager.setBoldTypeface(*titleViews)

        // New holders are needed because SettingsRowViewHolder applies its typeface only once, in
        // its init block, so holders that already exist would keep the old font.
        binding.recyclerView.layoutManager?.removeAllViews()
        binding.recyclerView.adapter = adapter
    }

    private fun showUpgrade() {
        val fragment = UpgradeFragment()
        showEmbedDetailFragment(fragment)
    }

    private fun showPremium() {
        val fragment = PremiumFragment()
        showEmbedDetailFragment(fragment)
    }

    private fun gotoPlayStore() {
        val appPackageName = requireActivity().packageName
        // The market: URI opens the store app. If no activity handles it, the same listing is
        // opened through the web URL.
        try {
            val intent =
                Intent(Intent.ACTION_VIEW, "market://details?id=${appPackageName}".toUri())
            startActivity(intent)
        } catch (anfe: ActivityNotFoundException) {
            val intent =
                Intent(Intent.ACTION_VIEW,
                    "https://play.google.com/store/apps/details?id=$appPackageName".toUri())
            startActivity(intent)
        }
    }

    /**
     * The positive button opens the store listing. The negative button starts a plain feedback
     * email without the debug log.
     */
    private fun handleRate() {
        AlertDialog.Builder(requireContext(), R.style.UpNoteAlertTheme)
            .setTitle(R.string.rate_on_play_store)
            .setMessage(R.string.rate_on_play_store_message)
            .setPositiveButton(R.string.rate) { dialogInterface, i ->
                gotoPlayStore()
            }
            .setNegativeButton(R.string.send_us_a_suggestion) { dialogInterface, i ->
                sendFeedback()
            }
            .show()
    }

    private fun handleSendFeedback() {

        val choices = mutableListOf<Choice>()
        choices.add(Choice(getString(R.string.send_email), action = {
            sendFeedback()
        }))

        choices.add(Choice(getString(R.string.save_debug_log), action = {
            sendFeedback(attachLog = true)
        }))

        AlertHelper.showAlertWithChoices(requireContext(), choices)

    }

    override fun onSettingsRowClicked(rowType: SettingsRowType) {
        // Every row type except separator has a case. The empty branch covers separators, which
        // are not given a click listener in the adapter. The feedback row opens AboutActivity.
        when (rowType) {
            SettingsRowType.premium -> showPremium()
            SettingsRowType.upgradeToPremium -> showUpgrade()
            SettingsRowType.sync -> showAuthScreen()
            SettingsRowType.manageAccount -> showAccountScreen()
            SettingsRowType.lock -> showLockScreen()
            SettingsRowType.themes -> showThemes()
            SettingsRowType.general -> showGeneralSettings()
            SettingsRowType.editor -> showEditorSettingsDialog()

            SettingsRowType.writeReview -> handleRate()
            SettingsRowType.feedback -> startActivity(Intent(requireActivity(), AboutActivity::class.java))
            else -> {}
        }
    }

}
