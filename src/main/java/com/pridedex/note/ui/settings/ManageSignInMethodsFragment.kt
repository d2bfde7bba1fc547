package com.pridedex.note.ui.settings

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.pridedex.note.R
import com.pridedex.note.databinding.FragmentManageSignInMethodsBinding
import com.pridedex.note.helpers.AlertHelper
import com.pridedex.note.helpers.URLHelper
import com.pridedex.note.helpers.ViewHelper
import com.pridedex.note.managers.AppleAuthManager
import com.pridedex.note.managers.EventCenter
import com.pridedex.note.managers.EventCenterListener
import com.pridedex.note.managers.FontManager
import com.pridedex.note.managers.GoogleSignInListener
import com.pridedex.note.managers.GoogleSignInManager
import com.pridedex.note.managers.ThemeManager
import com.pridedex.note.settings.Settings
import com.pridedex.note.settings.verifyPassCode
import com.pridedex.note.ui.base.BaseFragment
import com.pridedex.note.ui.choice.Choice
import java.lang.ref.WeakReference
import java.util.UUID

class ManageSignInMethodsFragment : BaseFragment(), ProviderInfoClickListener, GoogleSignInListener,
    EventCenterListener {

    /**
     * Created in setup only when a user is signed in, and refresh calls into it directly, so the
     * list can only be rebuilt once setup has got past its sign-in check.
     */
    private lateinit var adapter: ProviderInfoAdapter
    /**
     * Set to null in onDestroyView so the fragment keeps no view binding after its view is torn
     * down; setup reads it through a local copy and does nothing when it is null.
     */
    private var binding: FragmentManageSignInMethodsBinding? = null
    private lateinit var googleSignInManager: GoogleSignInManager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // setup has to run after inflation, because it reads binding and returns at once if
        // binding is still null.
        binding = FragmentManageSignInMethodsBinding.inflate(inflater, container, false)
        setup()
        // adapter stays uninitialized when setup closed the screen for lack of a signed-in user,
        // so the link-event listeners are registered only on the path where refresh can run.
        if (::adapter.isInitialized) {
            EventCenter.shared.addEventListener("linkProviderStarted", this)
            EventCenter.shared.addEventListener("linkProviderEnded", this)
        }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Undoes the event registration made in onCreateView, so link events posted after the view
        // is gone are not handled by this fragment.
        EventCenter.shared.removeListener(this)
    }

    private fun setup() {
        val onBackPressed = {
            back()
        }

        val binding = binding ?: return

        // With no signed-in user there are no providers to manage, so the screen goes back before
        // fonts, listeners or the adapter are set up.
        if (FirebaseAuth.getInstance().currentUser == null) {
            onBackPressed()
            return
        }

        val boldViews = arrayOf(
            binding.titleTextView,
            binding.doneTextView
        )
        FontManager.setBoldTypeface(*boldViews)

        binding.backImageView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) {
                return@setOnClickListener
            }

            onBackPressed()
        }

        binding.doneTextView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) {
                return@setOnClickListener
            }

            dismissEmbeddedFragment()
        }

        // Google sign-in is prepared before the list appears, so a later Connect tap on the
        // google.com row can launch it straight away.
        setupGoogleSignIn()

        adapter = ProviderInfoAdapter(requireContext())
        // The adapter holds this fragment only through a WeakReference when it reports row taps.
        adapter.providerInfoClickListener = WeakReference(this)
        binding.recyclerView.adapter = adapter

        // The first fill marks no row as loading.
        refresh(null)
    }

    private fun setupGoogleSignIn() {
        googleSignInManager = GoogleSignInManager(WeakReference(this))
        googleSignInManager.googleSignInListener = WeakReference(this)
        googleSignInManager.setupGoogleSignIn()
    }

    /**
     * Maps providerId to email for each provider linked to the current user, skipping the
     * "firebase" entry and providers that have no email. For example, a user linked with password
     * and google.com gives two keys. The map is empty when nobody is signed in. Its keys decide
     * which rows count as connected.
     */
    private fun getEmailsMap(): HashMap<String, String> {
        val result = HashMap<String, String>()
        FirebaseAuth.getInstance().currentUser?.let { firebaseUser ->
            firebaseUser.providerData.forEach { userInfo ->
                if (userInfo.providerId != "firebase") {
                    userInfo.email?.let {
                        result[userInfo.providerId] = it
                    }
                }
            }
        }

        return result
    }

    /**
     * Rebuilds all three rows in a fixed order, each carrying its email when linked. Only the row
     * whose id equals loadingProviderId is marked loading, and the default null clears every
     * spinner. For example, refresh("apple.com") leaves the password and google.com rows normal
     * and shows apple.com as loading.
     */
    fun refresh(loadingProviderId: String? = null) {
        val providerInfoList = mutableListOf<ProviderInfo>()
        val emailsMap = getEmailsMap()
        val allProviders = listOf(
            "password",
            "google.com",
            "apple.com"
        )
        allProviders.forEach { providerId ->
            val providerInfo = ProviderInfo(
                emailsMap[providerId],
                providerId,
                isLoading = providerId == loadingProviderId
            )
            providerInfo.shouldShowArrow = true
            providerInfoList.add(providerInfo)
        }
        adapter.submitList(providerInfoList)
    }

    private fun promptConnectProvider(providerId: String) {
        // When a passcode is set, connecting must be confirmed with it. A wrong entry calls this
        // method again, so the prompt reappears.
        if (Settings.shared.passcodeHash.isNotBlank()) {
            AlertHelper.showPasswordAlert(
                requireContext(),
                getString(R.string.please_enter_your_passcode_to_confirm),
                null
            ) { editText ->
                val passcodeText = editText.text.toString()
                if (Settings.shared.verifyPassCode(passcodeText)) {
                    connectProvider(providerId)
                } else {
                    promptConnectProvider(providerId)
                }
            }
        } else {
            connectProvider(providerId)
        }
    }

    private fun connectProvider(providerId: String) {
        // For "password", connecting sends a password reset email to the account address while
        // that row shows as loading. Nothing happens if there is no user or the user has no email.
        if (providerId == "password") {
            // for firebase
            FirebaseAuth.getInstance().currentUser?.let { firebaseUser ->
                firebaseUser.email?.let { email ->
                    refresh(providerId)
                    FirebaseAuth.getInstance().sendPasswordResetEmail(email)
                        .addOnSuccessListener {
                            // The row is reset before the isAdded check, so the spinner is cleared
                            // even when the confirmation dialog is skipped.
                            refresh()
                            if (!isAdded) return@addOnSuccessListener
                            val messageTemplate =
                                getString(R.string.please_check_your_email_to_reset_the_password)
                            // The {email} placeholder in the string resource is replaced with the
                            // address the email was sent to.
                            val message = messageTemplate.replace("{email}", email)
                            AlertDialog.Builder(context, R.style.UpNoteAlertTheme)
                                .setTitle(message)
                                .setPositiveButton(R.string.ok, null)
                                .show()
                        }
                        .addOnFailureListener {
                            refresh()
                            it.printStackTrace()
                            AlertHelper.showError(context, it.localizedMessage)
                        }
                }
            }
        } else if (providerId == "google.com") {
            // for google
            googleSignInManager.launchSignInWithGoogle()
        } else if (providerId == "apple.com") {
            // Apple linking opens a URL and marks no row as loading here; rows change only when
            // onEvent receives the link events.
            launchSignInWithApple()
        }
    }

    private fun promptDisconnectProvider(providerId: String) {
        // Refuses to remove the last connected method. The count comes from getEmailsMap, so
        // linked providers without an email are not counted. For example, if only google.com is
        // linked, the size is 1 and the error is shown.
        if (getEmailsMap().size <= 1) {
            AlertHelper.showError(context, R.string.please_enable_other_sign_in_method)
            return
        }

        AlertDialog.Builder(context, R.style.UpNoteAlertTheme)
            .setTitle(R.string.disconnect_sign_in_method_message)
            .setPositiveButton(R.string.ok) { _, _ ->
                disconnectProvider(providerId)
            }
            .setNegativeButton(R.string.cancel, null)
            .also { builder ->
                if (providerId == "password") {
                    // for firebase
                    builder.setMessage(R.string.disconnect_password_message)
                }
            }
            .show()
    }

    private fun disconnectProvider(providerId: String) {
        // Does nothing without a signed-in user; otherwise the row shows as loading until the
        // unlink task finishes.
        FirebaseAuth.getInstance().currentUser?.also { firebaseUser ->
            refresh(providerId)
            val userInfo = hashMapOf(
                "providerId" to providerId
            )
            // The same userInfo map goes with both the start and end events. The end event is
            // posted only on success.
            EventCenter.shared.postEvent("unlinkProviderStarted", this, userInfo)

            // The success and failure listeners below are both attached to this one task, and each
            // clears the loading row.
            val unlinkTask = firebaseUser.unlink(providerId)

            unlinkTask.addOnSuccessListener {
                refresh()

                EventCenter.shared.postEvent("unlinkProviderEnded", this, userInfo)

                AlertDialog.Builder(context, R.style.UpNoteAlertTheme)
                    .setTitle(R.string.success)
                    .setMessage(R.string.please_sign_in_again_on_other_devices)
                    .setPositiveButton(R.string.ok, null)
                    .show()

            }

            unlinkTask.addOnFailureListener {
                refresh()
                AlertHelper.showError(context, it.message)
            }
        }
    }

    // ProviderInfoClickListener

    override fun onProviderInfoClick(provider: ProviderInfo) {
        val choices = ArrayList<Choice>()
        // A row counts as connected when getEmailsMap has its providerId. Connected rows offer
        // Disconnect and the others offer Connect, and a Cancel choice is always added after it.
        if (getEmailsMap().containsKey(provider.providerId)) {
            // disconnect
            val disconnect = Choice(
                title = getString(R.string.disconnect),
                color = ThemeManager.themeColors.colorSignOut,
                action = {
                    promptDisconnectProvider(provider.providerId)
                }
            )
            choices.add(disconnect)
        } else {
            // connect
            val connect = Choice(
                title = getString(R.string.connect),
                color = ThemeManager.themeColors.colorPrimary,
                action = {
                    promptConnectProvider(provider.providerId)
                }
            )
            choices.add(connect)
        }

        choices.add(
            Choice(getString(R.string.cancel))
        )

        AlertHelper.showAlertWithChoices(context, choices)
    }

    // apple

    private fun launchSignInWithApple() {
        // Each attempt uses a fresh random UUID as the nonce for the Apple OAuth URL. If no URL is
        // returned, nothing opens.
        val nonce = UUID.randomUUID().toString()
        AppleAuthManager.createAppleOAuthURL(nonce, "LINK_PROVIDER")
            ?.also { url ->
                URLHelper.openURL(activity, url)
            }
    }

    // ---------------------- GOOGLE SIGN IN ----------------------- //

    override fun onGoogleAuthIdToken(idToken: String) {
        // Receives the Google ID token, turns it into a credential with no access token, and links
        // it to the current user. The google.com row shows as loading meanwhile.
        FirebaseAuth.getInstance().currentUser?.also { user ->
            refresh("google.com")

            val credential = GoogleAuthProvider.getCredential(idToken, null)

            val linkTask = user.linkWithCredential(credential)
            linkTask.addOnSuccessListener {
                // reload the user so its provider data includes the newly linked provider
                user.reload().addOnCompleteListener {
                    refresh()
                }
            }

            // On failure the spinner is cleared and the error's localized message is shown.
            linkTask.addOnFailureListener {
                it.printStackTrace()
                refresh()
                AlertHelper.showError(
                    context,
                    it.localizedMessage
                )
            }
        }
    }

    /**
     * Errors raised before linking are only reported; no row was marked loading by that point, so
     * the list is not refreshed.
     */
    override fun onGoogleAuthException(e: Exception) {
        e.printStackTrace()
        AlertHelper.showError(
            context,
            e.localizedMessage
        )
    }

    /**
     * Cancelling rebuilds the list with no row loading.
     */
    override fun onGoogleAuthCancelled() {
        refresh()
    }

    /**
     * Handles link events from EventCenter. linkProviderStarted marks the given row as loading
     * only when providerId is a String, and a missing or non-string id leaves the list unchanged.
     * linkProviderEnded clears every spinner, and any other event name is ignored.
     */
    override fun onEvent(name: String, eventSource: Any?, userInfo: Map<String, Any?>?) {
        if (name == "linkProviderStarted") {
            val providerId = userInfo?.get("providerId")
            if (providerId is String) {
                refresh(providerId)
            }
            return
        }

        if (name == "linkProviderEnded") {
            refresh()
            return
        }
    }
}
