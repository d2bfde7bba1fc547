package com.pridedex.note.ui.common

import androidx.annotation.ColorInt

/**
 * Opaque white (0xFFFFFFFF) equals -1, so it falls back to the theme color.
 */
data class BasicTitleInfo (
    val title: String,
    // -1 means the theme's note title color is used
    @ColorInt val textColor: Int = -1,
    val shouldShowLoading: Boolean = false,
    val shouldShowArrow: Boolean = true,
    val action: () -> Unit,
)
