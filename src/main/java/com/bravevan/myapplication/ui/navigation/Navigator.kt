/*
 * popUpTo(storiesFragment) is not inclusive, so the top stories stay on the stack under each
 * drawer destination. Other destinations are pushed on top of whatever is showing. A listener
 * registered at construction clears NavViewModel's selection whenever the new destination has no
 * categoryId argument. getCurrentPageType maps the current destination to a PageType, with OTHER
 * for the rest.
 */
package com.bravevan.myapplication.ui.navigation

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.navigation.navOptions
import com.bravevan.data.restructure.analytics.PageType
import com.bravevan.myapplication.R
import com.bravevan.myapplication.ui.articles.details.swipe.StoriesDetailsFragmentArgs
import com.bravevan.myapplication.ui.articles.feeds.FeedsFragmentArgs

/**
 * Every screen change goes through the activity's NavController. The drawer's screens replace
 * each other above the top stories.
 */
class Navigator(private val activity: NavActivity, navViewModel: NavViewModel) {

    /**
     * The controller is looked up on every access, and init uses it at once. The Navigator must
     * therefore be built after the activity's layout holding nav_host_fragment is set.
     */
    private val navController get() = activity.findNavController(R.id.nav_host_fragment)

    init {
        // The selected section is the one whose feed is showing: any other screen clears it.
        navController.addOnDestinationChangedListener { _, _, arguments ->
            if (arguments?.getString("categoryId") == null) navViewModel.clearSelectedCategory()
        }
    }

    private fun navigate(destination: Int, args: Bundle? = null, topLevel: Boolean = false) =
        navController.navigate(destination, args, if (topLevel) navOptions { popUpTo(R.id.storiesFragment) } else null)

    /**
     * This is null when there is no current destination, and getCurrentPageType maps that to
     * OTHER.
     */
    fun getCurrentDestinationId() = navController.currentDestination?.id

    fun getCurrentPageType() = when (getCurrentDestinationId()) {
        R.id.storiesFragment -> PageType.TOP_STORIES
        R.id.feedsFragment -> PageType.FEEDS
        R.id.searchFragment -> PageType.SEARCH
        R.id.readit_later_fragment -> PageType.READ_IT_LATER
        R.id.storyDetailsFragment -> PageType.ARTICLE
        R.id.webViewFragment -> PageType.WEB_VIEW
        R.id.settingsFragment -> PageType.SETTINGS
        else -> PageType.OTHER
    }

    fun goBack() = navController.navigateUp()

    /**
     * Pops the article and everything above it. It returns false if no article is on the stack.
     */
    fun closeArticle() = navController.popBackStack(R.id.storyDetailsFragment, true)

    /**
     * Pops back to the top stories and keeps them.
     */
    fun goToTopStoriesFragment() = navController.popBackStack(R.id.storiesFragment, false)

    fun goToFeedFragment(categoryId: String, parentId: String) =
        navigate(R.id.feedsFragment, FeedsFragmentArgs(categoryId, parentId).toBundle(), topLevel = true)

    fun goToReadItLaterFragment() = navigate(R.id.readit_later_fragment, topLevel = true)

    fun goToSearchFragment() = navigate(R.id.searchFragment, topLevel = true)

    /**
     * contentId travels in the args; TopStoriesFragment passes an empty one.
     */
    fun goToArticleDetailsFragment(ids: Array<String>, premiums: Array<String>, position: Int, contentId: String) =
        navigate(R.id.storyDetailsFragment, StoriesDetailsFragmentArgs(ids, premiums, position, contentId).toBundle())

    fun goToWebviewFragment(url: String) = navigate(R.id.webViewFragment, bundleOf("webviewUrl" to url))

    fun goToSettingsFragment() = navigate(R.id.settingsFragment)

    fun goToLoginFragment() = navigate(R.id.auth0Fragment)

    fun showToSubscribeBottomSheetDialog() = navigate(R.id.subscribeFragment)

    /**
     * Opens the same destination as the subscribe sheet.
     */
    fun showToPromoBottomSheetDialog() = navigate(R.id.subscribeFragment)

    fun showToProfileSheetDialog() = navigate(R.id.profileFragment)
}
