/*
 * Runs Sign in with Apple through Apple's web authorize flow and passes the returned token to
 * Firebase Auth. createAppleOAuthURL stores a caller-supplied raw nonce and its intended action
 * under the nonce's SHA-256 hash, then returns the authorize URL. handleOAuthDeepLinkData later
 * finds that entry by the token's nonce claim and either signs in or links the provider. Outcomes
 * are posted as EventCenter events, not returned.
 */
package com.pridedex.note.managers

import android.net.Uri
import android.util.Base64
import com.elvishew.xlog.XLog
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.OAuthProvider
import com.pridedex.note.application.App
import com.pridedex.note.helpers.AlertHelper
import com.pridedex.note.helpers.cryptoHash
import com.pridedex.note.settings.Settings
import org.json.JSONObject
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

class AppleAuthManager {
    companion object {
        private fun getNonceJSONObject(): JSONObject {
            // An absent stored value and an unparsable one both yield an empty map, so a corrupt
            // entry loses every pending nonce at the next save.
            val nonceData = Settings.shared.preferences.getString("NONCE_DATA", null) ?: "{}"
            return try {
                JSONObject(nonceData)
            } catch (e: Exception) {
                e.printStackTrace()
                JSONObject()
            }
        }

        fun createAppleOAuthURL(rawNonce: String, action: String): String? {
            // Only the hash goes into the URL, and the raw value stays on the device for the
            // credential. A null hash stores nothing and returns null.
            val nonce = rawNonce.cryptoHash("SHA-256") ?: return null

            val nonceInfo = JSONObject()
            nonceInfo.put("rawNonce", rawNonce)
            nonceInfo.put("action", action)

            val noncesData = getNonceJSONObject()
            // Entries accumulate by hash, so several flows can be pending at once.
            noncesData.put(nonce, nonceInfo)

            Settings.shared.saveToDisk("NONCE_DATA", noncesData.toString())

            val params = hashMapOf(
                "scope" to "email name",
                "response_type" to "code id_token",
                "response_mode" to "form_post",
                "client_id" to "YOUR_APPLE_SERVICES_ID",
                "nonce" to nonce,
                "redirect_uri" to "https://notes.example/apple-sign-in",
            )

            // Only values are encoded: for example, "email name" becomes email+name. Parameter
            // order follows HashMap iteration.
            val query = params.map { (key, value) ->
                "$key=${URLEncoder.encode(value, "utf-8")}"
            }.joinToString("&")

            return "https://appleid.apple.com/auth/authorize?$query"
        }

        private fun decodeIdToken(idToken: String): JSONObject? {
            try {
                val parts = idToken.split(".")
                // Decodes the middle, payload segment with the URL-safe alphabet. Too few
                // segments, bad Base64 or a non-JSON payload all end as null.
                val bytes = Base64.decode(parts[1], Base64.URL_SAFE)
                return JSONObject(String(bytes, StandardCharsets.UTF_8))
            } catch (e: Exception) {
                // Malformed token, treated as missing
            }
            return null
        }

        fun handleOAuthDeepLinkData(url: String) {
            try {
                val noncesData = getNonceJSONObject();

                // The stored map is written over before any check, so pending entries go even if
                // this link does not match. The local copy read above is used instead.
                Settings.shared.saveToDisk("NONCE_DATA", null)

                val uri = Uri.parse(url)
                val idToken = uri.getQueryParameter("id_token") ?: return
                uri.getQueryParameter("provider") ?: return

                if (uri.getQueryParameter("provider") != "apple.com") return
                val tokenInfo = decodeIdToken(idToken) ?: return

                // getString throws when the claim is missing, which reaches the catch at the
                // bottom.
                val nonceHash = tokenInfo.getString("nonce") ?: return

                val nonceInfo = noncesData.optJSONObject(nonceHash) ?: return
                // optString never returns null, so an absent action matches neither branch and
                // nothing happens.
                val action = nonceInfo.optString("action") ?: return
                val rawNonce = nonceInfo.optString("rawNonce") ?: return

                if (action == "SIGN_IN") {
                    val credential =
                        OAuthProvider.newCredentialBuilder("apple.com")
                            .setIdTokenWithRawNonce(idToken, rawNonce)
                            .build()

                    EventCenter.shared
                        .postEvent("signInWithAppleStarted")

                    val authResult = FirebaseAuth.getInstance()
                        .signInWithCredential(credential)

                    // Both outcomes post signInWithAppleEnded, carrying the AuthResult under
                    // result or the exception under exception.
                    authResult
                        .addOnSuccessListener {
                            EventCenter.shared
                                .postEvent(
                                    "signInWithAppleEnded",
                                    null,
                                    hashMapOf("result" to it)
                                )
                        }.addOnFailureListener {
                            EventCenter.shared
                                .postEvent(
                                    "signInWithAppleEnded",
                                    null,
                                    hashMapOf("exception" to it)
                                )
                        }

                } else if (action == "LINK_PROVIDER") {
                    // With no signed-in user nothing is linked and no events are posted.
                    FirebaseAuth.getInstance()
                        .currentUser
                        ?.let { user ->
                            val credential =
                                OAuthProvider.newCredentialBuilder("apple.com")
                                    .setIdTokenWithRawNonce(
                                        idToken,
                                        rawNonce,
                                    )
                                    .build()

                            // The same map goes out with both the started and the ended events.
                            val userInfo: HashMap<String, Any?> = hashMapOf()
                            userInfo["providerId"] = "apple.com"

                            EventCenter.shared
                                .postEvent("linkProviderStarted", userInfo = userInfo)
                            val authResult = user.linkWithCredential(credential)
                            authResult
                                .addOnSuccessListener {
                                    // The ended event waits for the reload to complete, whether or
                                    // not it succeeds.
                                    user.reload()
                                        .addOnCompleteListener {
                                            EventCenter.shared
                                                .postEvent(
                                                    "linkProviderEnded",
                                                    userInfo = userInfo
                                                )
                                        }
                                }.addOnFailureListener {
                                    // The error shows only if a top activity is still alive.
                                    // linkProviderEnded is posted either way, with the same
                                    // payload as on success.
                                    App.shared
                                        .topActivity
                                        ?.get()
                                        ?.let { activity ->
                                            AlertHelper.showError(activity, it.localizedMessage)
                                        }

                                    EventCenter.shared
                                        .postEvent("linkProviderEnded", userInfo = userInfo)
                                }
                        }
                    return
                }
            } catch (e: Exception) {
                XLog.e("Error handle deep link ${e.stackTrace}")
            }
        }
    }
}
