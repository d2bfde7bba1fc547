/*
 * String constants naming the three widget kinds, kept as compile-time constants.
 */
package com.pridedex.note.helpers

class WidgetType {
    companion object {
        const val notesList = "notesList"
        const val noteDetail = "noteDetail"
        const val quickActions = "quickActions"
    }
}
