/*
 * Tests the settings toggles, the web view screen, push notifications from the Firebase service,
 * Datadog setup and small UI helpers. setting scrolls the settings list to a row, and toggle
 * clicks that row's switch. Preferences come from Koin, so the stored choice can be checked after
 * each click. The push tests pass RemoteMessage bundles straight to the service and count the
 * posted notifications through the shadow NotificationManager.
 */
package com.bravevan.myapplication

import adsdk.AdSettings
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import appstart.screenTexts
import com.bravevan.data.restructure.analytics.datadog.DataDog
import com.bravevan.data.restructure.prefs.Prefs
import com.bravevan.myapplication.notifications.firebase.FirebaseService
import com.bravevan.myapplication.ui.navigation.NavActivity
import com.bravevan.myapplication.utils.observe
import com.bravevan.myapplication.utils.reduceDragSensitivity
import com.bravevan.myapplication.utils.shareIntent
import com.bravevan.myapplication.utils.showAlert
import com.bravevan.myapplication.utils.showBreakingNewsAlert
import com.datadog.android.timber.DatadogTree
import com.google.firebase.messaging.RemoteMessage
import com.tapadoo.alerter.Alerter
import io.opentracing.util.GlobalTracer
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import timber.log.Timber
import kotlin.concurrent.thread

class SettingsWebPushTest : AppTestBase() {

    /**
     * The list is scrolled to the row before the row is returned, because a row that is off screen
     * has no view.
     */
    private fun setting(position: Int) = rowView(view(R.id.recyclerViewSettings), position)

    private fun toggle(position: Int) = setting(position).findViewById<SwitchCompat>(R.id.switch_setting).performClick()

