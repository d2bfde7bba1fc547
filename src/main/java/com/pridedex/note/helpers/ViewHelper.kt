/*
 * Debounces clicks: the first call returns false and sets isDelaying, later calls return true
 * until App's main handler clears the flag 300 ms later.
 */
package com.pridedex.note.helpers

import com.pridedex.note.application.App

object ViewHelper {
    var isDelaying = false
    fun isClickTooFast(): Boolean {
        return if (!isDelaying) {
            isDelaying = true
            App.shared.mainHandler.postDelayed({
                isDelaying = false
            }, 300)
            false
        } else true
    }
}
