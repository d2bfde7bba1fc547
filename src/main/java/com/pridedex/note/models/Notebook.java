/*
 * Models a notebook: title, flags, cover, note ids, parent and child notebooks, and timestamps,
 * stored by Room and mapped to and from server documents. The constructor stamps activatedAt,
 * updatedAt and createdAt with one instant; fromMap overwrites each stamp the document provides.
 * The cover field drives two lookups: getCoverURL for uploaded images and getCachedCoverResId for
 * bundled ones, the second memoised in two Room-ignored fields. The BaseModel methods read and set
 * the synced and deleted flags.
 */
package com.pridedex.note.models;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.pridedex.note.helpers.KVWrapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

@Entity
public class Notebook implements BaseModel {
    @PrimaryKey
    @NonNull
    public String id = "";
    @NonNull
    public String title = "";
    @NonNull
    public Boolean highlighted = false;
    @NonNull
    public Boolean inactive = false;
    @NonNull
    public Boolean synced = false;
    @NonNull
    public Boolean deleted = false;
    @NonNull
    public Boolean locked = false;
    // Either a cover resource name such as "cover3" or the file id of an uploaded image.
    public String cover;
    /**
     * Starts as an empty list, and fromMap replaces it only when the document has a "notes" list,
     * so it stays non-null after parsing.
     */
    @NonNull
    public ArrayList<String> notes = new ArrayList<>();
    public String parent;
    @NonNull
    public Integer revision = 0;
    @NonNull
    public Long activatedAt;
    @NonNull
    public Long updatedAt;
    @NonNull
    public Long createdAt;
    public Long syncedAt;
    /**
     * Unlike notes, this has no default and is set straight from the document, so it can be null.
     */
    public ArrayList<String> childNotebooks;

    /**
     * Ignored by Room, so these are not stored and start over on each instance; -1 means nothing
     * has been looked up yet.
     */
    @Ignore
    private String cachedCover;
    @Ignore
    private int cachedCoverResId = -1;

    public Notebook() {
        long now = new Date().getTime();
        activatedAt = now;
        updatedAt = now;
        createdAt = now;
    }

    /**
     * The local address of an uploaded cover, or null for a resource cover or none. File ids
     * hold their extension after the last "__", which the file name turns into ".".
     */
    public String getCoverURL() {
        if (cover == null) return null;
        // Uses the last "__": for "abc__png" the index is 3 and the address ends in abc.png. A
        // resource name such as "cover3" has none and gives null.
        int index = cover.lastIndexOf("__");
        if (index == -1) return null;
        return "http://localhost:9425/images/" + cover.substring(0, index) + "." + cover.substring(index + 2);
    }

    /**
     * The mipmap of a resource cover, or -1 when cover names none; looked up again only when
     * cover changes.
     */
    public int getCachedCoverResId() {
        if (cover == null) return -1;
        // A changed cover triggers a new lookup: after cover moves from "cover3" to "cover4" the
        // next call looks up again, while repeated calls with "cover4" reuse the cached id.
        if (!cover.equals(cachedCover)) {
            cachedCover = cover;
            cachedCoverResId = ModelMaps.resId("mipmap", cover);
        }
        return cachedCoverResId;
    }

    @NonNull
    @Override
    public String id() {
        return id;
    }

    @NonNull
    @Override
    public HashMap<String, Object> toMap() {
        // synced and syncedAt are left out of the map.
        HashMap<String, Object> map = new HashMap<>();
        ModelMaps.put(map, "id", id);
        ModelMaps.put(map, "title", title);
        ModelMaps.put(map, "highlighted", highlighted);
        ModelMaps.put(map, "inactive", inactive);
        ModelMaps.put(map, "deleted", deleted);
        ModelMaps.put(map, "locked", locked);
        ModelMaps.put(map, "cover", cover);
        ModelMaps.put(map, "notes", notes);
        ModelMaps.put(map, "parent", parent);
        ModelMaps.put(map, "revision", revision);
        ModelMaps.put(map, "activatedAt", activatedAt);
        ModelMaps.put(map, "updatedAt", updatedAt);
        ModelMaps.put(map, "createdAt", createdAt);
        ModelMaps.put(map, "childNotebooks", childNotebooks);
        return map;
    }

    @NonNull
    public static Notebook fromMap(@NonNull KVWrapper wrapper) {
        Notebook notebook = new Notebook();
        notebook.id = ModelMaps.string(wrapper, "id", notebook.id);
        notebook.title = ModelMaps.string(wrapper, "title", notebook.title);
        notebook.highlighted = ModelMaps.bool(wrapper, "highlighted", notebook.highlighted);
        notebook.inactive = ModelMaps.bool(wrapper, "inactive", notebook.inactive);
        notebook.deleted = ModelMaps.bool(wrapper, "deleted", notebook.deleted);
        notebook.locked = ModelMaps.bool(wrapper, "locked", notebook.locked);
        notebook.cover = wrapper.getString("cover");
        // When this is null the notebook keeps its default empty list.
        ArrayList<String> notes = wrapper.getList("notes");
        if (notes != null) notebook.notes = notes;
        notebook.parent = wrapper.getString("parent");
        notebook.revision = ModelMaps.integer(wrapper, "revision", notebook.revision);
        notebook.activatedAt = ModelMaps.longValue(wrapper, "activatedAt", notebook.activatedAt);
        notebook.updatedAt = ModelMaps.longValue(wrapper, "updatedAt", notebook.updatedAt);
        notebook.createdAt = ModelMaps.longValue(wrapper, "createdAt", notebook.createdAt);
        notebook.syncedAt = ModelMaps.syncedAt(wrapper);
        notebook.childNotebooks = wrapper.getList("childNotebooks");
        return notebook;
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
