// Stand-in for the Datadog v1 SDK's logger (not served): writes each entry, with its tags, to the Android log.
package com.datadog.android.log

import android.util.Log

class Logger private constructor(private val name: String) {

    private val tags = mutableMapOf<String, String>()

    fun addTag(key: String, value: String) {
        tags[key] = value
    }

    fun log(priority: Int, message: String, throwable: Throwable? = null) {
        Log.println(priority, name, "$message $tags" + (throwable?.let { "\n" + Log.getStackTraceString(it) } ?: ""))
    }

    class Builder {
        private var name = "Datadog"

        fun setLoggerName(name: String) = apply { this.name = name }

        fun setNetworkInfoEnabled(enabled: Boolean) = this

        fun build() = Logger(name)
    }
}
