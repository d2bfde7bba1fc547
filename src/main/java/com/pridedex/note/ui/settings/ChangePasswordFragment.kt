/*
 * Lets a signed-in Firebase user change their password from a settings screen. The layout is bound
 * in onCreateView and released in onDestroyView. Listeners are attached in setup(). The change
 * button calls updatePassword(), which reauthenticates with the current password and then sets the
 * new one. A loading flag mirrored into the binding blocks repeat requests and drives the layout's
 * progress state.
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
import com.pridedex.note.databinding.FragmentChangePasswordBinding
import com.pridedex.note.helpers.AlertHelper
import com.pridedex.note.helpers.KeyboardHelper
import com.pridedex.note.managers.FontManager
import com.pridedex.note.ui.base.BaseFragment
import com.pridedex.note.ui.base.EmbedDialogFragment
import java.lang.ref.WeakReference

class ChangePasswordFragment : BaseFragment() {

    private var binding: FragmentChangePasswordBinding? = null
    private var loading = false
        set(value) {
            field = value
            // Uses ?. so it can be set from async callbacks after the binding has been cleared.
            binding?.isLoading = value
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentChangePasswordBinding.inflate(inflater, container, false)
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
            binding.currentPasswordEditText,
            binding.passwordEditText,
        )

        // Done dismisses the embedded host, so it is hidden unless the parent is an
        // EmbedDialogFragment.
        if (parentFragment !is EmbedDialogFragment) {
            binding.doneTextView.visibility = View.GONE
        }

        /////////////////////
        // Event listeners
        /////////////////////

        binding.backImageView.setOnClickListener {
            back()
            KeyboardHelper.hideKeyboard(requireContext(), requireView())
        }

        binding.doneTextView.setOnClickListener {
            dismissEmbeddedFragment()
            KeyboardHelper.hideKeyboard(requireContext(), requireView())
        }

        binding.changeButton.setOnClickListener {
            // Ignores taps while a request is running, so at most one reauthenticate/update chain
            // is started from here at a time.
            if (!loading) {
                updatePassword()
            }
        }
    }

    /**
     * Requires non-blank current and new passwords, in that order; returns with no message if
     * there is no signed-in user or the user has no email.
     */
    private fun updatePassword() {
        val binding = binding ?: return

        val currentPassword = binding.currentPasswordEditText.text.toString()
        if (currentPassword.isBlank()) {
            AlertHelper.showError(requireContext(), R.string.please_enter_current_password)
            return
        }

        val newPassword = binding.passwordEditText.text.toString()
        if (newPassword.isBlank()) {
            AlertHelper.showError(requireContext(), R.string.please_enter_new_password)
            return
        }

        val user = FirebaseAuth.getInstance().currentUser ?: return

        val currentEmail = user.email ?: return
        val credential = EmailAuthProvider.getCredential(currentEmail, currentPassword)
        // Callbacks reach the context only through this weak reference, so a pending task does not
        // keep it from being collected; get() then returns null.
        val contextWeakRef = WeakReference(context)

        loading = true
        // A failed reauthentication rethrows its error, so updatePassword is skipped and the
        // failure listener handles that error.
        user.reauthenticate(credential).continueWithTask {
            if (!it.isSuccessful) {
                it.exception?.let { exception -> throw exception }
            }

            return@continueWithTask user.updatePassword(newPassword)
        }.addOnSuccessListener {
            loading = false
            if (contextWeakRef.get() != null) {
                AlertDialog.Builder(contextWeakRef.get(), R.style.UpNoteAlertTheme)
                    .setTitle(R.string.password_updated)
                    .setMessage(R.string.password_updated_description)
                    .setPositiveButton(R.string.ok) { _, _ ->
                        back()
                    }
                    .show()
            }
        }.addOnFailureListener {
            // An error is shown only when the exception has a localized message, but loading is
            // reset either way.
            it.localizedMessage?.let { message ->
                AlertHelper.showError(contextWeakRef.get(), message)
            }

            loading = false
        }
    }
}
