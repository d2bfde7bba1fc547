package com.pridedex.note.ui.choice

import android.app.AlertDialog
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ListPopupWindow
import com.pridedex.note.R

/**
 * Popup menus of choices next to a view, and a grid of icons in an alert.
 */
object ChoiceManager {
    enum class PopupWindowAlignMode {
        CENTER,
        RIGHT,
    }

    /**
     * Shows `choices` under `anchor`; tapping a row dismisses the menu and runs its action.
     * RIGHT lines the menu's right edge up with the anchor's (less `marginPx`), CENTER centres it on
     * the anchor, or on `parentView` when one is given.
     */
    fun showListPopupWindow(
        context: Context,
        choiceList: List<Choice>,
        anchor: View,
        alignMode: PopupWindowAlignMode,
        marginPx: Int = 0,
        parentView: View? = null,
    ) {
        val popup = ListPopupWindow(context)
        val width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 260f, context.resources.displayMetrics).toInt()
        popup.setAdapter(ChoiceListAdapter(context, choiceList))
        popup.anchorView = anchor
        popup.width = width
        popup.isModal = true
        popup.horizontalOffset = when (alignMode) {
            PopupWindowAlignMode.RIGHT -> anchor.width - width - marginPx
            PopupWindowAlignMode.CENTER -> {
                val centerView = parentView ?: anchor
                val anchorLocation = IntArray(2)
                val centerLocation = IntArray(2)
                anchor.getLocationInWindow(anchorLocation)
                centerView.getLocationInWindow(centerLocation)
                centerLocation[0] - anchorLocation[0] + (centerView.width - width) / 2
            }
        }
        if (alignMode == PopupWindowAlignMode.CENTER) popup.verticalOffset = marginPx
        popup.setOnItemClickListener { _, _, position, _ ->
            popup.dismiss()
            choiceList[position].action?.run()
        }
        popup.show()
    }

    /**
     * An alert with `icons` in a grid of `columns`; a tap calls `callback` with the position and
     * closes the alert.
     */
    fun showGridAlert(context: Context, icons: ArrayList<Int>, columns: Int, callback: AdapterView.OnItemClickListener) {
        val gridView = GridView(context)
        gridView.numColumns = columns
        gridView.adapter = ChoiceGridAdapter(context, icons)
        val dialog = AlertDialog.Builder(context, R.style.UpNoteAlertTheme)
            .setView(gridView)
            .create()
        gridView.setOnItemClickListener { parent, view, position, id ->
            dialog.dismiss()
            callback.onItemClick(parent, view, position, id)
        }
        dialog.show()
    }
}
