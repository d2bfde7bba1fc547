/*
 * Exposes Organizer rows as a full list and removes them one id at a time or all together; writes
 * come from BaseDao.
 */
package com.pridedex.note.db

import androidx.room.Dao
import androidx.room.Query
import com.pridedex.note.models.Organizer

@Dao
abstract class OrganizerDao: BaseDao<Organizer> {

    @Query("SELECT * FROM Organizer")
    abstract fun getAll(): List<Organizer>

    @Query("DELETE FROM Organizer WHERE id = :id")
    abstract fun deleteById(id: String)

    @Query("DELETE FROM Organizer")
    abstract fun clearTable()
}
