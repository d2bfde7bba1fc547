/*
 * Names the two kinds of row in the notebooks list: top and normal.
 */
package com.pridedex.note.ui.notebooks

enum class NotebooksListRowType {
    TOP_NOTEBOOK,
    NORMAL_NOTEBOOK
}
