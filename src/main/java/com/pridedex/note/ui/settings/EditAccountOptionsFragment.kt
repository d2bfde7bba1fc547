/*
 * Lists account actions for users who sign in with email and password: change email, change
 * password and, while the email is unverified, resend the verification email. setup finds the
 * email/password provider, keeps it in passwordProvider and calls refresh, which rebuilds the
 * whole list and the verification notice from the current user state. Choosing a row opens the
 * matching detail screen, or sends a verification email, with refresh called before and after the
 * send so the row can show that a send is in progress. A user without an email/password provider
 * gets no list.
 */
package com.pridedex.note.ui.settings

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.UserInfo
import com.pridedex.note.R
import com.pridedex.note.databinding.FragmentEditAccountOptionsBinding
import com.pridedex.note.helpers.AlertHelper
import com.pridedex.note.helpers.ViewHelper
import com.pridedex.note.managers.FontManager
import com.pridedex.note.managers.ThemeManager
import com.pridedex.note.ui.base.BaseFragment
import com.pridedex.note.ui.common.BasicTitleAdapter
import com.pridedex.note.ui.common.BasicTitleInfo

class EditAccountOptionsFragment : BaseFragment() {

    private var binding: FragmentEditAccountOptionsBinding? = null

    /**
     * Stays null when the user has no email/password sign-in; refresh then returns at once and the
     * list stays empty.
     */
    private var passwordProvider: UserInfo? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentEditAccountOptionsBinding.inflate(inflater, container, false)

        setup()
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun setup() {
        val binding = binding ?: return

        FontManager.setBoldTypeface(binding.titleTextView, binding.doneTextView)

        binding.backImageView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) return@setOnClickListener

            back()
        }
        binding.doneTextView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) return@setOnClickListener

            dismissEmbeddedFragment()
        }

        val user = FirebaseAuth.getInstance().currentUser ?: return
        for (profile in user.providerData) {
            if (profile.providerId == EmailAuthProvider.PROVIDER_ID) {
                passwordProvider = profile
                refresh()
                if (user.isEmailVerified) {
                    binding.verifyEmailTextView.visibility = View.GONE
                } else {
                    binding.verifyEmailTextView.visibility = View.VISIBLE
                }
                break
            }
        }
    }

    /**
     * Builds a fresh list each time, so the rows and notice reflect the current user, for example
     * right after a verification email is sent.
     */
    private fun refresh(isSendingVerificationEmail: Boolean = false) {
        if (passwordProvider == null) return

        val binding = binding ?: return

        val adapterItems = ArrayList<BasicTitleInfo>()

        val color = ThemeManager.themeColors.colorPrimary

        // The third argument is false for the change rows; only the resend row below passes
        // isSendingVerificationEmail.
        adapterItems.add(BasicTitleInfo(getString(R.string.change_email), color, false, true) {
            showChangeEmailScreen()
        })
        adapterItems.add(BasicTitleInfo(getString(R.string.change_password), color, false, true) {
            showChangePasswordScreen()
        })

        val user = FirebaseAuth.getInstance().currentUser ?: return
        // The resend row and the verification notice appear only while the current user's email is
        // unverified.
        if (!user.isEmailVerified) {
            binding.verifyEmailTextView.visibility = View.VISIBLE
            adapterItems.add(
                BasicTitleInfo(getString(R.string.resend_verification_email), color,
                    isSendingVerificationEmail, true) {
                    resendVerificationEmail()
                }
            )
        } else {
            binding.verifyEmailTextView.visibility = View.GONE
        }

        // A new adapter is attached on every refresh instead of resubmitting to the old one.
        val adapter = BasicTitleAdapter(requireContext())
        adapter.submitList(adapterItems)
        binding.recyclerView.adapter = adapter
    }

    private fun showChangeEmailScreen() {
        showEmbedDetailFragment(ChangeEmailFragment())
    }

    private fun showChangePasswordScreen() {
        showEmbedDetailFragment(ChangePasswordFragment())
    }

    private fun resendVerificationEmail() {
        val user = FirebaseAuth.getInstance().currentUser ?: return
        // Kept as a local value so the success callback can read its email.
        val passwordProvider = passwordProvider ?: return
        // Redraws the list with the resend row in its sending state before the request starts.
        refresh(isSendingVerificationEmail = true)

        user.sendEmailVerification().addOnSuccessListener {
            val alertText = getString(R.string.verification_email_was_sent_to) + " " + passwordProvider.email
            AlertDialog.Builder(context, R.style.UpNoteAlertTheme)
                .setTitle(R.string.success)
                .setMessage(alertText)
                .setPositiveButton(R.string.ok, null)
                .show()

            // Both outcomes redraw the list with the sending state cleared.
            refresh(isSendingVerificationEmail = false)
        }.addOnFailureListener {
            AlertHelper.showError(context, it.localizedMessage)
            refresh(isSendingVerificationEmail = false)
        }
    }
}
