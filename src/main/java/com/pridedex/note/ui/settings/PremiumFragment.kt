/*
 * Shows the premium-status screen inside the container managed by BaseFragment. onCreateView
 * inflates the binding and calls setup, which applies fonts, swaps the image in dark mode and
 * wires each click through the ViewHelper fast-click guard. Setup hides the sign-in button when a
 * Firebase user exists and hides the manage link for lifetime subscriptions. The manage link opens
 * a two-choice alert leading either to the upgrade screen or to the external subscription page.
 * binding is non-null only between onCreateView and onDestroyView.
 */
package com.pridedex.note.ui.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.transition.Fade
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.firebase.auth.FirebaseAuth
import com.pridedex.note.R
import com.pridedex.note.data.DataStore
import com.pridedex.note.databinding.FragmentPremiumBinding
import com.pridedex.note.helpers.AlertHelper
import com.pridedex.note.helpers.ViewHelper
import com.pridedex.note.managers.FontManager
import com.pridedex.note.managers.ThemeManager
import com.pridedex.note.ui.base.BaseFragment
import com.pridedex.note.ui.choice.Choice

class PremiumFragment : BaseFragment() {
    private var binding: FragmentPremiumBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentPremiumBinding.inflate(inflater, container, false)
        setup()
        // The non-null assertion holds because binding was assigned two lines above and nothing in
        // setup clears it.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view tree be collected while the fragment instance lives
        // on; setup and any later access then see null.
        binding = null
    }

    private fun setup() {
        val binding = binding ?: return
        FontManager.setBoldTypeface(
            binding.titleTextView,
            binding.doneTextView,
            binding.premiumSuccessTitleTextView,
            binding.signInButton
        )
        FontManager.setNormalTypeface(
            binding.premiumSuccessSubtitleTextView,
            binding.manageSubscriptionTextView
        )
        if (ThemeManager.displayDarkMode()) {
            binding.premiumSuccessImageView.setImageResource(R.drawable.ic_premium_success_dark)
        }
        binding.backImageView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) return@setOnClickListener
            back()
        }
        binding.doneTextView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) return@setOnClickListener
            dismissEmbeddedFragment()
        }
        binding.signInButton.setOnClickListener {
            if (ViewHelper.isClickTooFast()) return@setOnClickListener
            showSignIn()
        }
        // Checked only once per view creation, so signing in while this screen is open leaves the
        // button visible until the view is rebuilt.
        FirebaseAuth.getInstance().currentUser?.run {
            binding.signInButton.visibility = View.GONE
        }
        binding.manageSubscriptionTextView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) return@setOnClickListener
            handleManageSubscriptionClicked()
        }
        val latestSubscription = DataStore.shared.latestSubscription
        // Comparing to true also covers a null subscription, in which case the manage link stays
        // visible.
        if (latestSubscription?.isLifeTime == true) {
            binding.manageSubscriptionTextView.visibility = View.GONE
        }
    }

    private fun handleManageSubscriptionClicked() {
        val choices = ArrayList<Choice>()
        choices.add(
            Choice(getString(R.string.get_lifetime_premium)) {
                showUpgrade()
            }
        )
        choices.add(
            Choice(getString(R.string.cancel_subscription)) {
                openSubscriptionScreen()
            }
        )
        AlertHelper.showAlertWithChoices(requireContext(), choices)
    }

    private fun showSignIn() {
        showEmbedDetailFragment(AuthFragment())
    }

    private fun showUpgrade() {
        // Without a base fragment manager the upgrade request does nothing.
        val fragmentManager = getBaseFragmentManager() ?: return
        val embedViewId = getEmbedViewId()
        val fragment = UpgradeFragment()
        // The fades are set on this fragment before the removal transaction that takes it off
        // screen.
        enterTransition = Fade()
        exitTransition = Fade()
        // Removal and add are separate commits; only the add is recorded on the back stack, so
        // popping it removes UpgradeFragment without bringing this fragment back.
        fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        fragmentManager.beginTransaction().add(embedViewId, fragment).addToBackStack(null).commit()
    }

    private fun openSubscriptionScreen() {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://play.google.com/store/account/subscriptions")
        )
        // Starting the view intent only when some activity resolves it avoids
        // ActivityNotFoundException on devices with no handler; the tap then does nothing.
        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            startActivity(intent)
        }
    }
}
