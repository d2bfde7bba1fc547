/*
 * Holds the app's notes, trash, notebooks, organizers, tags, filters and lists in memory as
 * id-keyed maps, along with navigation, collapse, search, premium and sync state. init creates the
 * single shared instance once. Its constructor restores navigation and collapse state from
 * Settings' preferences, so Settings must be set up first. Setters store the value, persist it
 * when it must outlive the process, then push it to its Tracker for observers. loadFromDisk fills
 * the maps through DataStore_SaveKt.readFromDisk, which marks the store loaded and runs the
 * actions that runWhenLoaded queued. Every save and delete member forwards to an extension
 * function in that Kotlin file.
 */
package com.pridedex.note.data;

import android.content.SharedPreferences;

import com.pridedex.note.application.App;
import com.pridedex.note.db.AppDatabase;
import com.pridedex.note.db.DBManager;
import com.pridedex.note.helpers.CacheKey;
import com.pridedex.note.helpers.ThreadHelperKt;
import com.pridedex.note.managers.Tracker;
import com.pridedex.note.models.FileMeta;
import com.pridedex.note.models.FileVersion;
import com.pridedex.note.models.Filter;
import com.pridedex.note.models.ListMeta;
import com.pridedex.note.models.Note;
import com.pridedex.note.models.NoteContent;
import com.pridedex.note.models.Notebook;
import com.pridedex.note.models.Organizer;
import com.pridedex.note.models.Subscription;
import com.pridedex.note.models.Tag;
import com.pridedex.note.models.WordFilterSearchResult;
import com.pridedex.note.settings.Settings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The in-memory state of the notes, notebooks, organizers, tags, filters and lists, loaded from
 * the database by loadFromDisk. The save and delete paths are in DataStore_Save.kt.
 */
public class DataStore {
    /**
     * Null until init runs; code that reads it earlier sees null.
     */
    public static DataStore shared;

    /**
     * App.onCreate and WidgetsManager both call this, so only the first call builds the store.
     * Settings comes first and DataCache last, because each constructor reads the one before.
     */
    public static void init() {
        // Repeat calls return here, so a later call does not replace the maps, trackers or their
        // observers.
        if (shared != null) {
            return;
        }
        Settings.Companion.init(App.shared);
        shared = new DataStore();
        DataCache.Companion.init();
    }

    /**
     * After construction this changes through setNavigation. dropLocalData also goes through it
     * when it assigns the Kotlin navigation property.
     */
    private Navigation navigation;
    private final Tracker<Navigation> navigationTracker;

    /**
     * A note sits in at most one of notes and trashedNotes. loadNotes and writeNotes file it by
     * its trashed flag and leave deleted notes out of both.
     */
    private HashMap<String, Note> notes = new HashMap<>();
    private HashMap<String, Note> trashedNotes = new HashMap<>();
    private HashMap<String, Notebook> notebooks = new HashMap<>();
    private HashMap<String, Organizer> organizers = new HashMap<>();
    private HashMap<String, Filter> filters = new HashMap<>();
    private HashMap<String, ListMeta> lists = new HashMap<>();
    private HashMap<String, Tag> tags = new HashMap<>();
    /** Note id to the titles of its tags, without the hash and lowercased. */
    private HashMap<String, HashSet<String>> tagsInNotes = new HashMap<>();

    private HashSet<String> collapsedNotebookIds;
    private final Tracker<HashSet<String>> collapsedNotebookIdsTracker;
    private boolean allNotesCollapsed;
    private final Tracker<Boolean> allNotesCollapsedTracker;
    /**
     * Search text is not written to preferences, so each new store starts with an empty search.
     */
    private String searchText = "";
    private final Tracker<String> searchTextTracker = new Tracker<>("");

    private WordFilterSearchResult wordFilterSearchResult;
    private final HashSet<String> temporaryNewNoteIds = new HashSet<>();

