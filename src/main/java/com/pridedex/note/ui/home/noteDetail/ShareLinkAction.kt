/*
 * Opens the share-link embedded fragment. The activity must be a BaseActivity, or the cast throws.
 */
package com.pridedex.note.ui.home.noteDetail

import androidx.fragment.app.FragmentActivity

import com.pridedex.note.managers.FragmentType
import com.pridedex.note.ui.base.BaseActivity

internal class ShareLinkAction(private val activity: FragmentActivity) : () -> Unit {
    override fun invoke() {
        (activity as BaseActivity).showEmbeddedFragment(FragmentType.SHARE_LINK)
    }
}
