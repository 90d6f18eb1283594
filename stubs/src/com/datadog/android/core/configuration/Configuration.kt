// Stand-in for the Datadog v1 SDK's configuration (not served).
package com.datadog.android.core.configuration

data class Configuration(
    val logsEnabled: Boolean,
    val tracesEnabled: Boolean,
    val crashReportsEnabled: Boolean,
    val rumEnabled: Boolean,
    val trackInteractions: Boolean,
    val longTaskThresholdMs: Long?
) {
    class Builder(
        private val logsEnabled: Boolean,
        private val tracesEnabled: Boolean,
        private val crashReportsEnabled: Boolean,
        private val rumEnabled: Boolean
    ) {
        private var trackInteractions = false
        private var longTaskThresholdMs: Long? = null

        fun trackInteractions() = apply { trackInteractions = true }

        fun trackLongTasks(longTaskThresholdMs: Long) = apply { this.longTaskThresholdMs = longTaskThresholdMs }

        fun build() = Configuration(logsEnabled, tracesEnabled, crashReportsEnabled, rumEnabled, trackInteractions, longTaskThresholdMs)
    }
}

data class Credentials(val clientToken: String, val envName: String, val variant: String, val rumApplicationId: String?)
