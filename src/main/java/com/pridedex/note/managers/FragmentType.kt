/*
 * Lists the screens FragmentGenerator can build; values travel between activities by name, so
 * renaming one changes that string.
 */
package com.pridedex.note.managers

enum class FragmentType {
    ADD_TO_NOTEBOOKS,
    FILTERS,
    ARRANGE_EDITOR_TOOLS,
    AUTH,
    NOTEBOOKS_GRID,
    NOTEBOOK_DETAIL,
    SETTINGS,
    THEMES,
    TYPOGRAPHY,
    PREMIUM,
    INTRO,
    UPGRADE,
    PREVIEW,
    CREATE_LINK,
    EDIT_TAG,
    TAGS_LIST,
    SHARE_LINK,
    FORMULA,
    EMBED_VIDEO,
    MANAGE_SIGN_IN_METHODS,
    VERSION_HISTORY
}
