/*
 * Pairs each feed row kind with the factory that builds its view holder and the layout resource
 * that row inflates.
 */
package com.bravevan.myapplication.ui.articles.feeds.adapter

import com.bravevan.myapplication.R
import com.bravevan.myapplication.ui.articles.feeds.adapter.factories.FeedViewHolderFactory
import com.bravevan.myapplication.ui.articles.feeds.adapter.factories.GoogleAdViewHolderFactory
import com.bravevan.myapplication.ui.articles.feeds.adapter.factories.NativoViewHolderFactory
import com.bravevan.myapplication.ui.articles.feeds.adapter.factories.PubMaticViewHolderFactory
import com.bravevan.myapplication.ui.articles.feeds.adapter.factories.ViewHolderFactory

/**
 * Each constant builds its factory once, when the enum is first loaded, and that one instance
 * serves every row of its kind.
 */
enum class FeedTypes(val factory: ViewHolderFactory, val layout: Int) {
	FEEDS(FeedViewHolderFactory(), R.layout.row_feed),
	NATIVO(NativoViewHolderFactory(), R.layout.row_nativo_feed),
	PUBMATIC_AD(PubMaticViewHolderFactory(), R.layout.row_pub_matic_ad),
	GOOGLA_AD(GoogleAdViewHolderFactory(), R.layout.row_google_ad)
}
