/*
 * Robolectric tests of signing in through the Lock activity and of the subscription flow. signIn
 * navigates to the log-in destination and builds the Lock activity from the intent the app
 * started. It then fills the tagged email and password fields and clicks log in. The tests then
 * wait on the navigator's current destination or on the latest dialog. Koin supplies UserService,
 * which the tests use to check log-in and subscription state; a granted pro entitlement makes a
 * restore run after log-in.
 */
package com.bravevan.myapplication

import android.view.View
import android.widget.EditText
import appstart.idleUntil
import appstart.screenTexts
import com.auth0.android.lock.LockActivity
import com.bravevan.auth.updated.user.UserService
import com.revenuecat.purchases.Purchases
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

class AccountTest : AppTestBase() {

    /** Opens the log-in sheet and signs in on the stand-in Lock's screen. */
    private fun signIn(password: String): LockActivity {
        navigateAndWait(R.id.auth0Fragment) { activity.navigator.goToLoginFragment() }
        // Robolectric does not run a started activity by itself, so the Lock screen is built from
        // the next intent the app started.
        val lock = Robolectric.buildActivity(LockActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val screen = lock.window.decorView
        screen.findViewWithTag<EditText>("email").setText("reader@news.example")
        screen.findViewWithTag<EditText>("password").setText(password)
        screen.findViewWithTag<View>("login").performClick()
        return lock
    }

    /**
     * The check is true only when the latest dialog is showing and some text in its window
     * contains the given text. With no dialog, the null-safe chain yields null, which does not
     * equal true.
     */
    private fun dialogShows(text: String) = ShadowDialog.getLatestDialog()?.let {
        it.isShowing && screenTexts(it.window!!.decorView).any { shown -> shown.contains(text) }
    } == true

    @Test
    fun logInSignsTheUserIn() {
        launch()
        signIn("secret")
        idleUntil { currentDestination == R.id.storiesFragment }
        assertTrue(koin<UserService>().isLoggedIn())
    }

    @Test
    fun emptyPasswordShowsTheErrorDialog() {
        launch()
        // An empty password makes Lock finish at once, and the required-fields error then appears
        // in a dialog.
        assertTrue(signIn("").isFinishing)
        idleUntil { dialogShows("Email and password are required") }
        assertFalse(koin<UserService>().isLoggedIn())
    }

    @Test
    fun storePurchaseIsRestoredBehindThePaymentDialog() {
        launch()
        Purchases.sharedInstance.grantForTest("pro")
        assertTrue(koin<UserService>().hasSubscription())
        signIn("secret")
        idleUntil { currentDestination == R.id.storiesFragment }
        // the sheet, the verifying dialog and the payment dialog
        assertEquals(3, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun subscribePromoAndProfileSheetsOpenTheirScreens() {
        launch()
        navigateAndWait(R.id.subscribeFragment) { activity.navigator.showToSubscribeBottomSheetDialog() }
        navigateAndWait(R.id.auth0Fragment) { view<View>(R.id.button_subscribe).performClick() }
        navigateAndWait(R.id.storiesFragment) { activity.navigator.goToTopStoriesFragment() }
        navigateAndWait(R.id.subscribeFragment) { activity.openPromo() }
        navigateAndWait(R.id.feedsFragment) { activity.navigator.goToFeedFragment("football", "") }
        navigateAndWait(R.id.profileFragment) { currentFragment.onOptionsItemSelected(RoboMenuItem(R.id.ic_profile_btn)) }
        navigateAndWait(R.id.settingsFragment) { view<View>(R.id.button_settings).performClick() }
        assertEquals(R.id.settingsFragment, currentDestination)
    }
}
