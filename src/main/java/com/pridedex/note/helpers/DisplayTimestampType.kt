/*
 * String values for which timestamp a note shows, if any.
 */
package com.pridedex.note.helpers

class DisplayTimestampType {
    companion object {
        const val none = "none"
        const val createdTime = "createdTime"
        const val updatedTime = "updatedTime"
    }
}
