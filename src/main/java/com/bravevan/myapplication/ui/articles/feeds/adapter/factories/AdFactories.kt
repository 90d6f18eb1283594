/*
 * Binds ad rows. The shared base clears the row's container and adds a fresh ad view, loaded with
 * a request string that each subclass composes from the injected Urls and the section name.
 */
package com.bravevan.myapplication.ui.articles.feeds.adapter.factories

import android.view.View
import android.widget.FrameLayout
import adsdk.AdView
import com.bravevan.data.restructure.ui.stories.StoryItem
import com.bravevan.data.restructure.utils.Urls
import com.bravevan.data.restructure.utils.deviceType
import com.bravevan.myapplication.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * An ad row: an ad view in the row's container, loaded with the request this row kind builds.
 */
abstract class AdRowFactory : ViewHolderFactory, KoinComponent {

    abstract fun request(urls: Urls, view: View, item: StoryItem, section: String): String

    override fun bind(view: View, item: StoryItem, section: String, onClick: (StoryItem) -> Unit) {
        val container = view.findViewById<FrameLayout>(R.id.ad_container)
        // Rows are recycled, so the previous ad view is removed before the new one is added.
        container.removeAllViews()
        // get() resolves Urls from Koin on every bind.
        container.addView(AdView(view.context).apply { load(request(get(), view, item, section)) })
    }
}

class PubMaticViewHolderFactory : AdRowFactory() {
    /**
     * The request joins the PubMatic info's pubId and lridSuffix, then a space and br, for the
     * fixed banner size.
     */
    override fun request(urls: Urls, view: View, item: StoryItem, section: String) =
        urls.preptePubMaticInfo(BANNER_SIZE, section).run { "$pubId$lridSuffix $br" }

    companion object {
        const val BANNER_SIZE = "320x50"
    }
}

class GoogleAdViewHolderFactory : AdRowFactory() {
    /**
     * Appends the section to the publisher unit id chosen for this device type.
     */
    override fun request(urls: Urls, view: View, item: StoryItem, section: String) =
        urls.composeRegularAdvertWithSizeUrl(deviceType(view.context)).publisherUnitId + section
}

class NativoViewHolderFactory : AdRowFactory() {
    override fun request(urls: Urls, view: View, item: StoryItem, section: String) = urls.getNativoUrl(section)
}
