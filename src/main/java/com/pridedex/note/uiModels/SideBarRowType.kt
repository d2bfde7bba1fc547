/*
 * Lists the kinds of row the side bar can show.
 */
package com.pridedex.note.uiModels

enum class SideBarRowType {
    ALL_NOTES,
    SECTION,
    FILTER,
    NOTE,
    NOTEBOOK,
    TAG,
}
