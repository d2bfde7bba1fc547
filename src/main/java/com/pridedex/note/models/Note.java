/*
 * Carries a note's metadata: flags, timestamps, revision, sharing fields, title and summary,
 * everything but its body. The constructor stamps createdAt and updatedAt with one instant. copy
 * builds a fresh instance and hands it to copyTo, and toMap turns the fields into a keyed map. The
 * BaseModel methods read and set the synced and deleted flags, so callers can tell which rows are
 * still unsynced or removed.
 */
package com.pridedex.note.models;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.PrimaryKey;

import com.pridedex.note.helpers.TimeHelper;

import java.util.Date;
import java.util.HashMap;

/**
 * A note without its body: the columns of the `Note` table less html and text. NoteContent adds
 * those and is the entity; a Note alone is what list reads return and partial updates write.
 */
public class Note implements BaseModel {
    @PrimaryKey
    @NonNull
    public String id = "";
    @NonNull
    public String firstImage = "";
    @NonNull
    public Integer filesCount = 0;
    @NonNull
    public Boolean highlighted = false;
    @NonNull
    public Boolean bookmarked = false;
    @NonNull
    public Boolean pinned = false;
    @NonNull
    public Boolean synced = false;
    @NonNull
    public Boolean trashed = false;
    @NonNull
    public Boolean deleted = false;
    @NonNull
    public Long updatedAt;
    @NonNull
    public Long createdAt;
    /**
     * Null until a sync sets it; toMap writes neither this nor synced.
     */
    public Long syncedAt;
    // A new note is revision 1 until its first edit is saved.
    @NonNull
    public Integer revision = 1;
    /**
     * These four may stay null, because fromMapToContent copies them straight from the wrapper
     * with no fallback.
     */
    public Boolean shared;
    public String shareId;
    public String shareHash;
    public Boolean isTemplate;
    /**
     * LOCALIZED collation makes Room sort titles by the device locale's rules rather than by raw
     * character codes.
     */
    @NonNull
    @ColumnInfo(collate = ColumnInfo.LOCALIZED)
    public String title = "";
    @NonNull
    public String summary = "";
    public boolean hasTodo;

    /**
     * Reads the clock once, so a new note starts with equal createdAt and updatedAt.
     */
    public Note() {
        long now = new Date().getTime();
        updatedAt = now;
        createdAt = now;
    }

    /**
     * The title as lists show it.
     */
    @NonNull
    public String getCachedTitle() {
        return title.trim();
    }

    @NonNull
    public String getCachedSummary() {
        return summary.trim();
    }

    /**
     * When the note last changed, as list rows show it.
     */
    @NonNull
    public String getTimestamp() {
        // Turns the millisecond value into a Date for TimeHelper to format.
        return TimeHelper.Companion.getFriendlyTimestamp(new Date(updatedAt));
    }

    /**
     * True when the note has neither title, summary nor files.
     */
    public boolean isEmpty() {
        // Blank text counts as empty: a title of "  ", an empty summary and 0 files give true,
        // while one attached file makes it false.
        return title.trim().isEmpty() && summary.trim().isEmpty() && filesCount == 0;
    }

    @NonNull
    public Note copy() {
        // The constructor's fresh timestamps are overwritten by copyTo, so the copy keeps the
        // original createdAt and updatedAt.
        Note note = new Note();
        copyTo(note);
        return note;
    }

    /**
     * Protected so NoteContent.copy can reuse it and then add its body fields. A field added to
     * Note must also be assigned here, or copies fall back to its default.
     */
    protected void copyTo(Note note) {
        note.id = id;
        note.firstImage = firstImage;
        note.filesCount = filesCount;
        note.highlighted = highlighted;
        note.bookmarked = bookmarked;
        note.pinned = pinned;
        note.synced = synced;
        note.trashed = trashed;
        note.deleted = deleted;
        note.updatedAt = updatedAt;
        note.createdAt = createdAt;
        note.syncedAt = syncedAt;
        note.revision = revision;
        note.shared = shared;
        note.shareId = shareId;
        note.shareHash = shareHash;
        note.isTemplate = isTemplate;
        note.title = title;
        note.summary = summary;
        note.hasTodo = hasTodo;
    }

    @NonNull
    @Override
    public String id() {
        return id;
    }

    @NonNull
    @Override
    public HashMap<String, Object> toMap() {
        // synced and syncedAt are not written into the map.
        HashMap<String, Object> map = new HashMap<>();
        ModelMaps.put(map, "id", id);
        ModelMaps.put(map, "firstImage", firstImage);
        ModelMaps.put(map, "filesCount", filesCount);
        ModelMaps.put(map, "highlighted", highlighted);
        ModelMaps.put(map, "bookmarked", bookmarked);
        ModelMaps.put(map, "pinned", pinned);
        ModelMaps.put(map, "trashed", trashed);
        ModelMaps.put(map, "deleted", deleted);
        ModelMaps.put(map, "updatedAt", updatedAt);
        ModelMaps.put(map, "createdAt", createdAt);
        ModelMaps.put(map, "revision", revision);
        ModelMaps.put(map, "shared", shared);
        ModelMaps.put(map, "shareId", shareId);
        ModelMaps.put(map, "shareHash", shareHash);
        ModelMaps.put(map, "isTemplate", isTemplate);
        ModelMaps.put(map, "title", title);
        ModelMaps.put(map, "summary", summary);
        ModelMaps.put(map, "hasTodo", hasTodo);
        return map;
    }

    @Override
    public boolean isObjectSynced() {
        return synced;
    }

    @Override
    public boolean isObjectDeleted() {
        return deleted;
    }

    /**
     * Only touches the flag; updatedAt and revision stay as they are, so marking a note synced
     * does not count as an edit.
     */
    @Override
    public void updateSynced(boolean isSynced) {
        synced = isSynced;
    }
}
