// Stand-in for the Datadog v1 SDK's Timber tree (not served): every Timber call goes to the logger.
package com.datadog.android.timber

import com.datadog.android.log.Logger
import timber.log.Timber

class DatadogTree(private val logger: Logger) : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) = logger.log(priority, message, t)
}
