/*
 * Grid cell that starts as EMPTY with no notebook. NOTEBOOK cells need a notebook, because the
 * diff callback dereferences it.
 */
package com.pridedex.note.uiModels

import com.pridedex.note.models.Notebook

class NotebooksGridItemData {
    var notebook: Notebook? = null
    var type = NotebooksGridItemType.EMPTY
}
