// Stand-in for RevenueCat (billing, not rebuilt): it always answers unpaid; only a test's own call to
// grantForTest gives an entitlement.
package com.revenuecat.purchases

import android.content.Context

class PurchaserInfo(val activeEntitlements: Set<String>, val allPurchasedSkus: List<String>)

class Purchases private constructor(apiKey: String) {

    private var entitlements = emptySet<String>()

    var updatedPurchaserInfoListener: ((PurchaserInfo) -> Unit)? = null

    /** As the store does when a purchase arrives, the update listener hears of it. */
    fun grantForTest(entitlement: String) {
        entitlements = entitlements + entitlement
        updatedPurchaserInfoListener?.let(::getPurchaserInfo)
    }

    fun restorePurchases(listener: (PurchaserInfo) -> Unit) = getPurchaserInfo(listener)

    fun getPurchaserInfo(listener: (PurchaserInfo) -> Unit) = listener(PurchaserInfo(entitlements, entitlements.toList()))

    companion object {
        lateinit var sharedInstance: Purchases
            private set

        @JvmStatic
        fun configure(context: Context, apiKey: String) = Purchases(apiKey).also { sharedInstance = it }
    }
}
