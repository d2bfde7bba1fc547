/*
 * Runs the typography settings screen: a font is picked in a dialog, sliders set font size, line
 * spacing and paragraph spacing, and Reset restores the defaults. fontNames maps stored font keys
 * to display labels and is built before setup, because updateFontName reads it. The sliders write
 * integer levels to Settings only on user drags, so the update methods that push stored values
 * into them do not write back. After the font key changes, handleFontKeyChanged reapplies
 * FontManager's typefaces to the labels.
 */
package com.pridedex.note.ui.settings

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pridedex.note.R
import com.pridedex.note.databinding.FragmentTypographyBinding
import com.pridedex.note.managers.FontManager
import com.pridedex.note.settings.Settings
import com.pridedex.note.ui.base.BaseFragment
import com.pridedex.note.ui.selector.SelectorAdapter

class TypographyFragment() : BaseFragment() {

    private var binding: FragmentTypographyBinding? = null
    /**
     * Filled in onCreateView before setup runs. A stored key with no entry here leaves the font
     * name text empty.
     */
    private lateinit var fontNames: HashMap<String, String>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentTypographyBinding.inflate(inflater, container, false)

        fontNames = hashMapOf(
            "system" to getString(R.string.system),
            "source-sans-pro" to "Source Sans Pro",
            "muli" to "Muli",
            "literata" to "Literata",
            "source-code-pro" to "Source Code Pro",
            "mplus1" to "M+",
            "inter" to "Inter"
        )

        setup()

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    private fun setup() {
        if (binding == null) return

        handleFontKeyChanged()

        binding!!.backImageView.setOnClickListener { back() }
        binding!!.doneTextView.setOnClickListener { dismissEmbeddedFragment() }

        binding!!.fontSelectorLayout.setOnClickListener { showFontsDialog() }
        updateFontName()
        updateFontSize()
        updateLineSpacing()
        updateParagraphSpacing()

        // The fromUser check keeps programmatic value changes, such as those from reset, from
        // writing Settings a second time.
        binding!!.fontSizeSlider.addOnChangeListener { _, value, fromUser ->
            if (fromUser) {
                // The float value is truncated by toInt, so 2.0 is stored as 2.
                Settings.shared.fontSizeLevel = value.toInt()
            }
        }

        binding!!.lineSpacingSlider.addOnChangeListener { _, value, fromUser ->
            if (fromUser) {
                Settings.shared.lineSpacingLevel = value.toInt()
            }
        }

        binding!!.paragraphSpacingSlider.addOnChangeListener { _, value, fromUser ->
            if (fromUser) {
                Settings.shared.paragraphSpacing = value.toInt()
            }
        }

        binding!!.resetLayout.setOnClickListener { reset() }
    }

    private fun handleFontKeyChanged() {
        if (binding == null) return

        var views = arrayOf(binding!!.titleTextView, binding!!.doneTextView)
        FontManager.setBoldTypeface(*views)

        views = arrayOf(
            binding!!.fontTitleTextView, binding!!.fontNameTextView, binding!!.fontSizeTextView,
            binding!!.lineSpacingTextView, binding!!.paragraphSpacingTextView, binding!!.resetTextView
        )
        FontManager.setNormalTypeface(*views)
    }

    private fun updateFontName() {
        if (binding == null) return

        val fontKey = Settings.shared.fontKey
        binding!!.fontNameTextView.text = fontNames[fontKey]
    }

    private fun updateFontSize() {
        if (binding == null) return

        binding!!.fontSizeSlider.value = Settings.shared.fontSizeLevel.toFloat()
    }

    private fun updateLineSpacing() {
        if (binding == null) return

        binding!!.lineSpacingSlider.value = Settings.shared.lineSpacingLevel.toFloat()
    }

    private fun updateParagraphSpacing() {
        if (binding == null) return

        binding!!.paragraphSpacingSlider.value = Settings.shared.paragraphSpacing.toFloat()
    }

    /**
     * The dialog lists fonts in the order of fontKeys, not the map's order. A tapped row index is
     * turned back into a key through fontKeys.
     */
    private fun showFontsDialog() {
        val names = ArrayList<String>()
        val selectedFontKey = Settings.shared.fontKey
        // Stays -1 when the stored key is not one of fontKeys.
        var selectedIndex = -1
        val fontKeys = arrayOf("system", "inter", "source-sans-pro", "muli", "literata", "mplus1", "source-code-pro")
        for (index in fontKeys.indices) {
            val fontKey = fontKeys[index]
            val name = fontNames[fontKey]
            // Positions in names match positions in fontKeys only while every key has an entry in
            // fontNames.
            if (name != null) {
                names.add(name)
                if (fontKey == selectedFontKey) {
                    selectedIndex = index
                }
            }
        }

        val selectorAdapter = SelectorAdapter(requireContext(), names)
        selectorAdapter.selectedPosition = selectedIndex
        AlertDialog.Builder(requireContext(), R.style.UpNoteAlertTheme)
            .setAdapter(selectorAdapter) { _: DialogInterface?, index: Int ->
                val fontKey = fontKeys[index]
                Settings.shared.fontKey = fontKey
                updateFontName()
                handleFontKeyChanged()
            }
            .show()
    }

    /**
     * Resets all three levels to 0 and the font to "source-sans-pro". It then pushes those values
     * into the sliders and labels and reapplies the typefaces.
     */
    private fun reset() {
        Settings.shared.fontSizeLevel = 0
        Settings.shared.lineSpacingLevel = 0
        Settings.shared.paragraphSpacing = 0
        Settings.shared.fontKey = "source-sans-pro"
        updateFontName()
        updateFontSize()
        updateLineSpacing()
        updateParagraphSpacing()
        handleFontKeyChanged()
    }
}
