package com.pridedex.note.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.pridedex.note.R
import com.pridedex.note.databinding.FragmentDialogBinding
import com.pridedex.note.managers.FragmentGenerator
import com.pridedex.note.managers.FragmentType

/**
 * EmbedActivity as a dialog (two panes): shows FragmentGenerator.get(FRAGMENT_TYPE) with the
 * CHILD_BUNDLE arguments in R.id.dialog_frame_layout; the screens it opens stack in its child
 * fragment manager.
 */
class EmbedDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentDialogBinding.inflate(inflater, container, false).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) return
        val typeName = arguments?.getString(FragmentGenerator.fragmentType) ?: return
        val fragment = FragmentGenerator.get(FragmentType.valueOf(typeName))
        fragment.arguments = arguments?.getBundle("CHILD_BUNDLE")
        childFragmentManager
            .beginTransaction()
            .replace(R.id.dialog_frame_layout, fragment)
            .commit()
    }

    /**
     * Pops the screen on top; with only the first screen left, closes the dialog.
     */
    fun back() {
        if (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStack()
        } else {
            dismiss()
        }
    }

    fun showFragment(fragment: Fragment) {
        childFragmentManager
            .beginTransaction()
            .add(R.id.dialog_frame_layout, fragment)
            .addToBackStack(null)
            .commit()
    }
}
