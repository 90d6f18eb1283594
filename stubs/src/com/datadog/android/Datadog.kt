// Stand-in for the Datadog v1 SDK (not served): its set-up takes the app's values; logs go to the
// Android log through the Logger stand-in.
package com.datadog.android

import android.content.Context
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.core.configuration.Credentials
import com.datadog.android.privacy.TrackingConsent

object Datadog {
    fun initialize(context: Context, credentials: Credentials, configuration: Configuration, trackingConsent: TrackingConsent) = Unit

    fun setVerbosity(level: Int) = Unit
}
