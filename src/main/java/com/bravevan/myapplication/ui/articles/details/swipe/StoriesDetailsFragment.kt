/*
 * Shows story details as swipeable pages, one page per id from the navigation arguments. The ids
 * and premiums arrays go to StoriesDetailsAdapter in matching order, and the pager then jumps to
 * the page at the given position.
 */
package com.bravevan.myapplication.ui.articles.details.swipe

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.bravevan.myapplication.databinding.FragmentStoriesDetailsBinding

class StoriesDetailsFragment : Fragment() {

    private lateinit var binding: FragmentStoriesDetailsBinding
    private val args: StoriesDetailsFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentStoriesDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewPager.adapter = StoriesDetailsAdapter(
            fragmentManager = this,
            ids = args.ids,
            premiums = args.premiums
        )
        // Passing false for smooth scrolling opens the chosen page directly, without animating
        // through the earlier pages.
        binding.viewPager.setCurrentItem(args.position, false)
    }

}
