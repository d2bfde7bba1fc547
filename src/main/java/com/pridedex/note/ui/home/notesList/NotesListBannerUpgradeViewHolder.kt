/*
 * Builds the upgrade banner row, setting its fonts and choosing the dark or light planet image
 * once, at creation, from ThemeManager's dark-mode check. Because the image is chosen only in
 * init, a holder created before a theme switch keeps its old image until a new holder is built.
 */
package com.pridedex.note.ui.home.notesList

import com.pridedex.note.R
import com.pridedex.note.databinding.BannerUpgradeBinding
import com.pridedex.note.managers.FontManager
import com.pridedex.note.managers.ThemeManager

class NotesListBannerUpgradeViewHolder(binding: BannerUpgradeBinding) :
    NotesListViewHolder(binding.root) {
    init {
        FontManager.setBoldTypeface(
            binding.titleTextView,
            binding.viewPremiumTextView
        )
        FontManager.setNormalTypeface(binding.subtitleTextView)

        if (ThemeManager.displayDarkMode()) {
            binding.planetImageView.setImageResource(R.drawable.ic_planet_dark)
        } else {
            binding.planetImageView.setImageResource(R.drawable.ic_planet_light)
        }
    }
}
