/*
 * Turns on Datadog logging, tracing, crash reporting and RUM for the app, then forwards Timber
 * logs to Datadog. initializeDataDog first calls Datadog.initialize with credentials and
 * configuration built from the fixed constants and registers a global OpenTracing tracer. Only
 * after that does it build the Timber logger, so the logger is created once the SDK has been set
 * up.
 */
package com.bravevan.data.restructure.analytics.datadog

import android.app.Application
import android.util.Log
import com.datadog.android.Datadog
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.core.configuration.Credentials
import com.datadog.android.log.Logger
import com.datadog.android.privacy.TrackingConsent
import com.datadog.android.timber.DatadogTree
import com.datadog.android.tracing.AndroidTracer
import io.opentracing.util.GlobalTracer
import timber.log.Timber

/**
 * Initializes the Datadog SDK.
 */
class DataDog {

    private companion object {
        const val SY_DD_CLIENT_TOKEN = "<DATADOG_CLIENT_TOKEN>"
        const val SY_DD_RUM_APPLICATION_ID = "<DATADOG_RUM_APPLICATION_ID>"
        const val VARIANT_NAME = "release"
        const val BUILD_SERVICE_NAME = "sy.football"
        const val BUILD_FLAVOR = "syracuse_orange"
        const val BUILD_NAME = "release"
        /**
         * Consent is granted up front, so collected data is uploaded from the first launch without
         * asking the user.
         */
        val TRACKING_CONSENT = TrackingConsent.GRANTED
    }

    /**
     * Initialize all things Datadog.
     */
    fun initializeDataDog(application: Application) {
        initializeDatadog(application)
        initializeTimber()
    }

    private fun createDatadogConfiguration(): Configuration {
        // trackInteractions records user taps as RUM actions, and long tasks are main-thread tasks
        // running longer than 250 ms.
        return Configuration.Builder(
            logsEnabled = true,
            tracesEnabled = true,
            crashReportsEnabled = true,
            rumEnabled = true
        ).trackInteractions()
            .trackLongTasks(longTaskThresholdMs = 250L)
            .build()
    }

    private fun initializeTimber() {
        val logger = Logger.Builder()
            .setLoggerName("timber")
            .setNetworkInfoEnabled(true)
            .build()

        // Both tags are attached to every log sent through this logger, so entries can be filtered
        // by flavor and build type.
        logger.addTag("flavor", BUILD_FLAVOR)
        logger.addTag("build_type", BUILD_NAME)

        Timber.plant(DatadogTree(logger))
    }

    private fun createDatadogCredentials(): Credentials {
        // envName receives VARIANT_NAME, while variant receives BUILD_SERVICE_NAME.
        return Credentials(
            clientToken = SY_DD_CLIENT_TOKEN,
            envName = VARIANT_NAME,
            variant = BUILD_SERVICE_NAME,
            rumApplicationId = SY_DD_RUM_APPLICATION_ID
        )
    }

    private fun initializeDatadog(application: Application) {
        Datadog.initialize(
            context = application,
            credentials = createDatadogCredentials(),
            configuration = createDatadogConfiguration(),
            trackingConsent = TRACKING_CONSENT
        )

        Datadog.setVerbosity(Log.VERBOSE)
        // registerIfAbsent leaves an already registered global tracer in place, so a second call
        // does not replace it.
        GlobalTracer.registerIfAbsent(AndroidTracer.Builder().build())
    }
}
