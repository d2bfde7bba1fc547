/*
 * Tests the rules beneath the sync. On the first sync, older documents are found by syncedAt and
 * newer ones by timestamp. Later syncs read only from five minutes before lastQueryTime.
 * lastQueryTime is committed only after an error-free run. A second sync call is refused while one
 * is running. A local deletion removes the server document and writes a deleted_notes record. Most
 * tests go through signUp and sync() from SyncTestBase. The completion-handler test calls
 * SyncAllCompletionHandler directly with Ref holders.
 */
package com.pridedex.note.firebase

import com.pridedex.note.helpers.TimeHelper
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules beneath J26: the query window, lastQueryTime, the sync guard, deletions. */
@RunWith(RobolectricTestRunner::class)
class SyncRulesTest : SyncTestBase() {

    @Test
    fun firstSyncReadsOlderDocumentsBySyncedAtAndNewerByTimestamp() {
        // The lambda runs after sign-up but before signUp waits for the first sync, so both
        // documents are already on the server when that sync reads.
        signUp {
            writeNote("old", "Old", timestampDeployment - 1000, "syncedAt")
            writeNote("new", "New")
        }
        assertEquals("Old", store.notes["old"]?.title)
        assertEquals("New", store.notes["new"]?.title)
    }

    @Test
    fun laterSyncsReadOnlyFromFiveMinutesBeforeTheLastQueryTime() {
        signUp()
        writeNote("gone", "Gone")
        writeNote("kept", "Kept")
        waitUntil { store.notes["gone"] != null && store.notes["kept"] != null }
        // Without listeners, only the explicit sync() below can bring in the writes that follow.
        FirebaseManager.unregisterListeners()
        // The window opens 300000 ms before last. A change 240000 ms before last falls inside it;
        // one 360000 ms before last falls outside.
        val last = TimeHelper.nowMS() - 3600000
        FirebaseManager.queryTimeManager.lastQueryTime = last
        writeNote("recent", "Recent", last - 240000)
        writeNote("stale", "Stale", last - 360000)
        // A note older than the deployment time is found only by the first sync's syncedAt query,
        // so this later sync does not bring it in.
        writeNote("oldSyncedAt", "Old", timestampDeployment - 1000, "syncedAt")
        // The deletion of "gone" lies inside the window and is applied. The deletion of "kept"
        // lies outside it, so "kept" stays.
        writeDeleted("notes", "gone", last - 240000)
        writeDeleted("notes", "kept", last - 360000)

        assertFalse(sync())

        assertNotNull(store.notes["recent"])
        assertNull(store.notes["stale"])
        assertNull(store.notes["oldSyncedAt"])
        assertNull(store.notes["gone"])
        assertNotNull(store.notes["kept"])
    }

    @Test
    fun lastQueryTimeMovesOnlyAfterASyncWithoutErrors() {
        val results = arrayListOf<Boolean>()
        val queryTime = Ref.ObjectRef<Long?>().apply { element = 9L }
        FirebaseManager.queryTimeManager.lastQueryTime = 5L
        FirebaseManager.isSyncing = true

        // The first argument carries the error flag and the trailing () runs the handler. With an
        // error, lastQueryTime stays at 5, the sync flag is still cleared, and the callback gets
        // true.
        SyncAllCompletionHandler(Ref.BooleanRef().apply { element = true }, true, store, queryTime) { results.add(it) }()
        assertEquals(5L, FirebaseManager.queryTimeManager.lastQueryTime)
        assertFalse(FirebaseManager.isSyncing)

        // A new BooleanRef defaults to false, so this run has no error and commits the pending
        // query time, 9.
        SyncAllCompletionHandler(Ref.BooleanRef(), true, store, queryTime) { results.add(it) }()
        assertEquals(9L, FirebaseManager.queryTimeManager.lastQueryTime)
        assertEquals(listOf(true, false), results)
    }

    @Test
    fun aSecondSyncDoesNotStartWhileOneRuns() {
        signUp()
        var first: Boolean? = null
        var second: Boolean? = null
        // The second call returns false at once while the first is still running; the first
        // callback has not fired yet.
        FirebaseManager.syncAll { first = it }
        FirebaseManager.syncAll { second = it }
        assertEquals(false, second)
        assertNull(first)
        waitUntil { first != null }
    }

    @Test
    fun aDeletedNoteLeavesTheServerAndIsRecordedAsDeleted() {
        signUp()
        writeNote("n1", "One")
        waitUntil { store.notes["n1"] != null }

        val before = TimeHelper.nowMS()
        // A copy is changed so the stored object is not edited in place. Marking it deleted and
        // unsynced makes saveNoteArray send the deletion to the server.
        val deleted = store.getNoteContent("n1")!!.copy()
        deleted.deleted = true
        deleted.synced = false
        store.saveNoteArray(listOf(deleted))
        waitUntil { store.notes["n1"] == null }

        assertNull(read("notes", "n1"))
        assertEquals("n1", read("deleted_notes", "n1")?.get("id"))
        // The deletion record's syncedAt must not be earlier than the moment just before the local
        // deletion.
        assertTrue(read("deleted_notes", "n1")?.get("syncedAt") as Long >= before)
    }
}
