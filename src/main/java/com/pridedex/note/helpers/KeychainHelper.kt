/*
 * Offers removePasscode as a companion function callable without an instance.
 */
package com.pridedex.note.helpers

class KeychainHelper() {
    companion object {
        fun removePasscode() {
        }
    }
}
