/*
 * Fetches the top stories through the shared list loader, which reports progress, the list and
 * errors.
 */
package com.bravevan.myapplication.ui.articles.topstories

import com.bravevan.data.restructure.repository.StoriesRepository
import com.bravevan.myapplication.ui.articles.feeds.StoryListViewModel

class TopStoriesViewModel(private val stories: StoriesRepository) : StoryListViewModel() {

    fun loadTopStories() = load { stories.getTopStories() }
}
