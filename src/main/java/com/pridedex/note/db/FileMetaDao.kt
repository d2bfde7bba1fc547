/*
 * Reads and removes FileMeta rows by id or by sync flag, on top of BaseDao's writes.
 */
package com.pridedex.note.db

import androidx.room.Dao
import androidx.room.Query
import com.pridedex.note.models.FileMeta

@Dao
abstract class FileMetaDao: BaseDao<FileMeta> {

    @Query("SELECT * FROM FileMeta")
    abstract fun getAll(): List<FileMeta>

    /**
     * Returns null when no row has that id.
     */
    @Query("SELECT * FROM FileMeta Where id = :id")
    abstract fun getById(id: String): FileMeta?

    @Query("SELECT * FROM FileMeta Where synced = 1")
    abstract fun getAllSynced(): List<FileMeta>

    /**
     * synced 1 means synced and 0 unsynced; a NULL matches neither query.
     */
    @Query("SELECT * FROM FileMeta Where synced = 0")
    abstract fun getAllUnSynced(): List<FileMeta>

    /**
     * Deleting an id that is absent changes nothing.
     */
    @Query("DELETE FROM FileMeta WHERE id = :id")
    abstract fun deleteById(id: String)

    @Query("DELETE FROM FileMeta")
    abstract fun clearTable()

}
