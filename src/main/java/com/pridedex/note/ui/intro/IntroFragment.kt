/*
 * Intro screen that inflates its view binding in onCreateView, configures fonts, click listeners
 * and a theme-dependent image in setup, and drops the binding in onDestroyView. Get started
 * creates a sample note, marks the intro as hidden in Settings and finishes the hosting activity.
 * The sign-in and create-account buttons both open an AuthFragment that differs only in its
 * SIGN_UP_MODE argument.
 */
package com.pridedex.note.ui.intro

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pridedex.note.R
import com.pridedex.note.databinding.FragmentIntroBinding
import com.pridedex.note.helpers.ViewHelper
import com.pridedex.note.managers.FontManager
import com.pridedex.note.managers.SampleNoteManager
import com.pridedex.note.managers.ThemeManager
import com.pridedex.note.settings.Settings
import com.pridedex.note.ui.base.BaseFragment
import com.pridedex.note.ui.settings.AuthFragment

class IntroFragment : BaseFragment() {

    private var binding: FragmentIntroBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentIntroBinding.inflate(inflater, container, false)
        // setup must run after binding is assigned, because it returns early when binding is null.
        setup()
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Finally binding to null to release the reference
        binding = null
    }

    private fun setup() {
        binding ?: return

        binding!!.apply {
            FontManager.setBoldTypeface(
                introTitleTextView,
                signInButton,
                createAccountButton,
            )

            FontManager.setNormalTypeface(
                getStartedTextView,
                introSubtitleTextView,
                languageTextView,
            )

            getStartedTextView.setOnClickListener {
                // Each listener returns without acting when ViewHelper.isClickTooFast() is true.
                if (ViewHelper.isClickTooFast()) return@setOnClickListener
                getStarted()
            }

            signInButton.setOnClickListener {
                if (ViewHelper.isClickTooFast()) return@setOnClickListener
                showAuthFragment()
            }

            createAccountButton.setOnClickListener {
                if (ViewHelper.isClickTooFast()) return@setOnClickListener
                showAuthFragment(true)
            }

            languageLayout.setOnClickListener {
                if (ViewHelper.isClickTooFast()) return@setOnClickListener
                // Opens the system locale settings screen through its intent action instead of
                // changing the language inside the app.
                startActivity(Intent("android.settings.LOCALE_SETTINGS"))
            }

            // Display image depend on theme
            if (ThemeManager.displayDarkMode()) {
                introImageView.setImageResource(R.drawable.ic_theme_dark)
            } else {
                introImageView.setImageResource(R.drawable.ic_theme_light)
            }
        }
    }

    private fun getStarted() {
        // The steps run in this order: create the sample note, set the hideIntro flag, then finish
        // the activity. If activity is null because the fragment is detached, the note and flag
        // are still set but nothing is finished.
        SampleNoteManager.createSampleNote()
        Settings.shared.hideIntro = true
        activity?.finish()
    }

    private fun showAuthFragment(signUpMode: Boolean = false) {
        val authFragment = AuthFragment()
        val bundle = Bundle()
        // signUpMode is false for sign in and true for create account, and reaches AuthFragment
        // only through the SIGN_UP_MODE argument.
        bundle.putBoolean("SIGN_UP_MODE", signUpMode)
        authFragment.arguments = bundle
        showEmbedDetailFragment(authFragment)
    }
}
