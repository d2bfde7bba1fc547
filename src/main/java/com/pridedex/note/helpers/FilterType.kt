/*
 * String ids for fixed note filters. Each value has a `filterType` prefix.
 */
package com.pridedex.note.helpers

class FilterType {
    companion object {
        const val todo = "filterTypeTodo"
        const val sharedNotes = "filterTypeSharedNotes"
        const val today = "filterTypeToday"
        const val words = "filterTypeWords"
        const val uncategorized = "filterTypeUncategorized"
    }
}
