/*
 * Shows the home digest in a RecyclerView, feeding TopStoriesViewModel's LiveData into the
 * progress bar, the FeedsAdapter and the error view. Rows are typed by matching each item's type
 * name against TopStoriesTypes, falling back to UNKNOWN. Loading starts on the first view creation
 * or on swipe-to-refresh. A tapped story opens the article pager over the list's non-ad items.
 */
package com.bravevan.myapplication.ui.articles.topstories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bravevan.myapplication.R
import com.bravevan.data.restructure.ui.stories.StoryItem
import com.bravevan.data.restructure.ui.stories.StoryItemType
import com.bravevan.data.restructure.utils.enumOr
import com.bravevan.myapplication.databinding.FragmentFeedsBinding
import com.bravevan.myapplication.ui.articles.feeds.adapter.FeedsAdapter
import com.bravevan.myapplication.ui.articles.feeds.errorhandler.FeedsErrorHandler
import com.bravevan.myapplication.utils.getNavigator
import com.bravevan.myapplication.utils.setTitle
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The home screen: the digest, each row by [TopStoriesTypes]. It shares the feed's layout.
 */
class TopStoriesFragment : Fragment() {

    private lateinit var binding: FragmentFeedsBinding
    private val viewModel: TopStoriesViewModel by viewModel()
    /**
     * This is a getter, so Koin builds a new handler for the current binding on each access. It is
     * only valid after onCreateView has set the binding.
     */
    private val errorHandler: FeedsErrorHandler get() = get { parametersOf(binding) }

    private val adapter: FeedsAdapter by lazy {
        // Passes a custom rowOf in place of the feed's default FeedTypes mapping.
        FeedsAdapter(HOME, ::openArticle) { item ->
            enumOr(item.type.name, TopStoriesTypes.UNKNOWN).run { layout to factory }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentFeedsBinding.inflate(inflater, container, false)
        binding.recyclerViewFeeds.adapter = adapter
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.swipeRefreshLayout.setOnRefreshListener { viewModel.loadTopStories() }
        // During a pull-to-refresh the swipe spinner shows the progress, so the centre bar stays
        // hidden. When loading ends, the swipe spinner is stopped.
        viewModel.progressLiveData.observe(viewLifecycleOwner) { show ->
            if (!show) binding.swipeRefreshLayout.isRefreshing = false
            binding.progressBar.visibility = if (show && !binding.swipeRefreshLayout.isRefreshing) View.VISIBLE else View.GONE
        }
        viewModel.successLiveData.observe(viewLifecycleOwner, adapter::submitList)
        viewModel.errorLiveData.observe(viewLifecycleOwner) { errorHandler.handle(it) { viewModel.loadTopStories() } }
        // successLiveData lives in the ViewModel, so a view recreated on Back reuses the list
        // instead of fetching it again.
        if (viewModel.successLiveData.value == null) viewModel.loadTopStories()
    }

    /**
     * On resume, as the start screen's view is made before the activity's toolbar is there.
     */
    override fun onResume() {
        super.onResume()
        setTitle(getString(R.string.top_stories))
    }

    /**
     * The pager gets the stories only, without the ads.
     */
    private fun openArticle(item: StoryItem) {
        // Example: for rows [story A, ad, story B], tapping B gives ids [A, B] and position 1.
        val stories = adapter.currentList.filterNot { it.type == StoryItemType.AD || it.type == StoryItemType.NATIVO }
        getNavigator().goToArticleDetailsFragment(
            stories.map { it.id }.toTypedArray(),
            stories.map { (it.isPremium ?: it.isPremiumTags).toString() }.toTypedArray(),
            stories.indexOf(item),
            ""
        )
    }

    private companion object {
        const val HOME = "home"
    }
}
