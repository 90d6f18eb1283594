/*
 * Tests the activity shell. Start-up shows top stories, fills the navigation drawer and downloads
 * the config. Drawer rows open screens according to their category type, and toolbar icons toggle
 * the drawer or go back. Incoming link intents open a story natively or as a web page. The tests
 * wait on the navigator's current destination and on the drawer's open state.
 */
package com.bravevan.myapplication

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import appstart.idleUntil
import appstart.screenTexts
import com.bravevan.data.restructure.prefs.Prefs
import com.bravevan.data.restructure.utils.convertToTimestamp
import com.bravevan.myapplication.ui.navigation.NavActivity
import org.junit.Assert.*
import org.junit.Test
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf

class NavigationTest : AppTestBase() {

    @Test
    fun startShowsTopStoriesAndDrawerAndLoadsTheConfig() {
        launch()
        assertEquals(R.id.storiesFragment, currentDestination)
        // There are nine drawer rows after start-up, and the row indexes used below refer to this
        // list.
        assertEquals(9, activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view_nav).adapter!!.itemCount)
        assertEquals(listOf("fb-1", "fb-2", "fb-3", "", "bb-1", "rc-1"), ids(rows(R.id.recyclerViewFeeds, 6)))
        val prefs = koin<Prefs>()
        idleUntil { prefs.configurationLastModified == convertToTimestamp(server.configUpdated) }
        prefs.version = 1
        // Stopping Koin and resetting WorkManager and Picasso lets the application's onCreate run
        // again within the same test, as a fresh start.
        stopKoin()
        resetSingletons()
        activity.application.onCreate()
        // The new start clears the stored config time and replaces the version that was set to 1
        // above.
        assertEquals(0L, prefs.configurationLastModified)
        assertEquals(1032210238, prefs.version)
    }

    @Test
    fun drawerOpensEachCategoryByItsTypeAndToolbarIconsWork() {
        launch()
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        assertEquals(listOf("Top Stories"), screenTexts(toolbar))
        val drawer = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view_nav)
        clickRow(drawer, 1)
        idleUntil { currentDestination == R.id.feedsFragment }
        assertEquals("Football", activity.findViewById<TextView>(R.id.text_view_page_title).text)
        val feed = currentFragment
        activity.drawerLayout.openDrawer(GravityCompat.START)
        // Clicking the category already on screen only closes the drawer and keeps the same feed
        // fragment.
        clickRow(drawer, 1)
        idleUntil { !activity.drawerLayout.isDrawerOpen(GravityCompat.START) }
        assertTrue(feed === currentFragment)
        // The shadow records which drawable resource the navigation icon was created from, so
        // menuIcon compares that resource with the menu drawable.
        val menuIcon = { toolbar.navigationIcon?.let { shadowOf(it).createdFromResId } == R.drawable.ic_baseline_menu }
        // Football again after top stories opens its feed; after each screen the menu icon is back
        mapOf(
            0 to R.id.storiesFragment, 1 to R.id.feedsFragment, 4 to R.id.storyDetailsFragment, 5 to R.id.webViewFragment,
            6 to R.id.readit_later_fragment, 7 to R.id.auth0Fragment, 8 to R.id.subscribeFragment, 2 to R.id.feedsFragment
        ).forEach { (row, destination) ->
            navigateAndWait(R.id.storiesFragment) { activity.navigator.goToTopStoriesFragment() }
            idleUntil { menuIcon() }
            // Before each drawer click, the top-stories toolbar shows a single text.
            assertEquals(1, screenTexts(toolbar).size)
            navigateAndWait(destination) { clickRow(drawer, row) }
        }
        assertEquals(Color.WHITE, activity.findViewById<TextView>(R.id.text_view_page_title).currentTextColor)
        idleUntil { menuIcon() }
        clickToolbarIcon()
        val frame = Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888))
        // the drawer slides open as frames are drawn
        idleUntil { activity.window.decorView.draw(frame).let { activity.drawerLayout.isDrawerOpen(GravityCompat.START) } }
        navigateAndWait(R.id.searchFragment) { activity.findViewById<android.view.View>(R.id.image_view_search).performClick() }
        navigateAndWait(R.id.settingsFragment) { activity.navigator.goToSettingsFragment() }
        // On settings reached from search, the toolbar icon goes back to search, and the menu icon
        // then returns.
        navigateAndWait(R.id.searchFragment) { clickToolbarIcon() }
        idleUntil { menuIcon() }
        clickToolbarIcon()
        idleUntil { activity.window.decorView.draw(frame).let { !activity.drawerLayout.isDrawerOpen(GravityCompat.START) } }
    }

    @Test
    fun linkOpensArticleNativelyOrWebPageAndClosesAnOpenArticle() {
        launch("https://www.news.example/football/2026/12/fb-2.html")
        idleUntil { currentDestination == R.id.storyDetailsFragment }
        assertArrayEquals(arrayOf("fb-2"), detailsArgs().ids)
        // A link on another host opens the web view, even while an article is open.
        controller.newIntent(Intent().putExtra(NavActivity.LINK_URL, "https://www.fakenews.example/football/2026/12/fb-2.html"))
        idleUntil { currentDestination == R.id.webViewFragment }
        navigateAndWait(R.id.storiesFragment) { activity.navigator.goBack() }
        // Back from the web page reaches top stories with the drawer still closed.
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START))
    }
}
