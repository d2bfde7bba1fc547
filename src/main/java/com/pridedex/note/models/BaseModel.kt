package com.pridedex.note.models

import java.util.HashMap

/**
 * Common interface of the synced models.
 */
interface BaseModel {
    fun id(): String

    /**
     * Values are typed Any, so map entries cannot hold null.
     */
    fun toMap(): HashMap<String, Any>

    fun isObjectSynced(): Boolean

    fun isObjectDeleted(): Boolean

    fun updateSynced(isSynced: Boolean)
}
