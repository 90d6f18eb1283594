/*
 * Runs a search screen. A SearchView submits the query to a view model, whose progress, result and
 * error LiveData drive a progress bar, a results list and an error handler. Each submitted query
 * is also logged to analytics with the current date. Tapping a result opens an article pager built
 * from the adapter's current list. The binding is set in onCreateView before onViewCreated starts
 * the observers, which are tied to the view lifecycle.
 */
package com.bravevan.myapplication.ui.articles.feeds.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import androidx.fragment.app.Fragment
import com.bravevan.data.restructure.analytics.Analytics
import com.bravevan.data.restructure.ui.stories.StoryItem
import com.bravevan.data.restructure.ui.stories.StoryItemType
import com.bravevan.myapplication.R
import com.bravevan.myapplication.databinding.FragmentSearchBinding
import com.bravevan.myapplication.ui.articles.feeds.adapter.FeedsAdapter
import com.bravevan.myapplication.ui.articles.feeds.errorhandler.SearchFeedsErrorHandler
import com.bravevan.myapplication.utils.getNavigator
import com.bravevan.myapplication.utils.setTitle
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.util.Date

class SearchFragment : Fragment(R.layout.fragment_search), SearchView.OnQueryTextListener {

    private lateinit var binding: FragmentSearchBinding
    private val viewModel: SearchViewModel by viewModel()
    /**
     * Resolved on each access, with the binding of the view that onCreateView made last.
     */
    private val errorHandler: SearchFeedsErrorHandler get() = get { parametersOf(binding) }
    private val analytics: Analytics by inject()

    /**
     * Lazy, so onFeedItemClicked, which is declared below, is already set when the adapter is
     * first built in onCreateView.
     */
    private val feedsAdapter: FeedsAdapter by lazy { FeedsAdapter("", onFeedItemClicked) }
    private val onFeedItemClicked: (StoryItem) -> Unit = { clickedItem ->

        // Ads and stories without an id are not opened as article pages, so they are left out of
        // the pager
        val feedItems = feedsAdapter.currentList.filter {
            it.type != StoryItemType.AD && it.type != StoryItemType.NATIVO && it.id.isNotEmpty()
        }

        getNavigator().goToArticleDetailsFragment(
            feedItems.map { it.id }.toTypedArray(),
            feedItems.map { (it.isPremium ?: it.isPremiumTags).toString() }
                .toTypedArray(),
            feedItems.indexOf(clickedItem),
            "",
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // A new binding is made each time the view is recreated, and errorHandler picks it up on
        // its next access.
        binding = FragmentSearchBinding.inflate(inflater, container, false)
        binding.recyclerViewSearchResults.adapter = feedsAdapter
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(getString(R.string.search))

        binding.searchView.setOnQueryTextListener(this)

        initObservers()
    }

    private fun initObservers() {
        // Using viewLifecycleOwner removes these observers when the view is destroyed, so a
        // recreated view does not get duplicate callbacks.
        viewModel.progressLiveData.observe(viewLifecycleOwner, ::handleProgress)
        viewModel.successLiveData.observe(viewLifecycleOwner, ::handleSuccess)
        viewModel.errorLiveData.observe(viewLifecycleOwner, ::handleError)
    }

    private fun handleProgress(show: Boolean) {
        binding.progressBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun handleSuccess(stories: List<StoryItem>) {
        binding.recyclerViewSearchResults.visibility = View.VISIBLE
        // Hides the error view in case an earlier failure left it showing.
        binding.errorView.visibility = View.GONE

        feedsAdapter.submitList(stories)
    }

    private fun handleError(throwable: Throwable) {
        errorHandler.handle(throwable)
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        viewModel.onSearch(query)
        analytics.articlesSearched(requireActivity(), Date())
        // Returning true marks the query as handled, so SearchView skips its default action.
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // Typing does nothing; a search runs only on submit.
        return true
    }
}
