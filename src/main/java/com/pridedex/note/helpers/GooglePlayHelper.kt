package com.pridedex.note.helpers

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import com.pridedex.note.application.App

class GooglePlayHelper {

    companion object {

        val isGooglePlayServicesAvailable: Boolean get() {
            val googleApiAvailability = GoogleApiAvailability.getInstance()
            val context = App.shared
            return googleApiAvailability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
        }

        /**
         * Updates the security provider through ProviderInstaller.
         * Returns false if the installation failed, true otherwise (including when
         * Google Play services are unavailable and nothing is installed).
         */
        fun upgradeSecurityProviderIfNeeded():Boolean {
            // Unavailable services count as success, so a true result does not mean a provider was
            // installed.
            if (!isGooglePlayServicesAvailable) {
                return true
            }

            var isSuccess = true
            val context = App.shared
            try {
                ProviderInstaller.installIfNeeded(context)
            } catch (e: GooglePlayServicesRepairableException) {
                isSuccess = false
                // Google Play services is not available.
                val errorCode = e.connectionStatusCode
                GoogleApiAvailability.getInstance()
                    .showErrorNotification(context, errorCode)
            } catch (e: Exception) {
                e.printStackTrace()
                isSuccess = false
            }

            return isSuccess
        }

    }

}
