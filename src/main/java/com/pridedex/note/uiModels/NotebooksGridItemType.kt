/*
 * Kind of notebook grid cell that the grid diff callback branches on.
 */
package com.pridedex.note.uiModels

enum class NotebooksGridItemType {
    NOTEBOOK,
    EMPTY
}
