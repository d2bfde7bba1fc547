/*
 * String keys for note sort orders, each a field plus asc or desc, with "custom" for user
 * ordering.
 */
package com.pridedex.note.helpers

class SortByType {
    companion object {
        const val createdAtAsc = "createdAt_asc"
        const val createdAtDesc = "createdAt_desc"
        const val updatedAtAsc = "updatedAt_asc"
        const val updatedAtDesc = "updatedAt_desc"
        const val titleAsc = "title_asc"
        const val titleDesc = "title_desc"
        const val custom = "custom"
    }
}
