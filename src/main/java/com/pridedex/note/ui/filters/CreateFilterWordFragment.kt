/*
 * Reads a keyword from a text field and creates a words filter from it. setup sets fonts and wires
 * the back and create buttons. createWordFilter passes the text to DataStore, then points
 * navigation at the new filter in filters mode. It then dismisses the embedded fragment. Blank
 * input or a null filter id leaves the screen open and navigation unchanged.
 */
package com.pridedex.note.ui.filters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pridedex.note.data.DataStore
import com.pridedex.note.data.Navigation
import com.pridedex.note.data.NavigationMode
import com.pridedex.note.data.createFilter
import com.pridedex.note.databinding.FragmentCreateFilterWordBinding
import com.pridedex.note.helpers.ViewHelper
import com.pridedex.note.managers.FontManager
import com.pridedex.note.ui.base.BaseFragment

class CreateFilterWordFragment : BaseFragment() {

    /**
     * Valid only between onCreateView and onDestroyView; createWordFilter returns early when it is
     * null.
     */
    private var binding: FragmentCreateFilterWordBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentCreateFilterWordBinding.inflate(inflater, container, false)
        setup()
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun setup() {
        val binding = binding ?: return

        FontManager.setBoldTypeface(binding.titleTextView, binding.createFilterButton)
        FontManager.setNormalTypeface(binding.filterWordEditText)

        binding.backImageView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) return@setOnClickListener
            back()
        }
        binding.createFilterButton.setOnClickListener {
            if (ViewHelper.isClickTooFast()) return@setOnClickListener
            createWordFilter()
        }
    }

    private fun createWordFilter() {
        val binding = binding ?: return
        val dataStore = DataStore.shared
        val word = binding.filterWordEditText.text.toString()
        // Blank covers empty and whitespace-only text, such as three spaces; that input is ignored
        // without any message.
        if (!word.isBlank()) {
            // The word goes in exactly as typed, without trimming, so " cat " keeps its spaces.
            val filterId = dataStore.createFilter("filterTypeWords", word) ?: return
            dataStore.navigation = Navigation(
                mode = NavigationMode.FILTERS,
                filterId = filterId
            )
            // Reached only after navigation points at the new filter; a null id returns earlier
            // and the fragment stays shown.
            dismissEmbeddedFragment()
        }
    }
}
