/*
 * Dialog that asks Firebase Auth to send a password-reset email. resetPassword reads the field,
 * rejects input failing isValidEmail with an error alert, and then turns on the loading state. It
 * then attaches success, failure and completion listeners to the send task. The success and
 * failure listeners do nothing once the fragment has no activity, while completion always clears
 * loading.
 */
package com.pridedex.note.ui.settings

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.google.firebase.auth.FirebaseAuth
import com.pridedex.note.R
import com.pridedex.note.databinding.FragmentResetPasswordBinding
import com.pridedex.note.helpers.AlertHelper
import com.pridedex.note.helpers.ViewHelper
import com.pridedex.note.helpers.isValidEmail
import com.pridedex.note.managers.FontManager

class ResetPasswordFragment : DialogFragment() {
    private var binding: FragmentResetPasswordBinding? = null
    private var loading = false

    /**
     * Keeps the field and the binding's loading variable in step; the safe call skips the binding
     * when the view is already destroyed.
     */
    private fun setLoading(value: Boolean) {
        loading = value
        binding?.setLoading(value)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentResetPasswordBinding.inflate(inflater, container, false)
        setup()
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun setup() {
        val binding = binding ?: return
        FontManager.setBoldTypeface(
            binding.titleTextView,
            binding.resetButton
        )
        FontManager.setNormalTypeface(
            binding.emailLabelTextView,
            binding.emailEditText
        )
        binding.backImageView.setOnClickListener {
            dismiss()
        }
        binding.resetButton.setOnClickListener {
            if (ViewHelper.isClickTooFast()) return@setOnClickListener
            resetPassword()
        }
    }

    private fun resetPassword() {
        val binding = binding ?: return
        val email = binding.emailEditText.text.toString()
        if (!email.isValidEmail()) {
            AlertHelper.showError(requireContext(), R.string.please_enter_valid_email)
            return
        }
        setLoading(true)
        FirebaseAuth.getInstance().sendPasswordResetEmail(email)
            .addOnSuccessListener {
                // The task can finish after the dialog is detached, and requireContext or
                // getString would then throw, so these listeners return early.
                activity ?: return@addOnSuccessListener
                showAlert(email)
            }.addOnFailureListener {
                activity ?: return@addOnFailureListener
                // A failure without a localized message shows no alert at all.
                AlertHelper.showError(requireContext(), it.localizedMessage ?: return@addOnFailureListener)
            }.addOnCompleteListener {
                // Runs after either outcome, so the loading indicator always turns off; setLoading
                // tolerates a destroyed view.
                setLoading(false)
            }
    }

    private fun showAlert(email: String) {
        AlertDialog.Builder(activity, R.style.UpNoteAlertTheme)
            .setTitle(getString(R.string.reset_password_has_been_sent_to) + " " + email)
            .setMessage(R.string.reset_password_description)
            .show()
    }
}
