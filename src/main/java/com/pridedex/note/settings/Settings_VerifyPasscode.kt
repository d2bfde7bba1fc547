/*
 * Checks an entered passcode against the stored bcrypt hash and counts consecutive failures in
 * failedUnlockAttempts. After too many misses it shows a non-cancelable dialog on the top activity
 * whose only action signs the user out.
 */
package com.pridedex.note.settings

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent

import at.favre.lib.crypto.bcrypt.BCrypt

import com.pridedex.note.R
import com.pridedex.note.application.App
import com.pridedex.note.firebase.FirebaseManager
import com.pridedex.note.helpers.AlertHelper

fun Settings.verifyPassCode(passcode: String): Boolean {
    val result = BCrypt.verifyer().verify(passcode.toByteArray(), passcodeHash.toByteArray())

    if (result.verified) {
        // A match clears the count and each miss adds one; both are saved through the persisting
        // setter.
        failedUnlockAttempts = 0
    } else {
        failedUnlockAttempts += 1
    }

    // The condition is greater than 6, so the seventh miss in a row and every later one show the
    // dialog. With no top activity, the result is returned without it.
    if (failedUnlockAttempts > 6) {
        val activity = App.shared.topActivity?.get() ?: return result.verified

        // Sign out
        AlertDialog.Builder(activity, R.style.UpNoteAlertTheme).setMessage(R.string.exceeded_max_retries)
            .setCancelable(false)
            .setPositiveButton(R.string.sign_out) { _, _ ->
                // The lock screen closes on sign-out, as LockFragment.signOut closes it.
                FirebaseManager.signOut {
                    // A null error means the sign-out succeeded, and the activity finishes with
                    // ACTION set to SIGN_OUT for its caller.
                    if (it == null) {
                        activity.setResult(Activity.RESULT_OK, Intent().putExtra("ACTION", "SIGN_OUT"))
                        activity.finish()
                    } else {
                        AlertHelper.showError(activity, it)
                    }
                }
            }
            .show()
    }

    return result.verified
}
