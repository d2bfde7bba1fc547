/*
 * Shared by every DAO here: generic insert, update and delete, plus save and saveAll, which act as
 * an upsert by inserting first and updating only the rows whose insert was ignored for conflict.
 */
package com.pridedex.note.db

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

interface BaseDao<T> {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(obj: T): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAll(obj: List<T>): List<Long>

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(data: T)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateAll(list: List<T>)

    @Delete
    fun delete(data: T)

    @Delete
    fun deleteAll(list: List<T>)


    fun save(obj: T){
        // an ignored insert returns -1, meaning the row already exists
        if (insert(obj) == -1L)
            update(obj)
    }
    /**
     * Relies on insertAll returning ids in input order, so insertIds[i] belongs to list[i]; the
     * early return skips an empty insert.
     */
    fun saveAll(list: List<T>){
        if (list.isEmpty())
            return
        val insertIds = insertAll(list)
        val toBeReplaced = ArrayList<T>()
        for (i in insertIds.indices){
            if (insertIds[i] == -1L)
                toBeReplaced.add(list[i])
        }
        if (toBeReplaced.isNotEmpty())
            updateAll(toBeReplaced)
    }
}
