package com.pridedex.note.uiModels

/**
 * The side bar's sections, in the order it lists them.
 */
enum class SideBarSectionType {
    BOOKMARKS,
    NOTEBOOKS,
    TAGS,
    TEMPLATES,
    TRASH,
}
