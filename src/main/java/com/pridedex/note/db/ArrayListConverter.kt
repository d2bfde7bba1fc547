/*
 * Stores string lists in one column as JSON array text and reads them back; null maps to null both
 * ways.
 */
package com.pridedex.note.db

import androidx.room.TypeConverter
import org.json.JSONArray

class ArrayListConverter {
    @TypeConverter
    fun fromList(list: ArrayList<String>?): String? {
        list ?: return null
        val res = JSONArray()
        for (a in list)
            res.put(a)
        return res.toString()
    }

    @TypeConverter
    fun toList(data: String?): ArrayList<String>? {
        data ?: return null
        try {
            val res = JSONArray(data)
            val ret = ArrayList<String>()
            for (i in 0 until res.length()) {
                ret.add(res.getString(i))
            }
            return ret
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
