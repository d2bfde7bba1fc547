/*
 * Keeps a back/forward list of Navigation entries with a cursor, in two shared instances. add
 * drops the entries ahead of the cursor before appending. back and forward move the cursor only
 * onto valid entries, and each move publishes the new entry to DataStore.shared.navigation.
 */
package com.pridedex.note.managers

import com.pridedex.note.data.DataStore
import com.pridedex.note.data.Navigation

class LinkHistory {
    var history: ArrayList<Navigation> = arrayListOf()
    var currentIndex = -1

    companion object {

        val shared = LinkHistory()
        val sideBarHistory = LinkHistory()
    }


    fun clear() {
        history.clear()
        currentIndex = -1
    }

    fun add(navigation: Navigation) {

        // For example, with 5 entries and currentIndex 2, indices 4 and then 3 are removed, so a
        // new step discards the forward path.
        for (i in history.size - 1 downTo currentIndex + 1) {
            history.removeLast()
        }

        // An entry equal to the last one is ignored and the cursor stays put.
        if (navigation == history.lastOrNull()) return

        history.add(navigation)

        currentIndex++
    }


    /**
     * An invalid neighbour blocks the move even if older entries are valid, because entries are
     * never skipped.
     */
    fun canGoBack(): Boolean {
        return currentIndex > 0 && history[currentIndex - 1].isValid()
    }

    fun canGoForward(): Boolean {
        return currentIndex < history.size - 1 && history[currentIndex + 1].isValid()
    }

    fun back() {

        if (canGoBack()) {
            currentIndex--
            DataStore.shared.navigation = history[currentIndex]
        }

    }

    fun forward() {

        if (canGoForward()) {

            currentIndex++
            DataStore.shared.navigation = history[currentIndex]
        }
    }


}
