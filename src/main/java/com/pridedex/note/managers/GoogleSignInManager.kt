/*
 * Runs Google One Tap sign-in for a fragment and reports the outcome to a weakly held listener.
 * setupGoogleSignIn must run first, because it sets the lateinit launcher, client and request that
 * launchSignInWithGoogle and unregister use. launchSignInWithGoogle asks the client for a sign-in
 * intent and starts it through the launcher. handleGoogleSignInResult then turns the returned
 * intent into an ID token, a cancel or an exception for the listener.
 */
package com.pridedex.note.managers

import android.app.Activity
import android.content.IntentSender

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

import com.elvishew.xlog.XLog
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.common.api.ApiException
import com.pridedex.note.R
import com.pridedex.note.helpers.AlertHelper

import java.lang.ref.WeakReference

class GoogleSignInManager(private val weakFragment: WeakReference<Fragment>) {

    private lateinit var googleSignInLauncher: ActivityResultLauncher<IntentSenderRequest>
    private lateinit var oneTapClient: SignInClient
    private lateinit var signInRequest: BeginSignInRequest

    var googleSignInListener: WeakReference<GoogleSignInListener>? = null

    fun setupGoogleSignIn() {

        val fragment = weakFragment.get() ?: return

        // registerForActivityResult has to be called early in the fragment's lifecycle, which is
        // why the launcher is made here and not in the launch call.
        googleSignInLauncher = fragment.registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { result ->
            handleGoogleSignInResult(result)
        }

        oneTapClient = Identity.getSignInClient(fragment.requireActivity())
        // Filtering by authorized accounts is off, so accounts that never signed in before can be
        // offered. Auto-select is off, so the user always makes the choice.
        signInRequest = BeginSignInRequest.builder()
            .setGoogleIdTokenRequestOptions(
                BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                    .setSupported(true)
                    .setServerClientId(fragment.getString(R.string.default_web_client_id))
                    .setFilterByAuthorizedAccounts(false)
                    .build()
            )
            .setAutoSelectEnabled(false)
            .build()
    }

    /**
     * Needs setupGoogleSignIn to have run, since oneTapClient, signInRequest and the launcher are
     * lateinit.
     */
    fun launchSignInWithGoogle() {

        val fragment = weakFragment.get() ?: return
        val activity = fragment.activity ?: return

        oneTapClient.beginSignIn(signInRequest)
            .addOnSuccessListener(activity) { result ->

                try {

                    // The fragment is fetched again because this callback runs later. If the
                    // fragment is gone or not resumed, the intent is dropped with no listener
                    // call.
                    weakFragment.get()?.let { fragment ->

                        if (fragment.isResumed) {

                            val intentSenderRequest = IntentSenderRequest.Builder(
                                result.pendingIntent.intentSender
                            ).build()

                            googleSignInLauncher.launch(intentSenderRequest)
                        }

                    }
                } catch (e: IntentSender.SendIntentException) {

                    XLog.e("Error sign in with Google: ${e.stackTraceToString()}")

                    AlertHelper.showError(activity, e.localizedMessage)
                }
            }
            .addOnFailureListener(activity) { e ->

                XLog.e("Error sign in with Google: ${e.stackTraceToString()}")

                // Either reference may be null or cleared, and then the error is only logged.
                googleSignInListener
                    ?.get()
                    ?.onGoogleAuthException(e)
            }.addOnCanceledListener {
                // Unlike the success and failure listeners, this one is added without the
                // activity.
                googleSignInListener?.get()?.onGoogleAuthCancelled()
            }
    }

    private fun handleGoogleSignInResult(result: ActivityResult) {

        // A credential without an ID token ends with no listener call; non-OK result codes report a cancel.
        if (result.resultCode == Activity.RESULT_OK) {

            try {
                val credential =
                    oneTapClient.getSignInCredentialFromIntent(result.data)
                val idToken = credential.googleIdToken
                if (idToken != null) {

                    googleSignInListener?.get()?.onGoogleAuthIdToken(idToken)

                }
            } catch (e: ApiException) {
                e.printStackTrace()
                googleSignInListener?.get()?.onGoogleAuthException(e)
            }
        } else {
            googleSignInListener?.get()?.onGoogleAuthCancelled()
        }
    }

    fun unregister() {
        googleSignInLauncher.unregister()
    }
}
