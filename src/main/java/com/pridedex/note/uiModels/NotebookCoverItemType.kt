/*
 * Kind of a notebook cover option, either NORMAL or EMPTY.
 */
package com.pridedex.note.uiModels

enum class NotebookCoverItemType {
    NORMAL,
    EMPTY
}
