/*
 * Draws one BasicTitleInfo into a title row and keeps it in currentInfo so the adapter's click
 * listener can run its action.
 */
package com.pridedex.note.ui.common

import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import com.pridedex.note.databinding.RowBasicTitleBinding
import com.pridedex.note.managers.ThemeManager

class BasicTitleViewHolder(val binding: RowBasicTitleBinding)
    : RecyclerView.ViewHolder(binding.root) {

    var currentInfo: BasicTitleInfo? = null

    fun update(info: BasicTitleInfo) {
        currentInfo = info

        binding.titleTextView.text = info.title

        // A textColor of -1 falls back to the theme's note title color, read at each bind so the
        // current theme applies.
        @ColorInt val textColor = if (info.textColor != -1) {
            info.textColor
        } else {
            ThemeManager.themeColors.colorNoteTitle
        }
        binding.titleTextView.setTextColor(textColor)

        // Both branches set visibility because recycled rows otherwise keep their previous item's
        // state.
        if (info.shouldShowArrow) {
            binding.arrowImageView.visibility = View.VISIBLE
        } else {
            binding.arrowImageView.visibility = View.GONE
        }

        if (info.shouldShowLoading) {
            binding.loadingProgressBar.visibility = View.VISIBLE
        } else {
            binding.loadingProgressBar.visibility = View.GONE
        }
    }
}
