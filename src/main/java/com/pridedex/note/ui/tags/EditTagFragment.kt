/*
 * Lets the user rename or delete the tag given by TAG_ID. setup looks the tag up in DataStore and
 * leaves the screen at once if it is missing. Otherwise it fills the field with the title minus
 * its hash, and keeps the edit button disabled until the typed title, with a hash put back in
 * front, differs from the current one and passes HashTagHelper's check. Renaming and deleting are
 * handed to NoteDetailFragmentEventCenter's listener, and both hide the keyboard before going
 * back.
 */
package com.pridedex.note.ui.tags

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.addTextChangedListener
import com.pridedex.note.R
import com.pridedex.note.data.DataStore
import com.pridedex.note.databinding.FragmentEditTagBinding
import com.pridedex.note.helpers.HashTagHelper
import com.pridedex.note.helpers.KeyboardHelper
import com.pridedex.note.helpers.ViewHelper
import com.pridedex.note.managers.FontManager
import com.pridedex.note.ui.base.BaseFragment
import com.pridedex.note.ui.home.noteDetail.NoteDetailFragmentEventCenter

/**
 * Renames or deletes one tag (TAG_ID). Both go through the note detail screen, which rewrites the
 * tag in the notes that carry it.
 */
class EditTagFragment : BaseFragment() {

    companion object {
        /**
         * setup goes back when this id does not match a stored tag.
         */
        fun newBundle(tagId: String): Bundle {
            val bundle = Bundle()
            bundle.putString("TAG_ID", tagId)
            return bundle
        }
    }

    private var binding: FragmentEditTagBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentEditTagBinding.inflate(inflater, container, false)
        setup()
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun setup() {
        val binding = this.binding ?: return
        // A null or unknown id finds no tag, so the screen closes without showing anything.
        val tag = DataStore.shared.tags[arguments?.getString("TAG_ID")]
        if (tag == null) {
            back()
            return
        }
        FontManager.setBoldTypeface(binding.titleTextView, binding.editButton)
        FontManager.setNormalTypeface(binding.tagTitleEditText, binding.deleteTagTextView)

        // The hash is shown by the screen, not typed.
        binding.tagTitleEditText.setText(HashTagHelper.withoutHash(tag.title))
        // The button stays disabled until the watcher sees a real change, because the untouched
        // field holds the current title.
        binding.editButton.isEnabled = false
        // For the tag #Work, typing " Work " gives #Work again and keeps the button off; typing
        // "Home" gives #Home, which enables it if HashTagHelper accepts it.
        binding.tagTitleEditText.addTextChangedListener(afterTextChanged = { editable ->
            val newTitle = "#" + editable.toString().trim()
            binding.editButton.isEnabled = newTitle != tag.title && HashTagHelper.shared.isValidHashTag(newTitle)
        })

        binding.backImageView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) return@setOnClickListener
            KeyboardHelper.hideKeyboard(requireActivity())
            back()
        }
        binding.editButton.setOnClickListener {
            if (ViewHelper.isClickTooFast()) return@setOnClickListener
            // The title is built the same way as in the watcher, so what is saved is what was
            // checked.
            val newTitle = "#" + binding.tagTitleEditText.text.toString().trim()
            // When no listener is set, the rename is skipped but the screen still closes.
            NoteDetailFragmentEventCenter.listener?.get()?.renameTag(tag, newTitle)
            KeyboardHelper.hideKeyboard(requireActivity())
            back()
        }
        binding.deleteTagTextView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) return@setOnClickListener
            // The {tag} placeholder in the string is replaced with the full title, hash included.
            val title = getString(R.string.delete_tag_alert_title).replace("{tag}", tag.title)
            AlertDialog.Builder(requireContext(), R.style.UpNoteAlertTheme).setTitle(title)
                .setMessage(R.string.delete_tag_alert_description)
                .setPositiveButton(R.string.delete) { _, _ ->
                    NoteDetailFragmentEventCenter.listener?.get()?.deleteTag(tag)
                    KeyboardHelper.hideKeyboard(requireActivity())
                    back()
                }.setNegativeButton(R.string.cancel) { _, _ -> }.show()
        }
    }
}
