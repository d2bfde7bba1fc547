// Stand-in for Firebase Auth (com.google.firebase.auth.FirebaseAuth): no sign-in service, but the
// accounts of this device (email, salted password hash, linked providers) kept in the app's
// SharedPreferences. It answers through Tasks, refuses a wrong password or an unknown email with a
// FirebaseAuthException, and tells its auth-state and id-token listeners of sign-in and sign-out on
// the main looper.
package com.google.firebase.auth

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.StandInContext
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONObject

class FirebaseAuth private constructor(private val app: Application) {
    fun interface AuthStateListener {
        fun onAuthStateChanged(auth: FirebaseAuth)
    }

    fun interface IdTokenListener {
        fun onIdTokenChanged(auth: FirebaseAuth)
    }

    internal class Provider(val providerId: String, var email: String?, var subject: String)

    internal class Account(val uid: String, var email: String?) {
        var salt: String? = null
        var passwordHash: String? = null
        var emailVerified = false
        val providers = mutableListOf<Provider>()
    }

    private val prefs = app.getSharedPreferences("firebase_auth_stand_in", Context.MODE_PRIVATE)
    private val accounts = LinkedHashMap<String, Account>()
    private var current: Account? = null
    private val authStateListeners = CopyOnWriteArrayList<AuthStateListener>()
    private val idTokenListeners = CopyOnWriteArrayList<IdTokenListener>()
    private val mainHandler = Handler(Looper.getMainLooper())

    init {
        load()
    }

    val currentUser: FirebaseUser?
        get() = synchronized(this) { current?.let { FirebaseUser(this, it) } }

    fun createUserWithEmailAndPassword(email: String, password: String): Task<AuthResult> = answer {
        if (findByEmail(email) != null) throw emailInUse()
        checkStrength(password)
        val account = Account(newUid(), email)
        setPassword(account, password)
        accounts[account.uid] = account
        signIn(account, true)
    }

    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> = answer {
        signIn(checkPassword(email, password), false)
    }

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> = answer {
        if (credential.provider == EmailAuthProvider.PROVIDER_ID) {
            return@answer signIn(checkPassword(credential.email, credential.password), false)
        }
        val identity = credential.identity()
        val linked = accounts.values.firstOrNull { findLinked(it, identity) != null }
        if (linked != null) {
            signIn(linked, false)
        } else {
            if (identity.email != null && findByEmail(identity.email) != null) {
                throw FirebaseAuthException("ERROR_ACCOUNT_EXISTS_WITH_DIFFERENT_CREDENTIAL",
                    "An account already exists with the same email address but different sign-in credentials.")
            }
            val account = Account(newUid(), identity.email)
            account.emailVerified = identity.email != null
            account.providers.add(identity)
            accounts[account.uid] = account
            signIn(account, true)
        }
    }

    /** No mail leaves this device: the request is accepted for an email that has an account. */
    fun sendPasswordResetEmail(email: String): Task<Void> = answer {
        findByEmail(email) ?: throw userNotFound()
        null
    }

    fun signOut() {
        synchronized(this) {
            if (current == null) return
            current = null
            save()
        }
        notifyListeners(authStateListeners.toList(), idTokenListeners.toList())
    }

    fun addAuthStateListener(listener: AuthStateListener) {
        authStateListeners.add(listener)
        notifyListeners(listOf(listener), emptyList())
    }

    fun removeAuthStateListener(listener: AuthStateListener) {
        authStateListeners.remove(listener)
    }

    fun addIdTokenListener(listener: IdTokenListener) {
        idTokenListeners.add(listener)
        notifyListeners(emptyList(), listOf(listener))
    }

    fun removeIdTokenListener(listener: IdTokenListener) {
        idTokenListeners.remove(listener)
    }

    // Called by the Functions stand-in's deleteUser: the account goes, the session stays until
    // signOut, as on a server-side deletion.
    internal fun deleteCurrentAccount() = synchronized(this) {
        val account = current ?: throw FirebaseAuthException("ERROR_USER_NOT_FOUND", "No user is signed in.")
        accounts.remove(account.uid)
        save()
    }

    /**
     * Here the task is already complete when it is returned, its work run on the calling thread
     * while holding this object's lock; FirebaseAuth's own tasks complete later, once the sign-in
     * service has answered.
     */
    internal fun <T> answer(work: () -> T?): Task<T> {
        val source = TaskCompletionSource<T>()
        try {
            source.setResult(synchronized(this) { work() })
        } catch (e: Exception) {
            source.setException(e)
        }
        return source.task
    }

    internal fun requireAccount(account: Account): Account {
        if (accounts[account.uid] !== account) throw userNotFound()
        return account
    }

