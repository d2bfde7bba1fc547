/*
 * Kinds of list view a Navigation can select.
 */
package com.pridedex.note.data

enum class NavigationMode {
    ALL,
    NOTEBOOKS,
    BOOKMARKED,
    TRASHED,
    FILTERS,
    TAGS,
    TEMPLATES
}
