/*
 * Callback EventCenter calls with the event name, source and payload.
 */
package com.pridedex.note.managers

interface EventCenterListener {
    fun onEvent(name: String, eventSource: Any?, userInfo: Map<String, Any?>?)
}
