/*
 * Holds a value and calls registered observers with the new and previous values on every
 * assignment. Observers can be tied to an owner and later removed together.
 */
package com.pridedex.note.managers

class Tracker<T>(initialValue: T) {
    var value: T = initialValue
        set(value) {
            val previousValue = field
            field = value
            // Notifies on every set, even when the value is unchanged. Iterating over a copy lets
            // an observer remove itself during notification.
            observers
                .toSet()
                .forEach { observer ->
                    observer(value, previousValue)
                }
        }

    private val observers = mutableSetOf<(newValue: T, previousValue: T) -> Unit>()
    private val ownerObserversMap = hashMapOf<(newValue: T?, previousValue: T?) -> Unit, Any>()

    fun observe(owner: Any, observer: (newValue: T?, previousValue: T?) -> Unit) {
        observers.add(observer)
        ownerObserversMap[observer] = owner
    }

    fun removeObserver(observer: (newValue: T?, previousValue: T?) -> Unit) {
        observers.remove(observer)
        ownerObserversMap.remove(observer)
    }

    fun removeObserversWithOwner(owner: Any) {
        ownerObserversMap
            .toMap()
            .filter { it.value == owner }
            .forEach { entry -> removeObserver(entry.key) }
    }

    /**
     * No owner is recorded, so removeObserversWithOwner never drops this observer; only
     * removeObserver does.
     */
    fun observeForever(observer: (newValue: T?, previousValue: T?) -> Unit) {
        observers.add(observer)
    }
}
