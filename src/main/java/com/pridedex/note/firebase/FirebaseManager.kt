/*
 * Syncs the signed-in user's records between the local DataStore and Firestore, and their attached
 * files with Firebase Storage. Auth changes drive the flow: a sign-in starts syncAll, which pulls
 * namespaces through getQuery and retrieveData, while registerListeners keeps snapshot listeners
 * that feed handleSyncSnapshots and handleDeletedSnapshot; a sign-out tears this down through
 * handleSignOut. Local edits go up through saveToServer, whose callbacks mark records synced via
 * saveSyncedData, and savePendingLocalData pushes everything still unsynced. Shared state lives in
 * the companion: isSyncing, the listener registrations, the persisted lastQueryTime and the
 * running uploads keyed by file id.
 */
package com.pridedex.note.firebase

import android.app.AlertDialog
import android.content.Context
import android.net.Uri
import com.elvishew.xlog.XLog
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.FirebaseFirestoreSettings
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.Source
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageMetadata
import com.google.firebase.storage.UploadTask
import com.pridedex.note.R
import com.pridedex.note.application.App
import com.pridedex.note.data.DataStore
import com.pridedex.note.data.cleanStaleSyncedData
import com.pridedex.note.data.mergeTagsIfNeeded
import com.pridedex.note.data.removeLocalData
import com.pridedex.note.data.updateLifeTimePromoId
import com.pridedex.note.db.DBManager
import com.pridedex.note.helpers.AlertHelper
import com.pridedex.note.helpers.DispatchGroup
import com.pridedex.note.helpers.ImageHelper
import com.pridedex.note.helpers.KVWrapper
import com.pridedex.note.helpers.KeychainHelper
import com.pridedex.note.helpers.Namespace
import com.pridedex.note.helpers.TimeHelper
import com.pridedex.note.helpers.runOnBackgroundThread
import com.pridedex.note.helpers.runOnMainThread
import com.pridedex.note.helpers.runOnSerialExecutor
import com.pridedex.note.helpers.withCenteredButtons
import com.pridedex.note.managers.FileMetaManager
import com.pridedex.note.managers.IAPManager
import com.pridedex.note.managers.IntroManager
import com.pridedex.note.managers.ThemeManager
import com.pridedex.note.models.BaseModel
import com.pridedex.note.models.FileMeta
import com.pridedex.note.models.FileVersion
import com.pridedex.note.models.Filter
import com.pridedex.note.models.ListMeta
import com.pridedex.note.models.Note
import com.pridedex.note.models.NoteContent
import com.pridedex.note.models.Notebook
import com.pridedex.note.models.Organizer
import com.pridedex.note.models.Subscription
import com.pridedex.note.models.Tag
import com.pridedex.note.settings.Settings
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.MainScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * Cutoff in epoch milliseconds. In retrieveData, records written before it are fetched a second
 * time by their syncedAt field, because the timestamp query there starts five minutes before this
 * cutoff.
 */
const val timestampDeployment = 1678371742547

