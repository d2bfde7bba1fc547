/*
 * Hands out one Long id per distinct key, starting at 1001, and returns the same id when a key
 * repeats.
 */
package com.pridedex.note.helpers

class IDGenerator() {
    private val map = HashMap<String,Long>()
    private var count:Long = 1000

    fun getLongId(key:String):Long {

        var id = map[key]
        if (id == null) {
            count = count + 1
            id = count
            map[key] = count
        }
        return id
    }
}
