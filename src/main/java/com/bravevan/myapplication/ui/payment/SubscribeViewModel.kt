package com.bravevan.myapplication.ui.payment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bravevan.auth.updated.user.UserService
import com.revenuecat.purchases.PurchaserInfo

/**
 * Shared by the activity's screens: restores a subscription from the store and checks it for the
 * pro entitlement.
 */
class SubscribeViewModel(private val userService: UserService) : ViewModel() {

    val restorePurchases = MutableLiveData<Boolean>()
    val showVerifyDialog = MutableLiveData<Unit>()
    val completePurchases = MutableLiveData<Unit?>()
    val closeActivity = MutableLiveData<Unit>()
    val showError = MutableLiveData<Pair<String, String>>()
    val dismissDialog = MutableLiveData<Unit>()

    /**
     * A subscription this app knows of, which the store has to confirm.
     */
    fun isActiveSubscription() = userService.hasSubscription()

    fun restore() = emit(restorePurchases, true)

    fun checkForProEntitlement(purchases: List<String>, purchaserInfo: PurchaserInfo) {
        val active = userService.updateSubscription(purchaserInfo)
        if (active) completePurchases.postValue(Unit)
        else emit(showError, ERROR_TITLE to "No active subscription was found among ${purchases.size} purchases.")
    }

    /**
     * Delivers the value to the screens observing now, then clears it, so a sheet opened later does
     * not act on it again.
     */
    private fun <T> emit(liveData: MutableLiveData<T>, value: T) {
        liveData.value = value
        liveData.value = null
    }

    private companion object {
        const val ERROR_TITLE = "Subscription"
    }
}
