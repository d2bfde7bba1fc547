/*
 * Wraps the Play Billing client in a singleton that connects, loads product details and keeps the
 * stored subscription in step with a server-side receipt check. init must run first. It creates
 * the lateinit client only when Google Play services are available, and every later entry point
 * checks that flag before touching the client. A successful connection leads to
 * refreshReceiptIfNeeded, which may call restorePurchase. That queries owned purchases, sends the
 * first one to the verifySubscriptionReceipt callable function, then acknowledges or consumes it.
 * Billing purchase events are passed on to the activity listener registered in
 * activityPurchaseObserver.
 */
package com.pridedex.note.managers

import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.elvishew.xlog.XLog
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.functions.FirebaseFunctionsException
import com.google.firebase.functions.ktx.functions
import com.google.firebase.ktx.Firebase
import com.pridedex.note.R
import com.pridedex.note.application.App
import com.pridedex.note.data.DataStore
import com.pridedex.note.helpers.DispatchGroup
import com.pridedex.note.helpers.GooglePlayHelper
import com.pridedex.note.helpers.KVWrapper
import com.pridedex.note.models.Subscription
import com.pridedex.note.settings.Settings
import java.lang.ref.WeakReference
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.json.JSONObject

object IAPManager {
    lateinit var billingClient: BillingClient
    /**
     * Held weakly so the singleton does not keep a finished activity alive; when the reference is
     * empty or cleared, purchase updates are dropped.
     */
    var activityPurchaseObserver: WeakReference<PurchasesUpdatedListener>? = null
    /**
     * Set while startConnection is in flight so repeated connectIfNeeded calls do not start
     * overlapping connections.
     */
    var isConnecting = false
    private const val subscriptionProductId = "android_monthly_subscription"
    private var isGooglePlayAvailable = true

    /**
     * Keyed by productId and filled by both queries in getProductDetails; a later query overwrites
     * earlier entries with the same id.
     */
    val productDetails = HashMap<String, ProductDetails>()
    private val purchasesUpdateListener = PurchasesUpdatedListener { billingResult, purchases ->
        activityPurchaseObserver?.get()?.onPurchasesUpdated(billingResult, purchases)
    }

    /**
     * When Google Play is unavailable the client is never built, and the isGooglePlayAvailable
     * checks elsewhere keep the uninitialised lateinit field from being read.
     */
    fun init(context: Context) {
        isGooglePlayAvailable = GooglePlayHelper.isGooglePlayServicesAvailable
        if (isGooglePlayAvailable) {
            billingClient = BillingClient.newBuilder(context).setListener(purchasesUpdateListener)
                .enablePendingPurchases()
                .build()

            connectIfNeeded()
        }
    }

    fun connectIfNeeded() {
        // The checks short-circuit left to right, so billingClient.isReady is only evaluated when
        // the client was built in init.
        if (isGooglePlayAvailable && !billingClient.isReady && !isConnecting) {
            isConnecting = true
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    isConnecting = false
                    // A non-OK setup only clears isConnecting and does not schedule a retry, so
                    // the next connectIfNeeded call starts over.
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        // Posting to the main handler moves the receipt refresh out of the billing
                        // callback and onto the main thread.
                        App.shared.mainHandler.post {
                            refreshReceiptIfNeeded()
                        }
                    }
                }

