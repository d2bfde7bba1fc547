/*
 * Runs the sync end to end on top of SyncTestBase. Each test signs up, changes either the local
 * store or the server documents under users/<uid>, and then waits until the other side matches.
 * The cases are: local notes, notebooks and organizers uploaded; a remote write or deletion picked
 * up by the live listeners; an image uploaded and given a download URL; a run of the background
 * worker; and sign-out clearing local data. Results arrive asynchronously, so every check is
 * placed behind waitUntil.
 */
package com.pridedex.note.firebase

import android.content.Context
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.google.firebase.auth.FirebaseAuth
import com.pridedex.note.data.NavigationMode
import com.pridedex.note.data.createNewNote
import com.pridedex.note.data.getFileInDB
import com.pridedex.note.data.getOrganizer
import com.pridedex.note.managers.BackgroundFetchWorker
import java.io.File
import java.net.URL
import java.util.UUID
import java.util.concurrent.Executor
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J26, one test a step, with the stand-ins as the server. */
@RunWith(RobolectricTestRunner::class)
class SyncJobsTest : SyncTestBase() {

    @Test
    fun notesNotebookAndOrganizerReachTheServer() {
        signUp()
        newNotebook("nb", "Work")
        navigate(NavigationMode.NOTEBOOKS, notebookId = "nb")
        store.createNewNote("n1", "<p>One</p>", "One")
        store.createNewNote("n2", "<p>Two</p>", "Two")

        // sync() returns the hasError flag, so false means the sync finished without an error. The
        // synced flags are still awaited on the next line rather than assumed to be set when the
        // callback fires.
        assertFalse(sync())
        waitUntil { store.notes["n2"]?.synced == true && store.notebooks["nb"]?.synced == true }

        assertEquals("One", read("notes", "n1")?.get("title"))
        assertEquals("<p>Two</p>", read("notes", "n2")?.get("html"))
        assertEquals("Work", read("notebooks", "nb")?.get("title"))
        // An organizer document is stored under the organizer's id(), which is looked up from its
        // note and notebook pair.
        assertNotNull(read("organizers", store.getOrganizer("n1", "nb")!!.id()))
    }

    @Test
    fun noteChangedOnAnotherDeviceArrivesThroughTheListener() {
        signUp()
        writeNote("n9", "From the phone")
        waitUntil { store.notes["n9"] != null }
        assertEquals("From the phone", store.notes["n9"]!!.title)
        // A note that came from the server is stored already marked as synced, so it is not
        // uploaded again.
        assertTrue(store.notes["n9"]!!.synced)
    }

    @Test
    fun noteDeletedElsewhereLeavesTheStore() {
        signUp()
        writeNote("n1", "One")
        waitUntil { store.notes["n1"] != null }

        writeDeleted("notes", "n1")
        waitUntil { store.notes["n1"] == null }
    }

    @Test
    fun attachedImageIsUploadedAndItsMetaGetsADownloadUrl() {
        signUp()
        val temp = File(RuntimeEnvironment.getApplication().cacheDir, "shot.tmp")
        temp.writeBytes(byteArrayOf(1, 2, 3))

        // Creating the meta starts the upload. The download URL is only filled in once the upload
        // finishes, which is why the test waits for it.
        val meta = FirebaseManager.createFileMetaFromTempFile("img1", "png", "shot.png", temp)!!
        waitUntil { store.getFileInDB(meta.id)?.downloadURL != null }

        val url = store.getFileInDB(meta.id)!!.downloadURL
        // Fetching the URL proves that the uploaded bytes are what was written. The wait after it
        // checks that the URL was also written back to the file's document.
        assertArrayEquals(byteArrayOf(1, 2, 3), URL(url).readBytes())
        waitUntil { read("files", meta.id)?.get("downloadURL") == url }
    }

    @Test
    fun backgroundWorkerCompletesAfterASync() {
        signUp()
        // Starts the window at the deployment time. The assertion at the end expects the worker's
        // sync to move it past that point.
        FirebaseManager.queryTimeManager.lastQueryTime = timestampDeployment

        val future = BackgroundFetchWorker(RuntimeEnvironment.getApplication(), workerParameters()).startWork()
        waitUntil { future.isDone }

        // Result.success() with no output data compares equal to another instance of itself.
        assertEquals(ListenableWorker.Result.success(), future.get())
        assertTrue(FirebaseManager.queryTimeManager.lastQueryTime > timestampDeployment)
    }

    @Test
    fun signOutClearsLocalDataAndASyncStartsNothing() {
        signUp()
        writeNote("n1", "One")
        waitUntil { store.notes["n1"] != null }

        var done = false
        // The callback gets an error, or null on success.
        FirebaseManager.signOut { assertNull(it); done = true }
        waitUntil { done }

        assertNull(FirebaseAuth.getInstance().currentUser)
        assertTrue(store.notes.isEmpty())
        assertTrue(FirebaseManager.unsubscribers.isEmpty())
        // With no user signed in, sync() reports no error, but nothing starts: no sync flag is set
        // and no listeners are registered.
        assertFalse(sync())
        assertFalse(FirebaseManager.isSyncing)
        assertTrue(FirebaseManager.unsubscribers.isEmpty())
    }

    /**
     * The executor runs each task on the calling thread, so the worker completes on the test
     * thread. The factory builds no workers, and the progress and foreground updaters throw, so
     * any use of them fails the test.
     */
    private fun workerParameters(): WorkerParameters {
        val executor = Executor { it.run() }
        return WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            executor, Dispatchers.Unconfined, WorkManagerTaskExecutor(executor),
            object : WorkerFactory() {
                // Null means this factory makes no worker; the test constructs
                // BackgroundFetchWorker itself.
                override fun createWorker(context: Context, name: String, params: WorkerParameters) = null
            },
            ProgressUpdater { _: Context, _, _ -> error("no progress") },
            ForegroundUpdater { _: Context, _, _ -> error("no foreground") }
        )
    }
}
