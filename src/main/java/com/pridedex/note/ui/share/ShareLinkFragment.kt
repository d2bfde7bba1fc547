/*
 * Shows and manages the public web link for the store's current note, letting the user copy it,
 * hand it to other apps, replace it with a new one or stop sharing. On view creation setup wires
 * the buttons and then calls createWebLinkIfNeeded before updateLinkText, so a note that is not
 * yet shared is marked shared and given a share id before the link text is built from it. Every
 * change to the note works the same way: copy the current note, edit the copy, clear synced, and
 * save it through DataStore as a one-element list.
 */
package com.pridedex.note.ui.share

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.app.ShareCompat

import com.google.firebase.auth.FirebaseAuth
import com.pridedex.note.R
import com.pridedex.note.data.DataStore
import com.pridedex.note.data.getCurrentNote
import com.pridedex.note.databinding.FragmentShareLinkBinding
import com.pridedex.note.helpers.ClipboardHelper
import com.pridedex.note.helpers.KeyboardHelper
import com.pridedex.note.helpers.ToastHelper
import com.pridedex.note.helpers.ViewHelper
import com.pridedex.note.managers.FontManager
import com.pridedex.note.ui.base.BaseFragment
import com.pridedex.note.ui.home.noteDetail.NoteDetailFragmentEventCenter

import java.util.UUID

class ShareLinkFragment : BaseFragment() {
    /**
     * Holds the view binding only between onCreateView and onDestroyView; the helpers below return
     * early when it is null.
     */
    private var binding: FragmentShareLinkBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentShareLinkBinding.inflate(inflater, container, false)

        setup()

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun setup() {
        // The click listeners capture this local binding, so they read the views of the layout
        // that was inflated for this view.
        val binding = this.binding ?: return

        FontManager.setBoldTypeface(binding.titleTextView)
        FontManager.setNormalTypeface(
            binding.linkTextView,
            binding.copyLinkTextView,
            binding.linkMessageTextView,
            binding.shareLinkTextView,
            binding.generateLinkTextView,
            binding.stopSharingTextView
        )

        binding.backImageView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) {
                return@setOnClickListener
            }

            KeyboardHelper.hideKeyboard(requireActivity())
            this.back()
        }

        binding.copyLinkTextView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) {
                return@setOnClickListener
            }

            // The toast appears only when ClipboardHelper reports that the copy succeeded.
            if (ClipboardHelper.copyText(binding.linkTextView.text.toString())) {
                ToastHelper.show(R.string.link_copied, 1000L)
            }
        }

        binding.generateLinkTextView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) {
                return@setOnClickListener
            }

            this.promptGenerateNewLink()
        }

        binding.shareLinkTextView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) {
                return@setOnClickListener
            }

            this.shareLink()
        }

        binding.stopSharingTextView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) {
                return@setOnClickListener
            }

            this.stopSharing()
        }

        val note = DataStore.shared.getCurrentNote()

        // The check is against true because isTemplate may be null, and null keeps the layout's
        // default message.
        if (note?.isTemplate == true) {
            binding.linkMessageTextView.setText(R.string.anyone_with_link_can_view_template)
        }

        // Must come before updateLinkText, which then reads the note again after any save made
        // here.
        this.createWebLinkIfNeeded()

        this.updateLinkText()
    }

    private fun updateLinkText() {
        val binding = this.binding ?: return

        val user = FirebaseAuth.getInstance().currentUser
        val uid = user?.uid

        val note = DataStore.shared.getCurrentNote()

        // Without a signed-in user or a current note the text is left unchanged, so the layout's
        // default text stays.
        if (note != null && uid != null) {
            val link = "https://notes.example/share/notes/${uid}/${note.shareId}"
            binding.linkTextView.text = link
        }
    }

    private fun createWebLinkIfNeeded() {
        val note = DataStore.shared.getCurrentNote()

        // With no current note there is nothing to share, so the embedded screen is closed.
        if (note == null) {
            this.dismissEmbeddedFragment()
            return
        }

        // A note already shared with an id keeps that id, so reopening this screen does not change
        // the link.
        if (note.shared == true && note.shareId != null) {
            return
        }

        val newNote = note.copy()
        newNote.shared = true
        newNote.shareId = UUID.randomUUID().toString()
        // Cleared on every edit in this class, including generateNewLink and stopSharing.
        newNote.synced = false

        DataStore.shared.saveNoteArray(listOf(newNote))
    }

    private fun shareLink() {
        val binding = this.binding ?: return

        // Sends the displayed link text, not a rebuilt link, so it shares whatever updateLinkText
        // last wrote.
        ShareCompat.IntentBuilder(requireContext())
            .setType("text/plain")
            .setChooserTitle(R.string.share_via_web_link)
            .setText(binding.linkTextView.text.toString())
            .startChooser()
    }

    private fun promptGenerateNewLink() {
        AlertDialog.Builder(requireContext(), R.style.UpNoteAlertTheme)
            .setTitle(R.string.generate_new_link)
            .setMessage(R.string.generate_new_link_message)
            .setPositiveButton(R.string.ok) { _, _ ->
                this.generateNewLink()
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun generateNewLink() {
        val note = DataStore.shared.getCurrentNote() ?: return

        val newNote = note.copy()
        newNote.shared = true
        // Unlike createWebLinkIfNeeded this always replaces the id, so the link text changes even
        // for a note that was already shared.
        newNote.shareId = UUID.randomUUID().toString()
        newNote.synced = false

        DataStore.shared.saveNoteArray(listOf(newNote))

        this.updateLinkText()
    }

    private fun stopSharing() {
        val note = DataStore.shared.getCurrentNote() ?: return

        val newNote = note.copy()
        // Only the shared flag is turned off; shareId stays on the note.
        newNote.shared = false
        newNote.synced = false

        DataStore.shared.saveNoteArray(listOf(newNote))

        // The listener is held weakly, so the note detail screen is told only while it still
        // exists.
        NoteDetailFragmentEventCenter.listener?.get()?.noteSharingStopped(newNote)

        this.dismissEmbeddedFragment()
    }
}
