// Stand-in for Cloud Firestore's references and queries (com.google.firebase.firestore.Query,
// CollectionReference, DocumentReference): they read and write the FirebaseFirestore stand-in's
// store. A query filters with Firestore's rules (a field must be present and of the compared value's
// type), orders by its orderBy fields and then the document id, pages with startAfter and limit, and
// its snapshot listeners get the added, modified and removed documents since their last snapshot.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.firebase.Timestamp

open class Query internal constructor(
    internal val firestore: FirebaseFirestore,
    internal val path: String,
    private val filters: List<Filter> = emptyList(),
    private val orders: List<Pair<String, Direction>> = emptyList(),
    private val limit: Long? = null,
    private val after: DocumentSnapshot? = null
) {
    enum class Direction { ASCENDING, DESCENDING }

    internal class Filter(val field: String, val accepts: (Int) -> Boolean, val value: Any?) {
        fun matches(data: Map<String, Any?>): Boolean {
            if (!data.containsKey(field)) return false
            val stored = data[field]
            return rank(stored) == rank(value) && accepts(compareValues(stored, value))
        }
    }

    fun whereLessThan(field: String, value: Any): Query =
        copy(filters = filters + Filter(field, { it < 0 }, FirebaseFirestore.normalize(value)))

    fun whereGreaterThanOrEqualTo(field: String, value: Any): Query =
        copy(filters = filters + Filter(field, { it >= 0 }, FirebaseFirestore.normalize(value)))

    fun orderBy(field: String): Query = orderBy(field, Direction.ASCENDING)

    fun orderBy(field: String, direction: Direction): Query = copy(orders = orders + (field to direction))

    /**
     * No check is made: a limit of 0 yields no documents and a negative limit fails only when the
     * query runs, while Firestore's limit throws IllegalArgumentException at once for any limit
     * that is not positive.
     */
    fun limit(limit: Long): Query = copy(limit = limit)

    fun startAfter(snapshot: DocumentSnapshot): Query = copy(after = snapshot)

    fun get(): Task<QuerySnapshot> = get(Source.DEFAULT)

    /** Every source reads the one store. */
    fun get(source: Source): Task<QuerySnapshot> = firestore.answer {
        val documents = execute()
        QuerySnapshot(documents, documents.map { DocumentChange(DocumentChange.Type.ADDED, it) })
    }

    fun addSnapshotListener(listener: EventListener<QuerySnapshot>): ListenerRegistration =
        object : FirebaseFirestore.Registration(firestore) {
            private var last: List<QueryDocumentSnapshot>? = null

            override fun concerns(path: String) = path.substringBeforeLast('/', "") == this@Query.path

            override fun deliver() {
                val documents = execute()
                val before = last.orEmpty().associateBy { it.id }
                val now = documents.associateBy { it.id }
                val changes = before.values.filter { it.id !in now }.map { DocumentChange(DocumentChange.Type.REMOVED, it) } +
                    documents.mapNotNull {
                        val old = before[it.id]
                        when {
                            old == null -> DocumentChange(DocumentChange.Type.ADDED, it)
                            old.data != it.data -> DocumentChange(DocumentChange.Type.MODIFIED, it)
                            else -> null
                        }
                    }
                if (last != null && changes.isEmpty()) return
                last = documents
                listener.onEvent(QuerySnapshot(documents, changes), null)
            }
        }.start()

    private fun copy(
        filters: List<Filter> = this.filters,
        orders: List<Pair<String, Direction>> = this.orders,
        limit: Long? = this.limit,
        after: DocumentSnapshot? = this.after
    ) = Query(firestore, path, filters, orders, limit, after)

    private fun execute(): List<QueryDocumentSnapshot> {
        // With no orderBy, an inequality filter orders by its field, as Firestore does.
        val orders = orders.ifEmpty { filters.take(1).map { it.field to Direction.ASCENDING } }
        val descending = orders.lastOrNull()?.second == Direction.DESCENDING
        val comparator = Comparator<Pair<String, Map<String, Any?>>> { a, b ->
            for ((field, direction) in orders) {
                val c = compareValues(a.second[field], b.second[field])
                if (c != 0) return@Comparator if (direction == Direction.DESCENDING) -c else c
            }
            if (descending) b.first.compareTo(a.first) else a.first.compareTo(b.first)
        }
        var documents = firestore.list(path)
            .filter { (_, data) -> filters.all { it.matches(data) } && orders.all { data.containsKey(it.first) } }
            .sortedWith(comparator)
        after?.let { cursor ->
            val position = cursor.id to (cursor.data ?: emptyMap())
            documents = documents.filter { comparator.compare(it, position) > 0 }
        }
        limit?.let { documents = documents.take(it.toInt()) }
        return documents.map { (id, data) -> QueryDocumentSnapshot(id, data) }
    }

    internal companion object {
        /** Firestore's order of value types: null, booleans, numbers, timestamps, strings, the rest. */
        fun rank(value: Any?): Int = when (value) {
            null -> 0
            is Boolean -> 1
            is Number -> 2
            is Timestamp -> 3
            is String -> 4
            else -> 5
        }

        /**
         * Values of rank 5 (lists, maps and any other type) are compared by their text here, where
         * Firestore gives bytes, references, geo points, arrays and maps each its own rank and
         * order.
         */
        fun compareValues(a: Any?, b: Any?): Int {
            val ranks = rank(a).compareTo(rank(b))
            if (ranks != 0) return ranks
            return when (a) {
                null -> 0
                is Boolean -> a.compareTo(b as Boolean)
                is Long -> if (b is Long) a.compareTo(b) else a.toDouble().compareTo((b as Number).toDouble())
                is Number -> a.toDouble().compareTo((b as Number).toDouble())
                is Timestamp -> a.compareTo(b as Timestamp)
                is String -> a.compareTo(b as String)
                else -> a.toString().compareTo(b.toString())
            }
        }
    }
}

