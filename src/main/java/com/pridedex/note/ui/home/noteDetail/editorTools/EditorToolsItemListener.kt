package com.pridedex.note.ui.home.noteDetail.editorTools

import android.view.View
import com.pridedex.note.uiModels.EditorToolsType

/**
 * Receives taps from editor tool rows. Icon taps also pass the tapped item's view.
 */
interface EditorToolsItemListener {
    /**
     * Tap edit text view
     */
    fun onEditTextViewClicked()

    /**
     * Tap on icon type item
     */
    fun onIconTypeClicked(type: EditorToolsType, toolItemView: View)
}
