/*
 * A Room entity for one attached file, converted to and from the key-value maps exchanged with the
 * server through BaseModel.
 */
package com.pridedex.note.models;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.pridedex.note.helpers.KVWrapper;

import java.util.Date;
import java.util.HashMap;

/**
 * An attached file. Its id is its file name with the last "." written "__"; downloadURL is set
 * once the upload is done.
 */
@Entity
public class FileMeta implements BaseModel {
    @PrimaryKey
    @NonNull
    public String id = "";
    // The name the file had when it was picked.
    public String name;
    public String downloadURL;
    /**
     * This flag is kept only locally: toMap leaves it out, fromMap leaves it false, and
     * updateSynced is the only thing that changes it.
     */
    @NonNull
    public Boolean synced = false;
    @NonNull
    public Boolean deleted = false;
    @NonNull
    public Long updatedAt;
    @NonNull
    public Long createdAt;
    public Long syncedAt;

    /**
     * Both times start at the same instant. fromMap keeps them when the map lacks those keys.
     */
    public FileMeta() {
        long now = new Date().getTime();
        updatedAt = now;
        createdAt = now;
    }

    @NonNull
    @Override
    public String id() {
        return id;
    }

    @NonNull
    @Override
    public HashMap<String, Object> toMap() {
        // ModelMaps.put drops null values, so a file with no name or downloadURL yet sends no such
        // key. synced and syncedAt are never sent.
        HashMap<String, Object> map = new HashMap<>();
        ModelMaps.put(map, "id", id);
        ModelMaps.put(map, "name", name);
        ModelMaps.put(map, "downloadURL", downloadURL);
        ModelMaps.put(map, "deleted", deleted);
        ModelMaps.put(map, "updatedAt", updatedAt);
        ModelMaps.put(map, "createdAt", createdAt);
        return map;
    }

    @NonNull
    public static FileMeta fromMap(@NonNull KVWrapper wrapper) {
        FileMeta fileMeta = new FileMeta();
        fileMeta.id = ModelMaps.string(wrapper, "id", fileMeta.id);
        // These are read without a fallback, so a missing key leaves the field null.
        fileMeta.name = wrapper.getString("name");
        fileMeta.downloadURL = wrapper.getString("downloadURL");
        fileMeta.deleted = ModelMaps.bool(wrapper, "deleted", fileMeta.deleted);
        fileMeta.updatedAt = ModelMaps.longValue(wrapper, "updatedAt", fileMeta.updatedAt);
        fileMeta.createdAt = ModelMaps.longValue(wrapper, "createdAt", fileMeta.createdAt);
        // The server's Timestamp is turned into milliseconds here; it stays null when the map has
        // none.
        fileMeta.syncedAt = ModelMaps.syncedAt(wrapper);
        return fileMeta;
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
