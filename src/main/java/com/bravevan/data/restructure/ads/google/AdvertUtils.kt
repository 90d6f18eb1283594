/*
 * Builds the pieces of ad request urls, such as the device tag, server address, site page, random
 * number and positions, from device type, affiliate and app name. Only createOASRN is not pure.
 */
package com.bravevan.data.restructure.ads.google

import kotlin.random.Random

/**
 * Pieces of the Open AdStream (OAS) ad urls.
 */
class AdvertUtils {

    /**
     * Only the exact string "tablet" gives "T"; null or any other value, "phone" included, gives
     * "P".
     */
    fun createDeviceTag(deviceType: String?) = if (deviceType == "tablet") "T" else "P"

    fun createOAS(affiliate: String) = "https://oas.$affiliate/RealMedia/ads/adstream_sx.ads/"

    fun createOASSitePage(deviceType: String?, omnitureAppName: String, affiliate: String) =
        "$omnitureAppName.${deviceType ?: "phone"}."

    /**
     * The upper bound is exclusive, so the number always has ten digits, for example
     * "4821930475@".
     */
    fun createOASRN() = "${Random.nextLong(1_000_000_000L, 9_999_999_999L)}@"

    fun getAdPosition(isSmartPhone: Boolean) = if (isSmartPhone) "x01" else "Top"

    fun getSplashPosition(isSmartPhone: Boolean) = if (isSmartPhone) "x50" else "x51"
}
