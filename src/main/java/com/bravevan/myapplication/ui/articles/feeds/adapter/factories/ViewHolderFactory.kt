/*
 * Contract for filling an already inflated row with a story item, its section and a click handler.
 */
package com.bravevan.myapplication.ui.articles.feeds.adapter.factories

import android.view.View
import com.bravevan.data.restructure.ui.stories.StoryItem

interface ViewHolderFactory {
    fun bind(view: View, item: StoryItem, section: String, onClick: (StoryItem) -> Unit)
}
