/*
 * Runs the premium upgrade screen: it shows subscription and lifetime prices from IAPManager, and
 * starts Google Play Billing flows to subscribe, buy lifetime access or restore purchases. While
 * its view exists, the fragment is IAPManager's purchase observer, held through a weak reference.
 * As a PurchasesUpdatedListener it takes purchase updates in onPurchasesUpdated and sends
 * unacknowledged ones to IAPManager for verification. A successful restore or verification calls
 * showSuccess, which swaps this fragment for PremiumFragment. The binding is null outside the view
 * lifecycle, so the callbacks check it before touching views.
 */
package com.pridedex.note.ui.settings

import android.app.AlertDialog
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.transition.Fade
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.pridedex.note.R
import com.pridedex.note.databinding.FragmentUpgradeBinding
import com.pridedex.note.helpers.AlertHelper
import com.pridedex.note.helpers.GooglePlayHelper
import com.pridedex.note.helpers.TextViewHelper
import com.pridedex.note.helpers.ViewHelper
import com.pridedex.note.managers.FontManager
import com.pridedex.note.managers.IAPManager
import com.pridedex.note.ui.base.BaseFragment
import java.lang.ref.WeakReference
import java.util.Locale

class UpgradeFragment : BaseFragment(), PurchasesUpdatedListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so asynchronous callbacks must check it
     * before using views.
     */
    private var binding: FragmentUpgradeBinding? = null

    // Override

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentUpgradeBinding.inflate(inflater, container, false)
        // setup reads binding and returns early when it is null, so it must run after the inflate
        // above. The observer below is held through a WeakReference, so the manager does not keep
        // this fragment alive by itself.
        this.setup()

        // Set observer
        IAPManager.activityPurchaseObserver = WeakReference(this)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the observer and the binding together, so the manager no longer points at a
        // fragment whose views are gone.
        IAPManager.activityPurchaseObserver = null
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume because subscribe, purchaseLifetime and restorePurchase all return
        // silently when the billing client is not ready.
        IAPManager.connectIfNeeded()
    }

    // Functions

    private fun setup() {
        binding ?: return

        // Set fonts
        FontManager.setBoldTypeface(
            binding!!.titleTextView,
            binding!!.doneTextView,
            binding!!.monthlyTextView,
            binding!!.subscriptionPriceTextView,
            binding!!.lifeTimeTextView,
            binding!!.lifeTimePriceTextView,
            binding!!.restorePurchaseTextView
        )
        FontManager.setNormalTypeface(
            binding!!.premiumFirstTextView,
            binding!!.premiumSecondTextView,
            binding!!.premiumThirdTextView,
            binding!!.premiumFourthTextView,
            binding!!.premiumFifthTextView,
            binding!!.cancelAnytimeTextView,
            binding!!.priceInfoTextView,
            binding!!.limitedOfferTextView,
            binding!!.termsTextView
        )

        binding!!.backImageView.setOnClickListener { back() }
        binding!!.doneTextView.setOnClickListener { dismissEmbeddedFragment() }
        // Without Play services the three purchase entry points are hidden, though their click
        // listeners are still attached below.
        if (!GooglePlayHelper.isGooglePlayServicesAvailable) {
            binding!!.subscriptionLayout.visibility = View.GONE
            binding!!.lifetimeLayout.visibility = View.GONE
            binding!!.restorePurchaseTextView.visibility = View.GONE
        }

        // Subscription click
        binding!!.subscriptionLayout.setOnClickListener {
            // Drops repeated taps so that a double tap cannot open two dialogs or start two
            // billing flows.
            if (ViewHelper.isClickTooFast())
                return@setOnClickListener

            // Only for the "CN" country of the default locale, a dialog with the china_vpn message
            // comes first. Its positive button runs the same action that other locales run at
            // once, and cancel does nothing.
            if (Locale.getDefault().country == "CN") {
                val dialog = AlertDialog.Builder(requireContext(), R.style.UpNoteAlertTheme)
                    .setTitle(R.string.upgrade_to_premium)
                    .setMessage(R.string.china_vpn)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.subscribe_now) { _, _ ->
                        subscribe()
                    }
                dialog.show()
            } else
                subscribe()
        }

        // Lifetime click
        binding!!.lifetimeLayout.setOnClickListener {
            if (ViewHelper.isClickTooFast())
                return@setOnClickListener

            if (Locale.getDefault().country == "CN") {
                val dialog = AlertDialog.Builder(requireContext(), R.style.UpNoteAlertTheme)
                    .setTitle(R.string.upgrade_to_premium)
                    .setMessage(R.string.china_vpn)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.upgrade_now) { _, _ ->
                        purchaseLifetime()
                    }
                dialog.show()
            } else
                purchaseLifetime()
        }

        // Restore click
        binding!!.restorePurchaseTextView.setOnClickListener {
            if (ViewHelper.isClickTooFast())
                return@setOnClickListener

            if (Locale.getDefault().country == "CN") {
                val dialog = AlertDialog.Builder(requireContext(), R.style.UpNoteAlertTheme)
                    .setTitle(R.string.upgrade_to_premium)
                    .setMessage(R.string.china_vpn)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.restore_purchase) { _, _ ->
                        restorePurchase()
                    }
                dialog.show()
            } else
                restorePurchase()
        }

        // Set term description
        binding!!.termsTextView.movementMethod = LinkMovementMethod.getInstance()
        // Swaps the store name in the shared terms string before it is rendered as HTML. The
        // LinkMovementMethod set above makes its links tappable.
        val purchaseTerm = getString(R.string.purchase_term).replace("iTunes", "Google Play")

        TextViewHelper.setHTML(activity, binding!!.termsTextView, purchaseTerm)

        getIAPProducts()
    }

    private fun getIAPProducts() {
        // Cached product details are shown at once, but the fetch still runs. A true result
        // redraws the prices, while false leaves the current text as it is.
        if (IAPManager.productDetails.isNotEmpty())
            updatePrices()

        IAPManager.getProductDetails {
            if (it)
                updatePrices()
        }
    }

    private fun updatePrices() {
        // Can be reached from the fetch callback after the view has been destroyed.
        binding ?: return

        val subscription = IAPManager.getSubscriptionProduct()
        val lifetime = IAPManager.getLifetimeProduct()

        if (subscription != null) {
            // Uses only the first pricing phase of the first offer. For example, if that offer has
            // two phases, only the first phase's formatted price is shown.
            val pricingPhase = subscription.subscriptionOfferDetails
                ?.firstOrNull()
                ?.pricingPhases
                ?.pricingPhaseList
                ?.firstOrNull()

            if (pricingPhase != null)
                binding!!.subscriptionPriceTextView.text = pricingPhase.formattedPrice
        }

        if (lifetime != null) {
            // One-time products carry a single offer detail with no phases, so its formatted price
            // is used directly.
            val pricingPhase = lifetime.oneTimePurchaseOfferDetails

            if (pricingPhase != null)
                binding!!.lifeTimePriceTextView.text = pricingPhase.formattedPrice
        }
    }

    private fun subscribe() {
        // The product must be loaded, the client ready and an offer token present. When any of
        // these is missing, the method returns without telling the user.
        val subscription = IAPManager.getSubscriptionProduct() ?: return
        val billingClient = IAPManager.billingClient

        if (!billingClient.isReady)
            return

        // Takes the same first offer whose price updatePrices displays.
        val offerToken = subscription.subscriptionOfferDetails
            ?.firstOrNull()
            ?.offerToken ?: return

        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams
                .newBuilder()
                .setProductDetails(subscription)
                .setOfferToken(offerToken)
                .build()
        )

        // Launch billing flow
        val billingFlowParams = BillingFlowParams
            .newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()
        // This result only says whether the flow started. The purchase outcome comes later through
        // onPurchasesUpdated, and a launch failure shows the client's debug message.
        val billingResult = billingClient.launchBillingFlow(requireActivity(), billingFlowParams)

        if (billingResult.responseCode != BillingResponseCode.OK)
            AlertHelper.showError(requireContext(), billingResult.debugMessage)
    }

    private fun purchaseLifetime() {
        val lifetime = IAPManager.getLifetimeProduct() ?: return
        val billingClient = IAPManager.billingClient

        if (!billingClient.isReady)
            return

        // No offer token is set, because one-time products have none.
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams
                .newBuilder()
                .setProductDetails(lifetime)
                .build()
        )

        // Launch billing flow
        val billingFlowParams = BillingFlowParams
            .newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()
        val billingResult = billingClient.launchBillingFlow(requireActivity(), billingFlowParams)

        if (billingResult.responseCode != BillingResponseCode.OK)
            AlertHelper.showError(requireContext(), billingResult.debugMessage)
    }

    private fun restorePurchase() {
        // The captured binding is used in the callback below, which checks only the activity
        // before writing to it.
        val bind = binding ?: return

        if (!GooglePlayHelper.isGooglePlayServicesAvailable || !IAPManager.billingClient.isReady)
            return

        // The label serves as the progress indicator until the callback puts the original text
        // back.
        bind.restorePurchaseTextView.text = getString(R.string.restoring_purchase)

        IAPManager.restorePurchase {
            val activity = activity ?: return@restorePurchase

            bind.restorePurchaseTextView.text = getString(R.string.restore_purchase)

            // The callback passes an error message; null or blank counts as success.
            if (it != null && it.isNotBlank())
                AlertHelper.showError(activity, it)
            else
                showSuccess()
        }
    }

    private fun showSuccess() {
        // Without a base fragment manager nothing happens, and this screen stays open.
        val fragmentManager = getBaseFragmentManager() ?: return
        val fragment = PremiumFragment()

        // The fades are set on this fragment so that its removal is animated.
        enterTransition = Fade()
        exitTransition = Fade()

        // There are two transactions: the removal is not put on the back stack, but the added
        // PremiumFragment is, so popping it does not bring this screen back.
        // commitAllowingStateLoss lets them go through even when the callback fires after state
        // has been saved.
        fragmentManager
            .beginTransaction()
            .remove(this)
            .commitAllowingStateLoss()
        fragmentManager
            .beginTransaction()
            .add(
                getEmbedViewId(), fragment
            )
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    // PurchasesUpdatedListener

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        // Updates that arrive after the view is destroyed are ignored.
        val bind = binding ?: return

        // A null or empty list, such as from a cancelled flow, ends the method without looking at
        // the result code.
        if (purchases.isNullOrEmpty())
            return

        for (purchase in purchases) {
            // Verify unacknowledged purchase
            if (!purchase.isAcknowledged) {
                bind.loadingLayout.visibility = View.VISIBLE

                IAPManager.verifyPurchase(purchase) {
                    // Results that arrive while the fragment is not resumed change neither the UI
                    // nor the navigation.
                    if (!isResumed)
                        return@verifyPurchase

                    bind.loadingLayout.visibility = View.GONE

                    // Uses the same convention as restore: a non-blank string is an error, and
                    // anything else means success.
                    if (it != null && it.isNotBlank())
                        AlertHelper.showError(context, it)
                    else
                        showSuccess()
                }
            }
        }
    }
}
