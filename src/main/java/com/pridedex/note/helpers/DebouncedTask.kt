/*
 * Runs only the last of a burst of runnables once `delayDuration` ms have passed since the latest
 * `queue` call. With `leading`, it also runs the first one at once. The calls posted through the
 * handler run on the main thread, but a leading run happens on the caller's thread.
 */
package com.pridedex.note.helpers

import android.os.Handler
import android.os.Looper
import java.util.Date

class DebouncedTask(
    private val delayDuration: Long,
    private val leading: Boolean = false,
) {
    private val handler = Handler(Looper.getMainLooper())
    private var queueTicket = 0L
    private var handlingQueueTicket = 0L
    private var latestRunnable: Runnable? = null
    private var isWaitingForNextRun = false

    fun queue(runnable: Runnable) {
        queueTicket = Date().time
        // While a wait is pending, a new runnable only replaces the stored one and moves the
        // ticket forward.
        if (isWaitingForNextRun) {
            // pending to be run
            latestRunnable = runnable
            return
        }

        handlingQueueTicket = queueTicket
        isWaitingForNextRun = true
        if (leading) {
            // In leading mode, the runnable set to null means the trailing flush runs something
            // only if another `queue` call arrives during the wait.
            runnable.run()
            latestRunnable = null
        } else {
            latestRunnable = runnable
        }

        handler.postDelayed({ runAfterDelay() }, delayDuration)
    }

    private fun runAfterDelay() {
        if (queueTicket == handlingQueueTicket) {
            this.flush()
        } else {
            // debounce further
            val remainingTimeInMillis = queueTicket - handlingQueueTicket
            handlingQueueTicket = queueTicket
            if (remainingTimeInMillis > 0) {
                handler.postDelayed({ runAfterDelay() }, remainingTimeInMillis)
            } else {
                // A gap of zero or less, such as two calls in the same millisecond, drops the
                // pending runnable instead of running it.
                cancel()
            }
        }
    }

    fun cancel() {
        // remove all pending tasks in the queue
        handler.removeCallbacksAndMessages(null)
        latestRunnable = null
        isWaitingForNextRun = false
        queueTicket = 0
        handlingQueueTicket = 0
    }

    fun flush() {
        val runnable = latestRunnable
        // State is reset before the runnable runs, so a `queue` call from inside it starts a fresh
        // cycle.
        cancel()
        runnable?.run()
    }
}
