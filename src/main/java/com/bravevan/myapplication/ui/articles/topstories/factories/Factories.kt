/*
 * These are aliases only and create no new classes. Changing FeedViewHolderFactory changes all
 * seven story row kinds aliased to it at once.
 */
package com.bravevan.myapplication.ui.articles.topstories.factories

import com.bravevan.myapplication.ui.articles.feeds.adapter.factories.FeedViewHolderFactory
import com.bravevan.myapplication.ui.articles.feeds.adapter.factories.PubMaticViewHolderFactory

/*
 * Top-stories rows bind like the feed's rows, so the feed's factories serve them.
 */
typealias ViewHolderFactory = com.bravevan.myapplication.ui.articles.feeds.adapter.factories.ViewHolderFactory
typealias SecondaryViewHolderFactory = FeedViewHolderFactory
typealias LeadSubItemViewHolderFactory = FeedViewHolderFactory
typealias TypeOnlyViewHolderFactory = FeedViewHolderFactory
typealias LatestViewHolderFactory = FeedViewHolderFactory
typealias LatestSubItemViewHolderFactory = FeedViewHolderFactory
typealias PromoViewHolderFactory = FeedViewHolderFactory
typealias MajorPromoViewHolderFactory = FeedViewHolderFactory
/**
 * An ad row bound through this alias loads the PubMatic banner; the feed's choice by ad text does
 * not happen here.
 */
typealias AdViewHolderFactory = PubMaticViewHolderFactory
/**
 * Fully qualified because the alias has the same simple name as its target.
 */
typealias NativoViewHolderFactory = com.bravevan.myapplication.ui.articles.feeds.adapter.factories.NativoViewHolderFactory
