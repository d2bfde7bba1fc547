/*
 * Displays one editor toolbar button as a RecyclerView row and tints it by whether the current
 * selection carries that button's format. updateEditorType runs on each bind with the tool type
 * and a JSON object of active formats. It records the type, sets the icon, reads one key from the
 * formats object to get a highlight flag, and then applies either the primary tint on the
 * selected-cell background or the gray tint on no background. Colours are read from ThemeManager
 * on every bind, so a theme change shows up at the next bind.
 */
package com.pridedex.note.ui.home.noteDetail.editorTools

import android.graphics.Color
import com.pridedex.note.databinding.ItemEditorToolIconBinding
import com.pridedex.note.managers.ThemeManager
import com.pridedex.note.uiModels.EditorToolsManager
import com.pridedex.note.uiModels.EditorToolsType
import org.json.JSONObject

class EditorToolsIconViewHolder(val binding: ItemEditorToolIconBinding) :
    EditorToolsViewHolder(binding.root) {
    /**
     * Stays null until the first updateEditorType call, then holds the type this recycled holder
     * last showed.
     */
    var currentType: EditorToolsType? = null

    fun updateEditorType(type: EditorToolsType, formats: JSONObject?) {
        this.currentType = type
        binding.iconImageView.setImageResource(EditorToolsManager.getIcon(type))

        // Stays false when formats is null, so every icon is drawn gray when no format state is
        // supplied.
        var isHighLight = false
        if (formats != null) {
            isHighLight = when (type) {
                // Heading is tested by key presence rather than by a boolean, so any value stored
                // under "heading", even false, highlights the icon.
                EditorToolsType.HEADING -> {
                    formats.has("heading")
                }

                // optBoolean yields false for a missing key, so formats only needs to list active
                // styles: {"bold":true} highlights BOLD and leaves ITALIC gray.
                EditorToolsType.BOLD -> {
                    formats.optBoolean("bold")
                }

                EditorToolsType.ITALIC -> {
                    formats.optBoolean("italic")
                }

                EditorToolsType.UNDERLINE -> {
                    formats.optBoolean("underline")
                }

                EditorToolsType.STRIKE_THROUGH -> {
                    formats.optBoolean("strikeThrough")
                }

                EditorToolsType.QUOTE -> {
                    formats.optBoolean("blockquote")
                }

                EditorToolsType.CHECK_LIST -> {
                    formats.optBoolean("checkList")
                }

                EditorToolsType.BULLET_LIST -> {
                    formats.optBoolean("unorderedList")
                }

                EditorToolsType.NUMBER_LIST -> {
                    formats.optBoolean("orderedList")
                }

                EditorToolsType.LINK -> {
                    formats.optBoolean("link")
                }

                EditorToolsType.CODE -> {
                    formats.optBoolean("code")
                }

                // Text colour and highlight are read as flag keys, not colour values, so the icon
                // only shows that some colour is applied.
                EditorToolsType.TEXT_COLOR -> {
                    formats.optBoolean("isTextColor")
                }

                EditorToolsType.HIGHLIGHT -> {
                    formats.optBoolean("isHighlighted")
                }

                EditorToolsType.TABLE -> {
                    formats.optBoolean("table")
                }

                EditorToolsType.SUBSCRIPT -> {
                    formats.optBoolean("subscript")
                }

                EditorToolsType.SUPERSCRIPT -> {
                    formats.optBoolean("superscript")
                }

                EditorToolsType.COLLAPSIBLE -> {
                    formats.optBoolean("collapsible")
                }

                else -> {
                    // Tool types with no format key here are never highlighted.
                    false
                }
            }
        }

        val colorPrimary = ThemeManager.themeColors.colorPrimary
        val colorIconGray = ThemeManager.themeColors.colorIconGray
        val colorCellSelectedBackground =
            ThemeManager.themeColors.colorCellSelectedBackground

        // Both branches set the tint and the background because a recycled holder keeps whatever
        // the previous bind applied.
        if (isHighLight) {
            binding.iconImageView.setColorFilter(colorPrimary)
            binding.iconImageView.setBackgroundColor(colorCellSelectedBackground)
        } else {
            binding.iconImageView.setColorFilter(colorIconGray)
            // A fully transparent colour clears a background left over from a highlighted binding.
            binding.iconImageView.setBackgroundColor(Color.TRANSPARENT)
        }
    }
}
