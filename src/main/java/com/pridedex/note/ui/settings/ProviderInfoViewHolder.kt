/*
 * Binds one ProviderInfo to a recycled row. It stores the item in currentProvider for the
 * adapter's click handler and picks the logo and title by provider ID. It then sets the subtitle,
 * spinner, warning and arrow visibility from the model.
 */
package com.pridedex.note.ui.settings

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pridedex.note.R
import com.pridedex.note.databinding.RowAccountTypeBinding
import com.pridedex.note.managers.ThemeManager

class ProviderInfoViewHolder(val binding: RowAccountTypeBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Null until the first bind; taps on an unbound row are ignored by the adapter.
     */
    var currentProvider: ProviderInfo? = null

    fun updateProvider(provider: ProviderInfo) {
        currentProvider = provider

        // Tint applied to the two monochrome logos so they follow the current theme.
        val actionColor = ThemeManager.themeColors.colorNoteSummary
        // An ID matching none of the three cases leaves the logo, tint and title from this row's
        // previous bind or the layout defaults.
        when (provider.providerId) {
            "apple.com" -> {
                binding.logoImageView.setImageResource(R.drawable.ic_apple)
                binding.logoImageView.setColorFilter(actionColor)
                binding.titleTextView.setText(R.string.sign_in_with_apple)
            }
            "google.com" -> {
                binding.logoImageView.setImageResource(R.drawable.ic_google)
                // Clearing is required because a recycled row may still carry the tint from an
                // earlier tinted bind.
                binding.logoImageView.clearColorFilter()
                binding.titleTextView.setText(R.string.sign_in_with_google)
            }
            "password" -> {
                binding.logoImageView.setImageResource(R.drawable.ic_email)
                binding.logoImageView.setColorFilter(actionColor)
                binding.titleTextView.setText(R.string.email)
            }
        }
        val email = provider.email
        // Every visibility branch sets both states, since a recycled row keeps whatever the
        // previous item left.
        if (email == null) {
            binding.subtitleTextView.visibility = View.GONE
        } else {
            binding.subtitleTextView.visibility = View.VISIBLE
            binding.subtitleTextView.text = email
        }
        if (provider.isLoading) {
            binding.loadingProgressBar.visibility = View.VISIBLE
        } else {
            binding.loadingProgressBar.visibility = View.GONE
        }
        if (provider.shouldShowWarning) {
            binding.warningImageView.visibility = View.VISIBLE
        } else {
            binding.warningImageView.visibility = View.GONE
        }

        if (provider.shouldShowArrow) {
            binding.arrowImageView.visibility = View.VISIBLE
        } else {
            binding.arrowImageView.visibility = View.GONE
        }

    }
}
