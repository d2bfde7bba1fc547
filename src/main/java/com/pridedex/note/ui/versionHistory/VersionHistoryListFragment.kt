/*
 * Lists a note's saved versions, with the current version first and then each stored history entry
 * labelled by its update time, and shows the chosen version in VersionHistoryDetailFragment.
 * refreshHistories reads the note and its histories once during setup and builds one row per
 * version. Tapping a row resolves that row's html. For the current version this is the note's own
 * html. For a history entry it is fetched through NoteHistoryManager on first use and then cached
 * by revision. The html goes to a single detail fragment, created on the first tap and reused for
 * later ones.
 */
package com.pridedex.note.ui.versionHistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.pridedex.note.R
import com.pridedex.note.data.DataStore
import com.pridedex.note.databinding.FragmentVersionHistoryListBinding
import com.pridedex.note.db.DBManager
import com.pridedex.note.helpers.KeyboardHelper
import com.pridedex.note.helpers.ViewHelper
import com.pridedex.note.managers.FontManager
import com.pridedex.note.managers.NoteHistoryManager
import com.pridedex.note.ui.base.BaseFragment
import com.pridedex.note.ui.common.BasicTitleAdapter
import com.pridedex.note.ui.common.BasicTitleInfo
import java.text.DateFormat
import java.util.Date

private const val NOTE_ID = "NOTE_ID"

class VersionHistoryListFragment : BaseFragment() {
    private var binding: FragmentVersionHistoryListBinding? = null
    private lateinit var adapter: BasicTitleAdapter
    private val displayInfoList = arrayListOf<BasicTitleInfo>()
    /**
     * Dates use the long style and times the short style, in the default locale.
     */
    private val dateTimeFormat = DateFormat.getDateTimeInstance(
        DateFormat.LONG, DateFormat.SHORT
    )
    private var versionHistoryDetailFragment: VersionHistoryDetailFragment? = null
    private var noteId: String = ""
    /**
     * Keyed by revision, and only successful lookups are stored, so a revision whose lookup
     * returned null is fetched again on the next tap.
     */
    private var htmlMap = hashMapOf<Int, String>() // cache the htmls of histories
    private var latestHTML: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            noteId = it.getString(NOTE_ID) ?: ""
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentVersionHistoryListBinding.inflate(inflater, container, false)
        setup()
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun setup() {
        val b = this.binding ?: return
        // This only checks that the fragment is attached; the activity itself is not used
        // afterwards.
        this.activity ?: return

        b.run {
            FontManager.setBoldTypeface(titleTextView)

            backImageView.setOnClickListener {
                if (ViewHelper.isClickTooFast()) return@setOnClickListener
                KeyboardHelper.hideKeyboard(requireActivity())

                back()
            }
        }

        // The adapter is created and filled before it is attached to recyclerView.
        adapter = BasicTitleAdapter(requireContext())

        refreshHistories()

        b.run {
            recyclerView.adapter = adapter
        }
    }

    private fun refreshHistories() {
        displayInfoList.clear()

        // If the note no longer exists, the list stays empty and nothing is submitted to the
        // adapter.
        val note = DataStore.shared.getNoteContent(noteId) ?: return
        latestHTML = note.html

        val histories = DBManager.shared.db.noteHistoryDao().getHistoriesByNoteId(noteId)

        // The current row passes note.revision with isCurrentRevision set to true, so its html is
        // latestHTML instead of a history lookup.
        val currentVersion =
            BasicTitleInfo(getString(R.string.current_version), shouldShowArrow = true, action = {
                showVersionHistoryDetail(note.revision, true)
            }
        )
        displayInfoList.add(currentVersion)

        // Rows follow the order returned by getHistoriesByNoteId, and each row's action captures
        // its own history's revision.
        histories.forEach {
            val time = dateTimeFormat.format(Date(it.updatedAt))
            val info = BasicTitleInfo(
                time, shouldShowArrow = true, action = {
                    showVersionHistoryDetail(it.revision)
                }
            )
            displayInfoList.add(info)
        }

        adapter.submitList(displayInfoList)
    }

    private fun showVersionHistoryDetail(revision: Int, isCurrentRevision: Boolean = false) {
        val html = if (isCurrentRevision) {
            latestHTML
        } else {
            // check if we have the html info cached first
            if (htmlMap.containsKey(revision)) {
                htmlMap[revision] ?: return
            } else {
                val html = NoteHistoryManager.getHTML(noteId, revision) ?: return
                htmlMap[revision] = html

                html
            }
        }

        // "HTML" and "LATEST_HTML" must match the private keys in VersionHistoryDetailFragment,
        // which reads them when its view is first created.
        val bundle = bundleOf(
            NOTE_ID to noteId,
            "HTML" to html,
            "LATEST_HTML" to latestHTML
        )

        // create if needed
        if (versionHistoryDetailFragment == null) {
            // The fragment is added hidden to the embed container and shown only by the
            // transaction below, and later taps skip this block and reuse it.
            val detailFragment = VersionHistoryDetailFragment()
            versionHistoryDetailFragment = detailFragment

            val manager = getBaseFragmentManager() ?: return
            val transaction = manager.beginTransaction() ?: return
            transaction.add(getEmbedViewId(), detailFragment).hide(detailFragment).commitAllowingStateLoss()
        }

        // show the fragment
        versionHistoryDetailFragment?.let {
            // Both the arguments and the setters are fed. If the detail view does not exist yet,
            // refresh there does nothing and onCreateView reads this bundle instead. Once the view
            // exists, the setters update it directly.
            it.arguments = bundle
            // setLatestHTML runs before setHtml, so the last refresh compares the new html against
            // the current latest html.
            it.setLatestHTML(latestHTML)
            it.setHtml(html)

            val manager = getBaseFragmentManager() ?: return
            val transaction = manager.beginTransaction() ?: return
            // The show is pushed on the back stack, so popping it reverses the show and hides the
            // detail again.
            transaction.setCustomAnimations(
                R.anim.slide_in_right, R.anim.slide_out_right,
                R.anim.slide_in_right, R.anim.slide_out_right
            ).show(it).addToBackStack(null).commitAllowingStateLoss()
        }
    }
}
