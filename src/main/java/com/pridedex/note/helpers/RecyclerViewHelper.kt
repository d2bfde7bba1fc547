/*
 * Extension functions that give a RecyclerView a vertical divider drawn from a drawable resource,
 * or remove all of its item decorations.
 */
package com.pridedex.note.helpers

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

/**
 * If the drawable cannot be loaded, nothing is added; repeated calls stack dividers.
 */
fun RecyclerView.setDivider(drawableRes: Int) {
    val divider = DividerItemDecoration(this.context, DividerItemDecoration.VERTICAL)
    val drawable = ContextCompat.getDrawable(this.context, drawableRes)
    drawable?.run {
        divider.setDrawable(drawable)
        this@setDivider.addItemDecoration(divider)
    }
}

fun RecyclerView.removeItemDecorations() {
    // Always removes index 0 until none remain.
    while (itemDecorationCount > 0) {
        removeItemDecorationAt(0)
    }
}