    internal fun findByEmail(email: String?): Account? =
        accounts.values.firstOrNull { email != null && it.email.equals(email, ignoreCase = true) }

    internal fun findLinked(account: Account, identity: Provider): Provider? =
        account.providers.firstOrNull { it.providerId == identity.providerId && it.subject == identity.subject }

    internal fun findLinkedElsewhere(account: Account, identity: Provider): Boolean =
        accounts.values.any { it !== account && findLinked(it, identity) != null }

    internal fun checkPassword(email: String?, password: String?): Account {
        val account = findByEmail(email) ?: throw userNotFound()
        if (!matches(account, password)) {
            throw FirebaseAuthException("ERROR_WRONG_PASSWORD",
                "The password is invalid or the user does not have a password.")
        }
        return account
    }

    internal fun matches(account: Account, password: String?): Boolean {
        val salt = account.salt ?: return false
        return password != null && hash(salt, password) == account.passwordHash
    }

    internal fun checkStrength(password: String) {
        if (password.length < 6) {
            throw FirebaseAuthException("ERROR_WEAK_PASSWORD", "The password must be 6 characters long or more.")
        }
    }

    // Sets the password and makes sure the account lists the password provider for its email.
    internal fun setPassword(account: Account, password: String) {
        val salt = ByteArray(16).also { SecureRandom().nextBytes(it) }.toHex()
        account.salt = salt
        account.passwordHash = hash(salt, password)
        val email = account.email ?: return
        val provider = account.providers.firstOrNull { it.providerId == EmailAuthProvider.PROVIDER_ID }
        if (provider == null) {
            account.providers.add(Provider(EmailAuthProvider.PROVIDER_ID, email, email))
        } else {
            provider.email = email
            provider.subject = email
        }
    }

    internal fun emailInUse() =
        FirebaseAuthException("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account.")

    private fun userNotFound() = FirebaseAuthException("ERROR_USER_NOT_FOUND",
        "There is no user record corresponding to this identifier. The user may have been deleted.")

    private fun hash(salt: String, password: String): String =
        MessageDigest.getInstance("SHA-256").digest((salt + password).toByteArray()).toHex()

    private fun ByteArray.toHex() = joinToString("") { "%02x".format(it) }

    private fun newUid() = UUID.randomUUID().toString().replace("-", "").take(28)

    private fun signIn(account: Account, isNewUser: Boolean): AuthResult {
        current = account
        save()
        notifyListeners(authStateListeners.toList(), idTokenListeners.toList())
        return StandInAuthResult(FirebaseUser(this, account), isNewUser)
    }

    private fun notifyListeners(stateListeners: List<AuthStateListener>, tokenListeners: List<IdTokenListener>) {
        // A listener removed before the main looper runs is not told.
        mainHandler.post {
            stateListeners.forEach { if (it in authStateListeners) it.onAuthStateChanged(this) }
            tokenListeners.forEach { if (it in idTokenListeners) it.onIdTokenChanged(this) }
        }
    }

    internal fun save() {
        val list = JSONArray()
        accounts.values.forEach { account ->
            val providers = JSONArray()
            account.providers.forEach {
                providers.put(JSONObject().put("id", it.providerId).put("email", it.email).put("subject", it.subject))
            }
            list.put(JSONObject().put("uid", account.uid).put("email", account.email)
                .put("salt", account.salt).put("hash", account.passwordHash)
                .put("verified", account.emailVerified).put("providers", providers))
        }
        prefs.edit().putString("accounts", list.toString()).putString("current", current?.uid).apply()
    }

    private fun load() {
        val list = JSONArray(prefs.getString("accounts", null) ?: "[]")
        for (i in 0 until list.length()) {
            val item = list.getJSONObject(i)
            val account = Account(item.getString("uid"), item.optString("email").ifEmpty { null })
            account.salt = item.optString("salt").ifEmpty { null }
            account.passwordHash = item.optString("hash").ifEmpty { null }
            account.emailVerified = item.optBoolean("verified")
            val providers = item.getJSONArray("providers")
            for (j in 0 until providers.length()) {
                val provider = providers.getJSONObject(j)
                account.providers.add(Provider(provider.getString("id"),
                    provider.optString("email").ifEmpty { null }, provider.getString("subject")))
            }
            accounts[account.uid] = account
        }
        current = prefs.getString("current", null)?.let { accounts[it] }
    }

    companion object {
        private var instance: FirebaseAuth? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): FirebaseAuth {
            val app = StandInContext.app
            return instance?.takeIf { it.app === app } ?: FirebaseAuth(app).also { instance = it }
        }
    }
}

class FirebaseAuthException(val errorCode: String, message: String) : com.google.firebase.FirebaseException(message)
