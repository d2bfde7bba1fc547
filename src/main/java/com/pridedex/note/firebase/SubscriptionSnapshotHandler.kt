/*
 * Handles one subscription document snapshot: when it carries data, the map is wrapped, turned
 * into a Subscription and saved through FirebaseManager under the subscriptions namespace. The
 * dispatch group is left whether or not data was present, so a missing document still counts as
 * finished.
 */
package com.pridedex.note.firebase

import com.google.firebase.firestore.DocumentSnapshot
import com.pridedex.note.helpers.DispatchGroup
import com.pridedex.note.helpers.KVWrapper
import com.pridedex.note.helpers.Namespace
import com.pridedex.note.models.Subscription

internal class SubscriptionSnapshotHandler(private val dispatchGroup: DispatchGroup) : (DocumentSnapshot) -> Unit {
    override fun invoke(snapshot: DocumentSnapshot) {
        snapshot.data?.let { data ->
            val subscription = Subscription.fromMap(KVWrapper(data))
            FirebaseManager.saveSyncedData(Namespace.subscriptions, listOf(subscription), SaveAction.SAVE)
        }
        dispatchGroup.leave()
    }
}
