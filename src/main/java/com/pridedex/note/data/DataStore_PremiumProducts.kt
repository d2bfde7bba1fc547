/*
 * Turns a promotions dictionary into the lifetime product id for the device's country, then asks
 * IAPManager to refresh product details.
 */
package com.pridedex.note.data

import com.pridedex.note.managers.IAPManager
import java.util.Locale

// Lifetime Promotions
fun DataStore.updateLifeTimePromoId(dict: Map<String, Any?>) {
    if (dict["id"] != "promotions") return

    val countryDict = dict["products"] as? Map<String, Any?> ?: return

    val country = Locale.getDefault().country.lowercase()
    val countryId = countryDict[country] ?: countryDict["all"]

    // With no entry for the country and no "all" entry, the suffix becomes "full".
    lifeTimePromoId = "com.pridedex.note.lifetime.${countryId ?: "full"}"

    IAPManager.getProductDetails()
}
