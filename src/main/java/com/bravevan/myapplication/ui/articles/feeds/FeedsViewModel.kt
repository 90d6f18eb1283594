package com.bravevan.myapplication.ui.articles.feeds

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.bravevan.data.restructure.repository.CategoriesRepository
import com.bravevan.data.restructure.repository.StoriesRepository
import com.bravevan.data.restructure.ui.nav.NavItem
import com.bravevan.data.restructure.utils.articleIdOf

/**
 * Loads the section of its category when the fragment is created and on every retry or refresh.
 * A category that links to one story opens it instead: natively when it is one of the site's
 * articles, else in the web view.
 */
class FeedsViewModel(
    args: FeedsFragmentArgs,
    private val stories: StoriesRepository,
    private val categories: CategoriesRepository
) : StoryListViewModel(), DefaultLifecycleObserver {

    val sectionId = args.categoryId
    val analytics = Event<String>()
    val openNativeStory = Event<String>()
    val openWebViewStory = Event<String>()

    override fun onCreate(owner: LifecycleOwner) = onCreate()

    fun onCreate() {
        val category = categories.getCategory(sectionId)
        analytics.value = category?.title ?: sectionId
        val url = category?.url
        if (category?.type == NavItem.STORY && url != null) {
            articleIdOf(url)?.let { openNativeStory.value = it } ?: run { openWebViewStory.value = url }
            return
        }
        load { stories.getSection(url ?: sectionId) }
    }

    fun hide() {
        progressLiveData.value = false
    }
}

/**
 * Each value is delivered once: a view that observes later (one created again on Back) does not act
 * on it again.
 */
class Event<T> : MutableLiveData<T>() {
    private var pending = false

    override fun setValue(value: T?) {
        pending = true
        super.setValue(value)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) = super.observe(owner) {
        if (pending) {
            pending = false
            observer.onChanged(it)
        }
    }
}
