/*
 * Search list row of a given type. The title, note and notebook are optional and default to null.
 */
package com.pridedex.note.uiModels

import com.pridedex.note.models.Note
import com.pridedex.note.models.Notebook

class SearchListRowData(
    val type: SearchListRowType,
    val sectionTitle: String? = null,
    val note: Note? = null,
    val notebook: Notebook? = null
)
