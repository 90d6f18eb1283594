// Stand-in for the Datadog v1 SDK's configuration (not served).
package com.datadog.android.core.configuration

class Configuration {
    /**
     * All four flags are ignored, unlike Datadog's builder.
     */
    class Builder(logsEnabled: Boolean, tracesEnabled: Boolean, crashReportsEnabled: Boolean, rumEnabled: Boolean) {
        fun trackInteractions() = this

        fun trackLongTasks(longTaskThresholdMs: Long) = this

        fun build() = Configuration()
    }
}

class Credentials(clientToken: String, envName: String, variant: String, rumApplicationId: String?)
