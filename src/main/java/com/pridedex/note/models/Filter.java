/*
 * A Room entity for a saved note filter. It carries the title and icon shown for the filter and
 * converts to and from server key-value maps. getTitle turns a filterType key into a display name,
 * and words holds the search text only for the words type.
 */
package com.pridedex.note.models;

import com.pridedex.note.R;
import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.pridedex.note.helpers.KVWrapper;

import java.util.Date;
import java.util.HashMap;

@Entity
public class Filter implements BaseModel {
    @PrimaryKey
    @NonNull
    public String id = "";
    /**
     * revision falls back to 0 when the server map has none.
     */
    @NonNull
    public Integer revision = 0;
    /**
     * inactive is sent to and read from the server like the other fields. It defaults to false.
     */
    @NonNull
    public Boolean inactive = false;
    /**
     * syncedAt is only read from the server, through ModelMaps.syncedAt. toMap never writes it.
     */
    public Long syncedAt;
    @NonNull
    public Boolean synced = false;
    @NonNull
    public Boolean deleted = false;
    @NonNull
    public Long updatedAt = new Date().getTime();
    // One of the FilterType keys, such as "filterTypeTodo".
    @NonNull
    public String filterType = "";
    // Set only for "filterTypeWords".
    public String words;

    /**
     * A words filter shows its words; the other types show the name of the type.
     */
    @NonNull
    public String getTitle() {
        // filterType is non-null, so switching on it cannot throw. An unknown key falls through to
        // default and is shown as it stands. For example, "filterTypeFoo" gets the title
        // "filterTypeFoo".
        switch (filterType) {
            case "filterTypeWords":
                // A words filter whose words were never set gets a blank title rather than null.
                return words != null ? words : "";
            case "filterTypeTodo":
                return "To-do";
            case "filterTypeToday":
                return "Today";
            case "filterTypeUncategorized":
                return "Uncategorized";
            case "filterTypeSharedNotes":
                return "Shared notes";
            default:
                return filterType;
        }
    }

    /**
     * The drawable the side bar and the list header show for a filter.
     */
    public int getIcon() {
        // Every filter type returns this same drawable.
        return R.drawable.ic_filter_menu_item;
    }

    @NonNull
    @Override
    public String id() {
        return id;
    }

    @NonNull
    @Override
    public HashMap<String, Object> toMap() {
        // Null values are dropped, so a filter of any type other than words sends no words key.
        // synced and syncedAt are left out.
        HashMap<String, Object> map = new HashMap<>();
        ModelMaps.put(map, "id", id);
        ModelMaps.put(map, "revision", revision);
        ModelMaps.put(map, "inactive", inactive);
        ModelMaps.put(map, "deleted", deleted);
        ModelMaps.put(map, "updatedAt", updatedAt);
        ModelMaps.put(map, "filterType", filterType);
        ModelMaps.put(map, "words", words);
        return map;
    }

    @NonNull
    public static Filter fromMap(@NonNull KVWrapper wrapper) {
        Filter filter = new Filter();
        filter.id = ModelMaps.string(wrapper, "id", filter.id);
        filter.revision = ModelMaps.integer(wrapper, "revision", filter.revision);
        filter.inactive = ModelMaps.bool(wrapper, "inactive", filter.inactive);
        filter.syncedAt = ModelMaps.syncedAt(wrapper);
        filter.deleted = ModelMaps.bool(wrapper, "deleted", filter.deleted);
        filter.updatedAt = ModelMaps.longValue(wrapper, "updatedAt", filter.updatedAt);
        filter.filterType = ModelMaps.string(wrapper, "filterType", filter.filterType);
        // words is read without a fallback, so it stays null when the map lacks it.
        filter.words = wrapper.getString("words");
        return filter;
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
