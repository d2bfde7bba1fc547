/*
 * A server record holding only an id, mapped to and from key-value maps. It reports itself as
 * synced and never deleted, so sync has nothing to upload for it.
 */
package com.pridedex.note.models;

import androidx.annotation.NonNull;

import com.pridedex.note.helpers.KVWrapper;

import java.util.HashMap;

/**
 * A server record that a file changed; it is stored as received and never sent back.
 */
public class FileVersion implements BaseModel {
    @NonNull
    public String id = "";

    @NonNull
    @Override
    public String id() {
        return id;
    }

    @NonNull
    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        return map;
    }

    @NonNull
    public static FileVersion fromMap(@NonNull KVWrapper wrapper) {
        FileVersion fileVersion = new FileVersion();
        // A map without an id leaves the initial id in place.
        fileVersion.id = ModelMaps.string(wrapper, "id", fileVersion.id);
        return fileVersion;
    }

    @Override
    public boolean isObjectSynced() {
        return true;
    }

    @Override
    public boolean isObjectDeleted() {
        return false;
    }

    /**
     * There is no flag to set here; isObjectSynced stays true whatever is passed.
     */
    @Override
    public void updateSynced(boolean isSynced) {
    }
}
