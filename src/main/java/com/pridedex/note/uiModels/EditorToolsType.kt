/*
 * Lists the editor tools, each with a string id that EditorToolsManager uses as its lookup key and
 * that the saved toolbar arrangement stores.
 */
package com.pridedex.note.uiModels

/**
 * Keep ids distinct and unchanged. A renamed id no longer matches saved arrangements, so the tool
 * drops out of its saved place and reappears at the front as a new tool.
 */
enum class EditorToolsType (val id: String) {
    ADD("add"),
    HEADING("heading"),
    CHECK_LIST("check_list"),
    IMAGE("image"),
    SKETCH("sketch"),
    FILE("file"),
    BOLD("bold"),
    ITALIC("italic"),
    UNDERLINE("underline"),
    STRIKE_THROUGH("strike_through"),
    LINK("link"),
    QUOTE("quote"),
    INDENT("indent"),
    OUTDENT("outdent"),
    BULLET_LIST("bullet_list"),
    NUMBER_LIST("number_list"),
    DIVIDER("divider"),
    UNDO("undo"),
    REDO("redo"),
    TEXT_COLOR("text_color"),
    HIGHLIGHT("highlight"),
    CODE("code"),
    TABLE("table"),
    ALIGN_LEFT("align_left"),
    DATE("date"),
    SUBSCRIPT("subscript"),
    SUPERSCRIPT("superscript"),
    NOTE_LINK("note_link"),
    TAG("tag"),
    COLLAPSIBLE("collapsible"),
    REMOVE_FORMAT("remove_format"),
    FORMULA("formula"),
    IFRAME("iframe")
}
