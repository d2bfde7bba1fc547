/*
 * A Room entity that stores a named id list as JSON text, with a parsed copy kept in memory and
 * conversion to and from server maps. getCachedContentOrderedSet compares content with the string
 * it last parsed. So code can assign content directly, and the next read picks up the change
 * without any explicit reset.
 */
package com.pridedex.note.models;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.pridedex.note.helpers.KVWrapper;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;

/**
 * An ordered list of ids kept under a name, such as "activeNotebooks" or "filters".
 */
@Entity
public class ListMeta implements BaseModel {
    @PrimaryKey
    @NonNull
    public String id = "";
    // The ids as a JSON array, for example ["n1","n2"].
    @NonNull
    public String content = "[]";
    @NonNull
    public Boolean synced = false;
    @NonNull
    public Boolean deleted = false;
    @NonNull
    public Long updatedAt = new Date().getTime();
    public Long syncedAt;

    @Ignore
    private String cachedContent;
    @Ignore
    private LinkedHashSet<String> cachedContentOrderedSet;

    /**
     * The ids of content in their order; parsed again only when content changes, and empty when
     * content is not a JSON array.
     */
    @NonNull
    public LinkedHashSet<String> getCachedContentOrderedSet() {
        // Strings are compared with equals, so assigning an equal string does not cause a new
        // parse.
        if (cachedContentOrderedSet == null || !content.equals(cachedContent)) {
            // A LinkedHashSet keeps the first position of a repeated id and drops the repeat. For
            // example, ["a","b","a"] gives a, b.
            LinkedHashSet<String> set = new LinkedHashSet<>();
            try {
                JSONArray array = new JSONArray(content);
                for (int i = 0; i < array.length(); i++) {
                    set.add(array.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The string is recorded even when parsing failed, so malformed content is not parsed
            // again on every call.
            cachedContent = content;
            cachedContentOrderedSet = set;
        }
        // The same set instance comes back on each call until content changes.
        return cachedContentOrderedSet;
    }

    @NonNull
    @Override
    public String id() {
        return id;
    }

    @NonNull
    @Override
    public HashMap<String, Object> toMap() {
        // synced and syncedAt are local and not sent. Null fields are skipped by ModelMaps.put.
        HashMap<String, Object> map = new HashMap<>();
        ModelMaps.put(map, "id", id);
        ModelMaps.put(map, "content", content);
        ModelMaps.put(map, "deleted", deleted);
        ModelMaps.put(map, "updatedAt", updatedAt);
        return map;
    }

    @NonNull
    public static ListMeta fromMap(@NonNull KVWrapper wrapper) {
        ListMeta listMeta = new ListMeta();
        listMeta.id = ModelMaps.string(wrapper, "id", listMeta.id);
        // A map without content keeps the default "[]", which gives an empty list.
        listMeta.content = ModelMaps.string(wrapper, "content", listMeta.content);
        listMeta.deleted = ModelMaps.bool(wrapper, "deleted", listMeta.deleted);
        listMeta.updatedAt = ModelMaps.longValue(wrapper, "updatedAt", listMeta.updatedAt);
        listMeta.syncedAt = ModelMaps.syncedAt(wrapper);
        return listMeta;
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
        // Only this method and the field's default set synced.
        synced = isSynced;
    }
}
