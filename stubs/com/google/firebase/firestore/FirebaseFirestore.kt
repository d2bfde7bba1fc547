// Stand-in for Cloud Firestore (com.google.firebase.firestore.FirebaseFirestore, its settings and
// exception): a small document store in this process, held per application. Documents live under
// slash-separated paths ("users/<uid>/notes/<id>"); writes and deletes change it at once, and every
// snapshot listener whose query or document a write touches is told on the main looper, as
// server-confirmed data (not from cache, no pending writes).
package com.google.firebase.firestore

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.FirebaseException
import com.google.firebase.StandInContext
import java.util.concurrent.CopyOnWriteArrayList

class FirebaseFirestore private constructor(private val app: Application) {
    var firestoreSettings: FirebaseFirestoreSettings = FirebaseFirestoreSettings.Builder().build()

    private val documents = HashMap<String, Map<String, Any?>>()
    private val registrations = CopyOnWriteArrayList<Registration>()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun collection(collectionPath: String): CollectionReference = CollectionReference(this, collectionPath)

    internal fun read(path: String): Map<String, Any?>? = synchronized(this) { documents[path] }

    /** The documents directly in a collection, as (id, data). */
    internal fun list(collectionPath: String): List<Pair<String, Map<String, Any?>>> = synchronized(this) {
        documents.filterKeys { it.substringBeforeLast('/', "") == collectionPath }
            .map { (path, data) -> path.substringAfterLast('/') to data }
    }

    /** Stores data at path, or deletes the document when data is null, then schedules the listeners. */
    internal fun write(path: String, data: Map<String, Any?>?): Task<Void> {
        synchronized(this) {
            if (data == null) documents.remove(path) else documents[path] = data
        }
        registrations.forEach { if (it.concerns(path)) it.schedule() }
        return TaskCompletionSource<Void>().apply { setResult(null) }.task
    }

    internal fun <T> answer(work: () -> T): Task<T> {
        val source = TaskCompletionSource<T>()
        try {
            source.setResult(work())
        } catch (e: Exception) {
            source.setException(e)
        }
        return source.task
    }

    /**
     * A snapshot listener: the first delivery comes after registration, later ones after writes that
     * concern it, several writes before the main looper runs giving one delivery.
     */
    internal abstract class Registration(private val firestore: FirebaseFirestore) : ListenerRegistration {
        private var scheduled = false
        private var removed = false

        abstract fun concerns(path: String): Boolean

        abstract fun deliver()

        fun start(): ListenerRegistration {
            firestore.registrations.add(this)
            schedule()
            return this
        }

        fun schedule() {
            synchronized(this) {
                if (scheduled || removed) return
                scheduled = true
            }
            firestore.mainHandler.post {
                synchronized(this) { scheduled = false }
                if (!removed) deliver()
            }
        }

        override fun remove() {
            removed = true
            firestore.registrations.remove(this)
        }
    }

    companion object {
        private var instance: FirebaseFirestore? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): FirebaseFirestore {
            val app = StandInContext.app
            return instance?.takeIf { it.app === app } ?: FirebaseFirestore(app).also { instance = it }
        }

        /** Stored values as Firestore gives them back: whole numbers as Long, others as Double, copies of maps and lists. */
        internal fun normalize(value: Any?): Any? = when (value) {
            is Int, is Short, is Byte -> (value as Number).toLong()
            is Float -> value.toDouble()
            is Map<*, *> -> HashMap<String, Any?>().apply { value.forEach { (k, v) -> put(k.toString(), normalize(v)) } }
            is Collection<*> -> value.mapTo(ArrayList()) { normalize(it) }
            is Array<*> -> value.mapTo(ArrayList()) { normalize(it) }
            else -> value
        }
    }
}

class FirebaseFirestoreSettings private constructor(internal val isPersistenceEnabled: Boolean) {
    class Builder {
        private var persistenceEnabled = true

        fun setPersistenceEnabled(enabled: Boolean): Builder {
            persistenceEnabled = enabled
            return this
        }

        fun build() = FirebaseFirestoreSettings(persistenceEnabled)
    }
}

class FirebaseFirestoreException(message: String, val code: Code) : FirebaseException(message) {
    enum class Code {
        OK, CANCELLED, UNKNOWN, INVALID_ARGUMENT, DEADLINE_EXCEEDED, NOT_FOUND, ALREADY_EXISTS,
        PERMISSION_DENIED, RESOURCE_EXHAUSTED, FAILED_PRECONDITION, ABORTED, OUT_OF_RANGE,
        UNIMPLEMENTED, INTERNAL, UNAVAILABLE, DATA_LOSS, UNAUTHENTICATED
    }
}

enum class Source { DEFAULT, SERVER, CACHE }

interface ListenerRegistration {
    fun remove()
}

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}