class CollectionReference internal constructor(firestore: FirebaseFirestore, path: String) : Query(firestore, path) {
    fun document(documentPath: String): DocumentReference = DocumentReference(firestore, "$path/$documentPath")
}

class DocumentReference internal constructor(private val firestore: FirebaseFirestore, private val path: String) {
    val id: String get() = path.substringAfterLast('/')

    fun collection(collectionPath: String): CollectionReference = CollectionReference(firestore, "$path/$collectionPath")

    fun get(): Task<DocumentSnapshot> = get(Source.DEFAULT)

    fun get(source: Source): Task<DocumentSnapshot> = firestore.answer { DocumentSnapshot(id, firestore.read(path)) }

    /** Replaces the document with a map of fields. */
    fun set(data: Any): Task<Void> {
        // Only map data is accepted here, any other object giving a failed task with
        // INVALID_ARGUMENT, where Firestore's set also turns a plain object's properties into
        // fields.
        val fields = FirebaseFirestore.normalize(data) as? Map<*, *>
            ?: return firestore.answer {
                throw FirebaseFirestoreException("Document data must be a map of fields", FirebaseFirestoreException.Code.INVALID_ARGUMENT)
            }
        @Suppress("UNCHECKED_CAST")
        return firestore.write(path, fields as Map<String, Any?>)
    }

    fun delete(): Task<Void> = firestore.write(path, null)

    fun addSnapshotListener(listener: EventListener<DocumentSnapshot>): ListenerRegistration =
        object : FirebaseFirestore.Registration(firestore) {
            private var delivered = false
            private var last: Map<String, Any?>? = null

            override fun concerns(path: String) = path == this@DocumentReference.path

            override fun deliver() {
                val data = firestore.read(path)
                if (delivered && data == last) return
                delivered = true
                last = data
                listener.onEvent(DocumentSnapshot(id, data), null)
            }
        }.start()
}
