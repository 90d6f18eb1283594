/*
 * Contract for building ad, analytics and affiliate urls and ad request values from device type,
 * section and screen size. The DI module binds it to UrlsImpl.
 */
package com.bravevan.data.restructure.utils

import com.bravevan.data.restructure.ads.pubmitc.PubMaticInfo

interface Urls {

    /**
     * Values for a sized ad view request: the network and unit ids plus the refresh app name and
     * ad prefix.
     */
    data class AdiPublisherAdViewRequest(
        val publisherNetworkId: String,
        val publisherUnitId: String,
        val refreshAppName: String,
        val refreshAdPrefix: String
    )

    fun composeRegularAdvertWithSizeUrl(deviceType: String?): AdiPublisherAdViewRequest

    fun composeRegularAdvertWithPositionUrl(
        isSmartPhone: Boolean,
        deviceType: String?,
        currentSection: String,
        crowdControlUrl: String?
    ): String

    fun composeSplashAdUrl(isSmartPhone: Boolean, deviceType: String?): String

    fun composeAnalyticsBaseUrl(deviceType: String): String

    fun composeAnalyticsArticleUrl(deviceType: String, articleUrl: String?): String

    fun composeAnalyticsNonArticleUrl(deviceType: String, nonArticleUrl: String): String

    fun composeAffiliateType(): String

    fun preptePubMaticInfo(size: String?, sectionId: String?): PubMaticInfo

    fun getNativoUrl(sectionId: String): String
}
