/*
 * Callbacks a side bar row reports to its owner: a tap on "new notebook", taps on a section title
 * or section arrow, row clicks and long clicks, and a touch-down on a row's drag handle. The row
 * callbacks pass the view holder itself.
 */
package com.pridedex.note.ui.sidebar

import com.pridedex.note.uiModels.SideBarSectionType

interface SideBarRowListener {

    fun onSideBarNewNotebookClicked()

    fun onSideBarSectionTitleClicked(sectionType: SideBarSectionType)

    fun onSideBarSectionArrowClicked(sectionType: SideBarSectionType)

    fun onSideBarRowClicked(viewHolder: SideBarViewHolder)

    fun onSideBarRowLongClicked(viewHolder: SideBarViewHolder)

    fun onSideBarDragHandleTouchedDown(viewHolder: SideBarViewHolder)
}
