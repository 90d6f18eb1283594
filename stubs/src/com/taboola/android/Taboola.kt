// Stand-in for the Taboola SDK (not served): init keeps the publisher that the recommendation rows name.
package com.taboola.android

class PublisherInfo(val publisherId: String)

object Taboola {
    var publisherInfo: PublisherInfo? = null
        private set

    @JvmStatic
    fun init(info: PublisherInfo) {
        publisherInfo = info
    }
}
