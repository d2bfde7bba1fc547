/*
 * Runs the settings screen where the user picks a light, dark or system appearance and one of
 * eight color themes, with only blue open unless DataStore reports premium. setup wires the
 * listeners and paints the screen once the binding exists. The eight theme layouts, swatch colors,
 * checkmark image views and ThemeManager's light and dark theme lists are matched by array
 * position, so their order must stay in step. Picking an appearance writes Settings and asks
 * ThemeManager to switch, and handleThemeChanged then rebuilds ThemeColors and repaints. Picking a
 * theme goes to ThemeManager.setThemeMode with the host activity.
 */
package com.pridedex.note.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.pridedex.note.R
import com.pridedex.note.data.DataStore
import com.pridedex.note.databinding.FragmentThemesBinding
import com.pridedex.note.helpers.ViewHelper
import com.pridedex.note.managers.FontManager
import com.pridedex.note.managers.ThemeColors
import com.pridedex.note.managers.ThemeManager
import com.pridedex.note.managers.ThemeMode
import com.pridedex.note.settings.Settings
import com.pridedex.note.ui.base.BaseFragment

class ThemesFragment() : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, which is why every helper returns
     * early when it is null.
     */
    private var binding: FragmentThemesBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentThemesBinding.inflate(inflater, container, false)

        // setup has to run after inflation, because it does nothing while binding is null.
        setup()

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    private fun setup() {
        if (binding == null) return

        var views = arrayOf(binding!!.titleTextView, binding!!.doneTextView, binding!!.selectColorTextView)
        FontManager.setBoldTypeface(*views)
        views = arrayOf(binding!!.lightTextView, binding!!.darkTextView, binding!!.systemTextView)
        FontManager.setNormalTypeface(*views)

        updateAppearance()

        // When the parent fragment manager holds no back stack entries, the back arrow is hidden
        // and only Done remains.
        if (parentFragmentManager.backStackEntryCount == 0) {
            binding!!.backImageView.visibility = View.GONE
        }

        binding!!.backImageView.setOnClickListener {
            // Taps that ViewHelper.isClickTooFast flags are dropped, so a quick double tap does
            // not run the action twice.
            if (ViewHelper.isClickTooFast()) return@setOnClickListener

            back()
        }

        binding!!.doneTextView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) return@setOnClickListener

            dismissEmbeddedFragment()
        }

        // Only the dark icon is set here; handleThemeChanged sets both the dark and the light icon
        // later.
        if (ThemeManager.displayDarkMode()) {
            binding!!.themeImageView.setImageResource(R.drawable.ic_theme_dark)
        }

        // These strings must match the branches of the when in updateAppearance, or no button
        // shows as selected.
        binding!!.lightTextView.setOnClickListener { selectAppearance("light") }
        binding!!.darkTextView.setOnClickListener { selectAppearance("dark") }
        binding!!.systemTextView.setOnClickListener { selectAppearance("system") }

        val themeLayouts = arrayOf(
            binding!!.blueThemeLayout, binding!!.emeraldThemeLayout, binding!!.greenThemeLayout, binding!!.orangeThemeLayout,
            binding!!.pinkThemeLayout, binding!!.purpleThemeLayout, binding!!.redThemeLayout, binding!!.lavenderThemeLayout
        )
        // The loop index picks the theme, so tapping purple (index 5) in dark mode selects
        // ThemeManager.darkThemes[5].
        for (index in themeLayouts.indices) {
            val view = themeLayouts[index]
            view.setOnClickListener {
                // Only the blue theme is free; the others require premium
                val premium = DataStore.shared.isPremium
                if (view == binding!!.blueThemeLayout || premium) {
                    // The theme list is chosen at tap time rather than in setup, so it follows any
                    // appearance change made since the screen opened.
                    val themes = if (ThemeManager.displayDarkMode()) ThemeManager.darkThemes else ThemeManager.lightThemes
                    selectTheme(themes[index])
                } else {
                    showUpgrade()
                }
            }
        }

        updateThemeLayouts()
        updateSelectedThemeImageViews()
    }

    private fun showUpgrade() {
        val upgradeFragment = UpgradeFragment()
        showEmbedDetailFragment(upgradeFragment)
    }

    /**
     * Paints each card with the swatch for the current mode, using the same index order as the
     * theme lists.
     */
    private fun updateThemeLayouts()  {
        if (binding == null) return

        val cardViews = arrayOf(
            binding!!.blueThemeLayout, binding!!.emeraldThemeLayout, binding!!.greenThemeLayout, binding!!.orangeThemeLayout,
            binding!!.pinkThemeLayout, binding!!.purpleThemeLayout, binding!!.redThemeLayout, binding!!.lavenderThemeLayout
        )

        val colorResIds = if (ThemeManager.displayDarkMode())
            arrayOf(
                R.color.colorNocturne, R.color.colorDarkEmerald, R.color.colorDarkGreen, R.color.colorMoonlight,
                R.color.colorDarkPink, R.color.colorDarkPurple, R.color.colorDarkSunset, R.color.colorDarkLavender
            )
        else
            arrayOf(
                R.color.colorBlueSky, R.color.colorEmerald, R.color.colorMorningGrass, R.color.colorOrange,
                R.color.colorPink, R.color.colorPurple, R.color.colorRaspberry, R.color.colorLavender
            )

        for (index in cardViews.indices) {
            val cardView = cardViews[index]
            val colorResId = colorResIds[index]
            val color = ContextCompat.getColor(requireContext(), colorResId)
            cardView.setCardBackgroundColor(color)
        }
    }

    /**
     * Each row shows a checkmark if its theme is selected, nothing if it is blue or the user is
     * premium, and a lock otherwise. For a non-premium user with pink selected, pink shows the
     * checkmark, blue shows nothing and the other six show locks.
     */
    private fun updateSelectedThemeImageViews() {
        if (binding == null) return

        val selectedThemeId = Settings.shared.themeId
        val themes = if (ThemeManager.displayDarkMode()) ThemeManager.darkThemes else ThemeManager.lightThemes

        val imageViews = arrayOf(
            binding!!.blueSelectedImageView, binding!!.emeraldSelectedImageView, binding!!.greenSelectedImageView,
            binding!!.orangeSelectedImageView, binding!!.pinkSelectedImageView, binding!!.purpleSelectedImageView,
            binding!!.redSelectedImageView, binding!!.lavenderSelectedImageView
        )

        val premium = DataStore.shared.isPremium
        for (index in imageViews.indices) {
            val imageView = imageViews[index]
            val theme = themes[index]
            // The selected check comes first, so a selected locked theme shows the checkmark
            // rather than the lock.
            if (theme.id == selectedThemeId) {
                imageView.setImageResource(R.drawable.ic_selected_white)
                imageView.visibility = View.VISIBLE
            } else if (imageView == binding!!.blueSelectedImageView || premium) {
                imageView.visibility = View.GONE
            } else {
                imageView.setImageResource(R.drawable.ic_lock_premium)
                imageView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Saves the choice first, so that ThemeManager.switchThemeIfNeeded and the repaint both read
     * the new value.
     */
    private fun selectAppearance(appearance: String) {
        Settings.shared.themeAppearance = appearance
        ThemeManager.switchThemeIfNeeded()
        handleThemeChanged()
    }

    private fun updateAppearance() {
        if (binding == null) return

        val views = arrayOf(binding!!.lightTextView, binding!!.darkTextView, binding!!.systemTextView)
        // Text colors come from a color state list, so the isSelected flags set below decide how
        // each button's text is drawn.
        val resId = if (ThemeManager.displayDarkMode()) R.drawable.number_pad_text_color_dark else R.drawable.number_pad_text_color_light
        val colorStateList = AppCompatResources.getColorStateList(requireContext(), resId)

        for (view in views) {
            view.background = null
            view.setBackgroundResource(R.drawable.theme_button_selector_bg)
            view.setTextColor(colorStateList)
        }

        binding!!.lightTextView.isSelected = false
        binding!!.darkTextView.isSelected = false
        binding!!.systemTextView.isSelected = false

        // Any stored value other than the three known strings leaves all three buttons unselected.
        when (Settings.shared.themeAppearance) {
            "light" -> binding!!.lightTextView.isSelected = true
            "dark" -> binding!!.darkTextView.isSelected = true
            "system" -> binding!!.systemTextView.isSelected = true
            else -> {}
        }
    }

    private fun selectTheme(themeMode: ThemeMode) {
        ThemeManager.setThemeMode(themeMode, requireActivity())
    }

    /**
     * The two update calls run before the null check because they do their own binding guard.
     */
    override fun handleThemeChanged() {
        // ThemeColors is rebuilt before any color is read, so the colors used below reflect the
        // newly applied theme.
        ThemeManager.themeColors = ThemeColors(requireContext())
        val darkTintColor = ThemeManager.themeColors.colorPrimary
        val backgroundColor = ThemeManager.themeColors.colorAppBackground
        val nameColor = ThemeManager.themeColors.colorNoteTitle

        updateSelectedThemeImageViews()
        updateAppearance()

        if (binding == null) return
        binding!!.topAppBarLayout.background = null
        binding!!.topAppBarLayout.setBackgroundResource(R.drawable.top_app_bar_bg)
        binding!!.titleTextView.setTextColor(nameColor)
        binding!!.doneTextView.setTextColor(darkTintColor)
        binding!!.root.setBackgroundColor(backgroundColor)
        binding!!.scrollViewRoot.setBackgroundColor(backgroundColor)

        binding!!.selectColorTextView.setTextColor(nameColor)

        if (ThemeManager.displayDarkMode()) {
            binding!!.themeImageView.setImageResource(R.drawable.ic_theme_dark)
        } else {
            binding!!.themeImageView.setImageResource(R.drawable.ic_theme_light)
        }

        updateThemeLayouts()
    }
}
