/*
 * Shows an information panel for the current note as a recycler list with rows for dates, text
 * statistics, tags, back links and a table of contents. Data loads only while the panel is
 * visible. reloadData starts three asynchronous requests, joins them with a DispatchGroup, and
 * then has reloadNoteInfo turn the results into rows for the adapter. Tapping a section header
 * flips that section's visibility setting and rebuilds the list; other rows open a link, edit the
 * created date or jump to a heading. The binding exists only between onCreateView and
 * onDestroyView, and setup must create the adapter before reloadData or handleThemeChanged use it.
 */
package com.pridedex.note.ui.info

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pridedex.note.R
import com.pridedex.note.application.App
import com.pridedex.note.data.DataStore
import com.pridedex.note.data.getCurrentNote
import com.pridedex.note.data.currentNoteContent
import com.pridedex.note.data.getTagByTitle
import com.pridedex.note.databinding.FragmentNoteInfoBinding
import com.pridedex.note.helpers.AlertHelper
import com.pridedex.note.helpers.DispatchGroup
import com.pridedex.note.helpers.HashTagHelper
import com.pridedex.note.helpers.runOnMainThread
import com.pridedex.note.helpers.runOnSerialExecutor
import com.pridedex.note.managers.LinkManager
import com.pridedex.note.managers.NoteLinkManager
import com.pridedex.note.managers.ThemeManager
import com.pridedex.note.models.Note
import com.pridedex.note.models.Tag
import com.pridedex.note.settings.Settings
import com.pridedex.note.ui.base.BaseFragment
import com.pridedex.note.ui.choice.Choice
import com.pridedex.note.ui.home.MainActivity
import com.pridedex.note.ui.home.noteDetail.getTableOfContents
import com.pridedex.note.ui.home.noteDetail.getTextStats
import com.pridedex.note.ui.home.noteDetail.selectHeading
import java.lang.ref.WeakReference
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import org.json.JSONArray
import org.json.JSONObject

/**
 * Serves as its adapter's click listener, but the adapter holds it only through a WeakReference,
 * so that link alone does not keep the fragment reachable.
 */
class NoteInfoFragment : BaseFragment(), NoteInfoAdapterListener {
    /**
     * Set in onCreateView and cleared in onDestroyView; methods that need it return early while it
     * is null.
     */
    private var binding: FragmentNoteInfoBinding? = null
    /**
     * Created in setup; reading it before onCreateView has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: NoteInfoAdapter

    /**
     * Uses the default locale; it formats only the created and updated rows in reloadNoteInfo.
     */
    private val formatter = DateFormat.getDateTimeInstance(
        DateFormat.MEDIUM, // Date format
        DateFormat.SHORT   // Time format
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentNoteInfoBinding.inflate(inflater, container, false)
        // Must follow the binding assignment, because setup returns without creating the adapter
        // when binding is null.
        setup()

        // The binding was assigned just above, so it is non-null here.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the destroyed view hierarchy is not held by the fragment.
        binding = null
    }

    /**
     * Repaints the list with the popover color, then removes all item views and reassigns the
     * adapter so every row is created and bound again under the new theme.
     */
    override fun handleThemeChanged() {
        val binding = binding ?: return

        val themeColors = ThemeManager.themeColors
        val bgColor = themeColors.colorPopoverBackground

        // Clears any background drawable before applying the plain color.
        binding.noteInfoRecyclerView.background = null
        binding.noteInfoRecyclerView.setBackgroundColor(bgColor)
        binding.noteInfoRecyclerView.layoutManager?.removeAllViews()
        binding.noteInfoRecyclerView.adapter = adapter
    }

    private fun setup() {
        val binding = binding ?: return

        // Setup recycler view
        val context = requireContext()

        adapter = NoteInfoAdapter(context)
        // Hands the adapter a weak reference to this fragment, which receives its clicks through
        // onNoteInfoClicked.
        adapter.listener = WeakReference(this)

        binding.noteInfoRecyclerView.adapter = adapter
    }

