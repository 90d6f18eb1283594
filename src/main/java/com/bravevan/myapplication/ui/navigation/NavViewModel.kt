/*
 * Holds the drawer's state. It loads the categories, tracks the selected category and its title,
 * and turns a clicked NavItem into one of several LiveData signals that the screen observes to
 * navigate. getSectionUrl gives the selected category's url, else its id, else NavItem.HOME.
 */
package com.bravevan.myapplication.ui.navigation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravevan.data.restructure.repository.CategoriesRepository
import com.bravevan.data.restructure.ui.nav.NavItem
import kotlinx.coroutines.launch
import timber.log.Timber

class NavViewModel(private val categories: CategoriesRepository) : ViewModel() {

    val categoriesLiveData = MutableLiveData<List<NavItem>>()
    val openFeeds = MutableLiveData<Pair<String, String>>()
    val openLogin = MutableLiveData<Unit>()
    val openSubscribe = MutableLiveData<Unit>()
    val openReadItLater = MutableLiveData<Unit>()
    val openTopStories = MutableLiveData<Unit>()
    val openWebview = MutableLiveData<String>()
    val updateToolbar = MutableLiveData<Boolean>()

    var pageTitle = ""
        private set
    private var selectedCategory: NavItem? = null

    /**
     * The config command returns nothing when the config is unchanged, so the categories are
     * also loaded on the first resume.
     */
    fun onResume() {
        if (categoriesLiveData.value == null) getCategories()
    }

    fun getCategories() {
        viewModelScope.launch {
            runCatching { categories.getCategories() }
                .onSuccess { categoriesLiveData.value = it }
                .onFailure(Timber::e)
        }
    }

    fun setSelectedCategory(id: String) {
        // An unknown id returns early, keeping the previous selection and title.
        selectedCategory = categories.getCategory(id) ?: return
        // pageTitle keeps its value after clearSelectedCategory; only a new selection changes it.
        pageTitle = selectedCategory?.title.orEmpty()
    }

    fun clearSelectedCategory() {
        selectedCategory = null
    }

    fun isSameSelectedCategory(id: String) = selectedCategory?.id == id

    /**
     * Example: a selected category with a null url and id "x" gives "x". With no selection the
     * result is NavItem.HOME.
     */
    fun getSectionUrl() = selectedCategory?.let { it.url ?: it.id } ?: NavItem.HOME

    /**
     * Types not matched here, plain sections among them, open the feed screen with the item's id
     * and parent id.
     */
    fun whenCategoryClicked(item: NavItem) = when (item.type) {
        NavItem.HOME -> openTopStories.value = Unit
        NavItem.READ_IT_LATER -> openReadItLater.value = Unit
        NavItem.LOGIN -> openLogin.value = Unit
        NavItem.SUBSCRIBE -> openSubscribe.value = Unit
        // A link item with no url posts an empty string.
        NavItem.LINK -> openWebview.value = item.url.orEmpty()
        else -> openFeeds.value = item.id to item.parentId
    }

    /**
     * Posted, so the toolbar is set after the action bar's own destination listener has run.
     */
    fun initToolbarLayout(navigationIconVisibility: Boolean = false) {
        updateToolbar.postValue(navigationIconVisibility)
    }
}
