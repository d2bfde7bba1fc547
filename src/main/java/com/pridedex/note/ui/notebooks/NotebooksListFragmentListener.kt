/*
 * Lets a host hear of each row click after the fragment has handled it.
 */
package com.pridedex.note.ui.notebooks

import com.pridedex.note.uiModels.NotebooksListData

interface NotebooksListFragmentListener {
    fun onNotebooksListRowClicked(fragment: NotebooksListFragment, rowData: NotebooksListData)
}
