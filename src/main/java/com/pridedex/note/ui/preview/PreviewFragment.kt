/*
 * Shows the text of the file whose path arrives in the FILE_PATH argument, with the file name as
 * the title and a share button that hands the file to ExportManager. The binding exists from
 * onCreateView until onDestroyView and is null outside that span, so setup does its work only
 * while a view exists.
 */
package com.pridedex.note.ui.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pridedex.note.databinding.FragmentPreviewBinding
import com.pridedex.note.managers.ExportManager
import com.pridedex.note.managers.FontManager
import com.pridedex.note.ui.base.BaseFragment
import java.io.File

class PreviewFragment : BaseFragment() {

    private var binding: FragmentPreviewBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentPreviewBinding.inflate(inflater, container, false)
        setup()
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun setup() {
        if (binding == null) {
            return
        }
        FontManager.setBoldTypeface(binding!!.titleTextView)
        FontManager.setNormalTypeface(binding!!.mainTextView)
        binding!!.backImageView.setOnClickListener {
            back()
        }
        // A missing or blank path leaves the screen empty and stays on it; a path to a file that
        // does not exist goes back instead.
        arguments?.getString("FILE_PATH")?.takeIf { it.isNotBlank() }?.let {
            val file = File(it)
            if (file.exists()) {
                // readText loads the whole file in one call, decoded as UTF-8 by default.
                val content = file.readText()
                binding!!.mainTextView.text = content
                binding!!.titleTextView.text = file.name
                // The share action is wired only once the file is known to exist.
                binding!!.shareImageView.setOnClickListener {
                    ExportManager.shareFile(requireContext(), file)
                }
            } else {
                back()
            }
        }
    }

}
