/*
 * Starts the application process by registering the Koin modules, then using the injected services
 * to set up subscriptions, push notifications, release-only monitoring, time zone data, the
 * Taboola SDK and first-install work. The injected fields resolve lazily through Koin, so none of
 * them may be read before startKoin runs at the top of onCreate. When a notification is opened,
 * its target link is sent to NavActivity as an extra. The class also supplies fixed error message
 * strings as a MessagesProvider.
 */
package com.bravevan.myapplication

import android.app.Application
import android.content.Intent
import android.util.Log
import com.bravevan.auth.updated.loginModule
import com.bravevan.auth.updated.auth0.di.auth0Module
import com.bravevan.auth.updated.revenuecat.di.revenuecatModule
import com.bravevan.auth.updated.user.UserService
import com.bravevan.data.restructure.analytics.Analytics
import com.bravevan.data.restructure.analytics.datadog.DataDog
import com.bravevan.data.restructure.commands.FirstInstallCommand
import com.bravevan.data.restructure.di.analyticsModule
import com.bravevan.data.restructure.di.androidModule
import com.bravevan.data.restructure.di.commandsModule
import com.bravevan.data.restructure.di.databaseModule
import com.bravevan.data.restructure.di.localDataSourceModule
import com.bravevan.data.restructure.di.networkModule
import com.bravevan.data.restructure.di.prefsModule
import com.bravevan.data.restructure.di.remoteDataSourceModule
import com.bravevan.data.restructure.di.repositoryModule
import com.bravevan.data.restructure.di.utilsModule
import com.bravevan.data.restructure.di.workersModule
import com.bravevan.data.restructure.network.providers.MessagesProvider
import com.bravevan.data.restructure.prefs.Prefs
import com.bravevan.myapplication.di.appModule
import com.bravevan.myapplication.di.viewModelModule
import com.bravevan.myapplication.ui.articles.di.feedsModule
import com.bravevan.myapplication.ui.navigation.NavActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.onesignal.OneSignal
import com.taboola.android.PublisherInfo
import com.taboola.android.Taboola
import net.danlew.android.joda.JodaTimeAndroid
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.workmanager.koin.workManagerFactory
import org.koin.core.component.KoinComponent
import org.koin.core.context.startKoin
import org.koin.core.logger.EmptyLogger

class AdvanceNewsApplication : Application(), MessagesProvider, KoinComponent {

    /**
     * Each field is looked up by Koin on first access through inject(), which is why onCreate must
     * start Koin before touching any of them.
     */
    val userService: UserService by inject()
    val prefs: Prefs by inject()
    val analytics: Analytics by inject()
    val dataDog: DataDog by inject()
    val firstInstallCommand: FirstInstallCommand by inject()


    companion object {
        private const val KEY_URL = "url"
        private const val KEY_URI = "uri"
    }

    override fun onCreate() {
        super.onCreate()

        // Registers every module with the application context, plus the WorkManager factory, so
        // that later lookups and Koin-built workers can resolve.
        startKoin {

            EmptyLogger()

            androidContext(this@AdvanceNewsApplication)
            workManagerFactory()

            modules(
                listOf(
                    appModule,
                    viewModelModule,
                    analyticsModule,
                    androidModule,
                    databaseModule,
                    localDataSourceModule,
                    networkModule,
                    prefsModule,
                    remoteDataSourceModule,
                    repositoryModule,
                    utilsModule,
                    feedsModule,
                    auth0Module,
                    revenuecatModule,
                    workersModule,
                    commandsModule,
                    loginModule
                )
            )
        }

        // Subscription calls come straight after startKoin because userService is the first
        // injected field read.
        userService.hasSubscription()

        userService.initSubscriptionService(this)

        initArticlesWorker()

        // Init onesignal service
        initNotificationService()

        // Only the release build type turns on DataDog, analytics and Crashlytics collection;
        // every other build type skips all three.
        val logEvent: Boolean = BuildConfig.BUILD_TYPE == "release"

        //Init DataDog
        if (logEvent) {
            dataDog.initializeDataDog(this)
        }

        // Start analytics
        if (logEvent) {
            analytics.init(false)
        }

        if (logEvent) {
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        }

        // Init JodaTime
        JodaTimeAndroid.init(this)

        // Reset the configuration timestamp when the stored version differs,
        // so the feeds configuration is downloaded again.
        if (prefs.version != 1032210238) {
            // The version is written after the reset, so the reset happens once and not again
            // until the compared constant changes.
            prefs.configurationLastModified = 0
            prefs.version = 1032210238
        }


        Taboola.init(PublisherInfo("YOUR_TABOOLA_PUBLISHER_ID"))

        // Runs after every service above has been set up.
        firstInstallCommand.execute()

    }

    private fun initArticlesWorker() {
    }

    fun initNotificationService() {
        // Enable FCM auto initialization
        FirebaseMessaging.getInstance().isAutoInitEnabled = true

        // Set the app id and notification handler
        OneSignal.initWithContext(this)
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID")

        // Picks the link in priority order: launchURL first, then additionalData "uri", then
        // "url". A later source is read only while the current result is null or empty. For
        // example, an empty launchURL with additionalData {"url":"x"} yields x.
        val notificationOpenedHandler =
            OneSignal.OSNotificationOpenedHandler { result ->
                var openURL: String? = ""
                try {
                    openURL = result.notification.launchURL
                    if (openURL.isNullOrEmpty() && result.notification.additionalData.has("uri")) {
                        openURL = result.notification.additionalData.getString("uri")
                    }

                    if (openURL.isNullOrEmpty() && result.notification.additionalData.has("url")) {
                        openURL = result.notification.additionalData.getString("url")
                    }
                } catch (e: Exception) {
                    // If reading the payload throws, openURL keeps whatever value it held at that
                    // moment, and that value is still used below.
                    Log.d(" NotificationService", "exception here")
                }

                // Only a null result skips navigation; an empty string still launches NavActivity.
                if (openURL != null) {
                    val activityIntent = Intent(applicationContext, NavActivity::class.java)
                    // NEW_TASK is needed because the start comes from the Application context
                    // rather than an Activity. REORDER_TO_FRONT brings an existing NavActivity
                    // forward instead of stacking a new one.
                    activityIntent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    // The link is always passed under KEY_URL, whichever payload key it came from.
                    activityIntent.putExtra(KEY_URL, openURL)
                    Log.d("NotificationService", "openURL = $openURL")
                    startActivity(activityIntent)
                }
            }

        // Registered after initWithContext and setAppId, so the handler is attached to the
        // configured OneSignal instance.
        OneSignal.setNotificationOpenedHandler(notificationOpenedHandler)

    }

    /**
     * Messages Provider
     */
    override fun getConnectionErrorMessage(): String {
        // Returns its own method name as the message text; the two overrides below follow the same
        // pattern.
        return "getConnectionErrorMessage"
    }

    override fun getTimeoutErrorMessage(): String {
        return "getTimeoutErrorMessage"
    }

    override fun getUnexpectedErrorMessage(): String {
        return "getUnexpectedErrorMessage"
    }


}
