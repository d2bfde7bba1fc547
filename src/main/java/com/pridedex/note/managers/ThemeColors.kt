/*
 * Reads a fixed set of colour attributes from the given Context's theme once, in the constructor,
 * and keeps them as plain Int properties. Each property starts unset behind a notNull delegate,
 * and the init block fills every one through getColor, so all are readable once construction ends.
 * The values are a snapshot of the theme at that moment: a later theme change needs a new
 * instance, and callers can still overwrite any property because all are var.
 */
package com.pridedex.note.managers

import android.content.Context
import androidx.annotation.AttrRes
import com.google.android.material.color.MaterialColors
import com.pridedex.note.R
import kotlin.properties.Delegates

/**
 * The context is only used during init and is not stored, so the object holds no reference to it
 * afterwards.
 */
class ThemeColors(context: Context) {
    /**
     * Delegates.notNull throws IllegalStateException if a property is read before it is first
     * assigned; every property here gets its value in init, so that can only happen during init
     * itself.
     */
    var colorPrimary by Delegates.notNull<Int>()
    var colorPrimaryDark by Delegates.notNull<Int>()
    var colorNoteTitle by Delegates.notNull<Int>()
    var colorNoteSummary by Delegates.notNull<Int>()
    var colorNoteTimestamp by Delegates.notNull<Int>()
    var colorNoteNumber by Delegates.notNull<Int>()
    var colorCellBackground by Delegates.notNull<Int>()
    var colorIconGray by Delegates.notNull<Int>()
    var colorIconDisabled by Delegates.notNull<Int>()
    var colorSignOut by Delegates.notNull<Int>()
    var colorNavBackground by Delegates.notNull<Int>()
    var colorNotesListSeparator by Delegates.notNull<Int>()
    var colorPinSeparator by Delegates.notNull<Int>()
    var colorScrollViewBackground by Delegates.notNull<Int>()
    var colorSideBarCellSelectedBackground by Delegates.notNull<Int>()
    var colorAppBackground by Delegates.notNull<Int>()
    var colorEditorToolbarBackground by Delegates.notNull<Int>()
    var colorEditorToolbarSeparator by Delegates.notNull<Int>()
    var colorTagBackground by Delegates.notNull<Int>()
    var colorInputBackground by Delegates.notNull<Int>()
    var colorCellSelectedBackground by Delegates.notNull<Int>()
    var colorNavTitle by Delegates.notNull<Int>()
    var colorPopoverBackground by Delegates.notNull<Int>()
    var colorEmptyNotes by Delegates.notNull<Int>()
    var colorPlaceholder by Delegates.notNull<Int>()
    var colorImagePlaceholder by Delegates.notNull<Int>()
    var colorHashTagBackground by Delegates.notNull<Int>()
    var colorListItem by Delegates.notNull<Int>()

    /**
     * Each value comes from the attribute of the same name, apart from colorPopoverBackground and
     * colorListItem, which takes the note title's colour.
     */
    init {
        colorPrimary = getColor(context, R.attr.colorPrimary)
        colorPrimaryDark = getColor(context, R.attr.colorPrimaryDark)
        colorNoteTitle = getColor(context, R.attr.colorNoteTitle)
        colorNoteSummary = getColor(context, R.attr.colorNoteSummary)
        colorNoteTimestamp = getColor(context, R.attr.colorNoteTimestamp)
        colorNoteNumber = getColor(context, R.attr.colorNoteNumber)
        colorCellBackground = getColor(context, R.attr.colorCellBackground)
        colorIconGray = getColor(context, R.attr.colorIconGray)
        colorIconDisabled = getColor(context, R.attr.colorIconDisabled)
        colorSignOut = getColor(context, R.attr.colorSignOut)
        colorNavBackground = getColor(context, R.attr.colorNavBackground)
        colorNotesListSeparator = getColor(context, R.attr.colorNotesListSeparator)
        colorPinSeparator = getColor(context, R.attr.colorPinSeparator)
        colorScrollViewBackground = getColor(context, R.attr.colorScrollViewBackground)
        colorSideBarCellSelectedBackground = getColor(context, R.attr.colorSideBarCellSelectedBackground)
        colorAppBackground = getColor(context, R.attr.colorAppBackground)
        colorEditorToolbarBackground = getColor(context, R.attr.colorEditorToolbarBackground)
        colorEditorToolbarSeparator = getColor(context, R.attr.colorEditorToolbarSeparator)
        colorTagBackground = getColor(context, R.attr.colorTagBackground)
        colorInputBackground = getColor(context, R.attr.colorInputBackground)
        colorCellSelectedBackground = getColor(context, R.attr.colorCellSelectedBackground)
        colorNavTitle = getColor(context, R.attr.colorNavTitle)
        colorPopoverBackground = getColor(context, R.attr.colorPopUpBackground)
        colorEmptyNotes = getColor(context, R.attr.colorEmptyNotes)
        colorPlaceholder = getColor(context, R.attr.colorPlaceholder)
        colorImagePlaceholder = getColor(context, R.attr.colorImagePlaceholder)
        colorHashTagBackground = getColor(context, R.attr.colorHashTagBackground)
        // colorListItem copies the Int already resolved for the title, so this line must stay
        // after the colorNoteTitle assignment; a later change to colorNoteTitle is not carried
        // over.
        colorListItem = colorNoteTitle
    }

    /**
     * MaterialColors.getColor resolves the attribute against the context's theme. Passing 0 as the
     * default means an attribute the theme does not define yields 0, which is fully transparent
     * black, instead of throwing.
     */
    private fun getColor(context: Context, @AttrRes attrRes: Int): Int {
        return MaterialColors.getColor(context, attrRes, 0)
    }
}
