/*
 * Immutable notebook list row that carries the list mode and the selection state.
 */
package com.pridedex.note.uiModels

import com.pridedex.note.models.Notebook
import com.pridedex.note.ui.notebooks.NotebooksListMode

class NotebooksListData(
    val notebook: Notebook?,
    val mode: NotebooksListMode,
    val selected: Boolean
)
