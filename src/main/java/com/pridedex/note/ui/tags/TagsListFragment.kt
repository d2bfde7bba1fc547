/*
 * Lists the app's tags in sorted order with a search box that narrows them by title, and lets the
 * user open, rename or delete a tag. setup builds the adapter, fills it once through handleSearch,
 * and then queues handleSearch on searchTask after each edit of the search text. Row taps arrive
 * through TagsListAdapterRowListener. A tap opens the tag and closes this embedded screen, while a
 * long press offers rename, which pushes EditTagFragment, or delete, which asks for confirmation
 * first. The binding exists only between onCreateView and onDestroyView, so the methods that read
 * it return early when it is null.
 */
package com.pridedex.note.ui.tags

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pridedex.note.R
import com.pridedex.note.data.DataCache
import com.pridedex.note.data.getSortedTags
import com.pridedex.note.databinding.FragmentTagsListBinding
import com.pridedex.note.helpers.AlertHelper
import com.pridedex.note.helpers.DebouncedTask
import com.pridedex.note.helpers.KeyboardHelper
import com.pridedex.note.helpers.ViewHelper
import com.pridedex.note.helpers.localizedCaseInsensitiveContains
import com.pridedex.note.managers.FontManager
import com.pridedex.note.managers.LinkManager
import com.pridedex.note.managers.ThemeManager
import com.pridedex.note.models.Tag
import com.pridedex.note.ui.base.BaseFragment
import com.pridedex.note.ui.choice.Choice
import com.pridedex.note.ui.home.noteDetail.NoteDetailFragmentEventCenter

class TagsListFragment : BaseFragment(), TagsListAdapterRowListener {
    private var binding: FragmentTagsListBinding? = null
    private lateinit var adapter: TagsListAdapter
    /**
     * Search text changes are queued on this task instead of calling handleSearch directly, and
     * 300L is passed to DebouncedTask as is.
     */
    private val searchTask = DebouncedTask(300L)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentTagsListBinding.inflate(inflater, container, false)
        setup()
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Hides the soft keyboard the search field may have opened, since the view that holds it
        // is being torn down.
        activity?.let { KeyboardHelper.hideKeyboard(it) }
        binding = null
    }

    private fun setup() {
        // Either guard leaves the screen empty when setup runs without a view or outside an
        // activity.
        val b = this.binding ?: return
        val activity = this.activity ?: return

        b.run {
            FontManager.setBoldTypeface(titleTextView)
            FontManager.setNormalTypeface(searchEditText)

            backImageView.setOnClickListener {
                if (ViewHelper.isClickTooFast()) return@setOnClickListener
                KeyboardHelper.hideKeyboard(requireActivity())

                back()
            }
        }

        // The adapter must exist before handleSearch runs, because handleSearch reads the lateinit
        // adapter and would throw if it were still unset.
        adapter = TagsListAdapter(activity)
        adapter.listener = this
        handleSearch()

        b.run {
            tagsListRecyclerView.adapter = adapter

            searchEditText.addTextChangedListener(object : android.text.TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?, start: Int, count: Int, after: Int
                ) = Unit

                override fun onTextChanged(
                    s: CharSequence?, start: Int, before: Int, count: Int
                ) = Unit

                override fun afterTextChanged(s: android.text.Editable?) {
                    // handleSearch rereads the field when the queued task runs, so it filters by
                    // the text at that moment rather than by s.
                    searchTask.queue(Runnable { handleSearch() })
                }
            })
        }
    }

    fun handleSearch() {
        // Returns without touching the adapter once onDestroyView has cleared the binding.
        val b = this.binding ?: return
        val query = b.searchEditText.text.toString()
        val list = DataCache.shared.getSortedTags()

        // submit the tag list to the adapter
        if (query.isBlank()) {
            // A blank query, including whitespace-only text such as "   ", shows the full sorted
            // list.
            adapter.submitList(list, query)
        } else {
            // filter keeps the order from getSortedTags, and the query is still passed to the
            // adapter alongside the narrowed list.
            val filteredList = list.filter {
                it.title.localizedCaseInsensitiveContains(query)
            }
            adapter.submitList(filteredList, query)
        }
    }

    private fun renameTag(tag: Tag) {
        val fragment = EditTagFragment()
        // EditTagFragment receives only the tag id, not the Tag object itself.
        fragment.arguments = EditTagFragment.newBundle(tag.id)
        showEmbedDetailFragment(fragment)
    }

    private fun promptDeleteTag(tag: Tag) {
        val titleTemplate = getString(R.string.delete_tag_alert_title)
        // The localized title contains a "{tag}" placeholder, which is replaced by the tag's
        // title.
        val title = titleTemplate.replace("{tag}", tag.title)

        AlertDialog.Builder(requireContext(), R.style.UpNoteAlertTheme).setTitle(title)
            .setMessage(R.string.delete_tag_alert_description)
            .setPositiveButton(R.string.delete) { _, _ ->
                NoteDetailFragmentEventCenter.listener?.get()?.deleteTag(tag)
                // If NoteDetailFragmentEventCenter has no listener, nothing is deleted, yet the
                // screen is still dismissed once Delete is pressed.
                dismissEmbeddedFragment()
            }.setNegativeButton(R.string.cancel) { _, _ -> }.show()
    }

    override fun onRowClicked(tag: Tag) {
        LinkManager.openTagId(tag.id)
        dismissEmbeddedFragment()
    }

    override fun onRowLongClicked(tag: Tag) {
        // The menu offers rename first and delete second, and delete is tinted with the theme's
        // colorSignOut.
        val choices = arrayListOf<Choice>()
        choices.add(
            Choice(
                title = getString(R.string.rename),
                image = R.drawable.ic_filter_menu_item,
                action = {
                    renameTag(tag)
                })
        )
        choices.add(
            Choice(
                title = getString(R.string.delete),
                image = R.drawable.ic_trash,
                color = ThemeManager.themeColors.colorSignOut,
                action = {
                    promptDeleteTag(tag)
                })
        )
        AlertHelper.showAlertWithChoices(
            requireContext(), choices = choices
        )
    }
}
