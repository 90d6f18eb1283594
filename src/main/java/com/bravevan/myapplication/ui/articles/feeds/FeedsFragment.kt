/*
 * Shows a section's story feed in a RecyclerView, with pull-to-refresh and a profile menu entry.
 * FeedsViewModel is built from the navigation arguments and added as a lifecycle observer. It
 * reports progress, loaded lists, errors, analytics section names and story-open events through
 * LiveData, which the fragment observes for the lifetime of its view. Tapping a story opens the
 * swipeable details screen over the feed's non-ad items. Events for a single story open either
 * native details or a web view. Errors go to FeedsErrorHandler, which is given a retry that
 * reloads through viewModel.onCreate().
 */
package com.bravevan.myapplication.ui.articles.feeds

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.bravevan.data.restructure.analytics.Analytics
import com.bravevan.data.restructure.ui.stories.StoryItem
import com.bravevan.data.restructure.ui.stories.StoryItemType
import com.bravevan.myapplication.R
import com.bravevan.myapplication.databinding.FragmentFeedsBinding
import com.bravevan.myapplication.ui.articles.feeds.adapter.FeedsAdapter
import com.bravevan.myapplication.ui.articles.feeds.errorhandler.FeedsErrorHandler
import com.bravevan.myapplication.utils.getNavigator
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class FeedsFragment : Fragment() {

    private val args: FeedsFragmentArgs by navArgs()
    private lateinit var binding: FragmentFeedsBinding
    /**
     * The navigation arguments are handed to the view model's Koin definition as a parameter.
     */
    private val viewModel: FeedsViewModel by viewModel { parametersOf(args) }
    /**
     * Resolved on each use, with the binding of the view that onCreateView made last.
     */
    private val feedsErrorHandler: FeedsErrorHandler get() = get { parametersOf(binding) }
    private val analytics: Analytics by inject()
    /**
     * The adapter is created once per fragment instance and reused when the view is recreated.
     * Reading viewModel.sectionId here also creates the view model on first access.
     */
    private val feedsAdapter: FeedsAdapter by lazy {
        FeedsAdapter(
            viewModel.sectionId,
            openArticle()
        )
    }

    /**
     * The returned lambda reads the adapter's list at click time and drops AD and NATIVO items, so
     * pager positions count only real stories. Example: for [A, AD, B], tapping B sends ids [A, B]
     * with position 1. The premium flags are sent as "true"/"false" strings, in the same order as
     * the ids.
     */
    private fun openArticle(): (item: StoryItem) -> Unit {
        return { item ->
            val list = feedsAdapter.currentList.filterNot { listItem ->
                listItem.type == StoryItemType.AD || listItem.type == StoryItemType.NATIVO
            }
            getNavigator().run {
                goToArticleDetailsFragment(
                    ids = list.map { storyItem -> storyItem.id }.toTypedArray(),
                    premiums = list.map { storyItem -> storyItem.isPremium.toString() }.toTypedArray(),
                    position = list.indexOf(item),
                    contentId = ""
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is required for onCreateOptionsMenu to be called, which adds the profile button.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentFeedsBinding.inflate(inflater, container, false)
        binding.recyclerViewFeeds.adapter = feedsAdapter
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model receives this fragment's lifecycle events, such as the onCreate it uses
        // to load stories.
        lifecycle.addObserver(viewModel)
        initListeners()
        initObservers()
    }

    private fun initListeners() {
        binding.swipeRefreshLayout.setOnRefreshListener {
            // A pull-to-refresh reruns the same load that the view model's onCreate performs.
            viewModel.onCreate()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_feed, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.ic_profile_btn -> {
                getNavigator().run {
                    showToProfileSheetDialog()
                }
            }
        }

        return super.onOptionsItemSelected(item)
    }

    private fun initObservers() {
        // Binding to viewLifecycleOwner detaches these observers when the view is destroyed, so no
        // handler touches an old binding.
        viewModel.progressLiveData.observe(viewLifecycleOwner, ::handleProgress)
        viewModel.successLiveData.observe(viewLifecycleOwner, ::handleSuccess)
        viewModel.errorLiveData.observe(viewLifecycleOwner, ::handleError)
        viewModel.analytics.observe(viewLifecycleOwner, ::handleAnalytics)
        viewModel.openNativeStory.observe(viewLifecycleOwner, ::openDetails)
        viewModel.openWebViewStory.observe(viewLifecycleOwner, ::openWebDetails)
    }

    // While a pull-to-refresh is running, its own indicator is used instead of the progress bar
    private fun handleProgress(show: Boolean) {
        // There are three cases. A show while refreshing is ignored. A hide while refreshing stops
        // the swipe indicator. Otherwise the progress bar follows the flag.
        if (show && binding.swipeRefreshLayout.isRefreshing) return
        else if (!show && binding.swipeRefreshLayout.isRefreshing) binding.swipeRefreshLayout.isRefreshing =
            false
        else binding.progressBar.visibility = if (!show) View.GONE else View.VISIBLE
    }

    private fun handleSuccess(stories: List<StoryItem>) {
        feedsAdapter.submitList(stories)
        viewModel.hide()
    }

    private fun handleError(throwable: Throwable) {
        // The handler gets the current binding, plus a retry that reloads the feed.
        feedsErrorHandler.handle(throwable) {
            viewModel.onCreate()
        }
    }

    private fun handleAnalytics(section: String) {
        analytics.sectionViewed(section, requireActivity())
    }

    private fun openDetails(articleId: String) {
        getNavigator().run {
            // A story opened by id alone becomes a one-page pager at position 0, always marked as
            // not premium.
            goToArticleDetailsFragment(
                ids = arrayOf(articleId),
                premiums = arrayOf("false"),
                position = 0,
                contentId = ""
            )
        }
    }

    private fun openWebDetails(articleUrl: String) {
        getNavigator().run {
            goToWebviewFragment(articleUrl)
        }
    }
}
