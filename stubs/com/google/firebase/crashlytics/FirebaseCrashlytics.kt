// Stand-in for Firebase Crashlytics (com.google.firebase.crashlytics.FirebaseCrashlytics): no crash
// reports leave this device; it keeps the user id that reports would carry.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    private var userId = ""

    fun setUserId(identifier: String) {
        userId = identifier
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
