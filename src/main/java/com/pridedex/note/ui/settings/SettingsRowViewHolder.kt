/*
 * Binds one tappable settings row. The label gets the normal typeface once, when the holder is
 * created. Each bind records the row type through the base class, then sets the label text and
 * icon chosen for that type.
 */
package com.pridedex.note.ui.settings

import com.pridedex.note.R
import com.pridedex.note.application.App
import com.pridedex.note.databinding.RowSettingBinding
import com.pridedex.note.managers.FontManager

class SettingsRowViewHolder(private val binding: RowSettingBinding) :
    SettingsViewHolder(binding.root) {

    init {
        FontManager.setNormalTypeface(binding.mainTextView)
    }


    override fun updateRowType(rowType: SettingsRowType) {
        // Runs first so the adapter's click handler can read the row type.
        super.updateRowType(rowType)

        fun s(res: Int): String {
            return App.shared.getString(res)
        }

        val (text, icon) = when (rowType) {
            SettingsRowType.premium -> s(R.string.premium_member) to R.drawable.ic_premium
            SettingsRowType.upgradeToPremium -> s(R.string.upgrade_to_premium) to R.drawable.ic_premium
            SettingsRowType.sync -> s(R.string.sign_in_to_sync_notes) to R.drawable.ic_account
            SettingsRowType.manageAccount -> s(R.string.account) to R.drawable.ic_account
            SettingsRowType.lock -> s(R.string.passcode_lock) to R.drawable.ic_premium_lock
            SettingsRowType.themes -> s(R.string.themes) to R.drawable.ic_theme
            SettingsRowType.general -> s(R.string.general) to R.drawable.ic_display
            SettingsRowType.editor -> s(R.string.editor) to R.drawable.ic_typography
            SettingsRowType.writeReview -> s(R.string.rate_on_play_store) to R.drawable.ic_rate
            SettingsRowType.feedback -> s(R.string.feedback) to R.drawable.ic_feedback

            // Separators never reach this holder because the adapter gives them their own view
            // type. This branch only completes the when.
            SettingsRowType.separator -> return
        }


        binding.iconImageView.setImageResource(icon)
        binding.mainTextView.text = text

    }
}
