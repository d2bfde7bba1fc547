/*
 * Mode values for the notes list. Only their names are defined here.
 */
package com.pridedex.note.uiModels

enum class NotesListMode {
    NORMAL,
    MULTI_SELECTION,
    ARRANGE
}
