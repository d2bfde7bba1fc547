/*
 * Callbacks through which GoogleSignInManager reports a token, cancellation or error.
 */
package com.pridedex.note.managers

interface GoogleSignInListener {
    fun onGoogleAuthIdToken(idToken: String)
    fun onGoogleAuthCancelled()
    fun onGoogleAuthException(e: Exception)
}
