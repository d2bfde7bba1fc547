// Stand-in for Cloud Firestore's snapshots (com.google.firebase.firestore.DocumentSnapshot,
// QueryDocumentSnapshot, QuerySnapshot, DocumentChange, SnapshotMetadata): what the
// FirebaseFirestore stand-in's reads and listeners give, each a copy of the stored fields.
package com.google.firebase.firestore

open class DocumentSnapshot internal constructor(val id: String, private val fields: Map<String, Any?>?) {
    /** The document's fields, or null when it does not exist. */
    @Suppress("UNCHECKED_CAST")
    open val data: Map<String, Any>?
        get() = FirebaseFirestore.normalize(fields) as Map<String, Any>?
}

class QueryDocumentSnapshot internal constructor(id: String, fields: Map<String, Any?>) : DocumentSnapshot(id, fields) {
    override val data: Map<String, Any>
        get() = super.data!!
}

class DocumentChange internal constructor(val type: Type, val document: QueryDocumentSnapshot) {
    enum class Type { ADDED, MODIFIED, REMOVED }
}

/** The stand-in's data is the server's: never from a cache, never with pending writes. */
class SnapshotMetadata internal constructor() {
    val isFromCache: Boolean get() = false

    fun hasPendingWrites(): Boolean = false
}

class QuerySnapshot internal constructor(
    private val snapshots: List<QueryDocumentSnapshot>,
    val documentChanges: List<DocumentChange>
) : Iterable<QueryDocumentSnapshot> {
    val documents: List<DocumentSnapshot> get() = snapshots

    val metadata = SnapshotMetadata()

    fun size(): Int = snapshots.size

    override fun iterator(): Iterator<QueryDocumentSnapshot> = snapshots.iterator()
}
