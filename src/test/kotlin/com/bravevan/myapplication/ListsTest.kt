/*
 * Tests the feed, search and read-it-later lists against the API server, whose down flag makes
 * loads fail. Each test drives a screen through the navigator, waits for rows with rows, and
 * checks the pager's arguments through detailsArgs. Logged Timber messages are used to count
 * section views. The read-it-later screen reloads on each pause and resume of the activity, so the
 * controller's pause and resume calls trigger its loads.
 */
package com.bravevan.myapplication

import android.view.View
import android.widget.SearchView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import appstart.idleUntil
import com.bravevan.data.restructure.datasource.readitlater.RemoteReadItLaterDataSource
import com.bravevan.data.restructure.prefs.Prefs
import com.bravevan.myapplication.ui.articles.feeds.FeedsViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test

class ListsTest : AppTestBase() {

    @Test
    fun feedShowsErrorWithRetryThenOpensThePagerAmongItsStories() {
        val events = loggedMessages()
        launch()
        failsOnScreen { navigateAndWait(R.id.feedsFragment) { activity.navigator.goToFeedFragment("football", "") } }
        assertEquals("getUnexpectedErrorMessage", view<TextView>(R.id.errorText).text)
        view<View>(R.id.retryButton).performClick()
        val feed = rows(R.id.recyclerViewFeeds, 7)
        assertEquals(listOf("fb-1", "fb-2", "", "fb-3", "", "fb-4", ""), ids(feed))
        navigateAndWait(R.id.storyDetailsFragment) { clickRow(feed, 1) }
        // Rows with an empty id carry no story and are left out of the pager's ids. Feed row 1
        // stays at position 1 because the first empty row comes after it.
        assertArrayEquals(arrayOf("fb-1", "fb-2", "fb-3", "fb-4"), detailsArgs().ids)
        assertEquals(1, detailsArgs().position)
        val back = { activity.onBackPressedDispatcher.onBackPressed() }
        navigateAndWait(R.id.feedsFragment, back)
        // the load and the retry were viewed; returning from the article is no new view
        assertEquals(2, events.count { it.startsWith("section_viewed") })
        // the view made again on Back hides the earlier error and shows a new one
        assertFalse(view<View>(R.id.errorView).isShown)
        // Calling onCreate on the fragment's FeedsViewModel while the server is down loads the
        // feed again and shows the error view.
        failsOnScreen { ViewModelProvider(currentFragment)[FeedsViewModel::class.java].onCreate() }
        // a story-type category opens its article; Back leaves it, and Back again reaches top stories
        navigateAndWait(R.id.storyDetailsFragment) { activity.navigator.goToFeedFragment("game-day", "") }
        navigateAndWait(R.id.feedsFragment, back)
        navigateAndWait(R.id.storiesFragment, back)
    }

    @Test
    fun searchListsMatchesAndOpensThePagerWithAlignedArrays() {
        launch()
        navigateAndWait(R.id.searchFragment) { activity.navigator.goToSearchFragment() }
        // A blank query starts no search, so the progress bar stays hidden.
        view<SearchView>(R.id.searchView).setQuery(" ", true)
        assertEquals(View.GONE, view<View>(R.id.progressBar).visibility)
        val search = { view<SearchView>(R.id.searchView).setQuery("bowl", true) }
        failsOnScreen(search)
        search()
        val results = rows(R.id.recyclerViewSearchResults, 3)
        clickRow(results, 2)
        idleUntil { currentDestination != R.id.searchFragment }
        // Three result rows give two pager ids, and clicked row 2 becomes position 1; the premiums
        // array has one entry per id.
        assertArrayEquals(arrayOf("fb-3", "fb-4"), detailsArgs().ids)
        assertArrayEquals(arrayOf("true", "true"), detailsArgs().premiums)
        assertEquals(1, detailsArgs().position)
        navigateAndWait(R.id.searchFragment) { activity.navigator.closeArticle() }
        assertFalse(view<View>(R.id.errorView).isShown)
        failsOnScreen(search)
    }

    @Test
    fun readItLaterIsEmptySignedOutAndShowsTheSavedStoriesSignedIn() {
        launch()
        navigateAndWait(R.id.readit_later_fragment) { activity.navigator.goToReadItLaterFragment() }
        idleUntil { view<View>(R.id.emptyList).isShown }
        val uid = "reader@news.example"
        // Storing a uid and token in Prefs signs the reader in, and each pause and resume makes
        // the list load again.
        koin<Prefs>().apply { userUid = uid; userToken = "token" }
        failsOnScreen { controller.pause().resume() }
        controller.pause().resume()
        assertEquals(listOf("fb-2", "bb-1"), ids(rows(R.id.bookmarkList, 2)))
        // The saved stories are changed through the remote data source directly. After a resume,
        // the removed story is gone and the newly saved one comes last.
        runBlocking {
            koin<RemoteReadItLaterDataSource>().removeStory(uid, "fb-2", "Bearer token")
            koin<RemoteReadItLaterDataSource>().saveStory(uid, "fb-1", "Bearer token")
        }
        controller.pause().resume()
        idleUntil { ids(view(R.id.bookmarkList)) == listOf("bb-1", "fb-1") }
        navigateAndWait(R.id.storyDetailsFragment) { clickRow(view(R.id.bookmarkList), 0) }
        navigateAndWait(R.id.readit_later_fragment) { activity.navigator.goBack() }
        failsOnScreen { controller.pause().resume() }
    }
}
