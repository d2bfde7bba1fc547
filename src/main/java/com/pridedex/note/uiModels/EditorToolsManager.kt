/*
 * Orders the editor's toolbar tools and maps each tool to its icon and label resources. At object
 * initialisation a lookup from id string to EditorToolsType is built from every enum value.
 * getArrangedIcons uses that lookup to turn the saved id list in
 * DataStore.shared.lists["editorFormats"] into tools, and falls back to a default order when
 * nothing is saved. getIcon and getDescription are exhaustive when expressions, so a new
 * EditorToolsType constant will not compile until both get a branch.
 */
package com.pridedex.note.uiModels

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.pridedex.note.R
import com.pridedex.note.data.DataStore

object EditorToolsManager {
    /**
     * Default toolbar order and the set of tools that are added automatically. SKETCH, FILE and
     * TABLE are in the enum but not here, so they appear in the arranged list only when their ids
     * are in the saved arrangement.
     */
    private val allIcons: ArrayList<EditorToolsType> = arrayListOf(
        EditorToolsType.ADD,
        EditorToolsType.IMAGE,
        EditorToolsType.CHECK_LIST,
        EditorToolsType.HEADING,
        EditorToolsType.UNDO,
        EditorToolsType.REDO,
        EditorToolsType.TEXT_COLOR,
        EditorToolsType.HIGHLIGHT,
        EditorToolsType.TAG,
        EditorToolsType.DATE,
        EditorToolsType.BOLD,
        EditorToolsType.ITALIC,
        EditorToolsType.UNDERLINE,
        EditorToolsType.STRIKE_THROUGH,
        EditorToolsType.BULLET_LIST,
        EditorToolsType.NUMBER_LIST,
        EditorToolsType.INDENT,
        EditorToolsType.OUTDENT,
        EditorToolsType.ALIGN_LEFT,
        EditorToolsType.COLLAPSIBLE,
        EditorToolsType.QUOTE,
        EditorToolsType.CODE,
        EditorToolsType.LINK,
        EditorToolsType.NOTE_LINK,
        EditorToolsType.DIVIDER,
        EditorToolsType.IFRAME,
        EditorToolsType.FORMULA,
        EditorToolsType.SUBSCRIPT,
        EditorToolsType.SUPERSCRIPT,
        EditorToolsType.REMOVE_FORMAT
    )

    /**
     * Keyed by EditorToolsType.id and filled from every constant, including those missing from
     * allIcons. If two constants shared an id, the later one would overwrite the earlier.
     */
    var editorToolsTypeMap: HashMap<String, EditorToolsType> = HashMap()

    init {
        for (editorToolType in EditorToolsType.values()) {
            editorToolsTypeMap[editorToolType.id] = editorToolType
        }
    }

    /**
     * Builds a fresh list on each call, so callers may change the result without touching
     * allIcons.
     */
    fun getArrangedIcons(): ArrayList<EditorToolsType> {
        val list = ArrayList<EditorToolsType>()
        // Null when no arrangement has been saved, which selects the default order below.
        val editorFormatsMeta = DataStore.shared.lists["editorFormats"]

        if (editorFormatsMeta != null) {
            val arrangedOrderedSet = editorFormatsMeta.cachedContentOrderedSet

            // first we add new icons (not included yet to the arrangement list)
            for (icon in allIcons) {
                // For example, a saved set of ["bold", "add"] skips ADD and BOLD here and appends
                // IMAGE, CHECK_LIST, HEADING and so on in allIcons order. The loop below then
                // appends BOLD and ADD, so unarranged tools come before the arranged ones.
                if (!arrangedOrderedSet.contains(icon.id)) {
                    list.add(icon)
                }
            }

            for (id in arrangedOrderedSet) {
                // An id with no matching constant gives null and is dropped without error, so a
                // stale saved id removes nothing else from the list.
                val icon = editorToolsTypeMap[id]
                if (icon != null) {
                    list.add(icon)
                }
            }
        } else {
            // No saved arrangement, so the result is exactly allIcons in its declared order.
            list.addAll(allIcons)
        }

        return list
    }

