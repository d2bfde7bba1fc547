/*
 * Broadcasts named events to listeners held only by weak references, so registering does not keep
 * a listener alive. postEvent calls each live listener synchronously on the caller's thread, in
 * registration order. References whose listeners were collected are pruned lazily whenever a post
 * or removal walks that list.
 */
package com.pridedex.note.managers

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap

class EventCenter {
    companion object {
        val shared = EventCenter()
    }

    private val listeners = HashMap<String, ArrayList<WeakReference<EventCenterListener>>>()

    /**
     * Adding the same listener twice for one name makes it receive each event twice, and a single
     * removal call drops both.
     */
    fun addEventListener(name: String, listener: EventCenterListener) {
        var eventListeners: ArrayList<WeakReference<EventCenterListener>>? = listeners[name]
        if (eventListeners == null) {
            eventListeners = ArrayList<WeakReference<EventCenterListener>>()
            listeners[name] = eventListeners
        }

        eventListeners.add(WeakReference(listener))
    }

    fun removeListener(listener: EventCenterListener) {
        // Scans every event name, and lists emptied this way stay in the map.
        for (eventListeners in listeners.values) {
            val weakRefsToRemove = arrayListOf<WeakReference<EventCenterListener>>()
            for (eventListener in eventListeners) {
                if (eventListener.get() == null || eventListener.get() == listener) {
                    weakRefsToRemove.add(eventListener)
                }
            }

            for (eventListener in weakRefsToRemove) {
                eventListeners.remove(eventListener)
            }
        }
    }

    fun removeEventListener(name: String, listener: EventCenterListener) {
        val eventListeners = listeners[name] ?: return
        val weakRefsToRemove = arrayListOf<WeakReference<EventCenterListener>>()
        for (eventListener in eventListeners) {
            if (eventListener.get() == null || eventListener.get() == listener) {
                weakRefsToRemove.add(eventListener)
            }
        }

        for (eventListener in weakRefsToRemove) {
            eventListeners.remove(eventListener)
        }
    }

    fun postEvent(name: String, eventSource: Any? = null, userInfo: Map<String, Any?>? = null) {
        val eventListeners =
            listeners[name] ?: return
        // Dead references are gathered and removed after the loop, since removing from the list
        // while iterating it would throw.
        val weakRefsToRemove = arrayListOf<WeakReference<EventCenterListener>>()
        for (eventListener in eventListeners) {
            val listener = eventListener.get()
            if (listener == null) {
                weakRefsToRemove.add(eventListener)
            } else {
                listener.onEvent(name, eventSource, userInfo)
            }
        }

        for (eventListener in weakRefsToRemove) {
            eventListeners.remove(eventListener)
        }
    }
}
