/*
 * Lists all Tag rows, deletes one by id or clears the table; writes come from BaseDao.
 */
package com.pridedex.note.db

import androidx.room.Dao
import androidx.room.Query
import com.pridedex.note.models.Tag

@Dao
abstract class TagDao : BaseDao<Tag> {

    @Query("SELECT * FROM Tag")
    abstract fun getAll(): List<Tag>

    @Query("DELETE FROM Tag WHERE id = :id")
    abstract fun deleteById(id: String)

    @Query("DELETE FROM Tag")
    abstract fun clearTable()

}
