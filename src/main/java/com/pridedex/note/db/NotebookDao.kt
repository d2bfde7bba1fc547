/*
 * Lists all Notebook rows and deletes one by id or clears the table; saving uses BaseDao's
 * insert-or-update helpers.
 */
package com.pridedex.note.db

import androidx.room.Dao
import androidx.room.Query
import com.pridedex.note.models.Notebook

@Dao
abstract class NotebookDao : BaseDao<Notebook> {

    @Query("SELECT * FROM Notebook")
    abstract fun getAll(): List<Notebook>

    @Query("DELETE FROM Notebook WHERE id = :id")
    abstract fun deleteById(id: String)

    @Query("DELETE FROM Notebook")
    abstract fun clearTable()

}
