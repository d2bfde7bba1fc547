// Stand-in for Cloud Functions for Firebase (com.google.firebase.functions.FirebaseFunctions,
// HttpsCallableReference, HttpsCallableResult, FirebaseFunctionsException): the app's callables
// answered on this device through Tasks. "verifySubscriptionReceipt" finds no receipt valid
// (details code "missing_receipt_data" without receiptData, else "invalid_receipt_data") but
// that of a purchase a test made go through on the billing stand-in, which it answers with the
// subscription that purchase gives;
// "deleteUser" deletes the signed-in account in the FirebaseAuth stand-in, and "getServerTime"
// answers {"time": this device's current time in ms}. Any other name is NOT_FOUND.
package com.google.firebase.functions

import com.android.billingclient.api.BillingClient
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuth
import org.json.JSONObject

class FirebaseFunctions private constructor() {
    fun getHttpsCallable(name: String): HttpsCallableReference = HttpsCallableReference(name)

    companion object {
        private val instance = FirebaseFunctions()

        @JvmStatic
        fun getInstance(): FirebaseFunctions = instance
    }
}

class HttpsCallableReference internal constructor(private val name: String) {
    fun call(): Task<HttpsCallableResult> = call(null)

    fun call(data: Any?): Task<HttpsCallableResult> {
        val source = TaskCompletionSource<HttpsCallableResult>()
        try {
            source.setResult(HttpsCallableResult(answer(data)))
        } catch (e: Exception) {
            source.setException(e)
        }
        return source.task
    }

    private fun answer(data: Any?): Any? = when (name) {
        "verifySubscriptionReceipt" -> {
            val receipt = (data as? Map<*, *>)?.get("receiptData") as? String
            val purchase = receipt?.let { BillingClient.findTestPurchase(JSONObject(it).optString("purchaseToken")) }
            if (purchase == null) {
                val code = if (receipt == null) "missing_receipt_data" else "invalid_receipt_data"
                throw FirebaseFunctionsException("The receipt is not valid.",
                    FirebaseFunctionsException.Code.INVALID_ARGUMENT, hashMapOf("code" to code))
            }
            hashMapOf("id" to purchase.orderId, "platform" to "android", "androidOrderId" to purchase.orderId,
                "isLifeTime" to purchase.skus.all { it.startsWith("com.pridedex.note.lifetime.") },
                "expirationDate" to System.currentTimeMillis() + 31L * 24 * 60 * 60 * 1000)
        }
        "deleteUser" -> {
            val auth = FirebaseAuth.getInstance()
            if (auth.currentUser == null) {
                throw FirebaseFunctionsException("No user is signed in.", FirebaseFunctionsException.Code.UNAUTHENTICATED, null)
            }
            auth.deleteCurrentAccount()
            null
        }
        "getServerTime" -> hashMapOf("time" to System.currentTimeMillis())
        else -> throw FirebaseFunctionsException("NOT_FOUND", FirebaseFunctionsException.Code.NOT_FOUND, null)
    }
}

class HttpsCallableResult internal constructor(val data: Any?)

class FirebaseFunctionsException(message: String, val code: Code, val details: Any?) : FirebaseException(message) {
    enum class Code {
        OK, CANCELLED, UNKNOWN, INVALID_ARGUMENT, DEADLINE_EXCEEDED, NOT_FOUND, ALREADY_EXISTS,
        PERMISSION_DENIED, RESOURCE_EXHAUSTED, FAILED_PRECONDITION, ABORTED, OUT_OF_RANGE,
        UNIMPLEMENTED, INTERNAL, UNAVAILABLE, DATA_LOSS, UNAUTHENTICATED
    }
}
