/*
 * Names two search scopes, CURRENT_NOTES and ALL.
 */
package com.pridedex.note.ui.home.notesList

enum class SearchListMode {
    CURRENT_NOTES,
    ALL
}
