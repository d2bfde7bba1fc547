/*
 * Adapter for a single-choice list of strings: each row shows one string and a radio button that
 * is checked only at selectedPosition. Recycled rows arrive as convertView and are re-bound
 * instead of inflated again.
 */
package com.pridedex.note.ui.selector

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.pridedex.note.databinding.RowSelectorBinding
import com.pridedex.note.managers.FontManager

class SelectorAdapter(val context: Context, private val textList: ArrayList<String>) : BaseAdapter() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * -1 matches no position, so no radio button is checked; after changing it, the caller must
     * call notifyDataSetChanged for visible rows to redraw.
     */
    var selectedPosition = -1

    override fun getCount(): Int {
        return textList.size
    }

    override fun getItem(position: Int): Any {
        return textList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val binding: RowSelectorBinding
        val view: View = if (convertView == null) {
            binding = RowSelectorBinding.inflate(inflater, parent, false)
            // The typeface is set only on freshly inflated rows; recycled rows already carry it.
            FontManager.setNormalTypeface(binding.textView)
            binding.root.apply {
                tag = binding
            }
        } else {
            binding = RowSelectorBinding.bind(convertView)
            convertView
        }
        binding.textView.text = textList[position]
        binding.radioButton.isChecked = position == selectedPosition
        return view
    }

}
