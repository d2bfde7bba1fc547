/*
 * Lets a signed-in Firebase user change their account email from a settings screen. setup() wires
 * fonts and click listeners once the view binding exists. Tapping change runs updateEmail(), which
 * checks the inputs, reauthenticates with the current email and the typed password, and only then
 * asks Firebase to switch the email. The loading property is the shared state between the request
 * and the layout, mirrored into the binding so the view can show progress.
 */
package com.pridedex.note.ui.settings

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.pridedex.note.R
import com.pridedex.note.databinding.FragmentChangeEmailBinding
import com.pridedex.note.helpers.AlertHelper
import com.pridedex.note.helpers.KeyboardHelper
import com.pridedex.note.helpers.ViewHelper
import com.pridedex.note.helpers.isValidEmail
import com.pridedex.note.managers.FontManager
import com.pridedex.note.ui.base.BaseFragment
import com.pridedex.note.ui.base.EmbedDialogFragment

class ChangeEmailFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, so every use first copies it to a
     * local and returns if it is null.
     */
    private var binding: FragmentChangeEmailBinding? = null
    /**
     * The setter pushes the flag into the layout's isLoading variable; through ?. a late callback
     * after the view is gone only updates the field.
     */
    private var loading = false
        set(value) {
            field = value
            binding?.isLoading = value
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentChangeEmailBinding.inflate(inflater, container, false)
        // Runs after the binding is assigned, since setup() returns early when binding is null.
        setup()
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun setup() {
        val binding = binding ?: return

        // Fonts
        FontManager.setBoldTypeface(
            binding.titleTextView,
            binding.doneTextView,
            binding.changeButton,
        )
        FontManager.setNormalTypeface(
            binding.emailEditText,
            binding.passwordEditText,
        )

        // The done action calls dismissEmbeddedFragment, so it is only offered when the parent is
        // an EmbedDialogFragment.
        if (parentFragment !is EmbedDialogFragment) {
            binding.doneTextView.visibility = View.GONE
        }

        /////////////////////
        // Event listeners
        /////////////////////

        binding.rootLayout.setOnClickListener {
            // Each listener drops the tap when ViewHelper.isClickTooFast() reports true.
            if (ViewHelper.isClickTooFast()) {
                return@setOnClickListener
            }

            KeyboardHelper.hideKeyboard(requireActivity())
        }

        binding.backImageView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) {
                return@setOnClickListener
            }

            back()
            KeyboardHelper.hideKeyboard(requireContext(), requireView())
        }

        binding.doneTextView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) {
                return@setOnClickListener
            }

            dismissEmbeddedFragment()
            KeyboardHelper.hideKeyboard(requireContext(), requireView())
        }

        binding.changeButton.setOnClickListener {
            if (ViewHelper.isClickTooFast()) {
                return@setOnClickListener
            }

            updateEmail()
        }
    }

    /**
     * Checks run in order and stop at the first failure: email format, then a non-blank password,
     * each with its own error alert; a missing user or a user without an email ends the call with
     * no message.
     */
    private fun updateEmail() {
        val binding = binding ?: return

        val email = binding.emailEditText.text.toString()
        if (!email.isValidEmail()) {
            AlertHelper.showError(requireContext(), R.string.please_enter_valid_email)
            return
        }

        val password = binding.passwordEditText.text.toString()
        if (password.isBlank()) {
            AlertHelper.showError(requireContext(), R.string.please_enter_your_password)
            return
        }

        val user = FirebaseAuth.getInstance().currentUser ?: return

        val currentEmail = user.email ?: return
        // The credential pairs the stored current email with the typed password, because Firebase
        // requires a recent sign-in before changing the email.
        val credential = EmailAuthProvider.getCredential(currentEmail, password)

        loading = true
        // Rethrowing the reauthentication error makes the chained task fail with it, so
        // updateEmail is never called and the failure listener receives that error.
        user.reauthenticate(credential).continueWithTask {
            if (!it.isSuccessful) {
                it.exception?.let { exception -> throw exception }
            }

            return@continueWithTask user.updateEmail(email)
        }.addOnSuccessListener {
            // The verification email is sent without waiting on or checking its result.
            user.sendEmailVerification()
            // If the fragment has lost its context no dialog is shown, but loading is still
            // cleared below.
            context?.let {
                AlertDialog.Builder(it, R.style.UpNoteAlertTheme)
                    .setTitle(R.string.email_updated)
                    .setMessage(R.string.email_updated_description)
                    .setPositiveButton(R.string.ok) { _, _ ->
                        back()
                    }
                    .show()
            }

            loading = false
        }.addOnFailureListener {
            AlertHelper.showError(context, it.localizedMessage)
            loading = false
        }
    }
}
