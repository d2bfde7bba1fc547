/*
 * Links one note to one notebook as a syncable row whose id is built from the two ids.
 * newOrganizer creates one locally and goes through getId, so its id matches the pair. fromMap
 * instead takes whatever id the document carries. toMap writes neither synced nor syncedAt, and
 * the BaseModel methods read and set the synced and deleted flags.
 */
package com.pridedex.note.models;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.pridedex.note.helpers.KVWrapper;

import java.util.Date;
import java.util.HashMap;

/**
 * Puts one note in one notebook; its id follows from the two.
 */
@Entity
public class Organizer implements BaseModel {
    @PrimaryKey
    @NonNull
    public String id = "";
    @NonNull
    public String noteId = "";
    @NonNull
    public String notebookId = "";
    @NonNull
    public Boolean synced = false;
    @NonNull
    public Boolean deleted = false;
    @NonNull
    public Long updatedAt;
    @NonNull
    public Long createdAt;
    public Long syncedAt;

    public Organizer() {
        long now = new Date().getTime();
        updatedAt = now;
        createdAt = now;
    }

    @NonNull
    public static String getId(@NonNull String noteId, @NonNull String notebookId) {
        // Joins with "_": note "n1" in notebook "b2" gives "n1_b2", so putting the same note in
        // the same notebook twice yields the same primary key.
        return noteId + "_" + notebookId;
    }

    @NonNull
    public static Organizer newOrganizer(@NonNull String noteId, @NonNull String notebookId) {
        Organizer organizer = new Organizer();
        organizer.id = getId(noteId, notebookId);
        organizer.noteId = noteId;
        organizer.notebookId = notebookId;
        return organizer;
    }

    @NonNull
    @Override
    public String id() {
        return id;
    }

    @NonNull
    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = new HashMap<>();
        ModelMaps.put(map, "id", id);
        ModelMaps.put(map, "noteId", noteId);
        ModelMaps.put(map, "notebookId", notebookId);
        ModelMaps.put(map, "deleted", deleted);
        ModelMaps.put(map, "updatedAt", updatedAt);
        ModelMaps.put(map, "createdAt", createdAt);
        return map;
    }

    @NonNull
    public static Organizer fromMap(@NonNull KVWrapper wrapper) {
        Organizer organizer = new Organizer();
        // The id is read as sent, not rebuilt from noteId and notebookId.
        organizer.id = ModelMaps.string(wrapper, "id", organizer.id);
        organizer.noteId = ModelMaps.string(wrapper, "noteId", organizer.noteId);
        organizer.notebookId = ModelMaps.string(wrapper, "notebookId", organizer.notebookId);
        organizer.deleted = ModelMaps.bool(wrapper, "deleted", organizer.deleted);
        organizer.updatedAt = ModelMaps.longValue(wrapper, "updatedAt", organizer.updatedAt);
        organizer.createdAt = ModelMaps.longValue(wrapper, "createdAt", organizer.createdAt);
        organizer.syncedAt = ModelMaps.syncedAt(wrapper);
        return organizer;
    }

    @Override
    public boolean isObjectSynced() {
        return synced;
    }

    @Override
    public boolean isObjectDeleted() {
        return deleted;
    }

    @Override
    public void updateSynced(boolean isSynced) {
        synced = isSynced;
    }
}
