/*
 * Callbacks from the tag list for a tapped or long-pressed row, given that row's tag.
 */
package com.pridedex.note.ui.tags

import com.pridedex.note.models.Tag

interface TagsListAdapterRowListener {

    fun onRowClicked(tag: Tag)
    fun onRowLongClicked(tag: Tag)

}
