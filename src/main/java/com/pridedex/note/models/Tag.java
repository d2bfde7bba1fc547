/*
 * Models a tag with its title, icon, the ids of its notes, revision and timestamps, stored by Room
 * and mapped to and from server documents. The constructor stamps activatedAt, updatedAt and
 * createdAt with one instant, and fromMap keeps each default when the document lacks that field.
 * toMap writes neither synced nor syncedAt, while isObjectSynced, isObjectDeleted and updateSynced
 * read and set the synced and deleted flags.
 */
package com.pridedex.note.models;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.pridedex.note.helpers.KVWrapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

@Entity
public class Tag implements BaseModel {
    @PrimaryKey
    @NonNull
    public String id = "";
    @NonNull
    public String title = "";
    @NonNull
    public String icon = "";
    /**
     * Kept non-null: it starts empty, and fromMap replaces it only when the document carries a
     * "notes" list.
     */
    @NonNull
    public ArrayList<String> notes = new ArrayList<>();
    @NonNull
    public Integer revision = 0;
    @NonNull
    public Boolean inactive = false;
    @NonNull
    public Boolean synced = false;
    @NonNull
    public Boolean deleted = false;
    @NonNull
    public Long activatedAt;
    @NonNull
    public Long updatedAt;
    @NonNull
    public Long createdAt;
    public Long syncedAt;

    public Tag() {
        long now = new Date().getTime();
        activatedAt = now;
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
        // Holds the same keys fromMap reads, except syncedAt.
        HashMap<String, Object> map = new HashMap<>();
        ModelMaps.put(map, "id", id);
        ModelMaps.put(map, "title", title);
        ModelMaps.put(map, "icon", icon);
        ModelMaps.put(map, "notes", notes);
        ModelMaps.put(map, "revision", revision);
        ModelMaps.put(map, "inactive", inactive);
        ModelMaps.put(map, "deleted", deleted);
        ModelMaps.put(map, "activatedAt", activatedAt);
        ModelMaps.put(map, "updatedAt", updatedAt);
        ModelMaps.put(map, "createdAt", createdAt);
        return map;
    }

    @NonNull
    public static Tag fromMap(@NonNull KVWrapper wrapper) {
        Tag tag = new Tag();
        tag.id = ModelMaps.string(wrapper, "id", tag.id);
        tag.title = ModelMaps.string(wrapper, "title", tag.title);
        tag.icon = ModelMaps.string(wrapper, "icon", tag.icon);
        ArrayList<String> notes = wrapper.getList("notes");
        if (notes != null) tag.notes = notes;
        tag.revision = ModelMaps.integer(wrapper, "revision", tag.revision);
        tag.inactive = ModelMaps.bool(wrapper, "inactive", tag.inactive);
        tag.deleted = ModelMaps.bool(wrapper, "deleted", tag.deleted);
        tag.activatedAt = ModelMaps.longValue(wrapper, "activatedAt", tag.activatedAt);
        tag.updatedAt = ModelMaps.longValue(wrapper, "updatedAt", tag.updatedAt);
        tag.createdAt = ModelMaps.longValue(wrapper, "createdAt", tag.createdAt);
        // syncedAt goes through its own ModelMaps helper instead of longValue with a default.
        tag.syncedAt = ModelMaps.syncedAt(wrapper);
        return tag;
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
