// Stand-in for Firebase Auth's credentials (com.google.firebase.auth.AuthCredential,
// EmailAuthProvider, GoogleAuthProvider, OAuthProvider's credential builder): an email and password,
// or a provider's id token whose claims ("sub", "email") name the identity that the FirebaseAuth
// stand-in links to an account.
package com.google.firebase.auth

import android.util.Base64
import org.json.JSONObject

open class AuthCredential internal constructor(
    val provider: String,
    internal val email: String? = null,
    internal val password: String? = null,
    internal val idToken: String? = null
) {
    /** The provider identity the id token names; a token without "sub" or "email" is refused. */
    internal fun identity(): FirebaseAuth.Provider {
        val claims = try {
            JSONObject(String(Base64.decode(idToken!!.split(".")[1], Base64.URL_SAFE or Base64.NO_WRAP)))
        } catch (e: Exception) {
            null
        }
        val email = claims?.optString("email")?.ifEmpty { null }
        val subject = claims?.optString("sub")?.ifEmpty { null } ?: email
            ?: throw FirebaseAuthException("ERROR_INVALID_CREDENTIAL", "The supplied auth credential is malformed or has expired.")
        return FirebaseAuth.Provider(provider, email, subject)
    }
}

object EmailAuthProvider {
    const val PROVIDER_ID = "password"

    @JvmStatic
    fun getCredential(email: String, password: String): AuthCredential =
        AuthCredential(PROVIDER_ID, email = email, password = password)
}

object GoogleAuthProvider {
    const val PROVIDER_ID = "google.com"

    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential =
        AuthCredential(PROVIDER_ID, idToken = idToken)
}

class OAuthProvider private constructor() {
    class CredentialBuilder internal constructor(private val providerId: String) {
        private var idToken: String? = null

        fun setIdTokenWithRawNonce(idToken: String, rawNonce: String?): CredentialBuilder {
            this.idToken = idToken
            return this
        }

        fun build(): AuthCredential = AuthCredential(providerId, idToken = idToken)
    }

    companion object {
        @JvmStatic
        fun newCredentialBuilder(providerId: String): CredentialBuilder = CredentialBuilder(providerId)
    }
}
