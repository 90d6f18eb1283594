package com.bravevan.myapplication

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.WorkManagerImpl
import appstart.idleUntil
import com.squareup.picasso.Picasso
import appstart.itemCount
import com.bravevan.myapplication.ui.articles.details.swipe.StoriesDetailsFragmentArgs
import com.bravevan.myapplication.ui.articles.feeds.adapter.FeedsAdapter
import com.bravevan.myapplication.ui.navigation.NavActivity
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import publisherapi.PublisherApiServer
import timber.log.Timber

/** Each test runs the app against the publisher API stand-in. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {

    val server = PublisherApiServer()
    lateinit var controller: ActivityController<NavActivity>
    val activity: NavActivity get() = controller.get()

    @Before
    fun startServer() {
        server.start()
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        Timber.uprootAll()
        resetSingletons()
    }

    /** The next application (each test's) sets up WorkManager and Picasso again. */
    fun resetSingletons() {
        WorkManagerImpl.setDelegate(null)
        Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
    }

    inline fun <reified T : Any> koin(): T = KoinJavaComponent.get(T::class.java)

    /** Starts NavActivity (with a link when given) and waits for the drawer's categories. */
    fun launch(link: String? = null): NavActivity {
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), NavActivity::class.java)
        controller = Robolectric.buildActivity(NavActivity::class.java, intent.putExtra(NavActivity.LINK_URL, link)).setup()
        idleUntil { itemCount(activity, R.id.recycler_view_nav) > 0 }
        return activity
    }

    fun navigateAndWait(destination: Int, navigate: () -> Unit) {
        navigate()
        idleUntil { currentDestination == destination }
    }

    val currentDestination get() = activity.navigator.getCurrentDestinationId()

    /** The fragment of the current destination (a dialog destination included). */
    val currentFragment: Fragment
        get() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.fragments.last()

    fun <T : View> view(id: Int): T = currentFragment.requireView().findViewById(id)

    /** The list, once `count` rows have arrived. */
    fun rows(id: Int, count: Int): RecyclerView = view<RecyclerView>(id).also { list ->
        idleUntil { list.adapter!!.itemCount == count }
    }

    /** With the stand-in down, the load shows the error view of the screen on show. */
    fun failsOnScreen(load: () -> Unit) {
        server.down = true
        load()
        idleUntil { view<View>(R.id.errorView).isShown }
        server.down = false
    }

    fun ids(list: RecyclerView) = (list.adapter as FeedsAdapter).currentList.map { it.id }

    /** The row's view, once the list has scrolled to it. */
    fun rowView(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        idleUntil { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    fun clickRow(list: RecyclerView, position: Int) = rowView(list, position).performClick()

    /** The messages logged through Timber from now on. */
    fun loggedMessages() = mutableListOf<String>().also { messages ->
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { messages += message }
        })
    }

    fun clickToolbarIcon() = activity.findViewById<View>(R.id.toolbar).let { it as ViewGroup }
        .run { (0 until childCount).map(::getChildAt).first { it is ImageButton }.performClick() }

    fun detailsArgs() = StoriesDetailsFragmentArgs.fromBundle(
        activity.findNavController(R.id.nav_host_fragment).getBackStackEntry(R.id.storyDetailsFragment).arguments!!
    )
}
