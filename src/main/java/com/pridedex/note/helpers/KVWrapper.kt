/*
 * Reads typed values by key from an optional Map and an optional JSONObject. Each getter looks in
 * the map first and returns a value only if it has the expected type. Otherwise it falls back to
 * the JSON object and returns null when neither source has the key. The JSON branch uses org.json
 * coercion, so it accepts values the map branch would skip.
 */
package com.pridedex.note.helpers

import com.google.firebase.Timestamp
import org.json.JSONObject

/**
 * Either source may be null. With neither one, every getter returns null.
 */
class KVWrapper(val map:Map<*,*>? = null,val jsonObject:JSONObject?=null) {

    fun getString(key:String):String? {
        map?.get(key)?.let {
            if (it is String) {
                return it
            }
        }
        // A map entry of the wrong type is ignored, not reported, so the lookup falls through to
        // the JSON object.
        if (jsonObject != null) {
            if (jsonObject.has(key) && !jsonObject.isNull(key)) {
                // optString turns non-string values into text, so a JSON 5 comes back as "5". The
                // map branch would skip a non-String.
                return jsonObject.optString(key)
            }
        }
        return null
    }

    fun getInt(key:String):Int? {
        map?.get(key)?.let {
            if (it is Number) {
                return it.toInt()
            }
        }
        if (jsonObject != null) {
            if (jsonObject.has(key) && !jsonObject.isNull(key)) {
                // optInt parses numeric strings and truncates doubles. A value it cannot convert
                // gives 0, not null.
                return jsonObject.optInt(key)
            }
        }
        return null
    }

    fun getLong(key:String):Long? {
        map?.get(key)?.let {
            if (it is Number) {
                return it.toLong()
            }
        }
        if (jsonObject != null) {
            if (jsonObject.has(key) && !jsonObject.isNull(key)) {
                return jsonObject.optLong(key)
            }
        }
        return null
    }

    fun getDouble(key:String):Double? {
        map?.get(key)?.let {
            if (it is Number) {
                return it.toDouble()
            }
        }
        if (jsonObject != null) {
            if (jsonObject.has(key) && !jsonObject.isNull(key)) {
                return jsonObject.optDouble(key)
            }
        }
        return null
    }

    fun getBoolean(key:String):Boolean? {
        map?.get(key)?.let {
            if (it is Boolean) {
                return it
            }
        }
        if (jsonObject != null) {
            if (jsonObject.has(key) && !jsonObject.isNull(key)) {
                // optBoolean also accepts the strings "true" and "false". Any other value gives
                // false, not null.
                return jsonObject.optBoolean(key)
            }
        }
        return null
    }

    fun getList(key:String):ArrayList<String>? {
        map?.get(key)?.let {
            // Elements that are not Strings are dropped, so ["a", 1] yields ["a"].
            if (it is List<*>) {
                val result = arrayListOf<String>()
                it.forEach {value->
                    if (value is String) {
                        result.add(value)
                    }
                }
                return result
            }
        }
        if (jsonObject != null) {

            if (jsonObject.has(key) && !jsonObject.isNull(key)) {

                // getJSONArray throws JSONException when the value exists but is not an array.
                val jsonArray = jsonObject.getJSONArray(key)
                val result = arrayListOf<String>()
                // For an empty array, 0..-1 is an empty range and an empty list is returned.
                for (i in 0..jsonArray.length()-1) {
                    // Unlike the map branch, getString turns numbers and booleans into their
                    // string form instead of dropping them.
                    jsonArray.getString(i)?.let {
                        result.add(it)
                    }
                }

                return result
            }
        }
        return null
    }

    /**
     * The JSON object is never read here, so a wrapper built only from JSON always returns null.
     */
    fun getTimestamp(key: String):Timestamp? {
        map?.get(key)?.let {
            if (it is Timestamp) {
                return it
            }
        }
        return null
    }
}
