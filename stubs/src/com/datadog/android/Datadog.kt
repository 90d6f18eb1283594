// Stand-in for the Datadog v1 SDK (not served): keeps its set-up and writes logs to the Android log.
package com.datadog.android

import android.content.Context
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.core.configuration.Credentials
import com.datadog.android.privacy.TrackingConsent

object Datadog {
    private var credentials: Credentials? = null

    fun initialize(context: Context, credentials: Credentials, configuration: Configuration, trackingConsent: TrackingConsent) {
        this.credentials = credentials
    }

    fun isInitialized() = credentials != null

    fun setVerbosity(level: Int) = Unit
}
