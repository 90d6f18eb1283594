// Stand-in for the Datadog v1 SDK (not served): keeps its set-up and writes logs to the Android log.
package com.datadog.android

import android.content.Context
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.core.configuration.Credentials
import com.datadog.android.privacy.TrackingConsent

object Datadog {
    var credentials: Credentials? = null
        private set
    var configuration: Configuration? = null
        private set
    var trackingConsent: TrackingConsent? = null
        private set
    var verbosity = Int.MAX_VALUE
        private set

    fun initialize(context: Context, credentials: Credentials, configuration: Configuration, trackingConsent: TrackingConsent) {
        this.credentials = credentials
        this.configuration = configuration
        this.trackingConsent = trackingConsent
    }

    fun isInitialized() = credentials != null

    fun setVerbosity(level: Int) {
        verbosity = level
    }
}
