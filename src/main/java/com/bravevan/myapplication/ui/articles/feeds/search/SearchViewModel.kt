/*
 * Runs a trimmed search through the shared list loader. A null, empty or blank query is ignored
 * without changing any state.
 */
package com.bravevan.myapplication.ui.articles.feeds.search

import com.bravevan.data.restructure.repository.StoriesRepository
import com.bravevan.myapplication.ui.articles.feeds.StoryListViewModel

class SearchViewModel(private val stories: StoriesRepository) : StoryListViewModel() {

    fun onSearch(query: String?) {
        if (query.isNullOrBlank()) return
        load { stories.search(query.trim()) }
    }
}
