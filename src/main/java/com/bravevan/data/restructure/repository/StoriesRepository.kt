/*
 * Loads top stories, sections, search results and the read-it-later list from the remote sources.
 * It maps each remote item, nested elements included, to a StoryItem and saves the mapped
 * top-level items in LocalStoriesDataSource. That lets the pager find a story by id without a
 * request; getStory tries that store first and falls back to a search by id.
 */
package com.bravevan.data.restructure.repository

import com.bravevan.data.restructure.datasource.feeds.RemoteFeedsDataSource
import com.bravevan.data.restructure.datasource.local.LocalStoriesDataSource
import com.bravevan.data.restructure.datasource.readitlater.RemoteReadItLaterDataSource
import com.bravevan.data.restructure.datasource.search.RemoteSearchDataSource
import com.bravevan.data.restructure.remote.response.stories.RemoteStoryItem
import com.bravevan.data.restructure.ui.stories.StoryItem
import com.bravevan.data.restructure.ui.stories.StoryItemType
import com.bravevan.data.restructure.utils.enumOr

/**
 * Maps the remote stories to UI items and keeps every loaded story in the local data source.
 */
class StoriesRepository(
    private val feeds: RemoteFeedsDataSource,
    private val search: RemoteSearchDataSource,
    private val readItLater: RemoteReadItLaterDataSource,
    private val local: LocalStoriesDataSource
) {
    suspend fun getTopStories() = keep(feeds.getFeeds(emptyMap()))

    suspend fun getSection(sectionPath: String) = keep(feeds.getSectionFeeds(sectionPath, emptyMap()))

    suspend fun search(query: String) = keep(search.getSearchBy(mapOf(QUERY to query)))

    /**
     * The token is sent as a Bearer authorization value; a null item list gives an empty result.
     */
    suspend fun getReadItLater(uid: String, token: String) =
        keep(readItLater.refreshReadItLaterList(uid, "Bearer $token").items.orEmpty())

    /**
     * A story that no list has loaded yet (an opened link) is looked up by id.
     */
    suspend fun getStory(id: String) =
        local.get(id) ?: keep(search.getSearchBy(mapOf(ID to id))).firstOrNull()

    /**
     * Only top-level items are saved. Nested elements are mapped but not stored, and save drops
     * items whose id is empty.
     */
    private fun keep(remote: List<RemoteStoryItem>) = remote.map(::map).also(local::save)

    /**
     * Layout takes precedence over type: layout "gallery" gives GALLERY whatever type says, and an
     * unknown or null name gives STORY. A null tags list gives isPremiumTags false.
     */
    private fun map(item: RemoteStoryItem): StoryItem = StoryItem(
        id = item.id.orEmpty(),
        type = enumOr(item.layout ?: item.type, StoryItemType.STORY),
        title = item.headline,
        text = item.description,
        imageUrl = item.image,
        url = item.url,
        isPremium = item.isPremium,
        isPremiumTags = item.tags.orEmpty().contains(PREMIUM),
        items = item.elements.orEmpty().map(::map)
    )

    private companion object {
        const val QUERY = "q"
        const val ID = "_id"
        const val PREMIUM = "premium"
    }
}
