/*
 * Account settings screen: a ConcatAdapter stacks the signed-in user's sign-in providers, a
 * separator, and three actions (manage sign-in methods, sign out, delete account). The provider
 * list is rebuilt from FirebaseAuth's current user in several cases: during setup, after a server
 * reload of the user, on every resume, and whenever EventCenter delivers linkProviderEnded or
 * unlinkProviderEnded. Tapping the email provider opens account editing; any other provider offers
 * to copy its email. Event listeners are added in onCreateView and removed in onDestroyView.
 */
package com.pridedex.note.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import com.pridedex.note.R
import com.pridedex.note.databinding.FragmentAccountBinding
import com.pridedex.note.firebase.FirebaseManager
import com.pridedex.note.helpers.AlertHelper
import com.pridedex.note.helpers.ClipboardHelper
import com.pridedex.note.helpers.ViewHelper
import com.pridedex.note.managers.EventCenter
import com.pridedex.note.managers.EventCenterListener
import com.pridedex.note.managers.FontManager
import com.pridedex.note.managers.ThemeManager
import com.pridedex.note.ui.base.BaseFragment
import com.pridedex.note.ui.choice.Choice
import com.pridedex.note.ui.common.BasicTitleAdapter
import com.pridedex.note.ui.common.BasicTitleInfo
import com.pridedex.note.ui.common.SectionSeparatorAdapter
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import java.lang.ref.WeakReference

class AccountFragment : BaseFragment(), ProviderInfoClickListener, EventCenterListener {