    /**
     * Reloads only on a false-to-true change: false→true reloads and dismisses the note editor's
     * keyboard, true→true does nothing, and true→false only stores the value.
     */
    var visible: Boolean = false
        set(value) {
            val oldIsVisible: Boolean = field

            field = value

            if (oldIsVisible != value && value) {
                reloadData()

                // This return leaves the setter after the field is already updated and the reload
                // has started.
                val activity = activity as? MainActivity ?: return
                activity.noteDetailFragment.dismissKeyboard()
            }
        }

    /**
     * Does nothing while hidden, outside MainActivity, or when there is no current note.
     */
    fun reloadData() {
        if (!this.visible) {
            return
        }

        val activity = activity as? MainActivity ?: return

        val noteDetailFragment = activity.noteDetailFragment

        val note = DataStore.shared.getCurrentNote()

        if (note == null) {
            return
        }

        // Each request enters the group before it starts and leaves in its callback after storing
        // its result in a local var; the notify block then reads those vars.
        val group = DispatchGroup()

        // Stays null if the callback passes null; reloadNoteInfo then shows the word-count header
        // with no rows under it.
        var textStats: JSONObject? = null

        group.enter()
        noteDetailFragment.getTextStats { statsInfo ->
            textStats = statsInfo
            group.leave()
        }

        var linkedNotes: List<Note>? = null

        group.enter()
        // reloadLinkedNotes computes in the background and delivers its result on the main thread.
        reloadLinkedNotes { reloadedLinkedNotes ->
            linkedNotes = reloadedLinkedNotes
            group.leave()
        }

        var tocArr: JSONArray? = null

        group.enter()
        noteDetailFragment.getTableOfContents { result ->
            tocArr = result
            group.leave()
        }

        group.notify {
            val rows = reloadNoteInfo(textStats, linkedNotes, tocArr)
            // Replaces the whole row list with the freshly built one.
            adapter.submitList(rows)
        }
    }

