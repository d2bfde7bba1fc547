package com.pridedex.note.ui.settings

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pridedex.note.R
import com.pridedex.note.application.App
import com.pridedex.note.databinding.FragmentEditorSettingsBinding
import com.pridedex.note.helpers.ViewHelper
import com.pridedex.note.managers.FontManager
import com.pridedex.note.settings.Settings
import com.pridedex.note.ui.base.BaseFragment
import com.pridedex.note.ui.selector.SelectorAdapter

class EditorSettingsFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView. Every helper that touches views copies
     * it into a local and returns early when it is null.
     */
    private var binding: FragmentEditorSettingsBinding? = null

    /**
     * These are stored setting values, listed in dialog order. The dialog's tapped row index is
     * looked up here, so this order must match the order in which labels are added to the display
     * list.
     */
    private val imageSizes = arrayListOf("small", "medium", "large")
    /**
     * Maps each stored value to its label. It is lateinit and filled in onCreate, so reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var imageSizeStrings: HashMap<String, String>

    private val completedTodoStyles = arrayListOf("grayAndStrikeThrough", "gray", "strikeThrough", "none")
    private lateinit var completedTodoStrings: HashMap<String, String>

    /**
     * The last key is paired with the R.string.none label in newNoteHeadingStrings.
     */
    private val newNoteHeadings = arrayOf("h1", "h2", "h3", "")
    private lateinit var newNoteHeadingStrings: HashMap<String, String>

    /**
     * Most labels are resolved through s(), which uses App.shared. The heading "none" label uses
     * the fragment's getString instead, so onCreate must run while the fragment is attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        imageSizeStrings = hashMapOf(
            "small" to s(R.string.small),
            "medium" to s(R.string.medium),
            "large" to s(R.string.large)
        )

        newNoteHeadingStrings = hashMapOf(
            "h1" to "H1",
            "h2" to "H2",
            "h3" to "H3",
            "" to getString(R.string.none)
        )

        completedTodoStrings = hashMapOf(
            "grayAndStrikeThrough" to s(R.string.grayed_out_and_strike_through),
            "gray" to s(R.string.grayed_out),
            "strikeThrough" to s(R.string.strikethrough),
            "none" to s(R.string.none)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentEditorSettingsBinding.inflate(inflater, container, false)

        // setup must run after binding is assigned, because it returns immediately when binding is
        // null.
        setup()

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // With binding null, any later update or font callback returns without touching views.
        binding = null

        // Removes the observer registered with this fragment as owner, so handleFontChanged stops
        // being called for it.
        clearSettingsObservers()
    }

    private fun setup() {
        val binding = binding ?: return

        binding.backImageView.setOnClickListener {
            // When isClickTooFast returns true the tap is ignored. Every row below uses the same
            // guard.
            if (ViewHelper.isClickTooFast()) { return@setOnClickListener }

            back()
        }

        binding.doneTextView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) { return@setOnClickListener }

            dismissEmbeddedFragment()
        }

        // block for font changed
        handleFontChanged()
        // end block for font changed


        binding.typographyLayout.setOnClickListener {
            if (ViewHelper.isClickTooFast()) { return@setOnClickListener }

            showTypographyFragment()
        }

        binding.editProtectionLayout.setOnClickListener {
            if (ViewHelper.isClickTooFast()) { return@setOnClickListener }

            toggleEditProtection()
        }

        binding.codeWrapLayout.setOnClickListener {
            if (ViewHelper.isClickTooFast()) { return@setOnClickListener }

            toggleCodeWrap()
        }

        binding.defaultImageSizeLayout.setOnClickListener {
            if (ViewHelper.isClickTooFast()) { return@setOnClickListener }

            showDefaultImageSizeDialog()
        }

        binding.completedTodoLayout.setOnClickListener {
            if (ViewHelper.isClickTooFast()) { return@setOnClickListener }

            showCompletedTodoStyleDialog()
        }

        binding.headingLayout.setOnClickListener {
            if (ViewHelper.isClickTooFast()) { return@setOnClickListener }

            showNewNoteStartWithDialog()
        }

        // Sets each subtitle and check icon from the stored settings before any tap, so the rows
        // reflect the current values when the view opens.
        updateDefaultImageSubtitle()
        updateCompletedTodoSubtitle()
        updateNewNotesStartWithSubtitle()
        updateEditProtectionLayout()
        updateCodeWrapLayout()

        // Registered on every onCreateView, and paired with the removal in onDestroyView so
        // observers do not pile up across view recreations.
        observeSettings()
    }

    // block for font changed
    private fun observeSettings() {
        // Both callback arguments are ignored. Any change to the font key simply reapplies the
        // typefaces to the current views.
        Settings.shared.fontKeyTracker.observe(this) { _, _ ->
            handleFontChanged()
        }
    }

    private fun clearSettingsObservers() {
        Settings.shared.fontKeyTracker.removeObserversWithOwner(this)
    }

    private fun handleFontChanged() {
        val binding = binding ?: return

        // The title, done button and two row titles go to setBoldTypeface. The remaining row
        // labels and subtitles go to setNormalTypeface.
        FontManager.setBoldTypeface(
            binding.titleTextView,
            binding.doneTextView,
            binding.defaultImageSizeTitleTextView,
            binding.headingTitleTextView)

        FontManager.setNormalTypeface(
            binding.typographyTextView,
            binding.editProtectionTextView,
            binding.codeWrapTextView,
            binding.defaultImageSizeSubtitleTextView,
            binding.headingSubtitleTextView)
    }
    // end block for font changed

    private fun updateDefaultImageSubtitle() {
        val binding = binding ?: return

        val value = Settings.shared.defaultImageSize
        // A stored value outside the three keys returns null from the map, so the subtitle is left
        // empty.
        binding.defaultImageSizeSubtitleTextView.text = imageSizeStrings[value]
    }

    private fun updateNewNotesStartWithSubtitle() {
        val binding = binding ?: return

        val value = Settings.shared.newNoteHeading
        binding.headingSubtitleTextView.text = newNoteHeadingStrings[value]
    }

    private fun updateCompletedTodoSubtitle() {
        val binding = binding ?: return

        val value = Settings.shared.completedTodoStyle

        // The label is chosen by this when rather than by completedTodoStrings. Any unknown value
        // falls back to the grayed-out-and-strike-through label, the same one used for the first
        // option.
        val valueString = when (value) {
            "grayAndStrikeThrough" -> s(R.string.grayed_out_and_strike_through)
            "gray" -> s(R.string.grayed_out)
            "strikeThrough" -> s(R.string.strikethrough)
            "none" -> s(R.string.none)
            else -> s(R.string.grayed_out_and_strike_through)
        }

        binding.completedTodoSubtitleTextView.text = valueString
    }

    private fun updateEditProtectionLayout() {
        val binding = binding ?: return

        val isEnabled = Settings.shared.editProtectionEnabled
        // Enabled shows ic_check_list and disabled shows ic_untick; the code wrap row uses the
        // same pair.
        if (isEnabled) {
            binding.editProtectionImageView.setImageResource(R.drawable.ic_check_list)
        } else {
            binding.editProtectionImageView.setImageResource(R.drawable.ic_untick)
        }
    }

    private fun updateCodeWrapLayout() {
        val binding = binding ?: return

        val isEnabled = Settings.shared.codeWrap
        if (isEnabled) {
            binding.codeWrapImageView.setImageResource(R.drawable.ic_check_list)
        } else {
            binding.codeWrapImageView.setImageResource(R.drawable.ic_untick)
        }
    }

    private fun showTypographyFragment() {
        showEmbedDetailFragment(TypographyFragment())
    }

    private fun toggleEditProtection() {
        val isEnabled = Settings.shared.editProtectionEnabled
        // Flips the stored flag, then redraws the icon from the stored value rather than from the
        // local variable.
        Settings.shared.editProtectionEnabled = !isEnabled

        updateEditProtectionLayout()

        // Reads the setting again after the write, so the explanation dialog appears only when
        // protection has just been turned on.
        if (Settings.shared.editProtectionEnabled) {
            AlertDialog.Builder(requireContext(), R.style.UpNoteAlertTheme)
                .setMessage(R.string.click_edit_icon_description)
                .setPositiveButton(R.string.ok, null)
                .show()
        }
    }

    private fun toggleCodeWrap() {
        val isEnabled = Settings.shared.codeWrap
        Settings.shared.codeWrap = !isEnabled

        updateCodeWrapLayout()
    }

    private fun showDefaultImageSizeDialog() {
        val displayArray = ArrayList<String>()
        // Stays -1 when the stored value matches no key.
        var selectedPosition = -1

        val sizeType = Settings.shared.defaultImageSize

        // Example: with "medium" stored, all three labels are added and selectedPosition becomes
        // 1.
        for ((i, value) in imageSizes.withIndex()) {
            if (null != imageSizeStrings[value]) {
                displayArray.add(imageSizeStrings[value]!!)

                if (value == sizeType) {
                    selectedPosition = i
                }
            }
        }

        val adapter = SelectorAdapter(requireContext(), displayArray)
        adapter.selectedPosition = selectedPosition

        AlertDialog
            .Builder(requireContext(), R.style.UpNoteAlertTheme)
            .setAdapter(adapter) { _, which ->
                val value = imageSizes[which]
                // which is the tapped row and indexes imageSizes directly, so which = 2 stores
                // "large". The subtitle is then refreshed from Settings.shared.
                Settings.shared.defaultImageSize = value

                updateDefaultImageSubtitle()
            }
            .show()
    }

    private fun showCompletedTodoStyleDialog() {
        val displayArray = ArrayList<String>()
        var selectedPosition = -1

        val completedTodoStyle = Settings.shared.completedTodoStyle

        // Example: with "gray" stored, four labels are added and selectedPosition becomes 1.
        for ((i, value) in completedTodoStyles.withIndex()) {
            if (null != completedTodoStrings[value]) {
                displayArray.add(completedTodoStrings[value]!!)

                if (value == completedTodoStyle) {
                    selectedPosition = i
                }
            }
        }

        val adapter = SelectorAdapter(requireContext(), displayArray)
        adapter.selectedPosition = selectedPosition

        AlertDialog
            .Builder(requireContext(), R.style.UpNoteAlertTheme)
            .setAdapter(adapter) { _, which ->
                val value = completedTodoStyles[which]
                // Example: tapping row 0 stores "grayAndStrikeThrough" and then updates the
                // subtitle text.
                Settings.shared.completedTodoStyle = value

                updateCompletedTodoSubtitle()
            }
            .show()
    }

    private fun showNewNoteStartWithDialog() {
        val displayArray = ArrayList<String>()
        var selectedPosition = -1

        val newNoteHeading = Settings.shared.newNoteHeading

        // Example: with "h2" stored, selectedPosition becomes 1. Tapping row 3 stores the last
        // key, which is shown as R.string.none.
        for ((i, value) in newNoteHeadings.withIndex()) {
            if (null != newNoteHeadingStrings[value]) {
                displayArray.add(newNoteHeadingStrings[value]!!)

                if (value == newNoteHeading) {
                    selectedPosition = i
                }
            }
        }

        val adapter = SelectorAdapter(requireContext(), displayArray)
        adapter.selectedPosition = selectedPosition

        AlertDialog
            .Builder(requireContext(), R.style.UpNoteAlertTheme)
            .setAdapter(adapter) { _, which ->
                val value = newNoteHeadings[which]
                // The written value is read back by updateNewNotesStartWithSubtitle, which looks
                // it up in newNoteHeadingStrings.
                Settings.shared.newNoteHeading = value

                updateNewNotesStartWithSubtitle()
            }
            .show()
    }

    companion object {
        /**
         * Resolves a string resource through App.shared.getString, so the call itself needs no
         * fragment context. onCreate uses it to build the label maps.
         */
        fun s(id: Int): String {
            return App.shared.getString(id)
        }
    }
}
