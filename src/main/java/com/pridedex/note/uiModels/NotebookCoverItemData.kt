/*
 * One notebook cover option, with its id, kind, optional image URL and drawable resource.
 */
package com.pridedex.note.uiModels

import androidx.annotation.DrawableRes

class NotebookCoverItemData(
    val coverId: String,
    val type: NotebookCoverItemType,
    val coverURL: String?,
    @DrawableRes val coverRes: Int
)
