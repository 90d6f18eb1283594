package com.bravevan.myapplication.mangers.billing

import android.app.Activity
import com.revenuecat.purchases.PurchaserInfo
import com.revenuecat.purchases.Purchases

/**
 * Asks the store (through RevenueCat) for the user's purchases and hands them to the listener.
 */
class BillingManager(
    private val activity: Activity,
    private val listener: (purchases: List<String>, purchaserInfo: PurchaserInfo?) -> Unit
) {
    fun queryPurchases(restore: Boolean) {
        val purchases = Purchases.sharedInstance
        val onReceived = { info: PurchaserInfo -> activity.runOnUiThread { listener(info.allPurchasedSkus, info) } }
        if (restore) purchases.restorePurchases(onReceived) else purchases.getPurchaserInfo(onReceived)
    }
}
