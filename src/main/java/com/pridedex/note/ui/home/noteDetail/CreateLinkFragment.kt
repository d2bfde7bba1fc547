/*
 * This screen takes a link title and URL. The LINK_TITLE and LINK_URL arguments fill in the
 * fields, and a nonblank LINK_URL marks the session as an edit. On done, the result goes to the
 * listener held by CreateLinkFragmentListenerCenter, and then the embedded fragment is dismissed.
 */
package com.pridedex.note.ui.home.noteDetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pridedex.note.databinding.FragmentCreateLinkBinding
import com.pridedex.note.managers.FontManager
import com.pridedex.note.ui.base.BaseFragment

class CreateLinkFragment: BaseFragment() {

    private var binding: FragmentCreateLinkBinding? = null

    /**
     * Becomes true only in setup, when a nonblank URL was passed in. It is forwarded to
     * onCreateLink so the receiver can tell an edit from a new link.
     */
    var editLink = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentCreateLinkBinding.inflate(inflater, container, false)

        setup()
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Cleared here so destroyed views are not kept; setup and createLink both return early
        // while binding is null.
        binding = null
    }

    fun setup() {
        val binding = binding ?: return
        FontManager.setBoldTypeface(binding.titleTextView, binding.doneTextView)
        FontManager.setNormalTypeface(binding.titleLabelTextView, binding.titleEditText, binding.linkLabelTextView, binding.linkEditText)

        binding.backImageView.setOnClickListener {
            back()
        }

        binding.doneTextView.setOnClickListener {
            createLink()
        }

        val args = arguments
        if (args != null) {
            val title = args.getString("LINK_TITLE")
            if (!title.isNullOrBlank()) {
                binding.titleEditText.setText(title)
            }
            val url = args.getString("LINK_URL")
            if (!url.isNullOrBlank()) {
                binding.linkEditText.setText(url)
                editLink = true
            }
        }
    }

    private fun createLink() {
        val binding = binding ?: return

        var title = binding.titleEditText.text.toString()
        val link = binding.linkEditText.text.toString()

        // A blank URL ignores the tap and leaves the screen open.
        if (link.isBlank()) {
            return
        }

        if (title.isBlank()) {
            title = link
        }

        // If no listener is registered or it has been collected, nothing is delivered, but the
        // screen still dismisses.
        CreateLinkFragmentListenerCenter.listener?.get()?.onCreateLink(title, link, editLink)

        dismissEmbeddedFragment()
    }

}
