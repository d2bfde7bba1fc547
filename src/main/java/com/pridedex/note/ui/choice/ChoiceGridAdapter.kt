/*
 * Grid adapter that shows one image per drawable resource id in the list, inflating each cell from
 * ItemGridImageViewBinding.
 */
package com.pridedex.note.ui.choice

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.pridedex.note.databinding.ItemGridImageViewBinding

class ChoiceGridAdapter (val context: Context, private val images: ArrayList<Int>) : BaseAdapter() {
    private val inflater = LayoutInflater.from(context)
    override fun getCount(): Int {
        return images.size
    }

    override fun getItem(position: Int): Any {
        return images[position]
    }

    override fun getItemId(position: Int): Long {
        // The resource id itself serves as the item id.
        return images[position].toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // convertView is ignored, so every call inflates a new cell.
        val binding = ItemGridImageViewBinding.inflate(inflater, parent, false)
        val imageView = binding.imageView
        imageView.setImageResource(images[position])
        return binding.root
    }
}
