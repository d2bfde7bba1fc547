/*
 * Tells saveSyncedData whether records are saved as they are or also marked deleted.
 */
package com.pridedex.note.firebase

enum class SaveAction {
    SAVE, DELETE
}
