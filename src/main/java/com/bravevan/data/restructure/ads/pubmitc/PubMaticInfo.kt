/*
 * Holds the values that Urls.preptePubMaticInfo returns for one ad size and section.
 */
package com.bravevan.data.restructure.ads.pubmitc

data class PubMaticInfo(
    val lridSuffix: String,
    val publisherId: Int,
    val br: String,
    val pubId: String
)