    private var binding: FragmentAccountBinding? = null
    /**
     * A reused buffer, cleared and refilled on each refresh before it is submitted to the adapter.
     */
    private val providerInfoList = arrayListOf<ProviderInfo>()
    /**
     * Assigned in setup, which runs from onCreateView; refreshProviderInfoList must not run before
     * then.
     */
    private lateinit var providerInfoAdapter: ProviderInfoAdapter
    private lateinit var basicTitleAdapter: BasicTitleAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentAccountBinding.inflate(inflater, container, false)
        setup()
        // Registered after setup, so any event that triggers a refresh finds providerInfoAdapter
        // already initialised.
        EventCenter.shared.addEventListener("linkProviderEnded", this)
        EventCenter.shared.addEventListener("unlinkProviderEnded", this)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Pairs with the registration in onCreateView, so each view lifetime adds and removes the
        // listener once.
        EventCenter.shared.removeListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds the list every time the fragment resumes, so changes made on the embedded
        // detail screens show up on return.
        refreshProviderInfoList()
    }

    private fun setup() {
        if (binding == null) {
            return
        }
        FontManager.setBoldTypeface(
            binding!!.titleTextView,
            binding!!.doneTextView
        )
        binding!!.backImageView.setOnClickListener {
            // Ignores taps that ViewHelper reports as following too closely on a previous one.
            if (ViewHelper.isClickTooFast()) {
                return@setOnClickListener
            }
            back()
        }
        binding!!.doneTextView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) {
                return@setOnClickListener
            }
            dismissEmbeddedFragment()
        }
        providerInfoAdapter = ProviderInfoAdapter(requireContext())
        // Held weakly, so the adapter does not keep this fragment alive.
        providerInfoAdapter.providerInfoClickListener = WeakReference(this)
        refreshProviderInfoList()
        val actionList = arrayListOf<BasicTitleInfo>()
        actionList.add(
            BasicTitleInfo(
                getString(R.string.manage_sign_in_methods),
                ThemeManager.themeColors.colorPrimary,
                false,
                true,
                {
                    showManageSignInMethods()
                }
            )
        )
        actionList.add(
            BasicTitleInfo(
                getString(R.string.sign_out),
                ThemeManager.themeColors.colorPrimary,
                false,
                true,
                {
                    signOut()
                }
            )
        )
        actionList.add(
            BasicTitleInfo(
                getString(R.string.delete_account),
                ThemeManager.themeColors.colorSignOut,
                false,
                true,
                {
                    showDeleteAccountScreen()
                }
            )
        )
        basicTitleAdapter = BasicTitleAdapter(requireContext())
        basicTitleAdapter.submitList(actionList)
        // The order of the addAdapter calls sets the row order: providers first, then a separator,
        // then the actions.
        val concatAdapter = ConcatAdapter()
        concatAdapter.addAdapter(providerInfoAdapter)
        concatAdapter.addAdapter(SectionSeparatorAdapter(requireContext()))
        concatAdapter.addAdapter(basicTitleAdapter)
        binding!!.recyclerView.adapter = concatAdapter
        // The list was already filled from the locally cached user above; reloadUser refreshes it
        // again once the server copy arrives.
        reloadUser()
    }

    private fun reloadUser() {
        // With no signed-in user there is nothing to reload, and the list stays as it is.
        val user = FirebaseAuth.getInstance().currentUser ?: return
        // Only a successful reload refreshes the list; on failure it keeps the list built from the
        // cached user.
        user.reload().addOnSuccessListener {
            refreshProviderInfoList()
        }
    }

    private fun refreshProviderInfoList() {
        val user = FirebaseAuth.getInstance().currentUser ?: return
        val providers = user.providerData
        providerInfoList.clear()
        for (profile in providers) {
            // Firebase's own provider entry describes the account itself rather than a linked
            // sign-in method, so it is skipped.
            if (profile.providerId == "firebase") {
                continue
            }
            val providerInfo = ProviderInfo(
                profile.email ?: "",
                profile.providerId,
                false
            )
            // Only email/password entries get the warning, shown while the email is unverified,
            // and the arrow; other entries keep the values the constructor gave them.
            if (profile.providerId == EmailAuthProvider.PROVIDER_ID) {
                providerInfo.shouldShowWarning = !user.isEmailVerified
                providerInfo.shouldShowArrow = true
            }
            providerInfoList.add(providerInfo)
        }
        providerInfoAdapter.submitList(providerInfoList)
    }

    private fun showEditAccountOptionsScreen() {
        val fragment = EditAccountOptionsFragment()
        showEmbedDetailFragment(fragment)
    }

    private fun showManageSignInMethods() {
        val fragment = ManageSignInMethodsFragment()
        showEmbedDetailFragment(fragment)
    }

    private fun signOut() {
        FirebaseManager.confirmSignOut(requireContext()) {
            // The callback may arrive after the fragment is detached; with no activity, the result
            // is dropped.
            val activity = activity ?: return@confirmSignOut
            // A non-null argument is an error to display; null means sign-out succeeded, and the
            // embedded screen is closed.
            if (it != null) {
                AlertHelper.showError(activity, it)
            } else {
                dismissEmbeddedFragment()
            }
        }
    }

    private fun showDeleteAccountScreen() {
        val fragment = DeleteAccountFragment()
        showEmbedDetailFragment(fragment)
    }

    override fun onProviderInfoClick(provider: ProviderInfo) {
        if (provider.providerId == EmailAuthProvider.PROVIDER_ID) {
            showEditAccountOptionsScreen()
        } else {
            val choices = arrayListOf(
                Choice(
                    getString(R.string.copy_email),
                    action = Runnable {
                        // Copying is skipped when the provider has no email.
                        ClipboardHelper.copyText(provider.email ?: return@Runnable)
                    }
                ),
                Choice(
                    getString(R.string.cancel)
                )
            )
            AlertHelper.showAlertWithChoices(
                requireContext(),
                choices
            )
        }
    }

    /**
     * Both registered events lead to the same refresh; the event name and payload are not
     * inspected.
     */
    override fun onEvent(name: String, eventSource: Any?, userInfo: Map<String, Any?>?) {
        refreshProviderInfoList()
    }

}