    private boolean loaded = false;
    private final Tracker<Boolean> loadedTracker = new Tracker<>(false);
    /**
     * readFromDisk sets this while its load runs. Together with loaded, it makes a second
     * loadFromDisk call return at once.
     */
    private boolean loading = false;
    /**
     * Holds the actions that runWhenLoaded queues before the first load; setLoaded(true) empties
     * it.
     */
    private final ArrayList<Function0<Unit>> loadedActions = new ArrayList<>();

    private boolean premium = false;
    private final Tracker<Boolean> premiumTracker = new Tracker<>(false);
    private Subscription latestSubscription;
    private String lifeTimePromoId;

    private boolean syncingAfterSignIn = false;
    private final Tracker<Boolean> syncingAfterSignInTracker = new Tracker<>(false);

    private boolean shouldDeleteVersionHistoryWhenSignOut = false;
    private boolean publicSettingsLoaded = false;

    private DataStore() {
        SharedPreferences preferences = Settings.shared.getPreferences();
        NavigationMode mode;
        try {
            // valueOf throws IllegalArgumentException when the stored name matches no
            // NavigationMode constant, and the store then opens in ALL.
            mode = NavigationMode.valueOf(preferences.getString(CacheKey.currentNavigationMode, NavigationMode.ALL.name()));
        } catch (IllegalArgumentException e) {
            mode = NavigationMode.ALL;
        }
        // Ids that were never stored come back as the empty string.
        navigation = new Navigation(mode,
                preferences.getString(CacheKey.currentNoteId, ""),
                preferences.getString(CacheKey.currentNotebookId, ""),
                preferences.getString(CacheKey.currentFilterId, ""),
                preferences.getString(CacheKey.currentTagId, ""));
        // Each tracker is seeded with the restored value before any setter runs.
        navigationTracker = new Tracker<>(navigation);
        // This is a mutable copy, because the set returned by SharedPreferences.getStringSet must
        // not be modified.
        collapsedNotebookIds = new HashSet<>(preferences.getStringSet(CacheKey.collapsedNotebookIds, new HashSet<>()));
        collapsedNotebookIdsTracker = new Tracker<>(collapsedNotebookIds);
        allNotesCollapsed = preferences.getBoolean(CacheKey.allNotesCollapsed, false);
        allNotesCollapsedTracker = new Tracker<>(allNotesCollapsed);
    }

    // region Navigation
    public Navigation getNavigation() {
        return navigation;
    }

    /**
     * Stores the navigation for the next start, then tells the tracker. Opening a words filter
     * starts its search.
     */
    public void setNavigation(Navigation navigation) {
        // Kept so the check below can decide whether a words filter search is due.
        Navigation oldNavigation = this.navigation;
        this.navigation = navigation;
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background, so the navigation survives a restart without blocking this thread.
        Settings.shared.getPreferences().edit()
                .putString(CacheKey.currentNavigationMode, navigation.getMode().name())
                .putString(CacheKey.currentNoteId, navigation.getNoteId())
                .putString(CacheKey.currentNotebookId, navigation.getNotebookId())
                .putString(CacheKey.currentFilterId, navigation.getFilterId())
                .putString(CacheKey.currentTagId, navigation.getTagId())
                .apply();
        navigationTracker.setValue(navigation);
        // The search starts only when FILTERS mode is entered or a different filter is opened.
        // FILTERS/a to FILTERS/a does nothing, while ALL to FILTERS/a or FILTERS/a to FILTERS/b
        // both search.
        if (navigation.getMode() == NavigationMode.FILTERS
                && (oldNavigation.getMode() != NavigationMode.FILTERS
                || !oldNavigation.getFilterId().equals(navigation.getFilterId()))) {
            DataStore_GettersKt.searchNotesMatchedWordFilter(this);
        }
    }

    public Tracker<Navigation> getNavigationTracker() {
        return navigationTracker;
    }
    // endregion

    // region Data
    public HashMap<String, Note> getNotes() {
        return notes;
    }

