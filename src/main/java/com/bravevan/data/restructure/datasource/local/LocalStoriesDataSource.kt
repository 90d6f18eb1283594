package com.bravevan.data.restructure.datasource.local

import com.bravevan.data.restructure.ui.stories.StoryItem

/**
 * Keeps in memory every story a list has loaded, so the article pager can show it by id.
 */
class LocalStoriesDataSource {

    private val stories = mutableMapOf<String, StoryItem>()

    fun save(items: List<StoryItem>) = items.filter { it.id.isNotEmpty() }.forEach { stories[it.id] = it }

    fun get(id: String) = stories[id]
}
