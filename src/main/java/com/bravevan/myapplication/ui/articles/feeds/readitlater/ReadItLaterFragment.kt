/*
 * Shows the saved read-it-later stories in a list and opens a tapped story in the article pager.
 * Each onResume asks the view model to check again, and its progress, success and error LiveData
 * decide which of the progress bar, empty view, list or error view is visible. The adapter is lazy
 * and outlives the view, while binding is replaced on every onCreateView.
 */
package com.bravevan.myapplication.ui.articles.feeds.readitlater

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bravevan.data.restructure.ui.stories.StoryItem
import com.bravevan.data.restructure.ui.stories.StoryItemType
import com.bravevan.myapplication.databinding.FragmentReadItLaterBinding
import com.bravevan.myapplication.ui.articles.feeds.adapter.FeedsAdapter
import com.bravevan.myapplication.ui.articles.feeds.errorhandler.ReadItErrorHandler
import com.bravevan.myapplication.utils.getNavigator
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ReadItLaterFragment : Fragment() {
	private lateinit var binding: FragmentReadItLaterBinding
	private val viewModel by viewModel<ReadItLaterViewModel>()
	/**
	 * Reads binding on each use, so the handler works on the view that onCreateView made last.
	 */
	private val errorHandler get() = get<ReadItErrorHandler>{ parametersOf(binding) }
	private val feedsAdapter: FeedsAdapter by lazy {
		FeedsAdapter(
			sectionName = "",
			navigator = {
				run {
					// Ads are not opened in the article pager
					val list = feedsAdapter.currentList.filter { it.type != StoryItemType.AD && it.type != StoryItemType.NATIVO }
					// Passes the ids and premium flags of the non-ad rows in order, plus the
					// tapped item's position among them; rows [story A, ad, story B] with B tapped
					// give ids [A, B] and index 1.
					getNavigator().goToArticleDetailsFragment(
						list.map { data -> data.id }.toTypedArray(),
						list.map { item -> item.isPremium.toString() }.toTypedArray(),
						list.indexOf(it),
						""
					)
				}
			}
		)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		binding = FragmentReadItLaterBinding.inflate(inflater, container, false)
		binding.bookmarkList.adapter = feedsAdapter
		return binding.root
	}

	override fun onResume() {
		super.onResume()
		// This runs on every return to the foreground, not only on first creation, so the check
		// repeats each time the screen is shown again.
		viewModel.checkReaditLater()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		viewModel.progressLiveData.observe(viewLifecycleOwner, ::handleProgress)
		viewModel.successLiveData.observe(viewLifecycleOwner, ::handleSuccess)
		viewModel.errorLiveData.observe(viewLifecycleOwner, ::handleError)
	}

	private fun handleProgress(show: Boolean) {
		binding.progressBar.visibility = if(show) View.VISIBLE else View.GONE
	}

	private fun handleSuccess(mutableList: MutableList<StoryItem>) {
		binding.progressBar.visibility = View.GONE
		binding.errorView.visibility = View.GONE
		// An empty result does not clear the adapter; its previous list stays in place, hidden
		// behind the empty view.
		if (mutableList.isEmpty()) {
			binding.emptyList.visibility = View.VISIBLE
			binding.bookmarkList.visibility = View.GONE
		}else{
			feedsAdapter.submitList(mutableList)
			binding.emptyList.visibility = View.GONE
			binding.bookmarkList.visibility = View.VISIBLE
		}
	}

	private fun handleError(throwable: Throwable) {
		errorHandler.handle(throwable)
	}
}
