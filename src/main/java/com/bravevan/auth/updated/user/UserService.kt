package com.bravevan.auth.updated.user

import android.app.Application
import com.auth0.android.result.Credentials
import com.bravevan.data.restructure.prefs.Prefs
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

    fun initSubscriptionService(application: Application) {
        Purchases.configure(application, REVENUECAT_API_KEY)
    }

    /**
     * Credentials are accepted only with both a user and an access token.
     */
    fun verify(credentials: Credentials) {
        require(credentials.user.isNotBlank() && credentials.accessToken.isNotBlank()) { "Invalid credentials" }
    }

    fun signIn(credentials: Credentials) {
        prefs.userUid = credentials.user
        prefs.userToken = credentials.accessToken
    }

    private companion object {
        const val REVENUECAT_API_KEY = "YOUR_REVENUECAT_API_KEY"
    }
}
