package com.bravevan.myapplication.ui.articles.details.gallery

import com.bravevan.data.restructure.ui.stories.StoryItem
import com.bravevan.myapplication.ui.articles.details.ItemType
import com.bravevan.myapplication.ui.articles.feeds.adapter.FeedsAdapter

/**
 * Each image of the gallery with its caption, as an article's image rows.
 */
class GalleryAdapter(items: List<StoryItem>) :
    FeedsAdapter("", {}, { ItemType.IMAGE.layout to ItemType.IMAGE.factory }) {
    init {
        submitList(items)
    }
}
