/*
 * Runs one full sync as background work and reports its outcome through a future that the sync
 * callback completes. If a sync is already running, the work reports success at once without
 * waiting for it. Otherwise it waits for DataStore to load before calling syncAll.
 */
package com.pridedex.note.managers

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.ListenableFuture
import com.pridedex.note.data.DataStore
import com.pridedex.note.firebase.FirebaseManager

class BackgroundFetchWorker(context: Context, params: WorkerParameters) :
    ListenableWorker(context, params) {

    override fun startWork(): ListenableFuture<Result> {
        return CallbackToFutureAdapter.getFuture { completer ->
            if (FirebaseManager.isSyncing) {
                completer.set(Result.success())
            } else {
                DataStore.shared
                    .runWhenLoaded {
                        FirebaseManager.syncAll(true) {
                            // A true callback value is reported as failure, and false as success.
                            if (it) {
                                completer.set(Result.failure())
                            } else {
                                completer.set(Result.success())
                            }
                        }
                    }
            }

            "FirebaseManager.syncAll"
        }
    }
}
