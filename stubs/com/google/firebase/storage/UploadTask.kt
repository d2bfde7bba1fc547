// Stand-in for Cloud Storage's UploadTask (com.google.firebase.storage.UploadTask, its TaskSnapshot
// and OnProgressListener): a Task that copies the data into the storage folder when the main looper
// runs it, through a session file (the snapshot's uploadSessionUri) renamed to the object at the
// end. It can be cancelled until then; progress listeners hear of the session when it starts.
package com.google.firebase.storage

import android.app.Activity
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.io.File
import java.io.InputStream
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor

/**
 * Imitates Firebase's UploadTask with one synchronous copy run on the main looper, where the
 * library uploads in the background; progress listeners here are called once, before any bytes are
 * copied, unlike the library, which calls them again as bytes go out.
 */
fun interface OnProgressListener<ProgressT> {
    fun onProgress(snapshot: ProgressT)
}

class UploadTask internal constructor(
    private val target: File,
    private val open: () -> InputStream
) : Task<UploadTask.TaskSnapshot>() {
    /**
     * In this stub the snapshot carries only the session uri; the library's snapshot also gives
     * bytesTransferred, totalByteCount and the upload's metadata.
     */
    class TaskSnapshot internal constructor(val uploadSessionUri: Uri?)

    private val session = File(target.path + ".upload")
    private val cancellation = CancellationTokenSource()
    private val source = TaskCompletionSource<TaskSnapshot>(cancellation.token)
    private val task = source.task
    private val progressListeners = CopyOnWriteArrayList<OnProgressListener<in TaskSnapshot>>()
    @Volatile private var cancelled = false

    internal fun start(): UploadTask {
        Handler(Looper.getMainLooper()).post { upload() }
        return this
    }

    private fun upload() {
        if (cancelled) return
        try {
            target.parentFile?.mkdirs()
            val snapshot = TaskSnapshot(Uri.fromFile(session))
            progressListeners.forEach { it.onProgress(snapshot) }
            open().use { input -> session.outputStream().use { input.copyTo(it) } }
            if (!session.renameTo(target)) throw StorageException("The upload could not be stored.")
            source.trySetResult(snapshot)
        } catch (e: Exception) {
            session.delete()
            source.trySetException(if (e is StorageException) e else StorageException(e.message ?: "$e", e))
        }
    }

    /** Cancels an upload that has not run yet (the task reports it on the main looper); false once it has completed. */
    fun cancel(): Boolean {
        if (task.isComplete) return false
        cancelled = true
        cancellation.cancel()
        return true
    }

    /**
     * This stub has only this overload; the library also takes an Activity or an Executor here,
     * and it offers pause and resume, which this stub lacks.
     */
    fun addOnProgressListener(listener: OnProgressListener<in TaskSnapshot>): UploadTask {
        progressListeners.add(listener)
        return this
    }

    override fun isComplete() = task.isComplete
    override fun isSuccessful() = task.isSuccessful
    override fun isCanceled() = task.isCanceled
    override fun getResult(): TaskSnapshot = task.result
    override fun <X : Throwable> getResult(exceptionType: Class<X>): TaskSnapshot = task.getResult(exceptionType)
    override fun getException(): Exception? = task.exception

    override fun addOnSuccessListener(listener: OnSuccessListener<in TaskSnapshot>) = apply { task.addOnSuccessListener(listener) }
    override fun addOnSuccessListener(activity: Activity, listener: OnSuccessListener<in TaskSnapshot>) = apply { task.addOnSuccessListener(activity, listener) }
    override fun addOnSuccessListener(executor: Executor, listener: OnSuccessListener<in TaskSnapshot>) = apply { task.addOnSuccessListener(executor, listener) }
    override fun addOnFailureListener(listener: OnFailureListener) = apply { task.addOnFailureListener(listener) }
    override fun addOnFailureListener(activity: Activity, listener: OnFailureListener) = apply { task.addOnFailureListener(activity, listener) }
    override fun addOnFailureListener(executor: Executor, listener: OnFailureListener) = apply { task.addOnFailureListener(executor, listener) }
    override fun addOnCanceledListener(listener: OnCanceledListener) = apply { task.addOnCanceledListener(listener) }
    override fun addOnCanceledListener(activity: Activity, listener: OnCanceledListener) = apply { task.addOnCanceledListener(activity, listener) }
    override fun addOnCanceledListener(executor: Executor, listener: OnCanceledListener) = apply { task.addOnCanceledListener(executor, listener) }
    override fun addOnCompleteListener(listener: OnCompleteListener<TaskSnapshot>) = apply { task.addOnCompleteListener(listener) }
    override fun addOnCompleteListener(activity: Activity, listener: OnCompleteListener<TaskSnapshot>) = apply { task.addOnCompleteListener(activity, listener) }
    override fun addOnCompleteListener(executor: Executor, listener: OnCompleteListener<TaskSnapshot>) = apply { task.addOnCompleteListener(executor, listener) }

    override fun <R> continueWith(continuation: Continuation<TaskSnapshot, R>): Task<R> = task.continueWith(continuation)
    override fun <R> continueWith(executor: Executor, continuation: Continuation<TaskSnapshot, R>): Task<R> = task.continueWith(executor, continuation)
    override fun <R> continueWithTask(continuation: Continuation<TaskSnapshot, Task<R>>): Task<R> = task.continueWithTask(continuation)
    override fun <R> continueWithTask(executor: Executor, continuation: Continuation<TaskSnapshot, Task<R>>): Task<R> = task.continueWithTask(executor, continuation)
    override fun <R> onSuccessTask(continuation: SuccessContinuation<TaskSnapshot, R>): Task<R> = task.onSuccessTask(continuation)
    override fun <R> onSuccessTask(executor: Executor, continuation: SuccessContinuation<TaskSnapshot, R>): Task<R> = task.onSuccessTask(executor, continuation)
}
