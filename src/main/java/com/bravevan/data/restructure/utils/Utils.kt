package com.bravevan.data.restructure.utils

import android.content.Context
import android.net.Uri
import org.joda.time.format.ISODateTimeFormat

/**
 * ISO-8601 date to epoch millis; null or blank gives 0.
 */
fun convertToTimestamp(date: String?): Long =
    if (date.isNullOrBlank()) 0 else ISODateTimeFormat.dateTimeParser().parseMillis(date)

/**
 * The id of one of the site's articles (https://www.news.example/.../<id>.html), else null.
 */
fun articleIdOf(url: String): String? {
    val uri = Uri.parse(url)
    val name = uri.lastPathSegment ?: return null
    val host = uri.host ?: return null
    return if ((host == SITE_HOST || host.endsWith(".$SITE_HOST")) && name.endsWith(".html")) name.removeSuffix(".html") else null
}

fun deviceType(context: Context) =
    if (context.resources.configuration.smallestScreenWidthDp >= 600) "tablet" else "phone"

inline fun <reified E : Enum<E>> enumOr(name: String?, default: E) =
    enumValues<E>().firstOrNull { it.name.equals(name, ignoreCase = true) } ?: default

const val SITE_HOST = "news.example"