    /**
     * Builds a flat list: a leading separator, then the date, word-count, tag, back-link and
     * table-of-contents sections in that order, each followed by a separator. Date and word-count
     * headers are always added, but the other three only when they have entries. A header is added
     * even when its setting hides its rows, so it can be tapped to expand.
     */
    private fun reloadNoteInfo(
        textStats: JSONObject?,
        linkedNotes: List<Note>?,
        tocArr: JSONArray?
    ): ArrayList<NoteInfo> {
        val noteInfos = ArrayList<NoteInfo>()

        // If there is no note content, this separator is the only row returned.
        noteInfos.add(NoteInfoSeparator(false))

        val noteContent = DataStore.shared.currentNoteContent

        if (noteContent == null) {
            return noteInfos
        }

        val settings = Settings.shared

        val infoSection = NoteInfoSection()
        infoSection.title = getString(R.string.info)
        infoSection.visible = settings.noteInfoDateVisible
        infoSection.sectionType = NoteInfoSectionType.DATE
        noteInfos.add(infoSection)

        if (infoSection.visible) {
            val createdDate = NoteInfoDate()
            createdDate.title = getString(R.string.created_date)
            // Only the created row sets isCreated, and onNoteInfoClicked opens the date editor
            // only for rows with isCreated set.
            createdDate.isCreated = true
            // createdAt and updatedAt are epoch milliseconds, which is what Date(long) takes.
            createdDate.subtitle = formatter.format(Date(noteContent.createdAt))
            noteInfos.add(createdDate)

            val updatedDate = NoteInfoDate()
            updatedDate.title = getString(R.string.updated_date)
            updatedDate.subtitle = formatter.format(Date(noteContent.updatedAt))
            noteInfos.add(updatedDate)
        }

        noteInfos.add(NoteInfoSeparator(true))

        val wordCountSection = NoteInfoSection()
        wordCountSection.title = getString(R.string.word_count)
        wordCountSection.visible = settings.noteInfoWordCountVisible
        wordCountSection.sectionType = NoteInfoSectionType.WORD_COUNT
        noteInfos.add(wordCountSection)

        // Rows need both the visibility setting and the stats; if either is missing, only the
        // header remains.
        if (wordCountSection.visible && textStats != null) {
            var noteInfo: NoteInfo

            // optInt gives 0 for a missing or non-numeric key, so absent stats show as 0.
            val charCount = textStats.optInt("characters")
            noteInfo = NoteInfo(NoteInfoType.WORD_COUNT)
            noteInfo.title = getString(R.string.characters)
            noteInfo.subtitle = charCount.toString()
            noteInfos.add(noteInfo)

            val charCountWithoutSpace = textStats.optInt("excludeSpace")
            noteInfo = NoteInfo(NoteInfoType.WORD_COUNT)
            noteInfo.title = getString(R.string.without_space)
            noteInfo.subtitle = charCountWithoutSpace.toString()
            noteInfos.add(noteInfo)

            val text = noteContent.text
            // Words are counted here from the note text rather than taken from textStats.
            // Splitting "  hi   there " on runs of whitespace gives "", "hi", "there", "", and
            // dropping empties leaves 2 words. Empty text gives [""], which counts as 0.
            val words = text.split(Regex("\\s+")).filter { it.isNotEmpty() }

            noteInfo = NoteInfo(NoteInfoType.WORD_COUNT)
            noteInfo.title = getString(R.string.words)
            noteInfo.subtitle = words.size.toString()
            noteInfos.add(noteInfo)

            val senCount = textStats.optInt("sentences")
            noteInfo = NoteInfo(NoteInfoType.WORD_COUNT)
            noteInfo.title = getString(R.string.sentences)
            noteInfo.subtitle = senCount.toString()
            noteInfos.add(noteInfo)

            val paraCount = textStats.optInt("paragraphs")
            noteInfo = NoteInfo(NoteInfoType.WORD_COUNT)
            noteInfo.title = getString(R.string.paragraphs)
            noteInfo.subtitle = paraCount.toString()
            noteInfos.add(noteInfo)
        }

        noteInfos.add(NoteInfoSeparator(true))

        // Mark: Load Tags

        val noteTags = reloadTags()

        // A null result means the note has no tag entry, and an empty one means none of its titles
        // resolved; both skip the section.
        if (noteTags != null && noteTags.isNotEmpty()) {
            val tagSection = NoteInfoSection()
            tagSection.title = getString(R.string.tags)
            tagSection.visible = settings.noteInfoTagVisible
            tagSection.sectionType = NoteInfoSectionType.TAGS
            noteInfos.add(tagSection)

            if (tagSection.visible) {
                for (noteTag in noteTags) {
                    val noteTagInfo = NoteInfoTag()
                    // The shown title drops the hash, while tag keeps the full title for building
                    // the deep link.
                    noteTagInfo.title = HashTagHelper.withoutHash(noteTag.title)
                    noteTagInfo.tag = noteTag.title
                    noteInfos.add(noteTagInfo)
                }
            }

            noteInfos.add(NoteInfoSeparator(true))
        }

        // Mark: Load Back Link

        if (linkedNotes != null && linkedNotes.isNotEmpty()) {
            val backLinkSection = NoteInfoSection()
            backLinkSection.title = getString(R.string.links_to_this_note)
            backLinkSection.visible = settings.noteInfoBackLinkVisible
            backLinkSection.sectionType = NoteInfoSectionType.BACK_LINK
            noteInfos.add(backLinkSection)

            if (backLinkSection.visible) {
                for (linkedNote in linkedNotes) {
                    val backLink = NoteInfoBackLink()
                    backLink.title = linkedNote.cachedTitle
                    backLink.note = linkedNote
                    noteInfos.add(backLink)
                }
            }

            noteInfos.add(NoteInfoSeparator(true))
        }

        // Mark: Load Table Of Content

        if (tocArr != null && tocArr.length() > 0) {
            val section = NoteInfoSection()

            section.title = getString(R.string.table_of_content)
            section.visible = settings.noteInfoTableOfContentVisible
            section.sectionType = NoteInfoSectionType.TABLE_OF_CONTENTS
            noteInfos.add(section)

            if (section.visible) {
                // index is the heading's position in tocArr and is later passed to selectHeading.
                for (index in 0 until tocArr.length()) {
                    val json = tocArr.getJSONObject(index)
                    val toc = NoteInfoTOC()
                    // Unlike optInt above, getString and getInt throw JSONException when a key is
                    // missing or has the wrong type.
                    toc.title = json.getString("text")
                    toc.level = json.getInt("level")
                    toc.index = index
                    noteInfos.add(toc)
                }
            }

            noteInfos.add(NoteInfoSeparator(true))
        }

        return noteInfos
    }

