/*
 * String key constants grouped in a companion object. Each value equals its constant's name, so
 * templates is "templates".
 */
package com.pridedex.note.helpers

class ListKey {
    companion object {
        const val allNotes ="allNotes"
        const val bookmarkedNotes ="bookmarkedNotes"
        const val activeNotebooks ="activeNotebooks"
        const val activeTags ="activeTags"
        const val filters ="filters"
        const val editorFormats ="editorFormats"
        const val uploadedCovers ="uploadedCovers"
        const val templates ="templates"
    }
}
