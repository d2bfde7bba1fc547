/*
 * Kinds of row the notes list can mix: a banner, notes, separators and notebooks.
 */
package com.pridedex.note.uiModels

enum class NotesListRowType {
    BANNER_UPGRADE,
    NOTE,
    SEPARATOR,
    NOTEBOOK
}