    /**
     * Resolves the tag titles stored for the navigation's note id into Tag objects, skipping
     * titles with no matching tag, and sorts them by title. It returns null only when the note has
     * no entry in tagsInNotes.
     */
    private fun reloadTags(): ArrayList<Tag>? {
        val noteTags = ArrayList<Tag>()

        val dataStore = DataStore.shared

        val noteId = dataStore.navigation.noteId

        val noteTagTitles = dataStore.tagsInNotes[noteId]

        if (noteTagTitles != null) {
            for (tagTitle in noteTagTitles) {
                val noteTag = DataStore.shared.getTagByTitle(tagTitle)

                if (noteTag != null) {
                    noteTags.add(noteTag)
                }
            }

            if (noteTags.size > 1) {
                // The size check only skips sorting a single tag; the order is the same either
                // way.
                noteTags.sortBy { it.title }
            }
        } else {
            return null
        }

        return noteTags
    }

    /**
     * Reads the note id on the calling thread, computes back links on the serial executor, and
     * calls completion on the main thread, so the group's leave and the later UI update happen
     * there.
     */
    private fun reloadLinkedNotes(completion: (linkedNotes: List<Note>) -> Unit) {
        val noteId = DataStore.shared.navigation.noteId

        runOnSerialExecutor {
            val linkedNotes = NoteLinkManager.getNotesLinksToNoteId(noteId)

            runOnMainThread {
                completion(linkedNotes)
            }
        }

    }

    /**
     * Does nothing when the host is not a MainActivity.
     */
    private fun hideDrawer() {
        val activity = activity

        if (activity is MainActivity) {
            activity.hideDrawer()
        }
    }

    /**
     * Shows a two-choice dialog, one for the created date and one for the time, each displaying
     * the current value and opening the matching picker preset to the note's createdAt.
     */
    private fun showEditCreatedDatePopup() {
        val note = DataStore.shared.getCurrentNote()

        if (note == null) {
            return
        }

        val choices = arrayListOf<Choice>()

        val dateFormatter: DateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM)
        val timeFormatter: DateFormat = DateFormat.getTimeInstance(DateFormat.SHORT)

        val createdDate = Date(note.createdAt)
        val dateTitle = getString(R.string.date)
        val dateSubtitle = dateFormatter.format(createdDate)
        val dateClick = Runnable { showEditCreatedDateDialog(createdDate) }

        choices.add(
            Choice(
                title = dateTitle,
                subtitle = dateSubtitle,
                action = dateClick
            )
        )

        val timeTitle = getString(R.string.time)
        val timeSubtitle = timeFormatter.format(createdDate)
        val timeClick = Runnable { showEditCreatedTimeDialog(createdDate) }

        choices.add(
            Choice(
                title = timeTitle,
                subtitle = timeSubtitle,
                action = timeClick
            )
        )

        val builder = AlertHelper.getAlertBuilderWithChoices(requireContext(), choices)

        builder.setTitle(R.string.created_date)

