/*
 * The three flows a LockFragment runs: creating, changing or verifying a passcode.
 */
package com.pridedex.note.ui.lock

enum class LockMode {
    CREATE_PASS_CODE,
    CHANGE_PASS_CODE,
    VERIFY_PASS_CODE,
}
