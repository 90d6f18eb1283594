package com.bravevan.myapplication.ui.articles.details.viewholders.factories

import android.view.View
import android.webkit.WebView
import com.bravevan.data.restructure.ui.stories.StoryItem
import com.bravevan.data.restructure.utils.Urls
import com.bravevan.myapplication.R
import com.bravevan.myapplication.ui.articles.details.gallery.GalleryActivity
import com.bravevan.myapplication.ui.articles.feeds.adapter.factories.AdRowFactory
import com.bravevan.myapplication.ui.articles.feeds.adapter.factories.FeedViewHolderFactory
import com.bravevan.myapplication.ui.articles.feeds.adapter.factories.PubMaticViewHolderFactory
import com.taboola.android.Taboola

/*
 * Header, image and text rows bind like a feed row (title, text, image); an ad row like the feed's.
 */
typealias ViewHolderFactory = com.bravevan.myapplication.ui.articles.feeds.adapter.factories.ViewHolderFactory
typealias HeaderViewHolderFactory = FeedViewHolderFactory
typealias ImageViewHolderFactory = FeedViewHolderFactory
typealias TextViewHolderFactory = FeedViewHolderFactory
typealias AdViewHolderFactory = PubMaticViewHolderFactory

/**
 * The list's entries, one bullet a line.
 */
class ListViewHolderFactory : FeedViewHolderFactory() {
    override fun bind(view: View, item: StoryItem, section: String, onClick: (StoryItem) -> Unit) =
        super.bind(view, item.copy(text = item.items.joinToString("<br>") { "• ${it.text}" }), section, onClick)
}

/**
 * Shows the gallery's title and cover; a click opens its images.
 */
class GalleryViewHolderFactory : FeedViewHolderFactory() {
    override fun bind(view: View, item: StoryItem, section: String, onClick: (StoryItem) -> Unit) =
        super.bind(view, item, section) { GalleryActivity.start(view.context, it.title, ArrayList(it.items)) }
}

/**
 * Embeds and raw html: the item's html in a WebView.
 */
class EmbedViewHolderFactory : ViewHolderFactory {
    override fun bind(view: View, item: StoryItem, section: String, onClick: (StoryItem) -> Unit) {
        val webView = view.findViewById<WebView>(R.id.web_view_embed)
        webView.settings.javaScriptEnabled = true
        webView.loadDataWithBaseURL(item.url, item.text.orEmpty(), "text/html", "utf-8", null)
    }
}

/**
 * Taboola's recommendations for the article, from the publisher set by Taboola.init.
 */
class TaboolaViewHolderFactory : AdRowFactory() {
    override fun request(urls: Urls, view: View, item: StoryItem, section: String) =
        "Taboola ${Taboola.publisherInfo?.publisherId} ${item.url}"
}
