/*
 * Callbacks for notebook grid taps, folder icon taps and long presses, each given the item.
 */
package com.pridedex.note.ui.notebooks

import com.pridedex.note.uiModels.NotebooksGridItemData

interface NotebooksGridItemClickListener {

    fun onNotebookClick(itemData: NotebooksGridItemData)

    fun onNotebookFolderIconClick(itemData: NotebooksGridItemData)

    fun onNotebookLongPress(itemData: NotebooksGridItemData)

}
