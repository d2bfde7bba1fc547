package com.pridedex.note.helpers

import java.util.concurrent.atomic.AtomicInteger

/**
 * Counts pending work items and runs a callback when the count falls to zero.
 */
class DispatchGroup {
    private var count: AtomicInteger = AtomicInteger(0)
    private var runnable: (() -> Unit)? = null

    fun enter() {
        this.count.getAndIncrement()
    }

    fun leave() {
        // The callback is not cleared after it runs, so each later return to zero runs it again.
        if (this.count.decrementAndGet() == 0) {
            this.runnable?.invoke()
        }
    }

    fun notify(r: () -> Unit) {
        this.runnable = r
        // If nothing is pending, the callback runs immediately inside `notify`.
        notifyGroup()
    }

    private fun notifyGroup() {
        val count = this.count.get()
        val r = this.runnable
        if (count == 0 && r != null) {
            r()
        }
    }
}
