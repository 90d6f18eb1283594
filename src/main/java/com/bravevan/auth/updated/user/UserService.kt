package com.bravevan.auth.updated.user

import android.app.Application
import com.auth0.android.result.Credentials
import com.bravevan.data.restructure.prefs.Prefs
import com.revenuecat.purchases.PurchaserInfo
import com.revenuecat.purchases.Purchases

/**
 * The signed-in user (uid and token, kept in prefs) and whether the user has a subscription.
 */
class UserService(private val prefs: Prefs) {

    val uid get() = prefs.userUid
    val token get() = prefs.userToken

    fun isLoggedIn() = uid.isNotEmpty() && token.isNotEmpty()

    fun hasSubscription() = prefs.subscribed

    fun setSubscription(subscribed: Boolean) {
        prefs.subscribed = subscribed
    }

    /**
     * The store tells of every change of the user's purchases, such as a purchase arriving.
     */
    fun initSubscriptionService(application: Application) {
        Purchases.configure(application, REVENUECAT_API_KEY).updatedPurchaserInfoListener = ::updateSubscription
    }

    /**
     * The store's answer makes the subscription when it holds the pro entitlement; returns that.
     */
    fun updateSubscription(purchaserInfo: PurchaserInfo) =
        (PRO_ENTITLEMENT in purchaserInfo.activeEntitlements).also(::setSubscription)

    fun verify(credentials: Credentials) {
        require(credentials.user.isNotBlank() && credentials.accessToken.isNotBlank()) { "Invalid credentials" }
    }

    fun signIn(credentials: Credentials) {
        prefs.userUid = credentials.user
        prefs.userToken = credentials.accessToken
    }

    private companion object {
        const val REVENUECAT_API_KEY = "YOUR_REVENUECAT_API_KEY"
        const val PRO_ENTITLEMENT = "pro"
    }
}
