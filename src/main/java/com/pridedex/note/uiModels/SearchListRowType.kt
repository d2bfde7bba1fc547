/*
 * Kinds of search list row: a section with a title, a notebook or a note.
 */
package com.pridedex.note.uiModels

enum class SearchListRowType {
    SECTION,
    NOTEBOOK,
    NOTE
}
