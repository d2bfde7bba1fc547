/*
 * Runs the sign-in and sign-up screen, where email and password, Google and Apple sign-in all end
 * in Firebase Authentication. Three state fields (signUpMode, loadingProvider, error) are copied
 * into the binding each time they are set, which drives the layout. The email path checks its
 * input, then calls signUp or signIn; Google goes through GoogleSignInManager callbacks; Apple
 * opens a URL and gets its outcome later through EventCenter events. Each success path ends in
 * handleAuthSuccessful, which sets the post-sign-in flags and closes the screen. The manager is
 * created in onCreate, set up from onCreateView and unregistered in onDestroyView, so that order
 * must hold.
 */
package com.pridedex.note.ui.settings

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.pridedex.note.R
import com.pridedex.note.application.App
import com.pridedex.note.data.DataStore
import com.pridedex.note.databinding.FragmentAuthBinding
import com.pridedex.note.helpers.AlertHelper
import com.pridedex.note.helpers.KeyboardHelper
import com.pridedex.note.helpers.URLHelper
import com.pridedex.note.helpers.ViewHelper
import com.pridedex.note.helpers.isValidEmail
import com.pridedex.note.managers.AppleAuthManager
import com.pridedex.note.managers.EventCenter
import com.pridedex.note.managers.EventCenterListener
import com.pridedex.note.managers.FontManager
import com.pridedex.note.managers.GoogleSignInListener
import com.pridedex.note.managers.GoogleSignInManager
import com.pridedex.note.managers.SampleNoteManager
import com.pridedex.note.settings.Settings
import com.pridedex.note.ui.base.BaseFragment
import com.pridedex.note.ui.home.MainActivity
import java.lang.ref.WeakReference
import java.util.UUID

class AuthFragment: BaseFragment(), GoogleSignInListener, EventCenterListener {

    /**
     * Null between onDestroyView and the next onCreateView, so every use goes through a null check
     * and late callbacks skip their UI work.
     */
    private var binding: FragmentAuthBinding? = null
    private lateinit var googleSignInManager: GoogleSignInManager

    // Each state property is mirrored into the binding when it changes.
    private var signUpMode = false
        set(value) {
            field = value
            binding?.signUpMode = value
        }

    /**
     * Holds the id of the sign-in in progress ("password", "google.com" or "apple.com"), or null
     * when idle; back and done taps are ignored while it is set.
     */
    private var loadingProvider: String? = null
        set(value) {
            field = value
            binding?.loadingProvider = value
        }

    /**
     * Only Firebase failure messages go through this field; handleAuthButtonClicked writes its
     * validation messages straight to binding.error.
     */
    private var error = ""
        set(value) {
            field = value
            binding?.error = value
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built once per fragment instance rather than per view, and handed only weak references
        // to this fragment.
        googleSignInManager = GoogleSignInManager(WeakReference(this))
        googleSignInManager.googleSignInListener = WeakReference(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentAuthBinding.inflate(inflater, container, false)

        setup()

        // Both listeners are removed in onDestroyView, so Apple events sent while no view exists
        // are not received here.
        EventCenter.shared.addEventListener("signInWithAppleStarted", this)
        EventCenter.shared.addEventListener("signInWithAppleEnded", this)

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        googleSignInManager.unregister()
        EventCenter.shared.removeListener(this)
    }

    private fun setup() {
        val binding = this.binding ?: return

        // Bundle.getBoolean gives false when the key is missing, so this is null only when there
        // are no arguments, and then the current mode is kept.
        val signUpMode = this.arguments?.getBoolean("SIGN_UP_MODE")
        if (signUpMode != null) {
            this.signUpMode = signUpMode
        }
        // Assigned again so the binding shows the mode even when the arguments were null and the
        // setter never ran.
        binding.signUpMode = this.signUpMode

        binding.error = ""

        // With an empty back stack this fragment is the root, so it offers done instead of back.
        if (parentFragmentManager.backStackEntryCount == 0) {
            binding.backImageView.visibility = View.GONE
        } else {
            binding.doneTextView.visibility = View.GONE
        }

        binding.backImageView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) return@setOnClickListener
            if (this.loadingProvider == null) {
                back()
            }
        }

