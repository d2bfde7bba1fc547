/*
 * Implemented by NotebooksListFragment, which gives itself to the adapter as rowClickListener.
 */
package com.pridedex.note.ui.notebooks

import com.pridedex.note.uiModels.NotebooksListData

interface NotebooksListRowClickListener {
    fun onRowClicked(rowData: NotebooksListData)
}
