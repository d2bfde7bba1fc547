// Stand-in for Firebase Auth's user (com.google.firebase.auth.FirebaseUser, UserInfo, AuthResult,
// AdditionalUserInfo): a view of one account kept by the FirebaseAuth stand-in, whose changes
// (email, password, linked providers) are written back to that store and answered through Tasks.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task

interface UserInfo {
    val providerId: String
    val email: String?
}

interface AdditionalUserInfo {
    val isNewUser: Boolean
}

interface AuthResult {
    val user: FirebaseUser?
    val additionalUserInfo: AdditionalUserInfo?
}

internal class StandInUserInfo(override val providerId: String, override val email: String?) : UserInfo

internal class StandInAuthResult(override val user: FirebaseUser, newUser: Boolean) : AuthResult {
    override val additionalUserInfo: AdditionalUserInfo = object : AdditionalUserInfo {
        override val isNewUser = newUser
    }
}

class FirebaseUser internal constructor(
    private val auth: FirebaseAuth,
    private val account: FirebaseAuth.Account
) {
    val uid: String get() = account.uid

    val email: String? get() = synchronized(auth) { account.email }

    val isEmailVerified: Boolean get() = synchronized(auth) { account.emailVerified }

    /** The account's own "firebase" entry first, then each linked sign-in provider. */
    val providerData: List<UserInfo>
        get() = synchronized(auth) {
            listOf<UserInfo>(StandInUserInfo("firebase", account.email)) +
                account.providers.map { StandInUserInfo(it.providerId, it.email) }
        }

    /** Fails once the account is gone from this device's accounts. */
    fun reload(): Task<Void> = auth.answer {
        auth.requireAccount(account)
        null
    }

    fun reauthenticate(credential: AuthCredential): Task<Void> = auth.answer {
        auth.requireAccount(account)
        if (credential.provider == EmailAuthProvider.PROVIDER_ID) {
            if (!credential.email.equals(account.email, ignoreCase = true)) throw userMismatch()
            auth.checkPassword(credential.email, credential.password)
        } else if (auth.findLinked(account, credential.identity()) == null) {
            throw userMismatch()
        }
        null
    }

    /**
     * No recent-sign-in check is made here, so this never fails with ERROR_REQUIRES_RECENT_LOGIN,
     * which FirebaseUser's updateEmail gives when the last sign-in is too old.
     */
    fun updateEmail(email: String): Task<Void> = auth.answer {
        auth.requireAccount(account)
        val owner = auth.findByEmail(email)
        if (owner != null && owner !== account) throw auth.emailInUse()
        account.email = email
        account.emailVerified = false
        account.providers.filter { it.providerId == EmailAuthProvider.PROVIDER_ID }.forEach {
            it.email = email
            it.subject = email
        }
        auth.save()
        null
    }

    /**
     * As with updateEmail, a sign-in of any age is accepted here, where FirebaseUser's
     * updatePassword can fail with ERROR_REQUIRES_RECENT_LOGIN.
     */
    fun updatePassword(password: String): Task<Void> = auth.answer {
        auth.requireAccount(account)
        auth.checkStrength(password)
        auth.setPassword(account, password)
        auth.save()
        null
    }

    /** No mail leaves this device: the request is accepted for an account with an email. */
    fun sendEmailVerification(): Task<Void> = auth.answer {
        auth.requireAccount(account)
        if (account.email == null) throw FirebaseAuthException("ERROR_INVALID_EMAIL", "The user has no email address.")
        null
    }

    fun unlink(providerId: String): Task<AuthResult> = auth.answer {
        auth.requireAccount(account)
        if (!account.providers.removeAll { it.providerId == providerId }) {
            throw FirebaseAuthException("ERROR_NO_SUCH_PROVIDER", "User was not linked to an account with the given provider.")
        }
        if (providerId == EmailAuthProvider.PROVIDER_ID) {
            account.salt = null
            account.passwordHash = null
        }
        auth.save()
        StandInAuthResult(this, false)
    }

    fun linkWithCredential(credential: AuthCredential): Task<AuthResult> = auth.answer {
        auth.requireAccount(account)
        if (account.providers.any { it.providerId == credential.provider }) {
            throw FirebaseAuthException("ERROR_PROVIDER_ALREADY_LINKED", "User has already been linked to the given provider.")
        }
        if (credential.provider == EmailAuthProvider.PROVIDER_ID) {
            val owner = auth.findByEmail(credential.email)
            if (owner != null && owner !== account) throw auth.emailInUse()
            auth.checkStrength(credential.password ?: "")
            if (account.email == null) account.email = credential.email
            auth.setPassword(account, credential.password!!)
        } else {
            val identity = credential.identity()
            if (auth.findLinkedElsewhere(account, identity)) {
                throw FirebaseAuthException("ERROR_CREDENTIAL_ALREADY_IN_USE",
                    "This credential is already associated with a different user account.")
            }
            account.providers.add(identity)
            if (account.email == null) account.email = identity.email
        }
        auth.save()
        StandInAuthResult(this, false)
    }

    private fun userMismatch() = FirebaseAuthException("ERROR_USER_MISMATCH",
        "The supplied credentials do not correspond to the previously signed in user.")
}
