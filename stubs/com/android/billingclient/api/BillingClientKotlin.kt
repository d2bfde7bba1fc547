// Stand-in for Play Billing's ktx extension: acknowledgePurchase as a suspend call.
package com.android.billingclient.api

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult =
    suspendCoroutine { continuation ->
        acknowledgePurchase(params) { continuation.resume(it) }
    }
