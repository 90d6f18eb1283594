/*
 * Gives a ViewPager2 one StoryPageFragment per story id, together with whether that story is
 * premium.
 */
package com.bravevan.myapplication.ui.articles.details.swipe

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * One page a story; `premiums[i]` tells whether story `ids[i]` is premium.
 */
class StoriesDetailsAdapter(
    fragmentManager: Fragment,
    private val ids: Array<String>,
    private val premiums: Array<String>
) : FragmentStateAdapter(fragmentManager) {

    override fun getItemCount() = ids.size

    /**
     * A missing entry, or any text other than "true" in any case, gives false. With 3 ids and
     * premiums ["true"], only page 0 is premium.
     */
    override fun createFragment(position: Int) =
        StoryPageFragment.newInstance(ids[position], premiums.getOrNull(position).toBoolean())
}
