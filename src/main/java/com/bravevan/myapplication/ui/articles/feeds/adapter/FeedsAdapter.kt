/*
 * Renders stories with RecyclerView's ListAdapter. The layout resource chosen for each item also
 * serves as its view type, and the factory paired with it fills the inflated row. rowOf is called
 * again on every type query and bind, so it must return the same pair for the same item. Diffing
 * keys rows on id plus type and compares contents by equality.
 */
package com.bravevan.myapplication.ui.articles.feeds.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bravevan.data.restructure.ui.stories.StoryItem
import com.bravevan.data.restructure.ui.stories.StoryItemType
import com.bravevan.myapplication.ui.articles.feeds.adapter.factories.ViewHolderFactory

/**
 * Rows of stories; `rowOf` gives each item its layout and the factory that binds it (by default by
 * [FeedTypes]). The layout is the view type.
 */
open class FeedsAdapter(
    private val sectionName: String,
    private val navigator: (StoryItem) -> Unit,
    private val rowOf: (StoryItem) -> Pair<Int, ViewHolderFactory> = { feedTypeOf(it).run { layout to factory } }
) : ListAdapter<StoryItem, RecyclerView.ViewHolder>(DIFF) {

    // Returning a layout id lets onCreateViewHolder inflate viewType directly.
    override fun getItemViewType(position: Int) = rowOf(getItem(position)).first

    // Holders are bare, so factories look up their views on every bind.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        rowOf(item).second.bind(holder.itemView, item, sectionName, navigator)
    }

    companion object {
        /**
         * An ad slot's text names its provider: Google, else PubMatic.
         */
        fun feedTypeOf(item: StoryItem) = when (item.type) {
            // Only the exact lowercase text "google" picks the Google slot. Any other ad text,
            // null included, falls to PubMatic.
            StoryItemType.AD -> if (item.text == GOOGLE) FeedTypes.GOOGLA_AD else FeedTypes.PUBMATIC_AD
            StoryItemType.NATIVO -> FeedTypes.NATIVO
            else -> FeedTypes.FEEDS
        }

        private const val GOOGLE = "google"

        private val DIFF = object : DiffUtil.ItemCallback<StoryItem>() {
            // A story and an ad that share an id stay two separate rows.
            override fun areItemsTheSame(oldItem: StoryItem, newItem: StoryItem) =
                oldItem.id == newItem.id && oldItem.type == newItem.type

            override fun areContentsTheSame(oldItem: StoryItem, newItem: StoryItem) = oldItem == newItem
        }
    }
}
