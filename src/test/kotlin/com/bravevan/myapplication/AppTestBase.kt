package com.bravevan.myapplication

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import appstart.idleUntil
import appstart.itemCount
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

/**
 * Each test runs the app against the publisher API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {

    val server = PublisherApiServer()
    lateinit var controller: ActivityController<NavActivity>
    val activity get() = controller.get()

    @Before
    fun startServer() {
        server.start()
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    inline fun <reified T : Any> koin(): T = KoinJavaComponent.get(T::class.java)

    /** Starts NavActivity and waits for the drawer and the top stories. */
    fun launch(controller: ActivityController<NavActivity> = Robolectric.buildActivity(NavActivity::class.java)): NavActivity {
        this.controller = controller.setup()
        idleUntil { itemCount(activity, R.id.recyclerViewFeeds) > 0 && itemCount(activity, R.id.recycler_view_nav) > 0 }
        return activity
    }

    val currentDestination get() = activity.navigator.getCurrentDestinationId()

    /** The fragment of the current destination (a dialog destination included). */
    val currentFragment: Fragment
        get() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.fragments.last()

    fun <T : View> view(id: Int): T = currentFragment.requireView().findViewById(id)

    fun list(id: Int): RecyclerView = view(id)

    /** Clicks row `position` of the list, once its rows are laid out. */
    fun clickRow(list: RecyclerView, position: Int) {
        idleUntil { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idleUntil { true }
    }
}