    /**
     * Returns the drawable resource used as the toolbar icon for the given tool.
     */
    @DrawableRes fun getIcon(type: EditorToolsType): Int {
        return when (type) {
            EditorToolsType.ADD -> R.drawable.ic_add_square
            EditorToolsType.HEADING -> R.drawable.ic_heading
            EditorToolsType.CHECK_LIST -> R.drawable.ic_check_list
            EditorToolsType.IMAGE -> R.drawable.ic_image
            EditorToolsType.FILE -> R.drawable.ic_file
            EditorToolsType.BOLD -> R.drawable.ic_bold
            EditorToolsType.ITALIC -> R.drawable.ic_italic
            EditorToolsType.UNDERLINE -> R.drawable.ic_underline
            EditorToolsType.STRIKE_THROUGH -> R.drawable.ic_strike_through
            EditorToolsType.LINK -> R.drawable.ic_link
            EditorToolsType.NOTE_LINK -> R.drawable.ic_backlink
            EditorToolsType.QUOTE -> R.drawable.ic_quote
            EditorToolsType.INDENT -> R.drawable.ic_indent
            EditorToolsType.OUTDENT -> R.drawable.ic_outdent
            EditorToolsType.BULLET_LIST -> R.drawable.ic_bullet_list
            EditorToolsType.NUMBER_LIST -> R.drawable.ic_number_list
            EditorToolsType.DIVIDER -> R.drawable.ic_divider
            EditorToolsType.UNDO -> R.drawable.ic_undo
            EditorToolsType.REDO -> R.drawable.ic_redo
            EditorToolsType.TEXT_COLOR -> R.drawable.ic_text_color
            EditorToolsType.HIGHLIGHT -> R.drawable.ic_highlight
            EditorToolsType.CODE -> R.drawable.ic_code
            EditorToolsType.TABLE -> R.drawable.ic_table_option
            EditorToolsType.ALIGN_LEFT -> R.drawable.ic_text_align
            EditorToolsType.DATE -> R.drawable.ic_insert_date
            EditorToolsType.SUBSCRIPT -> R.drawable.ic_subscript
            EditorToolsType.SUPERSCRIPT -> R.drawable.ic_superscript
            EditorToolsType.SKETCH -> R.drawable.ic_sketch
            EditorToolsType.TAG -> R.drawable.ic_hashtag
            EditorToolsType.COLLAPSIBLE -> R.drawable.ic_collapsible
            EditorToolsType.REMOVE_FORMAT -> R.drawable.ic_remove_format
            EditorToolsType.FORMULA -> R.drawable.ic_formula
            EditorToolsType.IFRAME -> R.drawable.ic_video
        }
    }

    /**
     * Returns the string resource used as the label for the given tool.
     */
    @StringRes fun getDescription(type: EditorToolsType): Int {
        return when (type) {
            EditorToolsType.ADD -> R.string.add
            EditorToolsType.HEADING -> R.string.heading
            EditorToolsType.CHECK_LIST -> R.string.checklist
            EditorToolsType.IMAGE -> R.string.image
            EditorToolsType.FILE -> R.string.insert_file
            EditorToolsType.BOLD -> R.string.bold
            EditorToolsType.ITALIC -> R.string.italic
            EditorToolsType.UNDERLINE -> R.string.underline
            EditorToolsType.STRIKE_THROUGH -> R.string.strikethrough
            EditorToolsType.LINK -> R.string.link
            EditorToolsType.NOTE_LINK -> R.string.link_to_a_note
            EditorToolsType.QUOTE -> R.string.quote
            EditorToolsType.INDENT -> R.string.indent
            EditorToolsType.OUTDENT -> R.string.outdent
            EditorToolsType.BULLET_LIST -> R.string.bullet_list
            EditorToolsType.NUMBER_LIST -> R.string.number_list
            EditorToolsType.DIVIDER -> R.string.insert_divider
            EditorToolsType.UNDO -> R.string.undo
            EditorToolsType.REDO -> R.string.redo
            EditorToolsType.TEXT_COLOR -> R.string.text_color
            EditorToolsType.HIGHLIGHT -> R.string.highlight
            EditorToolsType.CODE -> R.string.code
            EditorToolsType.TABLE -> R.string.insert_table
            EditorToolsType.ALIGN_LEFT -> R.string.text_align
            EditorToolsType.DATE -> R.string.insert_date
            EditorToolsType.SUBSCRIPT -> R.string.subscript
            EditorToolsType.SUPERSCRIPT -> R.string.superscript
            EditorToolsType.SKETCH -> R.string.drawing
            EditorToolsType.TAG -> R.string.tags
            EditorToolsType.COLLAPSIBLE -> R.string.collapsible_section
            EditorToolsType.REMOVE_FORMAT -> R.string.remove_format
            EditorToolsType.FORMULA -> R.string.tex_formula
            EditorToolsType.IFRAME -> R.string.embed_video
        }
    }
}
