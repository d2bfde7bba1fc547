/*
 * Adds an ImageView extension that tints the image with one color resolved from a color resource,
 * using the same color for every view state.
 */
@file:JvmName("ImageView_ExtraKt")

package com.pridedex.note.helpers

import android.content.Context
import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat

fun ImageView.setTintColorResource(context: Context, colorId:Int) {
    ImageViewCompat.setImageTintList(
        this,
        ColorStateList.valueOf(ContextCompat.getColor(context,colorId))
    )
}
