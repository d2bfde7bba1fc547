/*
 * Lets the user add one of four preset filters, or go on to a keyword filter. The binding is
 * created in onCreateView and used by setup to set fonts and attach click listeners. It is cleared
 * in onDestroyView. A preset button creates the filter through DataStore with a fixed type string.
 * It then points navigation at the filters mode with the new id and returns with back(). The
 * keyword button opens CreateFilterWordFragment so the user can type the word.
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
import com.pridedex.note.databinding.FragmentCreateFilterBinding
import com.pridedex.note.helpers.ViewHelper
import com.pridedex.note.managers.FontManager
import com.pridedex.note.ui.base.BaseFragment

class CreateFilterFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; setup and the listeners rely on that
     * window.
     */
    private var binding: FragmentCreateFilterBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentCreateFilterBinding.inflate(inflater, container, false)
        // Must come after inflation, because setup returns early and attaches nothing while
        // binding is null.
        setup()
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun setup() {
        val binding = binding ?: return

        FontManager.setBoldTypeface(
            binding.titleTextView,
            binding.doneTextView,
            binding.todoTitleTextView,
            binding.todayTitleTextView,
            binding.uncategorizedTitleTextView,
            binding.shareTitleTextView,
            binding.filterTitleTextView,
        )
        FontManager.setNormalTypeface(
            binding.todoSubtitleTextView,
            binding.todoAddTextView,
            binding.todaySubtitleTextView,
            binding.todayAddTextView,
            binding.uncategorizedSubtitleTextView,
            binding.uncategorizedAddTextView,
            binding.shareSubtitleTextView,
            binding.shareAddTextView,
            binding.filterSubtitleTextView,
            binding.filterAddTextView,
        )

        binding.doneTextView.setOnClickListener {
            // Every listener first drops taps that ViewHelper.isClickTooFast rejects, which guards
            // against acting twice on a quick repeat tap.
            if (ViewHelper.isClickTooFast()) return@setOnClickListener
            back()
        }
        binding.todoAddTextView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) return@setOnClickListener
            // Each preset button passes its own fixed type string unchanged to
            // DataStore.createFilter; no other argument is given.
            createFilter("filterTypeTodo")
        }
        binding.todayAddTextView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) return@setOnClickListener
            createFilter("filterTypeToday")
        }
        binding.uncategorizedAddTextView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) return@setOnClickListener
            createFilter("filterTypeUncategorized")
        }
        binding.shareAddTextView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) return@setOnClickListener
            createFilter("filterTypeSharedNotes")
        }
        binding.filterAddTextView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) return@setOnClickListener
            showCreateFilterWord()
        }
    }

    /** 创建预设筛选条件后跳到筛选内容页 */
    private fun createFilter(filterType: String) {
        val dataStore = DataStore.shared
        // If createFilter returns null, the method stops here, navigation is not changed and this
        // screen stays open.
        val filterId = dataStore.createFilter(filterType) ?: return
        // Navigation is set before back(), so it already points at the new filter id in filters
        // mode when this screen closes.
        dataStore.navigation = Navigation(
            mode = NavigationMode.FILTERS,
            filterId = filterId
        )
        back()
    }

    /** 通过关键字筛选需要进入输入页面 */
    private fun showCreateFilterWord() {
        showEmbedDetailFragment(CreateFilterWordFragment())
    }
}
