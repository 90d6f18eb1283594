/*
 * Shows one story of the pager. When its view is created it loads the story by the id in its
 * arguments, from the local cache or a search. It then lists a header row, the story's content
 * rows and a Taboola row. For a premium story and a reader without a subscription, it shows only
 * the header and opens the subscription screen on the first resume.
 */
package com.bravevan.myapplication.ui.articles.details.swipe

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.bravevan.auth.updated.user.UserService
import com.bravevan.data.restructure.repository.StoriesRepository
import com.bravevan.data.restructure.ui.stories.StoryItem
import com.bravevan.data.restructure.ui.stories.StoryItemType
import com.bravevan.data.restructure.utils.enumOr
import com.bravevan.myapplication.R
import com.bravevan.myapplication.ui.articles.details.ItemType
import com.bravevan.myapplication.ui.articles.feeds.adapter.FeedsAdapter
import com.bravevan.myapplication.ui.navigation.BaseActivity
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import timber.log.Timber

/**
 * One story of the pager: its headline, then its content rows by [ItemType], then Taboola.
 */
class StoryPageFragment : Fragment(R.layout.fragment_story_page) {

    private val stories: StoriesRepository by inject()
    private val userService: UserService by inject()

    /**
     * Each row's StoryItemType maps to the ItemType of the same name, in any case; a type with no
     * match is laid out as TEXT.
     */
    private val rowsAdapter = FeedsAdapter("", {}) { item ->
        enumOr(item.type.name, ItemType.TEXT).run { layout to factory }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.recyclerViewStory).adapter = rowsAdapter
        viewLifecycleOwner.lifecycleScope.launch {
            // A missing id argument throws inside runCatching and is only logged, as a failed
            // request is; a null story leaves the list empty.
            runCatching { stories.getStory(requireArguments().getString(ID)!!) }
                .onSuccess { story -> story?.let { rowsAdapter.submitList(if (isLocked()) rowsOf(it).take(1) else rowsOf(it)) } }
                .onFailure(Timber::e)
        }
    }

    /**
     * This flag lives only in this instance, so a page recreated after a configuration change asks
     * again.
     */
    private var promoShown = false

    /**
     * A premium story shows a reader without a subscription its headline only.
     */
    private fun isLocked() = requireArguments().getBoolean(PREMIUM) && !userService.hasSubscription()

    /**
     * Only the page on screen is resumed, so only it asks a reader without a subscription to
     * subscribe, once.
     */
    override fun onResume() {
        super.onResume()
        // The check runs on every resume, so a subscription bought meanwhile stops the prompt. The
        // host activity must be a BaseActivity, or the cast throws.
        if (isLocked() && !promoShown) {
            promoShown = true
            (requireActivity() as BaseActivity).openSubscription()
        }
    }

    /**
     * The header and Taboola rows are copies of the story itself with only the type changed. A
     * story with 4 content rows gives 6 rows; when locked, only the first, the header, is shown.
     */
    private fun rowsOf(story: StoryItem) = listOf(story.copy(type = StoryItemType.HEADER)) +
        story.items + story.copy(type = StoryItemType.TABOOLA)

    companion object {
        private const val ID = "id"
        private const val PREMIUM = "premium"

        fun newInstance(id: String, premium: Boolean) =
            StoryPageFragment().apply { arguments = bundleOf(ID to id, PREMIUM to premium) }
    }
}
