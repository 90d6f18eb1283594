/*
 * Builds the ad-request, analytics and partner endpoint strings that callers request through the
 * Urls interface. Each method joins the fixed fields of this class and the companion constants
 * with values from AdvertUtils and from the caller. Changing one field therefore changes every
 * string that embeds it. Parts of the ad unit path pass through InputSanitizer, and section names
 * pass through replaceAndEncode before they go into a path.
 */
package com.bravevan.myapplication.utils

import android.content.Context
import android.net.Uri
import androidx.core.net.toUri
import com.bravevan.data.restructure.ads.google.AdvertUtils
import com.bravevan.data.restructure.ads.pubmitc.PubMaticInfo
import com.bravevan.data.restructure.utils.Urls
import java.util.Locale

class UrlsImpl(
    val context: Context,
    private val advertUtils: AdvertUtils,
    private val inputSanitizer: InputSanitizer
) : Urls {

    /**
     * Advert urls
     */

    private val affiliateAbbreviation = "sy"
    private val omnitureAppName = "teamapp.sof"
    private val marketAbbreviation = "sy"
    private val adNetworkId = "YOUR_AD_NETWORK_ID"


    val affiliate = "newsapp.example"

    private val appName = "teamapp.sof"

    override fun composeRegularAdvertWithSizeUrl(deviceType: String?): Urls.AdiPublisherAdViewRequest {

        // With a device tag T this gives "/{adNetworkId}/{sanitized sy}/android{T}.{sanitized
        // appName}V2.{sanitized affiliate}/", with both the leading and the trailing slash.
        val publisherUnitId = "/$adNetworkId/${sanitizeInput(
            affiliateAbbreviation
        )}/android${advertUtils.createDeviceTag(deviceType)}.${sanitizeInput(appName)}V2.${sanitizeInput(
            affiliate
        )}/"
        // With the current constants this is "advance_sy_".
        val refreshAdPrefix = "${MARKET_PREFIX}${UNDERSCORE}${marketAbbreviation}${UNDERSCORE}"

        return Urls.AdiPublisherAdViewRequest(
            publisherNetworkId = adNetworkId,
            publisherUnitId = publisherUnitId,
            refreshAppName = appName,
            refreshAdPrefix = refreshAdPrefix
        )
    }

    /**
     * A null crowdControlUrl is written by the string template as the text "null" at the end.
     */
    override fun composeRegularAdvertWithPositionUrl(
        isSmartPhone: Boolean,
        deviceType: String?,
        currentSection: String,
        crowdControlUrl: String?
    ) =
        "${advertUtils.createOAS(affiliate)}${advertUtils.createOASSitePage(
            deviceType,
            omnitureAppName,
            affiliate
        )}$affiliate$PATH_SLASH${replaceAndEncode(currentSection)}$PATH_SLASH${advertUtils.createOASRN()}${advertUtils.getAdPosition(
            isSmartPhone
        )}$crowdControlUrl"

    private fun sanitizeInput(input: String): String {
        return inputSanitizer.sanitizeInput(input)
    }

    /**
     * Splash advert url
     */

    override fun composeSplashAdUrl(isSmartPhone: Boolean, deviceType: String?) =
        "${advertUtils.createOAS(affiliate)}${advertUtils.createOASSitePage(
            deviceType,
            omnitureAppName,
            affiliate
        )}${SPLASH}${advertUtils.createOASRN()}${advertUtils.getSplashPosition(
            isSmartPhone
        )}"

    /**
     * Analytics article and non article url
     */

    private fun replaceAndEncode(string: String): String {
        // Spaces become underscores first. After that, everything except letters, digits, a few
        // unreserved marks and the slash is percent-encoded, so "Top Stories & More" becomes
        // "Top_Stories_%26_More" and "News/Local" keeps its slash.
        val replacedString = string.replace(" ", UNDERSCORE)
        return Uri.encode(replacedString, PATH_SLASH)
    }

    override fun composeAnalyticsBaseUrl(deviceType: String) =
        "${HTTP_PREFIX}${omnitureAppName}$DOT$deviceType$DOT$affiliate"

    override fun composeAnalyticsArticleUrl(deviceType: String, articleUrl: String?) = run {
        // A null URL appends the "/null" placeholder. Otherwise only the parsed path is kept, so a
        // URL with path "/News/Story-1" and query "x=2" adds "/News/Story-1", and the whole result
        // is then lowercased.
        val articleUri = when (articleUrl) {
            null -> NULL_STRING
            else -> articleUrl.toUri().path
        }

        "${composeAnalyticsBaseUrl(deviceType)}$articleUri".lowercase(Locale.getDefault())
    }

    override fun composeAnalyticsNonArticleUrl(
        deviceType: String,
        nonArticleUrl: String
    ): String {
        // Lowercased with the default locale like the article variant, so a name "Home" ends the
        // URL with "/home".
        return "${composeAnalyticsBaseUrl(deviceType)}$PATH_SLASH${nonArticleUrl}".lowercase(Locale.getDefault())
    }

    override fun composeAffiliateType(): String {
        // Uses https, while the analytics and partner URLs use the plain http prefix.
        return "https://geo${DOT}${affiliate}"
    }

    override fun preptePubMaticInfo(size: String?, sectionId: String?): PubMaticInfo {
        // A null sectionId adds nothing, so the suffix then ends directly with the affiliate.
        val lridSuffix = "$PATH_SLASH$adNetworkId$PATH_SLASH$affiliateAbbreviation$PATH_SLASH${ANDROID_PLATFORM_NAME}mobile${DOT}${appName}${V2_DOT}${affiliate}${(sectionId ?: "")}"

        // The abbreviation is uppercased, so "sy" becomes "SY" at the start of the value.
        val brPrefix = "${affiliateAbbreviation.uppercase(Locale.getDefault())}_com.example.newsapp.android"

        // A null size is written as the text "null" at the end of the value.
        val br = "$brPrefix${UNDERSCORE}$size"

        return PubMaticInfo(lridSuffix = lridSuffix, publisherId = 3061, br = br, pubId = PUB_ID)
    }

    override fun getNativoUrl(sectionId: String): String {
        return "${HTTP_PREFIX}${ANDROID_APP}${DOT}${appName}${V5_DOT}${affiliate}$PATH_SLASH${affiliateAbbreviation}${PATH_SLASH}${sectionId}$PATH_SLASH"
    }

    companion object {
        /**
         * App specific keys
         */
        private const val NULL_STRING = "/null"
        private const val UNDERSCORE = "_"
        private const val MARKET_PREFIX = "advance"
        private const val DOT = "."
        private const val PATH_SLASH = "/"
        private const val SPLASH = "Splash/"
        private val PUB_ID = "YOUR_PUBMATIC_PUB_ID"
        private const val ANDROID_PLATFORM_NAME = "android"
        private const val V5_DOT = "V5."
        private const val V2_DOT = "V2."
        private const val HTTP_PREFIX = "http://"
        private const val ANDROID_APP = "androidapp"
    }
}
