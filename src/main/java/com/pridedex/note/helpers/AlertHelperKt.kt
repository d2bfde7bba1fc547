/*
 * Makes a shown AlertDialog's buttons share the button bar equally and centres them. Call it only
 * after `show()`, because the buttons are read without null checks.
 */
@file:JvmName("AlertHelperKt")

package com.pridedex.note.helpers

import android.app.AlertDialog
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

fun AlertDialog.withCenteredButtons() {
    val positive = getButton(AlertDialog.BUTTON_POSITIVE)
    val negative = getButton(AlertDialog.BUTTON_NEGATIVE)
    val neutral = getButton(AlertDialog.BUTTON_NEUTRAL)
    (positive.parent as? LinearLayout)?.apply {
        gravity = Gravity.CENTER_HORIZONTAL
        // Hides whatever view sits at index 1 of the button bar.
        getChildAt(1)?.visibility = View.GONE
    }
    // One params object is shared by all three buttons, and weight 1 gives each an equal share of
    // the width.
    val params = LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    params.weight = 1f
    params.gravity = Gravity.CENTER
    positive.layoutParams = params
    negative.layoutParams = params
    neutral.layoutParams = params
}
