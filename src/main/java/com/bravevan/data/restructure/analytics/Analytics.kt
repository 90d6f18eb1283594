/*
 * Records app events as Timber info lines tagged Analytics, each made of an event name and one
 * value. The profile id is created once as a random UUID and kept in Prefs, so later calls reuse
 * it.
 */
package com.bravevan.data.restructure.analytics

import android.app.Activity
import com.bravevan.data.restructure.prefs.Prefs
import com.bravevan.data.restructure.utils.Urls
import com.bravevan.data.restructure.utils.deviceType
import java.util.Date
import java.util.UUID
import timber.log.Timber

/**
 * Events go out through Timber, which the release build forwards to Datadog.
 */
class Analytics(private val prefs: Prefs, private val urls: Urls) {

    fun init(debug: Boolean) = track("analytics_started", "debug=$debug")

    /**
     * An empty stored id counts as none: a new random UUID is saved to Prefs and returned, and
     * every later call returns that same id.
     */
    fun getProfileId(activity: Activity): String =
        prefs.profileId.ifEmpty { UUID.randomUUID().toString().also { prefs.profileId = it } }

    fun userLoggedIn(activity: Activity) = track("user_logged_in", getProfileId(activity))

    fun sectionViewed(section: String, activity: Activity) =
        track("section_viewed", urls.composeAnalyticsNonArticleUrl(deviceType(activity), section))

    /**
     * The logged value is the date as epoch milliseconds.
     */
    fun articlesSearched(activity: Activity, date: Date) = track("articles_searched", date.time.toString())

    private fun track(event: String, value: String) = Timber.tag("Analytics").i("%s %s", event, value)
}