    @Test
    fun settingsTogglesStoreTheirChoiceAndApplyIt() {
        launch()
        val prefs = koin<Prefs>()
        navigateAndWait(R.id.settingsFragment) { activity.navigator.goToSettingsFragment() }
        assertEquals(listOf(R.string.privacy, R.string.user_information).map(activity::getString), screenTexts(setting(0)) + screenTexts(setting(1)))
        // switched on, the label allows selling: no restriction; off, restricted, also after a restart
        assertTrue(setting(1).findViewById<SwitchCompat>(R.id.switch_setting).isChecked && !AdSettings.restrictDataProcessing)
        toggle(1)
        // Clearing the flag before recreate shows that the restriction is applied again from the
        // stored choice on restart.
        AdSettings.restrictDataProcessing = false
        controller.recreate()
        assertTrue(!setting(1).findViewById<SwitchCompat>(R.id.switch_setting).isChecked && AdSettings.restrictDataProcessing)
        // Row 5 is the notification toggle: switching it off stores false and shows no dialog.
        toggle(5)
        assertTrue(!prefs.notificationEnabled && !ShadowDialog.getLatestDialog().let { it != null && it.isShowing })
        // With system notifications blocked, switching the toggle back on stores true and shows
        // the notifications-disabled dialog.
        shadowOf(activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(false)
        toggle(5)
        assertTrue(prefs.notificationEnabled && ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()
        // Row 6 is night mode: turning it on stores the choice, finishes the activity and starts
        // NavActivity again.
        toggle(6)
        assertTrue(prefs.nightModeEnabled && activity.isFinishing)
        assertEquals(NavActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Row 2 is a link row, which opens the web view screen.
        navigateAndWait(R.id.webViewFragment) { setting(2).performClick() }
    }

    @Test
    fun webViewLoadsItsUrlWalksHistoryAndReportsClicks() {
        launch()
        val url = "https://tickets.news.example/"
        navigateAndWait(R.id.webViewFragment) { activity.navigator.goToWebviewFragment(url) }
        val webView = view<WebView>(R.id.web_view)
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        val reported = loggedMessages()
        // The client returns false, so the WebView loads the link itself, and the view model logs
        // exactly one message ending with that URL.
        assertTrue(!webView.webViewClient.shouldOverrideUrlLoading(webView, "$url/seats") && reported.single().endsWith("$url/seats"))
        shadowOf(webView).pushEntryToHistory(url)
        shadowOf(webView).pushEntryToHistory("$url/seats")
        // The back and forward menu items each call the WebView's goBack and goForward once while
        // history allows it.
        currentFragment.onOptionsItemSelected(RoboMenuItem(R.id.action_back))
        currentFragment.onOptionsItemSelected(RoboMenuItem(R.id.action_forward))
        assertEquals(1 to 1, shadowOf(webView).goBackInvocations to shadowOf(webView).goForwardInvocations)
        // With no history to go back to, the back item leaves the web view for top stories.
        shadowOf(webView).setCanGoBack(false)
        navigateAndWait(R.id.storiesFragment) { currentFragment.onOptionsItemSelected(RoboMenuItem(R.id.action_back)) }
    }

    @Test
    fun pushWithUrlTitleAndBodyShowsANotificationThatOpensTheLink() {
        val service = Robolectric.setupService(FirebaseService::class.java)
        val notifications = shadowOf(service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // Builds a message bundle with a notification title and body, a url extra and an optional
        // image; a null argument is put into the bundle as null.
        fun push(url: String?, image: String? = null) = service.onMessageReceived(
            RemoteMessage(bundleOf("gcm.n.e" to "1", "gcm.n.title" to "Final", "gcm.n.body" to "31-28", "url" to url, "gcm.n.image" to image))
        )
        // A push without a URL posts nothing, and neither does one sent while notifications are
        // turned off in Prefs.
        push(null)
        koin<Prefs>().notificationEnabled = false
        push("https://www.news.example/football/2026/12/fb-1.html")
        assertEquals(0, notifications.size())
        koin<Prefs>().notificationEnabled = true
        // an image that can't be had leaves the picture out
        thread { push("https://www.news.example/", "https://www.news.example/missing.jpg") }.join()
        assertEquals(1, notifications.size())
        push("https://www.news.example/football/2026/12/fb-1.html")
        // After the second push only one notification remains, and its content intent carries the
        // pushed link under LINK_URL.
        val opened: Intent = shadowOf(notifications.allNotifications.single().contentIntent).savedIntent
        assertEquals("https://www.news.example/football/2026/12/fb-1.html", opened.getStringExtra(NavActivity.LINK_URL))
    }

    @Test
    fun dataDogSetsUpTheSdkTracerAndTimber() {
        DataDog().initializeDataDog(org.robolectric.RuntimeEnvironment.getApplication())
        // Setup registers a global OpenTracing tracer and plants a Datadog tree in Timber.
        assertTrue(GlobalTracer.isRegistered() && Timber.forest().any { it is DatadogTree })
    }

    @Test
    fun helpersShowAlertsReduceDragObserveAndShare() {
        launch()
        activity.showAlert(R.string.notification_is_disabled, R.string.notification_is_disabled_details)
        val content = activity.findViewById<View>(android.R.id.content)
        // showAlert shows the title and the details, joined by a newline, in the Alerter view.
        assertEquals(activity.getString(R.string.notification_is_disabled) + "\n" + activity.getString(R.string.notification_is_disabled_details),
            content.findViewWithTag<TextView>(Alerter.TAG).text.toString())
        var opened = false
        activity.showBreakingNewsAlert("Breaking") { opened = true }
        content.findViewWithTag<View>(Alerter.TAG).performClick()
        assertTrue(opened)
        val pager = ViewPager2(activity)
        // mTouchSlop is RecyclerView's private touch slop, read by reflection from the pager's
        // inner list.
        val slop = RecyclerView::class.java.getDeclaredField("mTouchSlop").apply { isAccessible = true }
        val list = pager.getChildAt(0)
        val before = slop.getInt(list)
        pager.reduceDragSensitivity()
        // reduceDragSensitivity multiplies the inner list's touch slop by four, so a drag must
        // travel further before the pager turns.
        assertEquals(before * 4, slop.getInt(list))
        val seen = mutableListOf<String>()
        val data = MutableLiveData<String?>()
        activity.observe(data) { seen.add(it!!) }
        data.value = null
        data.value = "x"
        // observe skips null values, so only "x" reaches the callback, whose !! would otherwise
        // throw.
        assertEquals(listOf("x"), seen)
        assertEquals(Intent.ACTION_CHOOSER, shareIntent().action)
    }
}
