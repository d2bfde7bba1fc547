/*
 * Decides how NotebooksListFragment titles itself, preselects rows and reacts to clicks.
 */
package com.pridedex.note.ui.notebooks

enum class NotebooksListMode {
    NONE,
    SELECT_NOTEBOOKS,
    ADD_NOTES_TO_NOTEBOOKS
}
