/*
 * Callbacks the cover picker adapter sends with the tapped cover's id.
 */
package com.pridedex.note.ui.notebooks

interface NotebookCoversAdapterListener {

    fun onCoverClicked(coverId: String)

    fun onCoverLongClicked(coverId: String)

}
