/*
 * Deletes the given notebook ids from the local database in one Room transaction inside
 * runOnBackgroundThread, then posts the optional completion through runOnMainThread; as a () ->
 * Unit, it can be another task's completion.
 */
package com.pridedex.note.data

import com.pridedex.note.helpers.runOnBackgroundThread
import com.pridedex.note.helpers.runOnMainThread

internal class DeleteLocalNotebooks(
    private val staleIds: HashSet<String>,
    private val completion: (() -> Unit)?,
    private val store: DataStore
) : () -> Unit {

    override fun invoke() {
        // An empty set skips the database and calls the completion at once on the caller's thread.
        if (staleIds.isNotEmpty()) {
            runOnBackgroundThread {
                store.db.runInTransaction {
                    staleIds.forEach {
                        store.db.notebookDao().deleteById(it)
                    }
                }
                completion?.let { runOnMainThread { it.invoke() } }
            }
        } else completion?.invoke()
    }
}
