/*
 * Runs the screen where a signed-in user confirms deleting their account by typing their email
 * and, depending on how they sign in and whether a device passcode is set, a password or that
 * passcode. setup styles the views, wires the click handlers and records in hasPasswordProvider
 * whether the user has an email/password sign-in, hiding the password field when neither that
 * sign-in nor a passcode exists. The delete button runs deleteAccount, which checks the input and
 * reauthenticates email/password users before handing off to deleteAccountOnServer. That calls the
 * "deleteUser" cloud function and, on success, signs out and closes the embedded screen.
 */
package com.pridedex.note.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.functions.FirebaseFunctions
import com.pridedex.note.R
import com.pridedex.note.databinding.FragmentDeleteAccountBinding
import com.pridedex.note.firebase.FirebaseManager
import com.pridedex.note.helpers.AlertHelper
import com.pridedex.note.helpers.KeyboardHelper
import com.pridedex.note.helpers.ViewHelper
import com.pridedex.note.managers.FontManager
import com.pridedex.note.settings.Settings
import com.pridedex.note.settings.verifyPassCode
import com.pridedex.note.ui.base.BaseFragment
import com.pridedex.note.ui.base.EmbedDialogFragment

class DeleteAccountFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, so callbacks that finish after the
     * view is gone skip their view updates through the null check.
     */
    private var binding: FragmentDeleteAccountBinding? = null

    private var loading = false
    /**
     * Written once in setup and read by deleteAccount to choose between Firebase reauthentication
     * and the local passcode check.
     */
    var hasPasswordProvider = false

    /**
     * Keeps the local flag and pushes the same value into the layout binding so the layout can
     * show its loading state.
     */
    private fun setLoading(value: Boolean) {
        loading = value
        binding?.setLoading(value)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentDeleteAccountBinding.inflate(inflater, container, false)

        // setup must run after the inflate above, because it returns early while binding is null.
        setup()
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun setup() {
        val binding = binding ?: return

        FontManager.setBoldTypeface(binding.titleTextView, binding.doneTextView, binding.deleteButton)
        FontManager.setNormalTypeface(
            binding.messageTextView,
            binding.confirmTextView,
            binding.emailEditText,
            binding.passwordEditText
        )

        // Done only closes an embedding dialog, so it is hidden when this fragment is hosted any
        // other way.
        if (parentFragment !is EmbedDialogFragment) {
            binding.doneTextView.visibility = View.GONE
        }

        binding.rootLayout.setOnClickListener {
            if (ViewHelper.isClickTooFast()) return@setOnClickListener

            KeyboardHelper.hideKeyboard(requireContext(), requireView())
        }
        binding.backImageView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) return@setOnClickListener

            back()
            KeyboardHelper.hideKeyboard(requireContext(), requireView())
        }
        binding.doneTextView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) return@setOnClickListener

            dismissEmbeddedFragment()
            KeyboardHelper.hideKeyboard(requireContext(), requireView())
        }
        binding.deleteButton.setOnClickListener {
            if (ViewHelper.isClickTooFast()) return@setOnClickListener

            deleteAccount()
        }

        // The screen expects a signed-in user here; the loop stops at the first provider with the
        // email/password id.
        val user = FirebaseAuth.getInstance().currentUser!!
        for (profile in user.providerData) {
            if (profile.providerId == EmailAuthProvider.PROVIDER_ID) {
                hasPasswordProvider = true
                break
            }
        }

        // If there is no password provider or any passcode set on the device
        // we hide the password edit text and show a confirm message
        if (!hasPasswordProvider && Settings.shared.passcodeHash.isBlank()) {
            binding.passwordEditText.visibility = View.GONE
            binding.confirmTextView.setText(R.string.please_enter_your_email_to_confirm)
        }
    }

    /**
     * Three paths: a user with no email/password sign-in and no passcode is deleted right after
     * the email check; one with only a passcode must type it into the password field, where it is
     * checked locally; an email/password user is reauthenticated with the typed email and password
     * first.
     */
    private fun deleteAccount() {
        val binding = binding ?: return
        val user = FirebaseAuth.getInstance().currentUser ?: return

        val email = binding.emailEditText.text.toString()
        val emailMatch = FirebaseAuth.getInstance().currentUser!!.providerData.any {
            email == it.email
        }
        if (!emailMatch) {
            AlertHelper.showError(requireContext(), R.string.please_enter_valid_email)
            return
        }

        val password = binding.passwordEditText.text.toString()
        if (!hasPasswordProvider) {
            // No password provider
            if (Settings.shared.passcodeHash.isBlank()) {
                deleteAccountOnServer()
                return
            }

            if (password.isBlank() || !Settings.shared.verifyPassCode(password)) {
                AlertHelper.showError(requireContext(), R.string.please_enter_your_password)
                return
            }

            deleteAccountOnServer()
            return
        }

        if (password.isBlank()) {
            AlertHelper.showError(requireContext(), R.string.please_enter_your_password)
            return
        }

        val credential = EmailAuthProvider.getCredential(email, password)

        // Loading stays on after a successful reauthentication, because deleteAccountOnServer
        // takes over the flag; only a failure resets it here.
        setLoading(true)
        user.reauthenticate(credential).addOnSuccessListener {
            deleteAccountOnServer()
        }.addOnFailureListener {
            AlertHelper.showError(context, it.localizedMessage)
            setLoading(false)
        }
    }

    private fun deleteAccountOnServer() {
        setLoading(true)

        // Listeners are removed before the request, so nothing keeps listening to data for an
        // account that is being deleted.
        FirebaseManager.unregisterListeners()

        FirebaseFunctions.getInstance().getHttpsCallable("deleteUser").call().addOnSuccessListener {
            setLoading(false)

            // App-side sign-out cleanup runs before the Firebase sign-out; the embedded screen is
            // closed only after both.
            FirebaseManager.handleSignOut()
            FirebaseAuth.getInstance().signOut()

            dismissEmbeddedFragment()
        }.addOnFailureListener {
            AlertHelper.showError(context, it.localizedMessage)
            setLoading(false)
        }
    }
}