    public HashMap<String, Note> getTrashedNotes() {
        return trashedNotes;
    }

    public HashMap<String, Notebook> getNotebooks() {
        return notebooks;
    }

    public HashMap<String, Organizer> getOrganizers() {
        return organizers;
    }

    public HashMap<String, Filter> getFilters() {
        return filters;
    }

    public HashMap<String, ListMeta> getLists() {
        return lists;
    }

    public HashMap<String, Tag> getTags() {
        return tags;
    }

    public HashMap<String, HashSet<String>> getTagsInNotes() {
        return tagsInNotes;
    }

    public AppDatabase getDb() {
        // Fetched from DBManager on each call rather than cached in a field.
        return DBManager.Companion.getShared().getDb();
    }

    /** Live notes first, then the trash. */
    public Note getNote(String id) {
        Note note = notes.get(id);
        // Returns null when the id is in neither map, for example for a deleted note.
        return note != null ? note : trashedNotes.get(id);
    }

    public NoteContent getNoteContent(String id) {
        // Reads the full content row on the calling thread; getNoteContentAsync does the same read
        // off the caller's thread.
        return getDb().noteDao().getById(id);
    }

    /** Read on the serial executor, after the writes queued before it; answered on the main thread. */
    public void getNoteContentAsync(String id, Function1<NoteContent, Unit> callback) {
        ThreadHelperKt.runOnSerialExecutor(() -> {
            NoteContent content = getNoteContent(id);
            ThreadHelperKt.runOnMainThread(() -> callback.invoke(content));
            // A Java lambda standing in for a Kotlin Unit-returning function must return
            // Unit.INSTANCE explicitly.
            return Unit.INSTANCE;
        });
    }
    // endregion

    // region Load
    public boolean isLoaded() {
        return loaded;
    }