        builder.show()
    }

    /**
     * Show the date picker for editing the note created date
     */
    private fun showEditCreatedDateDialog(date: Date) {
        // The calendar starts from the current value, so set(year, month, day) keeps the hour,
        // minute and seconds; month is zero-based, as Calendar expects.
        val calendar = Calendar.getInstance().apply { time = date }
        DatePickerDialog(
            requireContext(),
            { _, year, month, day ->
                calendar.set(year, month, day)
                val newDate = calendar.time
                updateCreatedDate(newDate)
                // Reopens the choice popup, which reads the current note again to show the new
                // value.
                showEditCreatedDatePopup()
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    private fun showEditCreatedTimeDialog(date: Date) {
        val calendar = Calendar.getInstance().apply { time = date }

        TimePickerDialog(
            requireContext(),
            R.style.SpinnerPickerDialogTheme,
            { _, hour, minute ->
                calendar.set(Calendar.HOUR_OF_DAY, hour)
                // Only the hour and minute change; the date, seconds and milliseconds stay as they
                // were.
                calendar.set(Calendar.MINUTE, minute)
                val newDate = calendar.time
                updateCreatedDate(newDate)
                showEditCreatedDatePopup()
            },
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE),
            android.text.format.DateFormat.is24HourFormat(
                requireContext()
            )
        ).show()
    }

    /**
     * Saves a copy of the current note with the new createdAt and synced cleared; it does nothing
     * when there is no current note.
     */
    private fun updateCreatedDate(newDate: Date) {
        val currentNote = DataStore.shared.getCurrentNote()

        if (currentNote == null) {
            return
        }

        val note = currentNote.copy()
        note.createdAt = newDate.time
        note.synced = false
        DataStore.shared.saveNoteArray(listOf(note))
    }

    /**
     * Delegates to the note detail screen; it is ignored outside MainActivity.
     */
    private fun selectHeading(index: Int) {
        val activity = activity as? MainActivity ?: return
        activity.noteDetailFragment.selectHeading(index)
    }

    override fun onNoteInfoClicked(noteInfo: NoteInfo) {
        if (noteInfo is NoteInfoSection) {
            val settings = Settings.shared

            // Flips the setting for the tapped header; other section types change nothing but
            // still reload.
            when (noteInfo.sectionType) {
                NoteInfoSectionType.DATE -> {
                    settings.noteInfoDateVisible = !settings.noteInfoDateVisible
                }

                NoteInfoSectionType.WORD_COUNT -> {
                    settings.noteInfoWordCountVisible = !settings.noteInfoWordCountVisible
                }

                NoteInfoSectionType.BACK_LINK -> {
                    settings.noteInfoBackLinkVisible = !settings.noteInfoBackLinkVisible
                }

                NoteInfoSectionType.TABLE_OF_CONTENTS -> {
                    settings.noteInfoTableOfContentVisible =
                        !settings.noteInfoTableOfContentVisible
                }

                NoteInfoSectionType.TAGS -> {
                    settings.noteInfoTagVisible = !settings.noteInfoTagVisible
                }

                else -> {

                }
            }

            // Rebuilds the list so the section's rows appear or disappear to match the flipped
            // setting.
            reloadData()
        } else if (noteInfo is NoteInfoDate && noteInfo.isCreated) {
            hideDrawer()
            val app = App.shared

            // Posted 200 ms later on the main handler, so the popup opens after hideDrawer has
            // returned; the heading jump below waits 400 ms.
            app.mainHandler.postDelayed({
                showEditCreatedDatePopup()
            }, 200)
        } else if (noteInfo is NoteInfoTOC) {
            hideDrawer()
            val app = App.shared

            app.mainHandler.postDelayed({
                selectHeading(noteInfo.index)
            }, 400)
        } else if (noteInfo is NoteInfoTag) {
            val tag = noteInfo.tag

            // Tag rows without a tag title do nothing when tapped.
            if (tag != null) {
                val deepLink = LinkManager.getHashTagLink(tag)
                LinkManager.openDeepLink(deepLink)
                hideDrawer()
            }
        }

        // Checked in its own if after the chain above; a back-link row with no note id does
        // nothing.
        if (noteInfo is NoteInfoBackLink) {
            val noteId = noteInfo.note?.id

            if (noteId != null) {
                val deepLink = LinkManager.getNoteLink(noteId)
                LinkManager.openDeepLink(deepLink)
                hideDrawer()
            }
        }
    }
}