                override fun onBillingServiceDisconnected() {
                    isConnecting = false
                    // The failed connection is ended before the delayed retry, so the retry sees a
                    // client that is not ready and calls startConnection again.
                    billingClient.endConnection()
                    // Retry connecting after a short delay
                    App.shared.mainHandler.postDelayed({
                        connectIfNeeded()
                    }, 5000)
                }
            })
        }
    }

    /**
     * Sends two queries, one for the in-app lifetime product and one for the subscription. Each
     * enters the group before its async call and leaves in its callback, and completion is
     * attached to the group's notify. Completion gets true whatever the response codes were and
     * false at once when billing is unavailable or not ready.
     */
    fun getProductDetails(completion: ((Boolean) -> Unit)? = null) {
        if (isGooglePlayAvailable && billingClient.isReady) {
            val group = DispatchGroup()
            val inAppProducts =
                arrayListOf(
                    DataStore.shared.lifeTimePromoId
                )
            val queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                    .setProductList(
                        ArrayList( inAppProducts.map {
                            QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(it)
                                .setProductType(BillingClient.ProductType.INAPP)
                                .build()
                        })
                    )
                    .build()
            group.enter()
            // A failed or empty result leaves productDetails unchanged but still calls leave, so
            // the group is not left waiting.
            billingClient.queryProductDetailsAsync(queryProductDetailsParams) { billingResult: BillingResult, skuDetailsList: MutableList<ProductDetails> ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList.isNotEmpty()) {
                    skuDetailsList.forEach {
                        productDetails[it.productId] = it
                    }
                }
                group.leave()
            }

            val subscriptionProduct = listOf(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(subscriptionProductId)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            )
            val getSubscriptionProductsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(
                    subscriptionProduct
                ).build()

            group.enter()
            billingClient.queryProductDetailsAsync(getSubscriptionProductsParams) { billingResult: BillingResult, skuDetailsList: MutableList<ProductDetails> ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList.isNotEmpty()) {
                    skuDetailsList.forEach {
                        productDetails[it.productId] = it
                    }
                }
                group.leave()
            }

            group.notify {
                completion?.invoke(true)
            }
        } else {
            completion?.invoke(false)
        }
    }

    /**
     * Returns null until getProductDetails has stored the subscription entry.
     */
    fun getSubscriptionProduct(): ProductDetails? {
        var info: ProductDetails? = null
        if (productDetails.containsKey(subscriptionProductId)) {
            info = productDetails[subscriptionProductId]
        }
        return info
    }

    /**
     * The key is read from DataStore on each call, so it must match the id used when the details
     * were queried.
     */
    fun getLifetimeProduct(): ProductDetails? {
        var info: ProductDetails? = null
        val key = DataStore.shared.lifeTimePromoId
        if (productDetails.containsKey(key)) {
            info = productDetails[key]
        }
        return info
    }

    private fun acknowledgePurchase(purchase: Purchase) {
        val acknowledgePurchaseParams =
            AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
        // The acknowledge call is a suspend extension, so it runs in a coroutine on the IO
        // dispatcher. Its result is not inspected.
        GlobalScope.launch(Dispatchers.IO) {
            billingClient.acknowledgePurchase(acknowledgePurchaseParams.build())
        }
    }

    fun verifyPurchase(purchase: Purchase, completion: ((String?) -> Unit)?) {
        // Pending or already acknowledged purchases skip the server and complete with null. A new
        // purchase is acknowledged only after the server call reports no error.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
            updateReceiptOnServer(purchase) {error ->
                if (error == null) {
                    acknowledgePurchase(purchase)
                }
                completion?.invoke(error)
            }
        } else {
            completion?.invoke(null)
        }
    }

    /**
     * Example: the saved receiptUserId is "u1", the signed-in uid is "u1" and there is no stored
     * subscription, so the call returns without work. A missing preference (null) never equals the
     * non-null uid string, so a first run or a user change goes on to restore.
     */
    fun refreshReceiptIfNeeded(forced: Boolean = false) {
        if (isGooglePlayAvailable && billingClient.isReady) {

            val subscription = DataStore.shared.latestSubscription

            // compare saved receiptUserId with current firebase auth user id
            val receiptUserId = Settings.shared.preferences.getString("receiptUserId", null)
            val currentUserId = getCurrentUserId()
            if (!forced && (receiptUserId == currentUserId) && subscription == null) {
                return
            }
            subscription?.let {
                // The premium flag is set from the stored subscription before the server round
                // trip, so the UI can reflect it right away.
                DataStore.shared.isPremium = it.isSubscriptionValid()
            }
            restorePurchase()
        }
    }

    /**
     * Turns the callback API into a suspend call. The billing response code is ignored and the
     * callback's purchase list is returned as is.
     */
    private suspend fun queryPurchases(product: String): List<Purchase> = suspendCoroutine { continuation ->
        val paramsBuilder = QueryPurchasesParams.newBuilder()
        paramsBuilder.setProductType(product)
        val params = paramsBuilder.build()
        billingClient.queryPurchasesAsync(params) { _, purchases ->
            continuation.resume(purchases)
        }
    }

    fun restorePurchase(completion: ((String?) -> Unit)? = null) {
        MainScope().launch {
            val inAppPurchases = queryPurchases(BillingClient.ProductType.INAPP)
            // When an in-app purchase exists, the subscription query is skipped and the in-app
            // list is used in its place, so the in-app purchase takes priority.
            val inAppPurchase = inAppPurchases.firstOrNull()
            val subsPurchases =
                if (inAppPurchase == null) queryPurchases(BillingClient.ProductType.SUBS) else inAppPurchases
            val subsPurchase = subsPurchases.firstOrNull()
            // Runs even when no purchase was found, in which case the request carries no
            // receiptData.
            updateReceiptOnServer(subsPurchase) { error ->
                if (error == null) {
                    subsPurchase?.let {
                        if (!it.isAcknowledged) {
                            acknowledgePurchase(it)
                        } else {
                            // handling lifetime promotion offer
                            val sub = DataStore.shared.latestSubscription
                            // if the subscription was expired and matches to inAppPurchase, consume the purchase
                            if (sub != null && sub.platform == "android" && !sub.isSubscriptionValid() && it == inAppPurchase && it.purchaseState == Purchase.PurchaseState.PURCHASED) {
                                // Consuming only when the order id matches the stored expired
                                // subscription keeps other purchases from being consumed.
                                if (it.orderId == sub.androidOrderId) {
                                    // consume the purchase to purchase again
                                    val consumeParams = ConsumeParams.newBuilder()
                                        .setPurchaseToken(it.purchaseToken)
                                        .build()
                                    billingClient.consumeAsync(consumeParams) { _, _ ->
                                    }
                                }
                            }
                        }
                    }
                }
                // Runs once the server call has returned, whatever the acknowledge or consume path
                // did; the consume callback's result is ignored.
                completion?.invoke(error)
            }
        }
    }

    private fun updateReceiptOnServer(purchase: Purchase?, completion: ((String?) -> Unit)? = null) {
        val options = hashMapOf<String, Any>(
            "platform" to "android"
        )
        purchase?.let {
            purchase.run {
                val obj = JSONObject()
                obj.put("purchaseToken", this.purchaseToken)
                obj.put("packageName", App.shared.packageName)
                // Only the first product id of the purchase is sent.
                obj.put("productId", this.skus.first())
                val data = obj.toString()
                options["receiptData"] = data
            }
        }

        val country: String = Locale.getDefault().country
        options["country"] = country
        options["notesCount"] = DataStore.shared.notes.size
        options["lang"] = App.getString(R.string.language_code)
        options["version"] = "7.2.7"
        // A stored 0f (also the default when the key is absent) leaves installedDate out of the
        // request.
        val installedDate = Settings.shared.preferences.getFloat("installedDate", 0f)
        if (installedDate != 0f) {
            options["installedDate"] = installedDate
        }
        Firebase.functions
            .getHttpsCallable("verifySubscriptionReceipt")
            .call(options).addOnSuccessListener { result ->
                val data = result.data
                // The callable result is only treated as a subscription when it arrives as a
                // HashMap; any other shape resets premium.
                val map = data as? HashMap<*, *>

                if (map != null) {
                    try {
                        val subscription = Subscription.fromMap(KVWrapper(map))
                        DataStore.shared.saveSubscription(subscription)
                        // The receipt user id is saved only after a subscription was parsed and
                        // stored, which lets refreshReceiptIfNeeded skip later for the same user.
                        updateReceiptUserId()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        DataStore.shared.resetSubscriptionPremium()
                    }
                } else {
                    DataStore.shared.resetSubscriptionPremium()
                }
                // Success always reports null to the caller, even when the response could not be
                // parsed and premium was reset.
                completion?.invoke(null)
            }.addOnFailureListener { error ->
                XLog.e(error.stackTraceToString())
                if (error is FirebaseFunctionsException) {
                    val details = error.details
                    if (details is HashMap<*, *>) {
                        val code = details["code"] as? String
                        // For these two error codes the current user is recorded and premium
                        // reset; other errors leave the stored state untouched and only report the
                        // message.
                        if (code == "missing_receipt_data" || code == "invalid_receipt_data") {
                            updateReceiptUserId()
                            DataStore.shared.resetSubscriptionPremium()
                        }
                    }
                }
                completion?.invoke(error.localizedMessage)
            }
    }

    private fun getCurrentUserId(): String {
        // Yields an empty string when no user is signed in, so signed-out state is compared and
        // stored as that value.
        return FirebaseAuth.getInstance().currentUser?.uid ?: ""
    }

    private fun updateReceiptUserId() {
        val userId = getCurrentUserId()
        Settings.shared.saveToDisk("receiptUserId", userId)
    }
}
