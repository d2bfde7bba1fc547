/*
 * Reads all ListMeta rows and deletes them one id at a time or all at once; writing goes through
 * BaseDao's save helpers.
 */
package com.pridedex.note.db

import androidx.room.Dao
import androidx.room.Query
import com.pridedex.note.models.ListMeta

@Dao
abstract class ListMetaDao: BaseDao<ListMeta> {
    @Query("SELECT * FROM ListMeta")
    abstract fun getAll(): List<ListMeta>

    @Query("DELETE FROM ListMeta WHERE id = :id")
    abstract fun deleteById(id: String)

    @Query("DELETE FROM ListMeta")
    abstract fun clearTable()
}
