/*
 * Reports whether strong biometric authentication is available and caches the first answer for the
 * life of the process.
 */
package com.pridedex.note.helpers

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import java.util.concurrent.Executor

object BiometricHelper {
    private var promptInfo: BiometricPrompt.PromptInfo? = null
    private var enabled: Boolean? = null
    private var executor: Executor? = null
    private var biometricPrompt: BiometricPrompt? = null

    fun canAuthenticate(context: Context, completion: (Boolean) -> Unit) {
        // After the first check, the cached answer is returned immediately, so later changes to
        // enrolled biometrics are not seen until the process restarts.
        this.enabled?.let { enabled ->
            completion(enabled)
            return
        }

        // The completion is called synchronously, before `canAuthenticate` returns.
        val biometricManager = BiometricManager.from(context)

        val authenticationLevel = BiometricManager.Authenticators.BIOMETRIC_STRONG
        // Any status other than success, such as no hardware or nothing enrolled, is cached as
        // false.
        if (biometricManager.canAuthenticate(authenticationLevel) == BiometricManager.BIOMETRIC_SUCCESS) {
            this.enabled = true
            completion(true)
        } else {
            this.enabled = false
            completion(false)
        }
    }
}
