package com.pridedex.note.helpers

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

private val backgroundExecutor = Executors.newCachedThreadPool()

/**
 * One thread, so the database reads queued here run in the order they were queued.
 */
private val serialExecutor = Executors.newSingleThreadExecutor()

private val mainHandler = Handler(Looper.getMainLooper())

fun runOnBackgroundThread(block: () -> Unit) {
    backgroundExecutor.execute(block)
}

fun runOnSerialExecutor(block: () -> Unit) {
    serialExecutor.execute(block)
}

fun runOnMainThread(block: () -> Unit) {
    mainHandler.post(block)
}
