/*
 * Lists a gallery's images. Every row uses the IMAGE layout and factory, clicks do nothing, and
 * the items are submitted once at creation.
 */
package com.bravevan.myapplication.ui.articles.details.gallery

import com.bravevan.data.restructure.ui.stories.StoryItem
import com.bravevan.myapplication.ui.articles.details.ItemType
import com.bravevan.myapplication.ui.articles.feeds.adapter.FeedsAdapter

class GalleryAdapter(items: List<StoryItem>) :
    FeedsAdapter("", {}, { ItemType.IMAGE.layout to ItemType.IMAGE.factory }) {
    init {
        submitList(items)
    }
}