        FontManager.setBoldTypeface(binding.titleTextView, binding.doneTextView, binding.authButton)
        FontManager.setNormalTypeface(
            binding.signInWithGoogleTextView, binding.signInWithAppleTextView,
            binding.emailEditText, binding.passwordEditText,
            binding.doNotHaveAccountTextView, binding.alreadyHaveAccountTextView,
            binding.forgotPasswordTextView,
            binding.errorTextView
        )
        // Submitting from the keyboard triggers the same action as the auth button.
        binding.passwordEditText.setOnEditorActionListener { _, _, event ->
            if (event != null) {
                // Only the key-down event submits, but the key-up is consumed too, so one press
                // submits once; a null event returns false and leaves default handling alone.
                if (event.action == KeyEvent.ACTION_DOWN) {
                    handleAuthButtonClicked()
                }
                true
            } else {
                false
            }
        }

        binding.authButton.setOnClickListener {
            if (ViewHelper.isClickTooFast()) return@setOnClickListener
            handleAuthButtonClicked()
        }

        binding.doneTextView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) return@setOnClickListener

            if (this.loadingProvider == null) {
                KeyboardHelper.hideKeyboard(requireContext(), binding.emailEditText)
                dismissEmbeddedFragment()
            }
        }
        binding.doNotHaveAccountTextView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) return@setOnClickListener

            this.signUpMode = true
        }
        binding.alreadyHaveAccountTextView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) return@setOnClickListener

            this.signUpMode = false
        }

        binding.signInWithGoogleLayout.setOnClickListener {
            if (ViewHelper.isClickTooFast()) return@setOnClickListener
            signInWithGoogle()
        }

        binding.signInWithAppleLayout.setOnClickListener {
            if (ViewHelper.isClickTooFast()) return@setOnClickListener
            signInWithApple()
        }

        binding.forgotPasswordTextView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) return@setOnClickListener
            forgotPassword()
        }

        // Must run before launchSignInWithGoogle can be used, which is why it comes at the end of
        // the view setup.
        this.googleSignInManager.setupGoogleSignIn()
    }

    private fun signInWithGoogle() {
        // Cleared by onGoogleAuthCancelled, onGoogleAuthException or the result of
        // onGoogleAuthIdToken.
        this.loadingProvider = "google.com"
        this.googleSignInManager.launchSignInWithGoogle()
    }

    private fun signInWithApple() {
        // If no URL can be built, nothing opens and the loading state is not touched; it is only
        // set when the "signInWithAppleStarted" event arrives.
        val uuid = UUID.randomUUID().toString()
        val url = AppleAuthManager.createAppleOAuthURL(uuid, "SIGN_IN")
        if (url != null) {
            URLHelper.openURL(requireActivity(), url)
        }
    }

    private fun handleAuthSuccessful(authResult: AuthResult) {
        this.loadingProvider = null

        val additionalUserInfo = authResult.additionalUserInfo
        // New accounts get a sample note, and existing ones flag a sync instead; a null
        // additionalUserInfo counts as an existing account.
        if (additionalUserInfo != null && additionalUserInfo.isNewUser) {
            SampleNoteManager.createSampleNote()
        } else {
            DataStore.shared.syncingAfterSignIn = true
        }
        Settings.shared.hideIntro = true

        // Callbacks can arrive after the fragment is detached, when requireContext would throw, so
        // the UI steps run only while attached.
        if (this.activity != null) {
            this.binding?.let {
                KeyboardHelper.hideKeyboard(requireContext(), it.emailEditText)
            }

            dismissEmbeddedFragment()
        }
    }

    private fun handleAuthButtonClicked() {
        val binding = this.binding ?: return

        // Both are cleared so an earlier validation message or Firebase message does not linger.
        binding.error = ""
        this.error = ""

        val email = binding.emailEditText.text.toString()
        if (!email.isValidEmail()) {
            binding.error = getString(R.string.please_enter_valid_email)
            return
        }

        val password = binding.passwordEditText.text.toString()
        // isBlank already covers the empty case; for example "   " is rejected here.
        if (password.isEmpty() || password.isBlank()) {
            binding.error = getString(R.string.please_enter_your_password)
            return
        }

        // Set only after both checks pass, so a rejected form never shows loading.
        this.loadingProvider = "password"

        if (this.signUpMode) {
            signUp(email, password)
        } else {
            signIn(email, password)
        }
    }

    private fun signUp(email: String, password: String) {
        FirebaseAuth.getInstance()
            .createUserWithEmailAndPassword(email, password)
            .addOnSuccessListener {
                // The verification email is sent without waiting on it; the sign-in proceeds
                // whether or not it gets through.
                it.user?.sendEmailVerification()
                handleAuthSuccessful(it)
            }.addOnFailureListener {
                it.localizedMessage?.let { errorMessage -> this.error = errorMessage }
            }.addOnCompleteListener {
                // Runs after both success and failure, so loading is always reset, even though
                // handleAuthSuccessful has already cleared it on success.
                this.loadingProvider = null
            }
    }

    private fun signIn(email: String, password: String) {
        FirebaseAuth.getInstance()
            .signInWithEmailAndPassword(email, password)
            .addOnSuccessListener {
                handleAuthSuccessful(it)
            }.addOnFailureListener {
                it.localizedMessage?.let { errorMessage -> this.error = errorMessage }
            }.addOnCompleteListener {
                this.loadingProvider = null
            }
    }

    private fun forgotPassword() {
        val activity = this.activity
        // MainActivity shows its own reset screen; any other host gets ResetPasswordFragment as a
        // dialog on this fragment's manager.
        if (activity is MainActivity) {
            activity.showResetFragment()
        } else {
            val resetPasswordFragment = ResetPasswordFragment()
            resetPasswordFragment.show(parentFragmentManager, "RESET_PASSWORD_FRAGMENT")
        }
    }

    override fun onGoogleAuthIdToken(idToken: String) {
        // Built from the Google ID token alone, with no access token.
        val credential = GoogleAuthProvider.getCredential(idToken, null)
        FirebaseAuth.getInstance()
            .also { this.loadingProvider = "google.com" }
            .signInWithCredential(credential)
            .addOnCompleteListener(requireActivity()) { task ->
                if (task.isSuccessful) {
                    // Success goes through the same handling as the email and Apple paths.
                    handleAuthSuccessful(task.result)
                } else {
                    this.loadingProvider = null
                    val errorMessage = task.exception?.localizedMessage
                    // The error is shown on the app's current top activity, not through this
                    // fragment's context.
                    val activity = App.shared.topActivity?.get()
                    if (errorMessage != null && activity != null) {
                        AlertHelper.showError(activity, errorMessage)
                    }
                }
            }
    }

    override fun onGoogleAuthException(e: Exception) {
        e.printStackTrace()
        // Clears loading so the back and done taps work again after a failure.
        this.loadingProvider = null
        val errorMessage = e.localizedMessage
        AlertHelper.showError(context, errorMessage)
    }

    override fun onGoogleAuthCancelled() {
        this.loadingProvider = null
    }

    override fun onEvent(name: String, eventSource: Any?, userInfo: Map<String, Any?>?) {
        if (name == "signInWithAppleStarted") {
            this.loadingProvider = "apple.com"
        } else if (name == "signInWithAppleEnded") {
            this.loadingProvider = null
            val exception = userInfo?.get("exception")
            // An exception in the event data takes precedence; a result is used only when it is an
            // AuthResult, and anything else just ends the loading state.
            if (exception is Exception) {
                AlertHelper.showError(context, exception.localizedMessage)
            } else {
                val result = userInfo?.get("result")
                if (result is AuthResult) {
                    handleAuthSuccessful(result)
                }
            }
        }
    }
}
