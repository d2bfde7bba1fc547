/*
 * Runs after a sync's queries have reported. On success it repairs and merges notebooks and pushes
 * pending local data, both only outside a background task. It then stores the server query time,
 * re-registers listeners and flags widgets for refresh. hasError and queryTime are shared refs
 * filled by SyncTimeResultHandler, so they are read only here.
 */
package com.pridedex.note.firebase

import com.pridedex.note.data.DataStore
import com.pridedex.note.data.mergeNotebooksWithSameTitle
import com.pridedex.note.data.updateNotebooksWithInvalidParents
import com.pridedex.note.managers.WidgetsManager
import kotlin.jvm.internal.Ref

internal class SyncAllCompletionHandler(
    private val hasError: Ref.BooleanRef,
    private val fromBackgroundTask: Boolean,
    private val store: DataStore,
    private val queryTime: Ref.ObjectRef<Long?>,
    private val completion: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        if (!hasError.element) {
            if (!fromBackgroundTask) {
                store.updateNotebooksWithInvalidParents()
                store.mergeNotebooksWithSameTitle()
                FirebaseManager.savePendingLocalData()
            }

            // A null time means the server gave no usable time, so the previously stored
            // lastQueryTime is kept.
            if (queryTime.element != null) {
                FirebaseManager.queryTimeManager.lastQueryTime = queryTime.element as Long
            }
            FirebaseManager.registerListeners()
            WidgetsManager.setWidgetsNeedRefresh()
        }
        // Cleared and reported even on error, so the syncing flag never stays set after a failed
        // run.
        FirebaseManager.isSyncing = false
        completion(hasError.element)
    }
}
