/*
 * Each class inflates one layout and looks up its views once, in field initializers. A missing id
 * therefore throws a NullPointerException as soon as the binding is built. The private
 * constructors leave inflate as the only way to create a binding. The list screens share the
 * error-layout views through ErrorViewBinding, and all classes except the gallery one inflate into
 * an optional parent.
 */
package com.bravevan.myapplication.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.SearchView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.bravevan.myapplication.R

/*
 * View bindings, written as the view binding generator would: one field per view that a caller
 * reads, looked up once in the inflated root.
 */

class ActivityGalleryBinding private constructor(val root: View) {
    val toolbar: Toolbar = root.findViewById(R.id.toolbar)
    val recyclerView: RecyclerView = root.findViewById(R.id.recyclerView)

    companion object {
        // With a null parent the inflater drops the root's layout_ attributes from the XML, since
        // there is no parent to build layout params for.
        fun inflate(inflater: LayoutInflater) = ActivityGalleryBinding(inflater.inflate(R.layout.activity_gallery, null))
    }
}

class FragmentStoriesDetailsBinding private constructor(val root: View) {
    val viewPager: ViewPager2 = root.findViewById(R.id.viewPager)

    companion object {
        // When a parent is given and attachToParent is true, inflate returns the parent rather
        // than the layout's root, and the lookups then search that parent.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentStoriesDetailsBinding(inflater.inflate(R.layout.fragment_stories_details, parent, attachToParent))
    }
}

class FragmentSettingsBinding private constructor(val root: View) {
    val recyclerViewSettings: RecyclerView = root.findViewById(R.id.recyclerViewSettings)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentSettingsBinding(inflater.inflate(R.layout.fragment_settings, parent, attachToParent))
    }
}

/**
 * The views of the shared error layout (view_error) that every list screen includes.
 */
abstract class ErrorViewBinding(val root: View) {
    /**
     * Every subclass layout must contain these four ids, because these lookups run before the
     * subclass's own fields are set.
     */
    val progressBar: ProgressBar = root.findViewById(R.id.progressBar)
    val errorView: View = root.findViewById(R.id.errorView)
    val errorText: TextView = root.findViewById(R.id.errorText)
    val retryButton: Button = root.findViewById(R.id.retryButton)
}

class FragmentFeedsBinding private constructor(root: View) : ErrorViewBinding(root) {
    val recyclerViewFeeds: RecyclerView = root.findViewById(R.id.recyclerViewFeeds)
    val swipeRefreshLayout: SwipeRefreshLayout = root.findViewById(R.id.swipeRefreshLayout)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentFeedsBinding(inflater.inflate(R.layout.fragment_feeds, parent, attachToParent))
    }
}

class FragmentSearchBinding private constructor(root: View) : ErrorViewBinding(root) {
    val recyclerViewSearchResults: RecyclerView = root.findViewById(R.id.recyclerViewSearchResults)
    /**
     * This is the platform SearchView, not the AppCompat one; its layout must use the same class.
     */
    val searchView: SearchView = root.findViewById(R.id.searchView)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentSearchBinding(inflater.inflate(R.layout.fragment_search, parent, attachToParent))
    }
}

class FragmentReadItLaterBinding private constructor(root: View) : ErrorViewBinding(root) {
    val bookmarkList: RecyclerView = root.findViewById(R.id.bookmarkList)
    val emptyList: TextView = root.findViewById(R.id.emptyList)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentReadItLaterBinding(inflater.inflate(R.layout.fragment_read_it_later, parent, attachToParent))
    }
}