class FirebaseManager {
    companion object {
        /**
         * Guards syncAll against overlapping runs. It is set true when a sync starts, and
         * onAuthStateChanged starts no sync while it is set.
         */
        var isSyncing = false
        /**
         * Namespaces that registerListeners watches, each with a data listener and a deleted_
         * listener. Files and subscriptions are not in it; subscriptions get a listener of their
         * own.
         */
        var namespaces = arrayOf(
            Namespace.notes,
            Namespace.notebooks,
            Namespace.organizers,
            Namespace.filters,
            Namespace.lists,
            Namespace.tags,
            Namespace.fileVersions
        )
        /**
         * Registrations of the active snapshot listeners. A non-empty list is what marks listeners
         * as registered, so registerListeners and onAuthStateChanged both check it;
         * unregisterListeners removes and clears them.
         */
        var unsubscribers = arrayListOf<ListenerRegistration>()
        /**
         * Holds the persisted lastQueryTime that sets the lower time bound of sync queries and
         * listeners; -1 means none is set.
         */
        internal val queryTimeManager = QueryTimeManager.shared

        /**
         * Running Storage uploads keyed by file id, so uploadFile hands back the same task for a
         * file instead of starting a second upload. Entries leave on completion or on sign-out.
         */
        private val uploadTasks: ConcurrentHashMap<String, UploadTask> = ConcurrentHashMap()

        /**
         * Firestore settings must be applied before the shared instance is first used, so this has
         * to run ahead of any query or listener here.
         */
        fun start() {
            FirebaseFirestore.getInstance().firestoreSettings =
                FirebaseFirestoreSettings.Builder().also(FirestoreSettingsConfigurer).build()
        }

        /**
         * Each auth state change goes to onAuthStateChanged, including the first one delivered
         * when the listener is added.
         */
        fun observeAuthChanges() {
            FirebaseAuth.getInstance().addAuthStateListener { onAuthStateChanged(it) }
        }

        /**
         * A null user with a saved userId means a sign-out happened, so local data is wiped; a
         * null user with none saved does nothing. A signed-in user starts a full sync unless one
         * is running or listeners already exist. Crashlytics is updated in every case.
         */
        private fun onAuthStateChanged(auth: FirebaseAuth) {
            val currentUser = auth.currentUser
            if (currentUser == null) {
                val userId = Settings.shared.preferences.getString("userId", null)
                if (userId != null) {
                    handleSignOut()
                }
            } else {
                // Stores the email, or the uid when the account has no email; this key is what the
                // signed-out branch above checks.
                val userId = currentUser.email ?: currentUser.uid
                Settings.shared.saveToDisk("userId", userId)
                if (!isSyncing && unsubscribers.isEmpty()){
                    syncAll {
                        // Once the sync ends, the after-sign-in flag is cleared, and the receipt
                        // is refreshed only when the completion reports false.
                        DataStore.shared.setSyncingAfterSignIn(false)
                        if (!it) {
                            IAPManager.refreshReceiptIfNeeded()
                        }
                    }
                }
            }
            trackUserForCrashlytics()
        }

        /**
         * Order matters. Listeners go first so no snapshot writes records back after local data is
         * deleted, and running uploads are cancelled before local data goes. Setting lastQueryTime
         * to -1 also removes it from preferences, so the next sign-in queries every namespace with
         * no lower time bound.
         */
        fun handleSignOut() {
            unregisterListeners()
            cancelUploadAndDownload()
            DataStore.shared.deleteLocalData()
            KeychainHelper.removePasscode()
            ThemeManager.resetTheme()
            Settings.shared.reset()
            queryTimeManager.lastQueryTime = -1
            ImageHelper.clearCache()
            IntroManager.showIntroIfNeeded()
            IAPManager.refreshReceiptIfNeeded()
        }

        /**
         * Asks whether to delete version history. Both choices store the answer in DataStore and
         * then sign out, while Cancel closes the dialog and changes nothing.
         */
        fun confirmSignOut(context: Context, completion: ((String?) -> Unit)? = null) {
            val dialog = AlertDialog.Builder(context, R.style.UpNoteAlertTheme)
                .setTitle(R.string.sign_out)
                .setMessage(R.string.do_you_want_to_delete_version_history)
                .setNeutralButton(R.string.cancel, null)
                .setNegativeButton(R.string.delete_version_history) { _, _ ->
                    DataStore.shared.setShouldDeleteVersionHistoryWhenSignOut(true)
                    signOut(completion)
                }
                .setPositiveButton(R.string.keep_version_history) { _, _ ->
                    DataStore.shared.setShouldDeleteVersionHistoryWhenSignOut(false)
                    signOut(completion)
                }
            dialog.show().withCenteredButtons()
        }

        /**
         * Unsynced local records are pushed first. Only when that reports no error is local data
         * wiped and Firebase signed out; otherwise the error is shown on the top activity and the
         * user stays signed in. The completion receives the error message, or null, in both cases.
         */
        fun signOut(completion: ((String?) -> Unit)? = null) {
            savePendingLocalData {
                if (it == null) {
                    handleSignOut()
                    FirebaseAuth.getInstance().signOut()
                }
                else {
                    App.shared.topActivity?.get()?.let { activity ->
                        AlertHelper.showError(activity, it)
                    }
                }
                completion?.invoke(it)
            }
        }

        /**
         * Moves a picked file into local file storage under uuid.ext, records unsynced metadata
         * for it and starts its upload. Returns null when the temp file is missing or larger than
         * 20 × 1024 × 1024 = 20971520 bytes; a file of exactly that size is accepted.
         */
        fun createFileMetaFromTempFile(uuid: String, ext: String, name: String?, tempFile: File): FileMeta? {
            if (!tempFile.exists()) {
                return null
            }
            // 20 MB
            if (tempFile.length() > 20971520L) {
                return null
            }

            val fileName = "$uuid.$ext"
            val localImageFile = FileMetaManager.getLocalUrlForName(fileName)
            val imageId = FileMetaManager.getFileId(fileName)

            // When the rename succeeds, the temp path no longer exists, because the file is moved
            // rather than copied.
            tempFile.renameTo(localImageFile)

            val fileMeta = FileMeta()
            fileMeta.id = imageId
            fileMeta.name = name
            // Marked unsynced so savePendingLocalData will push this metadata. uploadFileCompleted
            // later sets downloadURL and again leaves it unsynced, so the URL goes up too.
            fileMeta.synced = false

            DataStore.shared.saveFileMetaArray(listOf(fileMeta))

            // The upload returns null when signed out; savePendingLocalData uploads any unsynced
            // file still lacking a download URL.
            uploadFile(fileMeta)

            return fileMeta
        }

        /**
         * Listens to the shared promotions document. Its registration is not kept in
         * unsubscribers, so sign-out does not stop it.
         */
        fun listenToPublicSettings() {
            FirebaseFirestore.getInstance().collection("settings")
                .document("promotions")
                .addSnapshotListener { snapshots, e ->
                    handlePublicSettingsSnapshot(snapshots, e)
                }
        }

        private fun handlePublicSettingsSnapshot(snapshot: DocumentSnapshot?, e: FirebaseFirestoreException?) {
            // Marked loaded before the error check, so it is set even when the listener fails.
            // Only a successful snapshot with data updates the lifetime promo id.
            DataStore.shared.setPublicSettingsLoaded(true)
            if (e != null) {
                XLog.d("Error listening to settings " + e.localizedMessage)
            } else {
                val data = snapshot?.data
                if (data != null) {
                    DataStore.shared.updateLifeTimePromoId(data)
                }
            }
        }

        /**
         * Starts one full sync. The server time is fetched first so every namespace query shares
         * one upper bound, and SyncTimeResultHandler then runs the per-namespace work inside the
         * dispatch group. The completion fires through SyncAllCompletionHandler once the group
         * drains; hasError and queryTime are shared between the handlers through the Ref holders.
         */
        fun syncAll(fromBackgroundTask: Boolean = false, completion: (Boolean) -> Unit) {
            // Signed out or already syncing: nothing starts, and the caller hears of no error.
            val currentUser = FirebaseAuth.getInstance().currentUser
            if (currentUser == null || isSyncing) {
                completion(false)
                return
            }
            // Set before any async work, so a second syncAll during this one returns at the guard
            // above.
            isSyncing = true
            // Ref holders let the success listener, the failure listener and the completion
            // handler share mutable values across callbacks.
            val hasError = Ref.BooleanRef()
            val queryTime = Ref.ObjectRef<Long?>()
            val dispatchGroup = DispatchGroup()
            // Left by SyncTimeResultHandler after every namespace has entered, or on failure.
            dispatchGroup.enter()
            FirebaseFunctions.getInstance().getHttpsCallable("getServerTime").call()
                .addOnSuccessListener(SyncTimeResultHandler(queryTime, currentUser, dispatchGroup, hasError))
                .addOnFailureListener {
                    hasError.element = true
                    XLog.d("Error getting server time " + it.localizedMessage)
                    dispatchGroup.leave()
                }
            // notify runs once the group's enter and leave calls balance, so the completion waits
            // for the server-time call and whatever it started.
            dispatchGroup.notify(SyncAllCompletionHandler(hasError, fromBackgroundTask, DataStore.shared, queryTime, completion))
        }

        /**
         * Builds a query on users/{userId}/{namespace}, filtered by time on either syncedAt,
         * compared as raw milliseconds, or timestamp, compared as a Firestore Timestamp. For
         * queryTime 1,000,000 and lastQueryTime 1,000,000 the window is field ≥ 700,000 and <
         * 1,060,000. A null queryTime drops the upper bound and a null or -1 lastQueryTime drops
         * the lower one, so both together give the whole collection.
         */
        internal fun getQuery(
            namespace: String,
            userId: String,
            queryTime: Long?,
            lastQueryTime: Long?,
            batchSize: Long?,
            lastSnapshot: DocumentSnapshot?,
            shouldUseSyncedAt: Boolean
        ): Query {
            var query: Query = FirebaseFirestore.getInstance().collection("users")
                .document(userId)
                .collection(namespace)

            val fieldName = if (shouldUseSyncedAt) "syncedAt" else "timestamp"

            queryTime?.let {
                // One minute after the query time
                val key = it + 60000
                // The extra minute also takes in records stamped up to 60 seconds after queryTime.
                query = if (shouldUseSyncedAt) {
                    query.whereLessThan(fieldName, key)
                } else {
                    query.whereLessThan(fieldName, TimeHelper.msToTimestamp(key))
                }
            }

            lastQueryTime?.let {
                if (it != -1L) {
                    // Five minutes before the last query time
                    val key = it - 300000
                    // The window overlaps the previous sync by five minutes, so records near that
                    // boundary can be fetched twice.
                    query = if (shouldUseSyncedAt) {
                        query.whereGreaterThanOrEqualTo(fieldName, key)
                    } else {
                        query.whereGreaterThanOrEqualTo(fieldName, TimeHelper.msToTimestamp(key))
                    }
                }
            }

            // Paging applies only with a batch size. Ordering by the time field and then id gives
            // a fixed order, and startAfter resumes right after the last document of the previous
            // page.
            if (batchSize != null) {
                query =
                    query.orderBy(fieldName, Query.Direction.DESCENDING).orderBy("id").limit(batchSize)
                if (lastSnapshot != null) {
                    query = query.startAfter(lastSnapshot)
                }
            }
            return query
        }

        /**
         * Pulls one namespace for syncAll and completes the source with true or with the failure
         * met. When lastQueryTime is below timestampDeployment, as -1 is on a first sync, the
         * timestamp query is clamped to start at the cutoff. A second syncedAt pass then fetches
         * records below timestampDeployment + 60000, with the stored lastQueryTime as its lower
         * bound, or none when it is -1.
         */
        internal fun retrieveData(
            taskCompletionSource: TaskCompletionSource<Boolean>,
            userId: String,
            namespace: Namespace,
            queryTime: Long? = null
        ) {
            // Only notes are paged, 100 documents per query; other namespaces come back in a
            // single query.
            val batchSize = if (namespace == Namespace.notes) 100L else null
            var lastQueryTime: Long? = queryTimeManager.lastQueryTime
            var shouldDoNormalQuery = true

            // Anything older than this cutoff is fetched once more by syncedAt
            if (lastQueryTime!! < timestampDeployment) {
                // Example: a stored -1 becomes timestampDeployment here, so the first pass sees
                // only records stamped from five minutes before the cutoff onward.
                lastQueryTime = timestampDeployment
                shouldDoNormalQuery = false
            }

            var exception: Exception? = null
            // Entered once and left exactly once, by whichever pass finishes last, so notify fires
            // after the whole namespace is done.
            val dispatchGroup = DispatchGroup().apply { enter() }

            retrievePaginatedData(
                namespace,
                userId,
                queryTime,
                lastQueryTime,
                batchSize,
                null,
                false
            ) {
                // The syncedAt pass runs only when the first pass succeeded; a first-pass error
                // skips it and is reported as is.
                if (it == null && !shouldDoNormalQuery) {
                    retrievePaginatedData(
                        namespace,
                        userId,
                        timestampDeployment,
                        queryTimeManager.lastQueryTime,
                        batchSize,
                        null,
                        true
                    ) { localException ->
                        exception = localException
                        dispatchGroup.leave()
                    }
                } else {
                    exception = it
                    dispatchGroup.leave()
                }
            }

            dispatchGroup.notify {
                exception?.let {
                    taskCompletionSource.setException(it)
                } ?: taskCompletionSource.setResult(true)
            }
        }

        /**
         * Runs one page, saves its records through handleSuccessQuery, and recurses with the
         * page's last snapshot while pages come back full. With batch 100, pages of 100 and 37
         * documents take two queries, and exactly 100 documents take a third, empty one. Unbatched
         * queries finish after one call. The completion gets null on success, or the failure or a
         * cancellation exception.
         */
        private fun retrievePaginatedData(
            namespace: Namespace,
            userId: String,
            queryTime: Long?,
            lastQueryTime: Long?,
            batchSize: Long?,
            lastSnapshot: DocumentSnapshot?,
            shouldUseSyncedAt: Boolean,
            completion: ((Exception?) -> Unit)?
        ) {
            getQuery(namespace.name, userId, queryTime, lastQueryTime, batchSize, lastSnapshot, shouldUseSyncedAt)
                .get(Source.SERVER)
                .addOnFailureListener { completion?.invoke(it) }
                .addOnCanceledListener { completion?.invoke(Exception("Query is cancelled $namespace")) }
                .addOnSuccessListener { snapshot ->
                    val arr = arrayListOf<BaseModel>()
                    // Documents the model factory cannot convert are dropped rather than failing
                    // the page.
                    snapshot.forEach { item ->
                        convertQueryDocumentSnapshot(namespace, item.data)?.let { arr.add(it) }
                    }
                    // isAll is false because a windowed query does not return the whole
                    // collection, so stale-record cleanup must not run on it.
                    handleSuccessQuery(namespace, arr, false)

                    if (batchSize != null && snapshot.size() == batchSize.toInt()) {
                        retrievePaginatedData(
                            namespace,
                            userId,
                            queryTime,
                            lastQueryTime,
                            batchSize,
                            snapshot.lastOrNull(),
                            shouldUseSyncedAt,
                            completion
                        )
                    } else {
                        completion?.invoke(null)
                    }
                }
        }

        /**
         * Saves fetched records as synced. With isAll true the list is treated as the complete
         * server set, so local synced records whose ids are absent are cleaned up. Tags also go
         * through a merge after saving.
         */
        internal fun handleSuccessQuery(
            namespace: Namespace,
            arr: ArrayList<BaseModel>,
            isAll: Boolean
        ) {
            saveSyncedData(namespace, arr, SaveAction.SAVE)

            val store = DataStore.shared

            if (isAll) {
                val ids : HashSet<String> = hashSetOf()
                arr.forEach {
                    ids.add(it.id())
                }
                store.cleanStaleSyncedData(namespace, ids)
            }

            if (namespace == Namespace.tags) {
                store.mergeTagsIfNeeded()
            }
        }

        /**
         * Applies server-side deletions: each document in a deleted_ collection names an id to
         * remove locally. Cached snapshots and ones carrying this device's pending writes are
         * skipped, so only server-confirmed deletions act. Every document in the snapshot is
         * processed, not just the changes, so ids already handled reach removeLocalData again.
         */
        internal fun handleDeletedSnapshot(snapshots: QuerySnapshot?, namespace: Namespace) {
            if (snapshots == null) return

            if (snapshots.metadata.isFromCache) return

            if (snapshots.metadata.hasPendingWrites()) return

            val store = DataStore.shared
            val ids = arrayListOf<String>()

            snapshots.forEach { item ->
                val data = item.data
                // Entries with no string id are skipped, and so are ones flagged restored, so a
                // restored item is not removed.
                val id = data["id"] as? String ?: return@forEach
                val isRestored = data["restored"] as? Boolean
                if (isRestored == true) {
                    return@forEach
                }
                ids.add(id)
            }

            // All collected ids go to the store in one call, even when the list is empty.
            store.removeLocalData(namespace, ids)
        }

        /**
         * Maps raw document data to the model type for the namespace and marks it synced, since it
         * came from the server. Returns null when the factory returns null, and callers skip
         * those.
         */
        private fun convertQueryDocumentSnapshot(namespace: Namespace, map: Map<String, Any>? = null): BaseModel? {
            val wrapper = KVWrapper(map, null)
            val model: BaseModel? = when (namespace) {
                Namespace.notes -> NoteContent.fromMapToContent(wrapper)
                Namespace.notebooks -> Notebook.fromMap(wrapper)
                Namespace.organizers -> Organizer.fromMap(wrapper)
                Namespace.files -> FileMeta.fromMap(wrapper)
                Namespace.filters -> Filter.fromMap(wrapper)
                Namespace.lists -> ListMeta.fromMap(wrapper)
                Namespace.subscriptions -> Subscription.fromMap(wrapper)
                Namespace.tags -> Tag.fromMap(wrapper)
                Namespace.fileVersions -> FileVersion.fromMap(wrapper)
            }
            model?.updateSynced(true)
            return model
        }

        /**
         * Handles live listener snapshots. Errors are only logged, and cached or locally pending
         * snapshots are ignored, so only server-confirmed state is saved. Only changed documents
         * are read; conversion runs off the main thread and the save returns to it. REMOVED
         * changes are dropped, while deletions reach the store through handleDeletedSnapshot.
         */
        private fun handleSyncSnapshots(namespace: Namespace, snapshots: QuerySnapshot?, error: FirebaseFirestoreException?) {
            if (error != null) {
                XLog.d("Error snapshot: $namespace, ${error.localizedMessage}")
                return
            }
            snapshots ?: return

            if (snapshots.metadata.isFromCache) return

            if (snapshots.metadata.hasPendingWrites()) return

            runOnBackgroundThread {
                val arr = ArrayList<BaseModel>()

                snapshots.documentChanges.forEach { item ->
                    convertQueryDocumentSnapshot(namespace, item.document.data)?.let { model ->
                        if (item.type != DocumentChange.Type.REMOVED) {
                            arr.add(model)
                        }
                    }
                }

                runOnMainThread {
                    saveSyncedData(namespace, arr, SaveAction.SAVE)
                }
            }
        }

        /**
         * Registers live listeners from the stored lastQueryTime onward: for each watched
         * namespace one on its data by timestamp and one on its deleted_ collection by syncedAt,
         * plus one on subscriptions, 15 in all for the seven namespaces. Returns early when signed
         * out or when listeners already exist, so it never registers duplicates.
         */
        internal fun registerListeners() {
            val auth = FirebaseAuth.getInstance()
            val currentUser = auth.currentUser ?: return
            if (unsubscribers.isNotEmpty()) return
            val userId = currentUser.uid
            // Read once, so every listener shares the same lower bound; with -1 they cover the
            // whole collections.
            val lastSync = queryTimeManager.lastQueryTime

            namespaces.forEach { namespace ->
                val unregister =
                    getQuery(namespace.name, userId, null, lastSync, null, null, false)
                        .addSnapshotListener { snapshots, e ->
                            handleSyncSnapshots(namespace, snapshots, e)
                        }
                unsubscribers.add(unregister)

                // Errors are logged after handleDeletedSnapshot runs, which returns at once for a
                // null snapshot.
                val deletedUnregister = getQuery("deleted_${namespace.name}", userId, null, lastSync, null, null, true)
                    .addSnapshotListener { snapshots, e ->
                        handleDeletedSnapshot(snapshots, namespace)
                        if (e != null) {
                            XLog.d("Error deleted snapshots $e")
                        }
                    }
                unsubscribers.add(deletedUnregister)
            }

            // Subscriptions are listened to with no time filter.
            val subscriptionUnregister = FirebaseFirestore.getInstance().collection("users")
                .document(currentUser.uid)
                .collection("subscriptions")
                .addSnapshotListener { snapshots, e ->
                    handleSyncSnapshots(Namespace.subscriptions, snapshots, e)
                }
            unsubscribers.add(subscriptionUnregister)
        }

        /**
         * Removing each registration stops its listener, and clearing the list lets
         * registerListeners run again.
         */
        fun unregisterListeners() {
            if (unsubscribers.isEmpty()) return
            unsubscribers.forEach { it.remove() }
            unsubscribers.clear()
        }

        /**
         * Writes server-confirmed records into the store for one namespace, marking each synced
         * and, for DELETE, deleted. Values of the wrong model type are dropped. Notes are copied
         * before the flags change, so the caller's note object is left unchanged; other types are
         * modified in place. File versions pass through without flags, and subscriptions are saved
         * one at a time with the completion invoked right after.
         */
        internal fun saveSyncedData(
            namespace: Namespace,
            values: List<BaseModel>,
            action: SaveAction,
            completion: (() -> Unit)? = null
        ) {
            val store = DataStore.shared
            when (namespace) {
                Namespace.notebooks -> store.saveNotebookArray(ArrayList(values.mapNotNull {
                    if (it !is Notebook) return@mapNotNull null
                    it.synced = true
                    if (action == SaveAction.DELETE) it.deleted = true
                    it
                }), completion)
                Namespace.organizers -> store.saveOrganizerArray(ArrayList(values.mapNotNull {
                    if (it !is Organizer) return@mapNotNull null
                    it.synced = true
                    if (action == SaveAction.DELETE) it.deleted = true
                    it
                }), completion)
                Namespace.notes -> store.saveNoteArray(ArrayList(values.mapNotNull {
                    if (it !is Note) return@mapNotNull null
                    val resultNote = it.copy()
                    resultNote.synced = true
                    if (action == SaveAction.DELETE) resultNote.deleted = true
                    resultNote
                }), completion)
                Namespace.files -> store.saveFileMetaArray(ArrayList(values.mapNotNull {
                    if (it !is FileMeta) return@mapNotNull null
                    it.synced = true
                    if (action == SaveAction.DELETE) it.deleted = true
                    it
                }), completion)
                Namespace.filters -> store.saveFilterArray(ArrayList(values.mapNotNull {
                    if (it !is Filter) return@mapNotNull null
                    it.synced = true
                    if (action == SaveAction.DELETE) it.deleted = true
                    it
                }), completion)
                Namespace.lists -> store.saveListMetaArray(ArrayList(values.mapNotNull {
                    if (it !is ListMeta) return@mapNotNull null
                    it.synced = true
                    if (action == SaveAction.DELETE) it.deleted = true
                    it
                }), completion)
                Namespace.subscriptions -> {
                    values.forEach {
                        if (it is Subscription) {
                            store.saveSubscription(it)
                        }
                    }
                    completion?.invoke()
                }
                Namespace.tags -> store.saveTagArray(ArrayList(values.mapNotNull {
                    if (it !is Tag) return@mapNotNull null
                    it.synced = true
                    if (action == SaveAction.DELETE) it.deleted = true
                    it
                }), completion)
                Namespace.fileVersions -> store.saveFileVersionArray(ArrayList(values.mapNotNull {
                    if (it !is FileVersion) return@mapNotNull null
                    it
                }), completion)
            }
        }

        /**
         * Pushes one record to users/{uid}/{namespace}. Already synced records finish at once with
         * null, and every path reports through completion with an error message or null.
         */
        fun saveToServer(namespace: Namespace, value: BaseModel, completion: ((String?) -> Unit)? = null) {
            if (value.isObjectSynced()) {
                completion?.invoke(null)
                return
            }
            // Signed out, nothing is written: deleted items are recorded locally as synced
            // deletions and the rest stay unsynced until a sign-in.
            val user = FirebaseAuth.getInstance().currentUser
            if (user == null) {
                if (value.isObjectDeleted()) {
                    saveSyncedData(namespace, listOf(value), SaveAction.DELETE)
                }
                completion?.invoke(null)
                return
            }
            val userRef = FirebaseFirestore.getInstance().collection("users").document(user.uid)
            val now = TimeHelper.nowMS()
            if (value.isObjectDeleted()) {
                // The deletion is recorded with syncedAt in ms, the field the deleted queries use.
                userRef.collection(namespace.name).document(value.id()).delete()
                    .continueWithTask {
                        // This tombstone write runs once the delete has completed, successfully or
                        // not, and the final task reflects this write.
                        userRef.collection("deleted_${namespace.name}").document(value.id())
                            .set(hashMapOf("id" to value.id(), "syncedAt" to now))
                    }
                    .addOnCompleteListener { saveToServerDeleteCallback(namespace, value, completion, it) }
            } else {
                // timestamp is the write time the data queries and listeners filter on.
                val map = value.toMap()
                map["timestamp"] = TimeHelper.msToTimestamp(now)
                userRef.collection(namespace.name).document(value.id()).set(map)
                    .addOnCompleteListener { saveToServerSaveCallback(namespace, value, completion, it) }
            }
        }

        /**
         * Only a successful tombstone write marks the record locally as a synced deletion; on
         * failure it stays unsynced.
         */
        private fun saveToServerDeleteCallback(namespace: Namespace, value: BaseModel, completion: ((String?) -> Unit)?, task: Task<Void>) {
            if (task.isSuccessful) {
                saveSyncedData(namespace, arrayListOf<BaseModel>(value), SaveAction.DELETE)
            }
            completion?.invoke(task.exception?.localizedMessage)
        }

        /**
         * A successful write, or one refused with PERMISSION_DENIED, is saved locally as synced,
         * so saveToServer returns early for that record afterwards; any other failure leaves it
         * unsynced. The error message is still passed on, including for PERMISSION_DENIED.
         */
        private fun saveToServerSaveCallback(namespace: Namespace, value: BaseModel, completion: ((String?) -> Unit)?, task: Task<Void>) {
            var shouldSave = true
            if (!task.isSuccessful && !((task.exception is FirebaseFirestoreException) && ((task.exception as FirebaseFirestoreException).code == FirebaseFirestoreException.Code.PERMISSION_DENIED))) {
                shouldSave = false
            }
            if (shouldSave) {
                saveSyncedData(namespace, arrayListOf<BaseModel>(value), SaveAction.SAVE)
            }
            completion?.invoke(task.exception?.localizedMessage)
        }

        /**
         * Pushes every unsynced notebook, organizer, list, filter, note and file record, and
         * uploads files lacking a download URL. It completes with one of the errors met, or null.
         * The group is entered before the background read and left only after the note and file
         * work has been entered on the main thread, so notify cannot fire between the database
         * read and the queuing of that work. When several saves fail, the message kept is
         * whichever failure was reported last.
         */
        internal fun savePendingLocalData(completion: ((String?) -> Unit)? = null) {
            var error: String? = null
            val dispatchGroup = DispatchGroup()

                for (item in DataStore.shared.notebooks.values) {
                    if (!item.synced) {
                        dispatchGroup.enter()
                        saveToServer(Namespace.notebooks, item) {
                            it?.let { error = it }
                            dispatchGroup.leave()
                        }
                    }
                }
                for (item in DataStore.shared.organizers.values) {
                    if (!item.synced) {
                        dispatchGroup.enter()
                        saveToServer(Namespace.organizers, item) {
                            it?.let { error = it }
                            dispatchGroup.leave()
                        }
                    }
                }

            dispatchGroup.enter()
            runOnSerialExecutor {
                val db = DBManager.shared.db
                // Unsynced notes and files come from the database on the serial executor, not from
                // in-memory collections.
                val unSyncedFiles = db.fileDao().getAllUnSynced()
                val notes = db.noteDao().getUnSyncedNoteContents()
                MainScope().launch {
                    notes.forEach {
                        if (!it.synced) {
                            dispatchGroup.enter()
                            saveToServer(Namespace.notes, it) {
                                it?.let { error = it }
                                dispatchGroup.leave()
                            }
                        }
                    }
                    unSyncedFiles.forEach {
                        if (!it.synced) {
                            dispatchGroup.enter()
                            saveToServer(Namespace.files, it) {
                                it?.let { error = it }
                                dispatchGroup.leave()
                            }
                        }
                        // Files with no download URL are also uploaded, and only an upload still
                        // running joins the group.
                        if (it.downloadURL == null) {
                            val uploadTask = uploadFile(it)
                                if (uploadTask != null && !uploadTask.isComplete) {
                                dispatchGroup.enter()
                                uploadTask.addOnCompleteListener { uploadTaskResult ->
                                    if (uploadTaskResult.exception != null) {
                                        error = uploadTaskResult.exception?.localizedMessage
                                    }
                                    dispatchGroup.leave()
                                }
                            }
                        }
                    }
                    dispatchGroup.leave()
                }
            }

                for (item in DataStore.shared.lists.values) {
                    if (!item.synced) {
                        dispatchGroup.enter()
                        saveToServer(Namespace.lists, item) {
                            it?.let { error = it }
                            dispatchGroup.leave()
                        }
                    }
                }

                for (item in DataStore.shared.filters.values) {
                    if (!item.synced) {
                        dispatchGroup.enter()
                        saveToServer(Namespace.filters, item) {
                            it?.let { error = it }
                            dispatchGroup.leave()
                        }
                    }
                }

            // The completion always runs on the main thread, whichever thread left the group last.
            dispatchGroup.notify {
                runOnMainThread {
                    completion?.invoke(error)
                }
            }
        }

        /**
         * Returns null when signed out or when the local file is missing; an upload already running
         * for the file is returned as it is.
         */
        internal fun uploadFile(fileMeta: FileMeta): UploadTask? {
            val user = FirebaseAuth.getInstance().currentUser ?: return null
            val localFile = FileMetaManager.getLocalFileUrlForId(fileMeta.id)
            if (!localFile.exists()) return null
            uploadTasks[fileMeta.id]?.let { return it }

            // This object path matches the one FirebaseDownloadManager reads and
            // deleteFileOnServer removes.
            val ref = FirebaseStorage.getInstance().reference.child("users/${user.uid}/${fileMeta.id}")
            // The session of an interrupted upload is handed back, so that upload goes on.
            val sessionUri = FirebaseProgressHelper.getCurrentUploadProgress(fileMeta.id)
            val uploadTask = ref.putFile(Uri.fromFile(localFile), StorageMetadata(), sessionUri)
            uploadTasks[fileMeta.id] = uploadTask
            val sessionHandler = UploadSessionHandler(fileMeta)
            uploadTask.addOnProgressListener { sessionHandler(it) }
            // Chains a download-URL fetch onto the upload. A failed or cancelled upload turns the
            // chained task into a failure, so uploadFileCompleted sees one outcome.
            uploadTask.continueWithTask { task ->
                if (!task.isSuccessful) throw task.exception ?: Exception("Upload is cancelled")
                ref.downloadUrl
            }.addOnCompleteListener(uploadFileCompleted(fileMeta, sessionUri))
            return uploadTask
        }

        /**
         * Builds the completion for uploadFile, closing over the file and the session URI the
         * upload started from. The map entry and saved progress are cleared first, so a retry
         * finds no running task registered. On success the download URL is stored and synced is
         * set false, so the next push of this metadata carries the URL. On failure a retry starts
         * only when the upload had resumed a saved session.
         */
        private fun uploadFileCompleted(fileMeta: FileMeta, uri: Uri?): (Task<Uri>) -> Unit {
            return {
                uploadTasks.remove(fileMeta.id)
                FirebaseProgressHelper.clearUploadProgress(fileMeta.id)
                if (it.isSuccessful) {
                    val downloadUri = it.result
                    fileMeta.downloadURL = downloadUri.toString()
                    fileMeta.synced = false
                    DataStore.shared.saveFileMetaArray(listOf(fileMeta))
                }

                if (!it.isSuccessful) {
                    if (uri != null) {
                        uploadFile(fileMeta)
                    }
                }
            }
        }

        /**
         * Cancels every running upload and empties the map, so later uploadFile calls start new
         * uploads.
         */
        private fun cancelUploadAndDownload() {
            try {
                uploadTasks.values.forEach { it.cancel() }
            } catch (e: Exception) {
                XLog.e("Error cancelUploadAndDownload " + e.stackTrace)
            }
            uploadTasks.clear()
        }

        /**
         * Removes the stored object for a file id. When signed out it returns without doing
         * anything, and the result is only logged.
         */
        private fun deleteFileOnServer(fileId: String) {
            val user = FirebaseAuth.getInstance().currentUser ?: return
            val storage = FirebaseStorage.getInstance()
            val ref = storage.reference
                .child("users/${user.uid}/$fileId")
            ref.delete()
                .addOnFailureListener {
                    XLog.d(it.localizedMessage)
                }
                .addOnSuccessListener {
                    XLog.d("Deleting $fileId successful")
                }
        }

        /**
         * Tags Crashlytics reports with the signed-in email. With no email or no user the id is
         * replaced, so reports no longer carry an earlier account's email.
         */
        private fun trackUserForCrashlytics() {
            val userId = FirebaseAuth.getInstance().currentUser?.email
            if (userId != null) {
                FirebaseCrashlytics.getInstance().setUserId(userId)
            } else {
                FirebaseCrashlytics.getInstance().setUserId("")
            }
        }
    }
}
