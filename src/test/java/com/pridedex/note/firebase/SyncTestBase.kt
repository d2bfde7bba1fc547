package com.pridedex.note.firebase

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.pridedex.note.data.DataStoreTestBase
import com.pridedex.note.helpers.TimeHelper
import com.pridedex.note.models.NoteContent
import org.junit.Before

/**
 * The store as in DataStoreTestBase; the stand-ins (the server) start empty for each test, App
 * observes auth, and the sync starts as after a fresh install: no listeners, none running, never synced.
 */
abstract class SyncTestBase : DataStoreTestBase() {
    lateinit var uid: String

    @Before
    fun startSignedOut() {
        FirebaseManager.unregisterListeners()
        FirebaseManager.isSyncing = false
        FirebaseManager.queryTimeManager.lastQueryTime = -1
        idle()
    }

    /** Signs up as a new user; the sign-in sync runs, then the listeners are on. */
    fun signUp(beforeSync: () -> Unit = {}) {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ann@example.com", "secret1")
        uid = FirebaseAuth.getInstance().currentUser!!.uid
        beforeSync()
        waitUntil { FirebaseManager.unsubscribers.isNotEmpty() && !FirebaseManager.isSyncing }
    }

    fun sync(): Boolean {
        var hasError: Boolean? = null
        FirebaseManager.syncAll { hasError = it }
        waitUntil { hasError != null }
        return hasError!!
    }

    fun doc(namespace: String, id: String): DocumentReference =
        FirebaseFirestore.getInstance().collection("users").document(uid).collection(namespace).document(id)

    fun read(namespace: String, id: String): Map<String, Any>? = doc(namespace, id).get().result.data

    /**
     * A note as another device writes it, stamped at the given time. Once it has arrived, no
     * listener delivery of it is still on its way (an upload's echo could land after a deletion).
     */
    fun writeNote(id: String, title: String, time: Long = TimeHelper.nowMS(), field: String = "timestamp") {
        val note = NoteContent()
        note.id = id
        note.title = title
        note.html = "<p>$title</p>"
        note.text = title
        val map = note.toMap()
        map[field] = if (field == "timestamp") TimeHelper.msToTimestamp(time) else time
        doc("notes", id).set(map)
    }

    /** A deletion as another device makes it: the document goes, a deleted_ record is written. */
    fun writeDeleted(namespace: String, id: String, syncedAt: Long = TimeHelper.nowMS()) {
        doc(namespace, id).delete()
        doc("deleted_$namespace", id).set(hashMapOf("id" to id, "syncedAt" to syncedAt))
    }
}
