/*
 * Adapts a list of Choice values for a popup list, turning each into either a separator row or a
 * padded TextView. Separator and disabled rows report themselves not enabled, so they take no
 * taps.
 */
package com.pridedex.note.ui.choice

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.pridedex.note.databinding.RowSeparatorBinding
import com.pridedex.note.managers.ThemeManager

/**
 * The rows of a choice list (alerts and popup menus), in the order of `choices`: a separator row,
 * or the title with its image, subtitle and colour.
 */
class ChoiceListAdapter(val context: Context, private val choices: List<Choice>) : BaseAdapter() {
    private val inflater = LayoutInflater.from(context)

    override fun getCount(): Int = choices.size

    override fun getItem(position: Int): Any = choices[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun isEnabled(position: Int): Boolean {
        val choice = choices[position]
        return !choice.separator && !choice.disabled
    }

    /**
     * False because separators and disabled choices can appear; this makes the list ask isEnabled
     * row by row.
     */
    override fun areAllItemsEnabled(): Boolean = false

    /**
     * convertView is not reused; a new view is built on each call.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val choice = choices[position]
        if (choice.separator) {
            return RowSeparatorBinding.inflate(inflater, parent, false).root
        }
        // Gives 12dp top and bottom and 16dp at the sides: at density 2 the padding is 24px and
        // the sides get 24 * 4 / 3 = 32px.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, context.resources.displayMetrics).toInt()
        val textView = TextView(context)
        textView.setPadding(padding * 4 / 3, padding, padding * 4 / 3, padding)
        textView.gravity = Gravity.CENTER_VERTICAL
        textView.compoundDrawablePadding = padding
        textView.text = if (choice.subtitle.isNullOrEmpty()) choice.title else "${choice.title}\n${choice.subtitle}"
        // A color of -1 means none was chosen, so the theme's note-title colour applies.
        val textColor = if (choice.color != -1) choice.color else ThemeManager.themeColors.colorNoteTitle
        textView.setTextColor(textColor)
        if (choice.image != -1) {
            // mutate gives this row its own drawable state, so tinting it does not recolour the
            // same icon elsewhere.
            val drawable = context.getDrawable(choice.image)?.mutate()
            if (drawable != null && choice.shouldTintImage) drawable.setTint(textColor)
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
        }
        textView.alpha = if (choice.disabled) 0.4f else 1f
        return textView
    }
}
