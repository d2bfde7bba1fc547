/*
 * Registers one periodic background sync, run by BackgroundFetchWorker about every four hours and
 * only while a network connection is available. The unique work name ties repeated calls to a
 * single schedule.
 */
package com.pridedex.note.managers

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

class BackgroundFetchManager {
    companion object {
        fun scheduleFetchInBackground(context: Context) {
            val constraints = Constraints
                .Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val backgroundSyncRequest = PeriodicWorkRequest
                .Builder(
                    BackgroundFetchWorker::class.java, 4, TimeUnit.HOURS
                )
                .setConstraints(constraints)
                .addTag("BackgroundSyncRequest")
                .build()
            // KEEP leaves an existing schedule with this name untouched, so calling this on every
            // launch does not reset the four-hour period.
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(
                    "UpNoteBackgroundSync",
                    ExistingPeriodicWorkPolicy.KEEP,
                    backgroundSyncRequest,
                )
        }
    }
}
