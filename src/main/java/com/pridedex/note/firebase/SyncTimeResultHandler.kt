/*
 * Handles the server's time response for a sync and fans out one data fetch per namespace.
 * Incremental syncs also get a deleted-records query per namespace. Each request enters the shared
 * dispatch group before starting and leaves it from its cancel, failure or success listener. Any
 * cancel or failure sets hasError. queryTime and hasError are shared refs that
 * SyncAllCompletionHandler reads afterwards.
 */
package com.pridedex.note.firebase

import com.elvishew.xlog.XLog
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.Source
import com.google.firebase.functions.HttpsCallableResult
import com.pridedex.note.helpers.DispatchGroup
import com.pridedex.note.helpers.Namespace
import kotlin.jvm.internal.Ref

internal class SyncTimeResultHandler(private val queryTime: Ref.ObjectRef<Long?>, private val currentUser: FirebaseUser, private val dispatchGroup: DispatchGroup, private val hasError: Ref.BooleanRef) : (HttpsCallableResult) -> Unit {
    override fun invoke(result: HttpsCallableResult) {
        val data = result.data as? HashMap<*, *>
        // A missing map, missing key or non-Long value leaves queryTime null, and retrieveData and
        // the deleted query then receive null.
        queryTime.element = data?.get("time") as? Long
        val lastSync = FirebaseManager.queryTimeManager.lastQueryTime
        // A stored lastQueryTime of -1 selects a full sync, which skips the deleted-record queries
        // below.
        val syncAll = lastSync == -1L
        val userId = currentUser.uid

        FirebaseManager.namespaces.forEach { namespace ->
            val taskCompletionSource = TaskCompletionSource<Boolean>()
            // Entered before retrieveData starts, so the group cannot reach zero before this
            // namespace's listeners fire.
            dispatchGroup.enter()
            taskCompletionSource.task
                .addOnCanceledListener {
                    hasError.element = true
                    XLog.d("Error query $namespace is cancelled")
                    dispatchGroup.leave()
                }
                .addOnFailureListener {
                    hasError.element = true
                    XLog.d("Error query $namespace is failed")
                    it.printStackTrace()
                    dispatchGroup.leave()
                }
                .addOnSuccessListener {
                    dispatchGroup.leave()
                }
            FirebaseManager.retrieveData(taskCompletionSource, userId, namespace, queryTime.element)

            // fileVersions never gets a deleted query. Any other namespace named x queries the
            // collection deleted_x.
            if (!syncAll && namespace != Namespace.fileVersions) {
                val deletedNamespace = "deleted_${namespace.name}"
                // Passes both this run's query time and the stored lastQueryTime. The query is
                // read from the server only, and any hits go to handleDeletedSnapshot for the
                // matching namespace.
                val deletedQuery = FirebaseManager.getQuery(
                    deletedNamespace,
                    userId,
                    queryTime.element,
                    FirebaseManager.queryTimeManager.lastQueryTime,
                    null,
                    null,
                    true
                )
                dispatchGroup.enter()
                deletedQuery.get(Source.SERVER)
                    .addOnCanceledListener {
                        hasError.element = true
                        XLog.d("Error query $deletedNamespace is cancelled")
                        dispatchGroup.leave()
                    }
                    .addOnFailureListener {
                        hasError.element = true
                        it.printStackTrace()
                        dispatchGroup.leave()
                    }
                    .addOnSuccessListener { snapshots ->
                        FirebaseManager.handleDeletedSnapshot(snapshots, namespace)
                        dispatchGroup.leave()
                    }
            }
        }
        // One extra leave after every request is queued. Each request entered first, so the group
        // cannot drain before all of them report.
        dispatchGroup.leave()
    }
}
