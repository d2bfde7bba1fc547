/*
 * Shows and edits the app's general display settings (compact list, note counts, nested items,
 * sort orders, timestamp display and version history limit) on one screen backed by
 * Settings.shared. Every row reads its current value from Settings.shared when the view is built,
 * and a tap either flips a boolean or opens a single-choice dialog that writes the chosen value
 * back. The row's label or check icon is then refreshed. The binding exists only between
 * onCreateView and onDestroyView, so every updater returns early without it. A font-key observer
 * is registered with each new view and removed when that view is destroyed.
 */
package com.pridedex.note.ui.settings

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pridedex.note.R
import com.pridedex.note.application.App
import com.pridedex.note.databinding.FragmentGeneralSettingsBinding
import com.pridedex.note.helpers.ViewHelper
import com.pridedex.note.managers.FontManager
import com.pridedex.note.settings.Settings
import com.pridedex.note.ui.base.BaseFragment
import com.pridedex.note.ui.selector.SelectorAdapter

/**
 * Settings screen whose rows mirror fields of Settings.shared; each field has an update function
 * that redraws its row and, for editable fields, a toggle or dialog that changes it.
 */
class GeneralSettingsFragment : BaseFragment() {
    /**
     * Maps a stored sort key such as "title_asc" to its localized label; also used for side bar
     * modes, whose keys are a subset of the note sort keys.
     */
    private lateinit var sortByStrings: HashMap<String, String>
    /**
     * Maps each stored timestamp mode to its label; its keys must match displayTimestampTypes or
     * that option is dropped from the dialog.
     */
    private lateinit var displayTimestampStrings: HashMap<String, String>
    /**
     * Non-null only while the view exists; cleared in onDestroyView so the fragment does not hold
     * on to a destroyed view hierarchy.
     */
    private var binding: FragmentGeneralSettingsBinding? = null
    /**
     * Order here is the order of rows in the timestamp dialog, and the tapped row's position
     * indexes back into this list.
     */
    private val displayTimestampTypes = arrayListOf("none", "updatedTime", "createdTime")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        displayTimestampStrings = hashMapOf(
            "none" to (s(R.string.none)),
            "updatedTime" to s(R.string.updated_time),
            "createdTime" to s(R.string.created_time)
        )
        // Labels are built once per fragment instance from application resources, so they do not
        // follow a locale change until the fragment is recreated.
        sortByStrings = getSortByStrings()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Not attached to container here; the returned root is attached by the fragment machinery.
        this.binding = FragmentGeneralSettingsBinding.inflate(inflater, container, false)
        this.setup()
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding makes late callbacks, such as a font change or a dialog choice
        // after the view is gone, fall through the null checks in the update functions.
        this.binding = null
        // Pairs with observeSettings in setup: each new view registers one observer and each
        // destroyed view removes it, so observers do not pile up across view recreation.
        clearSettingsObservers()
    }

    private fun setup() {
        // Local copy lets the rest of setup use a non-null binding without repeated checks.
        val binding = this.binding ?: return

        binding.backImageView.setOnClickListener {
            // Each listener ignores taps that ViewHelper judges too close together, so a double
            // tap cannot open two dialogs or flip a toggle twice.
            if (ViewHelper.isClickTooFast()) return@setOnClickListener
            this.back()
        }

        binding.doneTextView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) return@setOnClickListener
            this.dismissEmbeddedFragment()
        }

        // Applied once now for the current font; observeSettings reapplies it whenever the font
        // key changes later.
        handleFontChanged()

        binding.compactLayout.setOnClickListener {
            if (ViewHelper.isClickTooFast()) return@setOnClickListener
            this.toggleCompactNotesList()
        }

        binding.showNotesNumberLayout.setOnClickListener {
            if (ViewHelper.isClickTooFast()) return@setOnClickListener
            this.toggleShowNotesNumber()
        }

        binding.displayNestedItemsLayout.setOnClickListener {
            if (ViewHelper.isClickTooFast()) return@setOnClickListener
            this.toggleDisplayNestedItems()
        }

        binding.showNotesFromNestedNotebooksLayout.setOnClickListener {
            if (ViewHelper.isClickTooFast()) return@setOnClickListener
            this.toggleShowNotesFromNestedNotebooks()
        }

        binding.sortNotesLayout.setOnClickListener {
            if (ViewHelper.isClickTooFast()) return@setOnClickListener
            this.showSortNotesDialog()
        }

        binding.displayTimestampLayout.setOnClickListener {
            if (ViewHelper.isClickTooFast()) return@setOnClickListener
            this.showDisplayTimestampDialog()
        }

        binding.sortSideBarLayout.setOnClickListener {
            if (ViewHelper.isClickTooFast()) return@setOnClickListener
            this.showSortSideBarDialog()
        }

        binding.maxVersionHistoryCountLayout.setOnClickListener {
            if (ViewHelper.isClickTooFast()) return@setOnClickListener
            this.showMaxVersionHistoryCountDialog()
        }

        binding.languageLayout.setOnClickListener {
            if (ViewHelper.isClickTooFast()) return@setOnClickListener
            this.showLanguageInSettings()
        }

        // Initial sync of every row from stored settings before any user interaction.
        this.updateCompactNotesImageView()
        this.updateShowNumberOfNotesImageView()
        this.updateSortNotesSubtitle()
        this.updateDisplayTimestampSubtitle()
        this.updateSortSideBarSubtitle()
        this.updateDisplayNestedItemsLayout()
        this.updateShowNotesFromNestedNotebooksImageView()
        this.updateMaxVersionHistoryCountSubtitle()

        this.observeSettings()
    }

    private fun observeSettings() {
        // Both callback arguments are ignored; any change to the font key just restyles all text
        // views.
        Settings.shared.fontKeyTracker.observe(this) { _, _ ->
            this.handleFontChanged()
        }
    }

    private fun clearSettingsObservers() {
        Settings.shared.fontKeyTracker.removeObserversWithOwner(this)
    }

    private fun handleFontChanged() {
        val binding = this.binding ?: return

        // Titles and the done button get the bold face, while row labels and subtitles get the
        // normal face.
        FontManager.setBoldTypeface(
            binding.titleTextView,
            binding.doneTextView,
            binding.sortNotesTitleTextView,
            binding.displayTimestampTitleTextView,
            binding.languageTitleTextView,
            binding.maxVersionHistoryCountTitleTextView
        )
        FontManager.setNormalTypeface(
            binding.compactNotesListTextView,
            binding.showNotesNumberTextView,
            binding.showNotesFromNestedNotebooksTextView,
            binding.sortNotesSubtitleTextView,
            binding.displayTimestampSubtitleTextView,
            binding.languageSubtitleTextView,
            binding.maxVersionHistoryCountSubtitleTextView
        )
    }

    private fun updateCompactNotesImageView() {
        val binding = this.binding ?: return
        // Same pattern in each boolean row: ic_check_list when the setting is true, ic_untick when
        // false.
        if (Settings.shared.compactNotesList) {
            binding.compactNotesListImageView.setImageResource(R.drawable.ic_check_list)
        } else {
            binding.compactNotesListImageView.setImageResource(R.drawable.ic_untick)
        }
    }

    private fun updateShowNumberOfNotesImageView() {
        val binding = this.binding ?: return
        if (Settings.shared.showNotesNumber) {
            binding.showNotesNumberImageView.setImageResource(R.drawable.ic_check_list)
        } else {
            binding.showNotesNumberImageView.setImageResource(R.drawable.ic_untick)
        }
    }

    private fun updateShowNotesFromNestedNotebooksImageView() {
        val binding = this.binding ?: return
        if (Settings.shared.showNotesFromNestedNotebooks) {
            binding.showNotesFromNestedNotebooksImageView.setImageResource(R.drawable.ic_check_list)
        } else {
            binding.showNotesFromNestedNotebooksImageView.setImageResource(R.drawable.ic_untick)
        }
    }

    private fun updateSortNotesSubtitle() {
        val binding = this.binding ?: return
        // A stored key with no label yields null, which leaves the subtitle empty rather than
        // failing.
        binding.sortNotesSubtitleTextView.text = sortByStrings[Settings.shared.sortBy]
    }

    private fun updateDisplayTimestampSubtitle() {
        val binding = this.binding ?: return
        val displayTimestamp = Settings.shared.displayNoteTimestamp
        binding.displayTimestampSubtitleTextView.text = displayTimestampStrings[displayTimestamp]
    }

    private fun updateSortSideBarSubtitle() {
        val binding = this.binding ?: return
        binding.sortSideBarSubtitleTextView.text = sortByStrings[Settings.shared.sortSideBarMode]
    }

    private fun updateMaxVersionHistoryCountSubtitle() {
        val binding = this.binding ?: return
        val maxVersionHistoryCount = Settings.shared.maxVersionHistoryCount
        // -1 is the stored sentinel for no limit and is shown as the localized "unlimited" text
        // instead of a number.
        if (maxVersionHistoryCount == -1) {
            binding.maxVersionHistoryCountSubtitleTextView.setText(R.string.unlimited)
        } else {
            binding.maxVersionHistoryCountSubtitleTextView.text = maxVersionHistoryCount.toString()
        }
    }

    private fun updateDisplayNestedItemsLayout() {
        val binding = this.binding ?: return
        if (Settings.shared.displayNestedItemsInNotesList) {
            binding.displayNestedItemsImageView.setImageResource(R.drawable.ic_check_list)
        } else {
            binding.displayNestedItemsImageView.setImageResource(R.drawable.ic_untick)
        }
    }

    /**
     * Reads the current value, stores its negation, then redraws only this row's icon.
     */
    private fun toggleCompactNotesList() {
        val compactNotesList = Settings.shared.compactNotesList
        Settings.shared.compactNotesList = !compactNotesList
        this.updateCompactNotesImageView()
    }

    private fun toggleShowNotesNumber() {
        val showNotesNumber = Settings.shared.showNotesNumber
        Settings.shared.showNotesNumber = !showNotesNumber
        this.updateShowNumberOfNotesImageView()
    }

    private fun toggleShowNotesFromNestedNotebooks() {
        val showNotes = Settings.shared.showNotesFromNestedNotebooks
        Settings.shared.showNotesFromNestedNotebooks = !showNotes
        this.updateShowNotesFromNestedNotebooksImageView()
    }

    private fun toggleDisplayNestedItems() {
        val displayNestedItems = Settings.shared.displayNestedItemsInNotesList
        Settings.shared.displayNestedItemsInNotesList = !displayNestedItems
        this.updateDisplayNestedItemsLayout()
    }

    private fun showSortNotesDialog() {
        val strings = ArrayList<String>()
        val currentSortBy = Settings.shared.sortBy
        // Stays -1 when the stored sort key is not in sortByTypes, so no row is marked as current.
        var selectedPosition = -1
        // Dialog positions map back into sortByTypes only because every key there has a label; a
        // key without one would be skipped here and shift all later rows.
        for ((position, value) in sortByTypes.withIndex()) {
            this.sortByStrings[value]?.let { string ->
                strings.add(string)
                if (value == currentSortBy) {
                    selectedPosition = position
                }
            }
        }
        val adapter = SelectorAdapter(this.requireContext(), strings)
        adapter.selectedPosition = selectedPosition
        AlertDialog.Builder(this.requireContext(), R.style.UpNoteAlertTheme)
            .setAdapter(adapter) { _, position ->
                val selectedValue = sortByTypes[position]
                Settings.shared.sortBy = selectedValue
                this.updateSortNotesSubtitle()

                // Show the timestamp that matches the chosen sort order
                if (selectedValue == "createdAt_asc" || selectedValue == "createdAt_desc") {
                    Settings.shared.displayNoteTimestamp = "createdTime"
                } else {
                    Settings.shared.displayNoteTimestamp = "updatedTime"
                }
                this.updateDisplayTimestampSubtitle()
            }
            .show()
    }

    private fun showSortSideBarDialog() {
        val strings = ArrayList<String>()
        val currentMode = Settings.shared.sortSideBarMode
        var selectedPosition = -1
        // Side bar modes reuse the note sort labels, so "title_asc" shows the same text in both
        // dialogs.
        for ((position, value) in sortSideBarModes.withIndex()) {
            this.sortByStrings[value]?.let { string ->
                strings.add(string)
                if (value == currentMode) {
                    selectedPosition = position
                }
            }
        }
        val adapter = SelectorAdapter(this.requireContext(), strings)
        adapter.selectedPosition = selectedPosition
        AlertDialog.Builder(this.requireContext(), R.style.UpNoteAlertTheme)
            .setAdapter(adapter) { _, position ->
                val mode = sortSideBarModes[position]
                // Stores the chosen mode key; the side bar subtitle is then redrawn from it.
                Settings.shared.sortSideBarMode = mode
                this.updateSortSideBarSubtitle()
            }
            .show()
    }

    private fun showMaxVersionHistoryCountDialog() {
        val strings = ArrayList<String>()
        val currentCount = Settings.shared.maxVersionHistoryCount
        // -1 means unlimited
        val counts = arrayListOf(10, 50, 100, 200, 500, -1)
        var selectedPosition = -1
        for ((position, value) in counts.withIndex()) {
            if (value == -1) {
                strings.add(s(R.string.unlimited))
            } else {
                strings.add(value.toString())
            }
            // Example: a stored count of 100 marks position 2; a stored value such as 75 matches
            // nothing and leaves selectedPosition at -1.
            if (value == currentCount) {
                selectedPosition = position
            }
        }
        val adapter = SelectorAdapter(this.requireContext(), strings)
        adapter.selectedPosition = selectedPosition
        AlertDialog.Builder(this.requireContext(), R.style.UpNoteAlertTheme)
            .setAdapter(adapter) { _, position ->
                val count = counts[position]
                // Stores the raw count, including -1 for unlimited.
                Settings.shared.maxVersionHistoryCount = count
                this.updateMaxVersionHistoryCountSubtitle()
            }
            .show()
    }

    private fun showDisplayTimestampDialog() {
        val strings = ArrayList<String>()
        val currentDisplayTimestamp = Settings.shared.displayNoteTimestamp
        var selectedPosition = -1
        // Same position mapping as the sort dialog: each of the three modes has a label, so
        // positions line up with displayTimestampTypes.
        for ((position, value) in displayTimestampTypes.withIndex()) {
            val string = this.displayTimestampStrings[value]
            if (string != null) {
                strings.add(string)
                if (value == currentDisplayTimestamp) {
                    selectedPosition = position
                }
            }
        }
        val adapter = SelectorAdapter(requireContext(), strings)
        adapter.selectedPosition = selectedPosition
        AlertDialog.Builder(requireContext(), R.style.UpNoteAlertTheme)
            .setAdapter(adapter) { _, position ->
                val displayTimestamp = displayTimestampTypes[position]
                // Picking a mode here is independent of the sort order, but a later sort change in
                // showSortNotesDialog replaces it.
                Settings.shared.displayNoteTimestamp = displayTimestamp
                this.updateDisplayTimestampSubtitle()
            }
            .show()
    }

    private fun showLanguageInSettings() {
        // Opens the system locale settings screen rather than an in-app language picker.
        val intent = Intent("android.settings.LOCALE_SETTINGS")
        startActivity(intent)
    }

    companion object {

        /**
         * Keys stored in Settings.shared.sortBy; their order is the order of rows in the sort
         * dialog.
         */
        private val sortByTypes = arrayListOf(
            "custom",
            "updatedAt_desc",
            "updatedAt_asc",
            "createdAt_desc",
            "createdAt_asc",
            "title_asc",
            "title_desc"
        )

        /**
         * Returns the same list instance the dialog uses, so a caller that changes it also changes
         * the dialog's rows and position mapping.
         */
        fun getSortByTypes(): ArrayList<String> {
            return sortByTypes
        }

        /**
         * Subset of sortByTypes allowed for the side bar; each key needs a label in
         * getSortByStrings.
         */
        private val sortSideBarModes = arrayListOf(
            "custom",
            "title_asc",
            "title_desc"
        )

        fun getSortSideBarModes(): ArrayList<String> {
            return sortSideBarModes
        }

        /**
         * Reads strings through App.shared rather than a fragment context, so it also works before
         * the fragment is attached, for example in onCreate and in the companion.
         */
        fun s(id: Int): String {
            return App.shared.getString(id)
        }

        /**
         * Builds a new map on each call; date options combine two localized parts, for example
         * last_updated plus newest_first, while title options use fixed arrow suffixes.
         */
        fun getSortByStrings(): HashMap<String, String> {
            return hashMapOf(
                "custom" to s(R.string.custom),
                "updatedAt_desc" to
                    "${s(R.string.last_updated)} (${s(R.string.newest_first)})",
                "updatedAt_asc" to
                    "${s(R.string.last_updated)} (${s(R.string.oldest_first)})",
                "createdAt_desc" to
                    "${s(R.string.created_date)} (${s(R.string.newest_first)})",
                "createdAt_asc" to
                    "${s(R.string.created_date)} (${s(R.string.oldest_first)})",
                "title_asc" to
                    "${s(R.string.title)} (A → Z)",
                "title_desc" to
                    "${s(R.string.title)} (Z → A)"
            )
        }
    }
}
