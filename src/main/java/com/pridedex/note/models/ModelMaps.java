package com.pridedex.note.models;

import com.google.firebase.Timestamp;
import com.pridedex.note.helpers.KVWrapper;
import com.pridedex.note.helpers.TimeHelper;

import java.util.HashMap;

/**
 * What the models' fromMap and toMap share: reading a field with a default for a missing one,
 * and writing only the fields that are set.
 */
final class ModelMaps {
    private ModelMaps() {
    }

    static void put(HashMap<String, Object> map, String key, Object value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    static String string(KVWrapper wrapper, String key, String fallback) {
        String value = wrapper.getString(key);
        return value != null ? value : fallback;
    }

    static Integer integer(KVWrapper wrapper, String key, Integer fallback) {
        Integer value = wrapper.getInt(key);
        return value != null ? value : fallback;
    }

    static Long longValue(KVWrapper wrapper, String key, Long fallback) {
        Long value = wrapper.getLong(key);
        return value != null ? value : fallback;
    }

    static Boolean bool(KVWrapper wrapper, String key, Boolean fallback) {
        Boolean value = wrapper.getBoolean(key);
        return value != null ? value : fallback;
    }

    /**
     * The id of the app's resource of this type and name, such as ("mipmap", "cover3"), or -1 when
     * there is none. Looked up by name, as covers are stored by name, so that the models do not
     * depend on which resources the app has.
     */
    static int resId(String type, String name) {
        try {
            return Class.forName("com.pridedex.note.R$" + type).getField(name).getInt(null);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * The server keeps syncedAt as a Timestamp; null when it has none.
     */
    static Long syncedAt(KVWrapper wrapper) {
        Timestamp timestamp = wrapper.getTimestamp("syncedAt");
        return timestamp != null ? TimeHelper.Companion.timestampToMs(timestamp) : null;
    }
}
