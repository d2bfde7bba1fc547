/*
 * Lists, deletes by id and clears Filter rows; inserts and updates come from BaseDao.
 */
package com.pridedex.note.db

import androidx.room.Dao
import androidx.room.Query
import com.pridedex.note.models.Filter

@Dao
abstract class FilterDao: BaseDao<Filter> {
    @Query("SELECT * FROM Filter")
    abstract fun getAll(): List<Filter>
    
    @Query("DELETE FROM Filter WHERE id = :id")
    abstract fun deleteById(id: String)

    @Query("DELETE FROM Filter")
    abstract fun clearTable()
}
