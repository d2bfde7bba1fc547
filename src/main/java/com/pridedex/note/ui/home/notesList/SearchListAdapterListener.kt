/*
 * Receives the row the user tapped in the search list adapter.
 */
package com.pridedex.note.ui.home.notesList

import com.pridedex.note.uiModels.SearchListRowData

interface SearchListAdapterListener {
    fun onRowClicked(rowData: SearchListRowData)
}
