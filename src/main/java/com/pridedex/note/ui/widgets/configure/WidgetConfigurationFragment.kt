/*
 * Runs the widget configuration screen: title, subtitle, search field, list and Done button. Items
 * arrive through submitConfigurations and are kept as the full list. Each search edit filters that
 * full list by title and resubmits the result to the adapter. Done passes the adapter's selected
 * id to the weakly held listener. Title and subtitle are replaced from the fragment arguments when
 * those are present.
 */
package com.pridedex.note.ui.widgets.configure

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pridedex.note.databinding.FragmentWidgetConfigurationBinding
import com.pridedex.note.managers.FontManager.Companion.setBoldTypeface
import com.pridedex.note.managers.FontManager.Companion.setNormalTypeface
import com.pridedex.note.ui.base.BaseFragment
import java.lang.ref.WeakReference

class WidgetConfigurationFragment : BaseFragment() {
    /**
     * Held weakly, so if the listener has been collected, Done does nothing.
     */
    var listener: WeakReference<WidgetConfigurationFragmentListener>? = null
    private var binding: FragmentWidgetConfigurationBinding? = null
    /**
     * The unfiltered list; search always filters from this, never from what the adapter currently
     * shows.
     */
    private var allConfigurationItems: ArrayList<WidgetConfigurationItem> = ArrayList()
    private lateinit var adapter: WidgetConfigurationAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentWidgetConfigurationBinding.inflate(inflater, container, false)

        setup()

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The watcher is a fragment field that outlives the view, so it is detached before the
        // binding is dropped.
        binding?.searchEditText?.removeTextChangedListener(searchTextWatcher)
        binding = null
    }

    private fun setup() {
        val binding = binding ?: return

        setBoldTypeface(binding.titleTextView, binding.doneTextView)
        setNormalTypeface(binding.subtitleTextView, binding.searchEditText)

        adapter = WidgetConfigurationAdapter(requireContext())
        binding.recyclerView.adapter = adapter
        binding.backImageView.setOnClickListener { activity?.finish() }
        binding.doneTextView.setOnClickListener {
            listener?.get()?.onConfigureWidget(adapter.selectedWidgetItemId)
        }
        binding.searchEditText.addTextChangedListener(searchTextWatcher)
        binding.searchClearImageView.setOnClickListener { binding.searchEditText.setText("") }

        val widgetTitle = arguments?.getString("widgetTitle")
        val widgetSubtitle = arguments?.getString("widgetSubtitle")

        if (widgetTitle != null) {
            binding.titleTextView.text = widgetTitle
        }

        if (widgetSubtitle != null) {
            binding.subtitleTextView.text = widgetSubtitle
        }

        // Shows any items that were stored by submitConfigurations before the view existed.
        adapter.submitList(allConfigurationItems)
    }

    fun submitConfigurations(list: List<WidgetConfigurationItem>) {
        allConfigurationItems = ArrayList(list)

        // Before the fragment is added, the list is only stored, and setup submits it later.
        if (isAdded) {
            adapter.submitList(list)
        }
    }

    private val searchTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // No-op
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // No-op
        }

        override fun afterTextChanged(s: Editable?) {
            val binding = binding ?: return
            binding.searchClearImageView.visibility = if (s.isNullOrBlank()) View.GONE else View.VISIBLE
            updateSearchKeyword(binding.searchEditText.text.toString())
        }
    }

    fun updateSearchKeyword(keyword: String) {
        // A blank or whitespace-only keyword restores the full list.
        if (keyword.trim().isEmpty()) {
            adapter.submitList(allConfigurationItems)
            return
        }

        // The keyword is escaped, so characters like '.' or '*' match literally, and case is
        // ignored, e.g. "no" matches "Notes".
        val pattern = Regex(Regex.escape(keyword), RegexOption.IGNORE_CASE)

        val filteredItems = mutableListOf<WidgetConfigurationItem>()

        allConfigurationItems.forEach {
            // Section rows are kept whatever the keyword is, so headers stay visible even when
            // none of their items match.
            if (it.isSection) {
                filteredItems.add(it)
            } else {
                if (pattern.containsMatchIn(it.title)) {
                    filteredItems.add(it)
                }
            }
        }

        adapter.submitList(filteredItems)
    }
}
