/*
 * Tests the story pager. They open it from the top-stories feed or directly through the navigator,
 * swipe between pages, and open the gallery activity from a story row. They also check that
 * premium content stays behind the subscribe sheet until a pro entitlement is granted. Each pager
 * page is a child fragment, and page reads its rows list.
 */
package com.bravevan.myapplication

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import appstart.idleUntil
import com.bravevan.myapplication.ui.articles.details.gallery.GalleryActivity
import org.junit.Assert.assertEquals
import com.revenuecat.purchases.Purchases
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class ArticleTest : AppTestBase() {

    private fun page(index: Int): RecyclerView {
        // ViewPager2's fragment adapter tags each page fragment with "f" followed by its item id,
        // so the first page is "f0".
        val page = currentFragment.childFragmentManager.findFragmentByTag("f$index")!!
        return page.requireView().findViewById(R.id.recyclerViewStory)
    }

    private fun openPager(vararg ids: String, premium: Boolean = false) {
        // Every id gets the same premium flag as a string, so the ids and premiums arrays always
        // have the same length.
        activity.navigator.goToArticleDetailsFragment(arrayOf(*ids), ids.map { premium.toString() }.toTypedArray(), 0, "")
        idleUntil { currentDestination != R.id.storiesFragment }
    }

    @Test
    fun pagerShowsEachStoryAsRowsSwipesAndClosesWithTheBackIcon() {
        launch()
        clickRow(rows(R.id.recyclerViewFeeds, 6), 0)
        idleUntil { currentDestination == R.id.storyDetailsFragment }
        val rows = page(0).also { idleUntil { it.adapter!!.itemCount == 8 } }
        clickRow(rows, 0)
        assertEquals("Orange hold on to beat rivals in overtime", rowView(rows, 0).findViewById<TextView>(R.id.title).text.toString())
        view<ViewPager2>(R.id.viewPager).currentItem = 1
        idleUntil { currentFragment.childFragmentManager.findFragmentByTag("f1")?.view != null && page(1).adapter!!.itemCount == 3 }
        navigateAndWait(R.id.storiesFragment) { clickToolbarIcon() }
    }

    @Test
    fun galleryRowOpensItsImagesWithItsTitle() {
        launch()
        openPager("fb-1")
        val rows = page(0).also { idleUntil { it.adapter!!.itemCount == 8 } }
        clickRow(rows, 5)
        val gallery = Robolectric.buildActivity(GalleryActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertEquals("Game in pictures", gallery.supportActionBar!!.title)
        assertEquals(2, gallery.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }

    @Test
    fun premiumStoryShowsItsHeadlineAndThePromoOnlyWithoutASubscription() {
        launch()
        openPager("fb-3", premium = true)
        idleUntil { currentDestination == R.id.subscribeFragment }
        navigateAndWait(R.id.storyDetailsFragment) { activity.navigator.goBack() }
        // Without a subscription the premium story shows a single row, its headline; after the
        // grant the same story shows three rows.
        idleUntil { page(0).adapter?.itemCount == 1 }
        navigateAndWait(R.id.storiesFragment) { activity.navigator.goToTopStoriesFragment() }
        // With pro granted, the subscription check passes when the story is reopened, so the
        // subscribe sheet does not open.
        Purchases.sharedInstance.grantForTest("pro")
        openPager("fb-3", premium = true)
        idleUntil { page(0).adapter?.itemCount == 3 }
        assertEquals(R.id.storyDetailsFragment, currentDestination)
    }
}