    /** Sets loaded and, once true, runs what runWhenLoaded queued. */
    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
        loadedTracker.setValue(loaded);
        // Setting false only clears the flag and the tracker; queued actions stay queued until the
        // next true.
        if (loaded) {
            // The queue is copied and cleared before running, so an action that sets loaded again
            // does not change the list being iterated, and each queued action runs once.
            ArrayList<Function0<Unit>> actions = new ArrayList<>(loadedActions);
            loadedActions.clear();
            for (Function0<Unit> action : actions) {
                action.invoke();
            }
        }
    }

    public Tracker<Boolean> isLoadedTracker() {
        return loadedTracker;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        // A plain flag with no tracker. readFromDisk sets it around the load and checks it to
        // ignore repeat calls.
        this.loading = loading;
    }

    /** Runs the action now when loaded, else once loadFromDisk has finished. */
    public void runWhenLoaded(Function0<Unit> action) {
        if (loaded) {
            // Runs synchronously on the caller's thread, so the action is not deferred when the
            // store is already loaded.
            action.invoke();
        } else {
            loadedActions.add(action);
        }
    }
    // endregion

    // region View state
    public HashSet<String> getCollapsedNotebookIds() {
        return collapsedNotebookIds;
    }

    public void setCollapsedNotebookIds(HashSet<String> ids) {
        // The field keeps the caller's set itself, while the preferences get a copy. A later
        // change to that set shows up here but is not persisted until the next call.
        collapsedNotebookIds = ids;
        Settings.shared.getPreferences().edit().putStringSet(CacheKey.collapsedNotebookIds, new HashSet<>(ids)).apply();
        collapsedNotebookIdsTracker.setValue(ids);
    }

    public Tracker<HashSet<String>> getCollapsedNotebookIdsTracker() {
        return collapsedNotebookIdsTracker;
    }

    public boolean getAllNotesCollapsed() {
        return allNotesCollapsed;
    }

    public void setAllNotesCollapsed(boolean collapsed) {
        allNotesCollapsed = collapsed;
        // Persisted before the tracker fires, so a restart restores the same collapse state
        // observers last saw.
        Settings.shared.getPreferences().edit().putBoolean(CacheKey.allNotesCollapsed, collapsed).apply();
        allNotesCollapsedTracker.setValue(collapsed);
    }

    public Tracker<Boolean> getAllNotesCollapsedTracker() {
        return allNotesCollapsedTracker;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
        searchTextTracker.setValue(searchText);
    }

    public Tracker<String> getSearchTextTracker() {
        return searchTextTracker;
    }

    public WordFilterSearchResult getWordFilterSearchResult() {
        return wordFilterSearchResult;
    }

    public void setWordFilterSearchResult(WordFilterSearchResult result) {
        // Stored without a tracker; dropLocalData clears it to null.
        wordFilterSearchResult = result;
    }

    /** Ids of notes created but not yet edited; such a note is deleted when left untouched. */
    public HashSet<String> getTemporaryNewNoteIds() {
        return temporaryNewNoteIds;
    }
    // endregion

    // region Premium
    public boolean isPremium() {
        return premium;
    }

    /**
     * Not persisted here. loadSubscriptions, writeSubscription and clearSubscription set it from
     * the subscription they handle.
     */
    public void setPremium(boolean premium) {
        this.premium = premium;
        premiumTracker.setValue(premium);
    }

    public Tracker<Boolean> isPremiumTracker() {
        return premiumTracker;
    }

    public Subscription getLatestSubscription() {
        return latestSubscription;
    }

    public void setLatestSubscription(Subscription subscription) {
        latestSubscription = subscription;
    }

    public String getLifeTimePromoId() {
        return lifeTimePromoId;
    }

    public void setLifeTimePromoId(String id) {
        lifeTimePromoId = id;
    }
    // endregion

    // region Sync
    public boolean getSyncingAfterSignIn() {
        return syncingAfterSignIn;
    }

    public void setSyncingAfterSignIn(boolean syncing) {
        // Only held in memory and pushed to the tracker; a new store starts with false.
        syncingAfterSignIn = syncing;
        syncingAfterSignInTracker.setValue(syncing);
    }

    public Tracker<Boolean> isSyncingAfterSignInTracker() {
        return syncingAfterSignInTracker;
    }

    public boolean getShouldDeleteVersionHistoryWhenSignOut() {
        return shouldDeleteVersionHistoryWhenSignOut;
    }

    public void setShouldDeleteVersionHistoryWhenSignOut(boolean value) {
        // dropLocalData reads this to decide whether the note history table is cleared too.
        shouldDeleteVersionHistoryWhenSignOut = value;
    }

    public boolean getPublicSettingsLoaded() {
        return publicSettingsLoaded;
    }

    public void setPublicSettingsLoaded(boolean value) {
        publicSettingsLoaded = value;
    }
    // endregion

    // region Save and delete (bodies in DataStore_Save.kt)
    /** Reads the tables on a background thread; isLoaded turns true when done. */
    public void loadFromDisk() {
        DataStore_SaveKt.readFromDisk(this);
    }

    public void saveNoteArray(List<? extends Note> list) {
        // Overloads without a completion pass null, which the Kotlin functions treat as no
        // callback.
        saveNoteArray(list, null);
    }

    public void saveNoteArray(List<? extends Note> list, Function0<Unit> completion) {
        // The list is copied into an ArrayList of Note because writeNotes takes a List of Note,
        // which a List of ? extends Note is not.
        DataStore_SaveKt.writeNotes(this, new ArrayList<>(list), completion);
    }

    public void saveNotebookArray(List<Notebook> list) {
        saveNotebookArray(list, null);
    }

    public void saveNotebookArray(List<Notebook> list, Function0<Unit> completion) {
        DataStore_SaveKt.writeNotebooks(this, list, completion);
    }

    public void saveOrganizerArray(List<Organizer> list) {
        saveOrganizerArray(list, null);
    }

    public void saveOrganizerArray(List<Organizer> list, Function0<Unit> completion) {
        DataStore_SaveKt.writeOrganizers(this, list, completion);
    }

    public void saveTagArray(List<Tag> list) {
        saveTagArray(list, null);
    }

    public void saveTagArray(List<Tag> list, Function0<Unit> completion) {
        DataStore_SaveKt.writeTags(this, list, completion);
    }

    public void saveFilterArray(List<Filter> list) {
        saveFilterArray(list, null);
    }

    public void saveFilterArray(List<Filter> list, Function0<Unit> completion) {
        DataStore_SaveKt.writeFilters(this, list, completion);
    }

    public void saveListMetaArray(List<ListMeta> list) {
        saveListMetaArray(list, null);
    }

    public void saveListMetaArray(List<ListMeta> list, Function0<Unit> completion) {
        DataStore_SaveKt.writeLists(this, list, completion);
    }

    public void saveFileMetaArray(List<FileMeta> list) {
        saveFileMetaArray(list, null);
    }

    public void saveFileMetaArray(List<FileMeta> list, Function0<Unit> completion) {
        DataStore_SaveKt.writeFileMetas(this, list, completion);
    }

    public void saveFileVersionArray(List<FileVersion> list) {
        saveFileVersionArray(list, null);
    }

    public void saveFileVersionArray(List<FileVersion> list, Function0<Unit> completion) {
        DataStore_SaveKt.writeFileVersions(this, list, completion);
    }

    public void saveSubscription(Subscription subscription) {
        // Saves the row, makes it the latest subscription and sets premium from its validity. The
        // assignment goes through setPremium, so premiumTracker fires.
        DataStore_SaveKt.writeSubscription(this, subscription);
    }

    public void resetSubscriptionPremium() {
        DataStore_SaveKt.clearSubscription(this);
    }

    public void addToListContent(String listId, Collection<String> ids) {
        // New ids are appended in order. A list id with no ListMeta yet is still written with
        // these ids.
        DataStore_SaveKt.addToList(this, listId, ids);
    }

    public void removeFromListContent(String listId, Collection<String> ids) {
        // Does nothing for an unknown list id, or when none of the ids were in the list.
        DataStore_SaveKt.removeFromList(this, listId, ids);
    }

    public void deleteLocalNotes(Collection<String> ids) {
        deleteLocalNotes(ids, null);
    }

    public void deleteLocalNotes(Collection<String> ids, Function0<Unit> completion) {
        // The notes leave the maps and the sorted cache, and the change event is posted, before
        // DeleteLocalNotes runs.
        DataStore_SaveKt.dropLocalNotes(this, ids, completion);
    }

    public void deleteLocalNotebooks(Collection<String> ids) {
        // The notebook, organizer, tag, list, filter and file deletions below pass no completion.
        DataStore_SaveKt.dropLocalNotebooks(this, ids, null);
    }

    public void deleteLocalOrganizers(Collection<String> ids) {
        DataStore_SaveKt.dropLocalOrganizers(this, ids, null);
    }

    public void deleteLocalTags(Collection<String> ids) {
        DataStore_SaveKt.dropLocalTags(this, ids, null);
    }

    public void deleteLocalListMetaArray(Collection<String> ids) {
        DataStore_SaveKt.dropLocalLists(this, ids, null);
    }

    public void deleteLocalFilterList(Collection<String> ids) {
        DataStore_SaveKt.dropLocalFilters(this, ids, null);
    }

    public void deleteLocalFileMetaList(Collection<String> ids) {
        // An empty collection returns at once. Otherwise the rows and files are deleted on a
        // background thread, and the change event is posted back on the main thread.
        DataStore_SaveKt.dropLocalFileMetas(this, ids, null);
    }

    /** Empties the store and its tables (sign-out). */
    public void deleteLocalData() {
        // Clears the tables on the calling thread inside one transaction. It then empties the
        // maps, resets navigation to ALL and posts the six change events.
        DataStore_SaveKt.dropLocalData(this);
    }
    // endregion
}
