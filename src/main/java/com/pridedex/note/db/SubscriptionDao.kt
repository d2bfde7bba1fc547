/*
 * Fetches every Subscription row and deletes by id or wholesale; saving reuses BaseDao, which
 * updates when the insert is ignored.
 */
package com.pridedex.note.db

import androidx.room.Dao
import androidx.room.Query
import com.pridedex.note.models.Subscription

@Dao
abstract class SubscriptionDao: BaseDao<Subscription> {

    @Query("SELECT * FROM Subscription")
    abstract fun getAll(): List<Subscription>

    @Query("DELETE FROM Subscription WHERE id = :id")
    abstract fun deleteById(id: String)

    @Query("DELETE FROM Subscription")
    abstract fun clearTable()
}
