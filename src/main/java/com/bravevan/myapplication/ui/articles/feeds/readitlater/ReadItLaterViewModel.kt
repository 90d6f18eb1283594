/*
 * Loads the signed-in user's read-it-later stories through the shared list loader. A signed-out
 * user gets an empty list rather than an error.
 */
package com.bravevan.myapplication.ui.articles.feeds.readitlater

import com.bravevan.auth.updated.user.UserService
import com.bravevan.data.restructure.repository.StoriesRepository
import com.bravevan.myapplication.ui.articles.feeds.StoryListViewModel

class ReadItLaterViewModel(
    private val stories: StoriesRepository,
    private val userService: UserService
) : StoryListViewModel() {

    fun checkReaditLater() = load {
        if (userService.isLoggedIn()) stories.getReadItLater(userService.uid, userService.token) else emptyList()
    }
}
