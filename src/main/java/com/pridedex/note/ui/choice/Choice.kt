/*
 * Holds one selectable option: its label, optional image and color, state flags, subtitle and the
 * action to run.
 */
package com.pridedex.note.ui.choice

import android.annotation.SuppressLint
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import java.lang.Runnable

/**
 * Every parameter has a default, so callers name only what they set. image and color default to -1
 * and action defaults to null. The suppressions silence lint's annotation-usage check on the
 * field, getter and parameter targets.
 */
class Choice constructor(val title: String = "",
                         @field:SuppressLint("SupportAnnotationUsage")
                         @get:SuppressLint("SupportAnnotationUsage")
                         @param:SuppressLint("SupportAnnotationUsage") @param:DrawableRes @get:DrawableRes val image: Int = -1,
                         val locked: Boolean = false,
                         val separator: Boolean = false,
                         @field:SuppressLint("SupportAnnotationUsage")
                         @get:SuppressLint("SupportAnnotationUsage")
                         @param:SuppressLint("SupportAnnotationUsage") @get:ColorInt val color: Int = -1,
                         val subtitle: String? = null,
                         val disabled: Boolean = false,
                         val shouldTintImage: Boolean = true,
                         val action: Runnable? = null)
